/*
 * Part of the backend stand-in (stubs/server): the answers of the expense tracker, which the app
 * reads in another shape than it writes. The expenses stay a plain collection at
 * /p/expense_trackings (POST adds, PUT and DELETE on /p/expense_trackings/ID change and remove);
 * a GET of the collection answers the statistics made from them (the total and one section per
 * month, newest first), a GET of one expense answers it as {"item": ...}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

final class ExpenseTrackings {
    static final String PATH = "/p/expense_trackings";

    private ExpenseTrackings() {
    }

    static boolean handles(String path) {
        return path.equals(PATH) || path.startsWith(PATH + "/");
    }

    /** The answer for a GET of the path, from the value stored there. */
    static JsonElement view(String path, JsonElement stored) {
        if (!path.equals(PATH)) {
            JsonObject answer = new JsonObject();
            answer.add("item", withCostStr(stored.getAsJsonObject()));
            return answer;
        }
        JsonArray expenses = stored.isJsonArray() ? stored.getAsJsonArray() : stored.getAsJsonObject().getAsJsonArray("items");
        Map<String, JsonArray> months = new TreeMap<>(java.util.Collections.reverseOrder());
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : expenses) {
            JsonObject expense = withCostStr(e.getAsJsonObject());
            total = total.add(cost(expense));
            String day = expense.has("costed_at") ? expense.get("costed_at").getAsString() : "";
            String month = day.length() >= 7 ? day.substring(0, 4) + "年" + day.substring(5, 7) + "月" : day;
            if (!months.containsKey(month)) {
                months.put(month, new JsonArray());
            }
            months.get(month).add(expense);
        }
        JsonArray sections = new JsonArray();
        for (Map.Entry<String, JsonArray> month : months.entrySet()) {
            JsonObject section = new JsonObject();
            section.addProperty("title", month.getKey());
            section.add("items", month.getValue());
            sections.add(section);
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("total_cost", total.toPlainString());
        statistics.add("sections", sections);
        return statistics;
    }

    private static JsonObject withCostStr(JsonObject expense) {
        JsonObject copy = expense.deepCopy();
        copy.addProperty("cost_str", cost(expense).toPlainString());
        return copy;
    }

    private static BigDecimal cost(JsonObject expense) {
        try {
            return new BigDecimal(expense.get("cost").getAsString());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
