/*
 * Part of the backend stand-in (stubs/server): paid picture-and-text questions to a doctor. An
 * order is made unpaid; the app asks its question for the order only once payment has answered
 * success, and that question turns the order into the asker's question in service.
 * - POST /p/question_order (userkey, doctor_id, channel, cash_ticket_id) keeps a new order in
 *   /p/question_orders: the asker's userkey, the doctor (of /p/doctors), the price (the doctor's
 *   user_question_price, or the discount_cash_amount of the chosen coupon of
 *   /mall/service/coupons) and com_state "pending" (待支付). It answers the order as
 *   "question_order" with an unpaid Ping++ "charge" of that price in fen for the channel.
 * - POST /p/questions with question_order_id (userkey, medical_record_id, title, content,
 *   image_ids) makes the question of that order of the asker: its detail at /questions/ID (the
 *   questioner is the user of the userkey, the doctor the order's, state "active", no comments)
 *   and the order's "question" ({id, state, title, content, doctor, created_at}, also the answer),
 *   with com_state "active" (服务中). An unknown order, another user's or one already asked is
 *   refused.
 * - POST /p/questions/ID/close or /cancel sets the question and its order "closed" (已结束) or
 *   "cancelled" (已取消) and answers the JSON object {}.
 * - GET /p/questions/by_me (userkey, type) lists that user's orders, newest first: with type
 *   "cancelled" the closed, finished and cancelled ones, else the others.
 */
package server;

import static server.BackendServer.find;
import static server.BackendServer.nextId;
import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QuestionOrders {
    private static final String ORDER = "/p/question_order";
    private static final String ORDERS = "/p/question_orders";
    private static final String BY_ME = "/p/questions/by_me";
    private static final Pattern DETAIL = Pattern.compile("/questions/(\\d+)");
    private static final Pattern END = Pattern.compile("/p/questions/(\\d+)/(close|cancel)");
    private static final List<String> DONE = Arrays.asList("closed", "finished", "cancelled");

    private QuestionOrders() {
    }

    static boolean handles(String method, String path, JsonObject fields) {
        if ("GET".equals(method)) {
            return path.equals(BY_ME);
        }
        return "POST".equals(method) && (path.equals(ORDER) || END.matcher(path).matches()
                || path.equals("/p/questions") && fields.has("question_order_id"));
    }

    /** The answer of the request, after the change it makes. */
    static JsonElement answer(Map<String, JsonElement> data, String path, JsonObject fields) {
        if (!(data.get(ORDERS) instanceof JsonArray)) {
            data.put(ORDERS, new JsonArray());
        }
        JsonArray orders = data.get(ORDERS).getAsJsonArray();
        String userkey = text(fields, "userkey");
        if (path.equals(BY_ME)) {
            boolean done = "cancelled".equals(text(fields, "type"));
            JsonArray mine = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (String.valueOf(userkey).equals(text(order, "userkey"))
                        && done == DONE.contains(text(order.getAsJsonObject("com_state"), "state"))) {
                    mine.add(order);
                }
            }
            return mine;
        }
        if (path.equals(ORDER)) {
            return order(data, orders, userkey, fields);
        }
        Matcher end = END.matcher(path);
        if (end.matches()) {
            String state = "close".equals(end.group(2)) ? "closed" : "cancelled";
            JsonElement detail = data.get("/questions/" + end.group(1));
            if (detail == null) {
                throw new IllegalArgumentException("no such question: " + end.group(1));
            }
            detail.getAsJsonObject().getAsJsonObject("question").addProperty("state", state);
            for (JsonElement e : orders) {
                JsonObject question = e.getAsJsonObject().getAsJsonObject("question");
                if (question != null && end.group(1).equals(text(question, "id"))) {
                    question.addProperty("state", state);
                    e.getAsJsonObject().add("com_state", state(state, "closed".equals(state) ? "已结束" : "已取消"));
                }
            }
            return new JsonObject();
        }
        return ask(data, orders, userkey, fields);
    }

    /** A new unpaid order for the doctor, with its charge. */
    private static JsonElement order(Map<String, JsonElement> data, JsonArray orders, String userkey, JsonObject fields) {
        JsonObject doctor = find(data.get("/p/doctors"), "id", text(fields, "doctor_id"));
        if (userkey == null || doctor == null) {
            throw new IllegalArgumentException("no such doctor: " + fields.get("doctor_id"));
        }
        BigDecimal price = new BigDecimal(text(doctor, "user_question_price"));
        JsonElement coupons = data.get("/mall/service/coupons");
        JsonObject coupon = coupons instanceof JsonObject
                ? find(coupons.getAsJsonObject().get("items"), "id", text(fields, "cash_ticket_id")) : null;
        if (coupon != null) {
            price = new BigDecimal(text(coupon, "discount_cash_amount"));
        }
        JsonObject order = new JsonObject();
        String id = String.valueOf(nextId(orders));
        order.addProperty("id", id);
        order.addProperty("userkey", userkey);
        order.addProperty("price", price);
        order.add("doctor", doctor.get("doctor"));
        order.add("com_state", state("pending", "待支付"));
        order.addProperty("created_at", now());
        orders.add(order);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + id);
        charge.addProperty("object", "charge");
        charge.addProperty("order_no", id);
        charge.add("channel", fields.get("channel"));
        charge.addProperty("amount", price.movePointRight(2).intValue());
        charge.addProperty("paid", false);
        JsonObject answer = new JsonObject();
        answer.add("question_order", order);
        answer.add("charge", charge);
        return answer;
    }

    /** The question asked for a paid order of the asker. */
    private static JsonElement ask(Map<String, JsonElement> data, JsonArray orders, String userkey, JsonObject fields) {
        JsonObject order = find(orders, "id", text(fields, "question_order_id"));
        if (order == null || !String.valueOf(userkey).equals(text(order, "userkey")) || order.has("question")) {
            throw new IllegalArgumentException("no question order to ask: " + fields.get("question_order_id"));
        }
        long max = 0;
        for (String key : data.keySet()) {
            Matcher m = DETAIL.matcher(key);
            if (m.matches()) {
                max = Math.max(max, Long.parseLong(m.group(1)));
            }
        }
        JsonObject question = new JsonObject();
        String id = String.valueOf(max + 1);
        question.addProperty("id", id);
        question.addProperty("state", "active");
        for (String name : new String[]{"title", "content", "medical_record_id"}) {
            question.add(name, fields.get(name));
        }
        question.add("doctor", order.get("doctor"));
        question.addProperty("created_at", now());
        order.add("question", question);
        order.add("com_state", state("active", "服务中"));
        JsonObject questioner = new JsonObject();
        JsonElement users = data.get("/users");
        if (users instanceof JsonArray) {
            for (JsonElement u : users.getAsJsonArray()) {
                if (userkey.equals(text(u.getAsJsonObject(), "userkey"))) {
                    questioner = u.getAsJsonObject().deepCopy();
                    questioner.remove("password");
                }
            }
        }
        questioner.addProperty("userkey", userkey);
        JsonObject shown = question.deepCopy();
        shown.add("questioner", questioner);
        shown.add("images", ids(fields.get("image_ids")));
        JsonObject detail = new JsonObject();
        detail.add("question", shown);
        detail.add("comments", new JsonArray());
        data.put("/questions/" + id, detail);
        JsonObject answer = new JsonObject();
        answer.add("question", question);
        return answer;
    }

    /** The posted image ids as images ({"id": ...}). */
    private static JsonArray ids(JsonElement sent) {
        JsonArray images = new JsonArray();
        if (sent != null) {
            for (JsonElement id : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                JsonObject image = new JsonObject();
                image.add("id", id);
                images.add(image);
            }
        }
        return images;
    }

    private static JsonObject state(String state, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("state", state);
        out.addProperty("state_str", text);
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }
}
