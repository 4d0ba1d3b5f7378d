/*
 * Part of the backend stand-in (stubs/server): orders that are paid through Ping++, and the charge
 * objects handed to the Ping++ stand-in for them. A charge request is kept at its path as any
 * other write; the answer is a charge made from the stored order: "id" (ch_ and the order's id),
 * "order_no", "amount" in fen (the order's deposit, else its total_price or price), the request's
 * "channel", "paid" false.
 * - POST /mall/orders/charge (order_id) charges the order of /mall/orders; POST PATH/ID/charge
 *   the order ID of the collection at PATH (or of /p/my + PATH without its /p); the VIP's charge
 *   is answered as {"charge", "hints"}. POST /p/charge_orders (phone_consulting_id) charges that
 *   phone consultation, priced at the discount_cash_amount of the chosen coupon (cash_ticket_id)
 *   of /mall/service/coupons when one is chosen.
 * - POST /vip/orders/create (membership_type_id, cash_ticket_id, period, phone_user_name,
 *   phone_number, user_type) makes an unpaid butler order in /vip/orders from /vip/membership_types:
 *   the plan's title as "type", the period's days, its price less the chosen coupon of
 *   /vip/coupons, the contact's phone.
 * - POST /p/mdt/md_orders (md_team_id, userkey, ...) makes the MDT order just kept there from its
 *   team (/p/mdt/md_teams/ID): the team's price, deposit and the rest as "final", the team in
 *   the list's shape ("leader_name", "hospital_name", "members_name"), disp_state "reserved", the
 *   time; it is listed first in my MDT orders (/p/my/mdt/md_orders) under an id free in both
 *   lists, and answered as {"md_order_id"}.
 * - POST /p/phone_consulting_orders/application (doctor_id, call_at) makes an unpaid order in
 *   /p/phone_consulting_orders priced from the doctor (/p/phone_consulting_doctors/ID) and answers
 *   its "order_id" and "price"; POST /p/phone_consulting_orders/ID/complete keeps the patient's
 *   details on it and lists it in my phone consultations (/p/phone_consulting_notifications).
 * - Ping++'s webhook (POST /pingpp/webhooks, a "charge.succeeded" event whose data.object is the
 *   charge) marks the charged order paid (a mall order in trade, as MallCheckouts has it; an MDT
 *   order whose deposit was due, disp_state "reserved", then "approved"); a paid
 *   butler order turns the user's membership on
 *   (/vip/membership_info?userkey=KEY "enabled"). Ping++'s servers send it, never the app; a charge
 *   carries its address as "webhook_url" for the Ping++ stand-in, which stands in for them.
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
import java.util.Date;
import java.util.Map;

final class PaymentOrders {
    private static final String VIP = "/vip/orders";
    private static final String PHONE = "/p/phone_consulting_orders";
    private static final String MDT = "/p/mdt/md_orders";

    private PaymentOrders() {
    }

    static boolean handles(String method, String path) {
        return "POST".equals(method) && path.matches(".*/charge|/p/charge_orders|/vip/orders/create|/pingpp/webhooks"
                + "|" + PHONE + "/(application|[^/]+/complete)|" + MDT);
    }

    /** The answer to a request on the paths above, after its fields were kept at the path. */
    static JsonElement answer(Map<String, JsonElement> data, String path, JsonObject in, String base) {
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        if (path.equals("/vip/orders/create")) {
            JsonObject plan = null, period = null;
            for (JsonElement e : list(data, "/vip/membership_types")) {
                JsonObject found = find(e.getAsJsonObject().get("types"), "id", text(in, "membership_type_id"));
                plan = found != null ? e.getAsJsonObject() : plan;
                period = found != null ? found : period;
            }
            if (period == null) {
                throw new IllegalArgumentException("no membership type " + text(in, "membership_type_id"));
            }
            BigDecimal price = period.get("price").getAsBigDecimal();
            JsonObject coupon = find(list(data, "/vip/coupons"), "id", text(in, "cash_ticket_id"));
            if (coupon != null) {
                price = price.subtract(new BigDecimal(text(coupon, coupon.has("amount") ? "amount" : "discount_cash_amount"))).max(BigDecimal.ZERO);
            }
            JsonObject phone = new JsonObject();
            phone.add("phone_user_name", in.get("phone_user_name"));
            phone.add("phone_number", in.get("phone_number"));
            JsonObject order = in.deepCopy();
            order.remove("verify_code");
            order.addProperty("id", String.valueOf(nextId(list(data, VIP))));
            order.add("type", plan.get("title"));
            order.add("period", period.get("duration_days"));
            order.addProperty("price", price);
            order.addProperty("state", "pending");
            order.add("user_phone_number", phone);
            order.addProperty("created_at", now);
            list(data, VIP).add(order);
            return order;
        }
        if (path.equals(MDT)) {
            JsonArray orders = list(data, MDT), mine = list(data, "/p/my" + MDT.substring(2));
            JsonElement stored = data.get("/p/mdt/md_teams/" + text(in, "md_team_id"));
            JsonObject order = orders.get(orders.size() - 1).getAsJsonObject(), team = stored instanceof JsonObject
                    ? stored.getAsJsonObject() : find(data.get("/p/mdt/md_teams"), "id", text(in, "md_team_id"));
            if (team == null) {
                throw new IllegalArgumentException("no MDT team " + text(in, "md_team_id"));
            }
            JsonObject leader = team.has("leader") ? team.getAsJsonObject("leader") : new JsonObject(), listed = team.deepCopy();
            JsonArray members = new JsonArray();
            for (JsonElement e : team.has("members") ? team.getAsJsonArray("members") : new JsonArray()) {
                members.add(e.getAsJsonObject().get("name"));
            }
            listed.add("leader_name", leader.get("name"));
            listed.add("hospital_name", leader.get("hospital_name"));
            listed.add("members_name", members);
            order.addProperty("id", String.valueOf(Math.max(Long.parseLong(text(order, "id")), nextId(mine))));
            order.add("price", team.get("price"));
            order.add("deposit", team.get("deposit"));
            order.addProperty("final", team.get("price").getAsBigDecimal().subtract(team.get("deposit").getAsBigDecimal()));
            order.add("md_team", listed);
            order.addProperty("disp_state", "reserved");
            order.addProperty("created_at", now);
            mine.asList().add(0, order);
            JsonObject answer = new JsonObject();
            answer.add("md_order_id", order.get("id"));
            return answer;
        }
        if (path.equals(PHONE + "/application")) {
            JsonElement doctor = data.get("/p/phone_consulting_doctors/" + text(in, "doctor_id"));
            if (!(doctor instanceof JsonObject)) {
                throw new IllegalArgumentException("no phone doctor " + text(in, "doctor_id"));
            }
            JsonObject order = in.deepCopy();
            order.addProperty("id", String.valueOf(nextId(list(data, PHONE))));
            order.addProperty("order_id", text(order, "id"));
            order.add("price", doctor.getAsJsonObject().has("user_phone_consulting_price")
                    ? doctor.getAsJsonObject().get("user_phone_consulting_price") : doctor.getAsJsonObject().get("phone_consulting_price"));
            order.add("doctor", doctor);
            order.addProperty("state", "pending");
            order.addProperty("created_at", now);
            list(data, PHONE).add(order);
            return order;
        }
        if (path.endsWith("/complete")) {
            JsonObject order = order(data, PHONE, path.split("/")[3]);
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                order.add(e.getKey(), e.getValue());
            }
            order.addProperty("state", "completed");
            JsonArray mine = list(data, "/p/phone_consulting_notifications");
            JsonObject notice = new JsonObject();
            notice.addProperty("id", "pc" + text(order, "id"));
            notice.addProperty("title", "电话咨询：" + text(order.getAsJsonObject("doctor"), "name") + " "
                    + text(order, "call_at").replaceFirst("T(\\d\\d:\\d\\d).*", " $1"));
            notice.add("content", notice.get("title"));
            notice.add("userkey", order.get("userkey"));
            notice.addProperty("created_at", now);
            notice.addProperty("type_id", 1003);
            notice.add("item_pk", order.get("id"));
            mine.add(notice);
            return order;
        }
        if (path.equals("/pingpp/webhooks")) {
            JsonObject charge = in.getAsJsonObject("data").getAsJsonObject("object");
            String[] paid = text(charge, "order_no").split(":");
            JsonObject order = order(data, paid[0], paid[1]);
            order.addProperty("state", "paid");
            if ("reserved".equals(text(order, "disp_state"))) { // an MDT order's deposit: on to the team's approval
                order.addProperty("disp_state", "approved");
            }
            if (paid[0].equals("/mall/orders")) {
                MallCheckouts.paid(order);
            }
            if (paid[0].equals(VIP)) {
                String key = "/vip/membership_info?userkey=" + text(order, "userkey");
                JsonObject member = data.get(key) instanceof JsonObject ? data.get(key).getAsJsonObject() : new JsonObject();
                member.addProperty("vip_state", "enabled");
                member.add("due_days", order.get("period"));
                data.put(key, member);
            }
            return new JsonObject();
        }
        String where, id;
        if (path.equals("/mall/orders/charge")) {
            where = "/mall/orders";
            id = text(in, "order_id");
        } else if (path.equals("/p/charge_orders")) {
            where = PHONE;
            id = text(in, "phone_consulting_id");
        } else {
            where = path.substring(0, path.lastIndexOf('/', path.length() - 8));
            id = path.split("/")[path.split("/").length - 2];
            where = find(list(data, where), "id", id) == null && where.startsWith("/p/") ? "/p/my" + where.substring(2) : where;
        }
        JsonObject order = order(data, where, id);
        JsonObject coupon = where.equals(PHONE) ? find(list(data, "/mall/service/coupons"), "id", text(in, "cash_ticket_id")) : null;
        if (coupon != null) { // what the chosen service coupon leaves to pay, as for a paid question
            order.add("price", coupon.get("discount_cash_amount"));
        }
        JsonElement due = order.has("deposit") ? order.get("deposit") : order.has("total_price") ? order.get("total_price") : order.get("price");
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + id);
        charge.addProperty("object", "charge");
        charge.addProperty("order_no", where + ":" + id);
        charge.addProperty("amount", due.getAsBigDecimal().movePointRight(2).intValue());
        charge.add("channel", in.get("channel"));
        charge.addProperty("paid", false);
        charge.addProperty("webhook_url", base + "/pingpp/webhooks");
        if (!where.equals(VIP)) {
            return charge;
        }
        JsonObject answer = new JsonObject();
        answer.add("charge", charge);
        answer.add("hints", new JsonObject());
        return answer;
    }

    private static JsonObject order(Map<String, JsonElement> data, String where, String id) {
        JsonObject order = find(list(data, where), "id", id);
        if (order == null) {
            throw new IllegalArgumentException("no order " + id + " in " + where);
        }
        return order;
    }

    /** The collection at the path (a list or an object's "items"), made empty when there is none. */
    private static JsonArray list(Map<String, JsonElement> data, String path) {
        JsonElement value = data.get(path);
        if (value == null) {
            value = new JsonArray();
            data.put(path, value);
        }
        return !value.isJsonArray() && !(value.isJsonObject() && value.getAsJsonObject().get("items") instanceof JsonArray)
                ? new JsonArray() : value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("items");
    }
}
