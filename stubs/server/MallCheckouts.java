/*
 * Part of the backend stand-in (stubs/server): the mall's checkout, which is the server's own
 * reckoning and not a copy of what the app posts.
 * - POST /mall/v45/checkouts {"userkey", "items": [{"v_id", "quantity"}]} makes a checkout: one
 *   line per posted item with the unit price and credits of the stored product of that id
 *   (/mall/products), the item total, and the user's default address (/mall/shipping_addresses,
 *   the user's "selected" one, else the first).
 * - PUT /mall/v45/checkouts/ID takes another address (shipping_address_id) and a coupon
 *   (cash_ticket_id: one of the user's coupons at /mall/v43/self/coupons, its amount taken off;
 *   none sent, none used) and reckons the checkout again.
 * - GET /mall/checkout/coupons?checkout_id&status lists the user's coupons as available ones.
 * - POST /mall/checkouts/submit turns the checkout into an unpaid order in /mall/orders, with the
 *   invoice and remark sent, and answers the order's id and totals.
 * - The shipping addresses it takes: GET /mall/shipping_addresses lists the user's as {"items"},
 *   POST adds one, and a new "selected" one (or POST .../default {"id"}) becomes the only default.
 *   An address is kept as the app posts it (province and city names, "selected" 1 or 0) and
 *   answered as the app reads it ({"name"} objects, a boolean).
 * - The cart's sums: GET /mall/cart/brief (userkey) over the user's cart lines at /mall/cart/items
 *   (those naming no user count as everyone's), POST /mall/cart/items/brief over the posted lines
 *   ({"items": [{"v_id", "quantity"}]}); each line priced from its stored product, answered as
 *   count (the quantities), total_price and total_credits.
 * - GET /mall/product_list?v_ids[]= answers those stored products ({"items"}), in the order asked.
 * - The user's orders: GET /mall/orders (userkey, filter) lists those of the user (or naming no
 *   user) in that state ("state", "pending" when unset); GET /mall/orders/details?order_id answers
 *   the stored order; POST /mall/orders/ID/abandon and .../receipt end the order (state
 *   "finished", 已撤销 or 已完成) with the actions left to it. A paid order is in trade (state
 *   "processing", 交易中) until its receipt, the one action left to it.
 * Shipping is free and no credits deduction is offered: the stand-in knows no rule for either.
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

final class MallCheckouts {
    private static final String CHECKOUTS = "/mall/v45/checkouts";
    private static final String SUBMIT = "/mall/checkouts/submit";
    private static final String COUPONS = "/mall/checkout/coupons";
    private static final String ADDRESSES = "/mall/shipping_addresses";

    private MallCheckouts() {
    }

    static boolean handles(String method, String path) {
        return "POST".equals(method) && (path.equals(CHECKOUTS) || path.equals(SUBMIT))
                || "PUT".equals(method) && path.startsWith(CHECKOUTS + "/")
                || "GET".equals(method) && (path.equals(COUPONS) || path.equals(ADDRESSES))
                || "POST".equals(method) && (path.equals(ADDRESSES) || path.equals(ADDRESSES + "/default"))
                || "GET".equals(method) && path.matches("/mall/(cart/brief|orders|orders/details|product_list)")
                || "POST".equals(method) && path.matches("/mall/(cart/items/brief|orders/[^/]+/(abandon|receipt))");
    }

    /** The answer to a request on the paths above; in holds its fields (a GET's query). */
    static JsonElement answer(Map<String, JsonElement> data, String path, JsonObject in) {
        if (path.contains("/brief")) {
            JsonArray lines = path.equals("/mall/cart/brief") ? mine(list(data, "/mall/cart/items"), text(in, "userkey"), null)
                    : in.getAsJsonArray("items");
            BigDecimal total = BigDecimal.ZERO;
            int count = 0, credits = 0;
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                String id = line.has("product") ? text(line.getAsJsonObject("product"), "id") : text(line, "v_id");
                JsonObject product = find(list(data, "/mall/products"), "id", id);
                int quantity = line.get("quantity").getAsInt();
                count += quantity;
                total = total.add(product.get("actual_price").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)));
                credits += product.has("actual_credits") ? product.get("actual_credits").getAsInt() * quantity : 0;
            }
            JsonObject brief = new JsonObject();
            brief.addProperty("count", count);
            brief.addProperty("total_price", total);
            brief.addProperty("total_credits", credits);
            brief.addProperty("credits_deduct_credits", 0);
            return brief;
        }
        if (path.equals("/mall/product_list")) {
            JsonArray chosen = new JsonArray();
            for (JsonElement id : in.get("v_ids") instanceof JsonArray ? in.getAsJsonArray("v_ids") : new JsonArray()) {
                JsonObject product = find(list(data, "/mall/products"), "id", id.getAsString());
                if (product != null) {
                    chosen.add(product);
                }
            }
            JsonObject products = new JsonObject();
            products.add("items", chosen);
            return products;
        }
        if (path.equals("/mall/orders")) {
            return mine(list(data, "/mall/orders"), text(in, "userkey"), text(in, "filter"));
        }
        if (path.startsWith("/mall/orders/")) {
            String[] parts = path.split("/");
            JsonObject order = find(list(data, "/mall/orders"), "id", parts[3].equals("details") ? text(in, "order_id") : parts[3]);
            if (order == null) {
                throw new IllegalArgumentException("no such order");
            }
            if (parts[3].equals("details")) {
                return order;
            }
            boolean abandon = "abandon".equals(parts[4]);
            order.addProperty("state", "finished");
            order.addProperty("disp_state", abandon ? "已撤销" : "已完成");
            JsonArray actions = new JsonArray();
            if (!abandon) {
                actions.add("rate");
            }
            actions.add("buy_again");
            order.add("actions", actions);
            return new JsonObject();
        }
        if (path.equals(COUPONS)) {
            JsonObject checkout = checkout(data, text(in, "checkout_id"));
            JsonArray usable = in.has("status") && !"available".equals(text(in, "status"))
                    ? new JsonArray() : coupons(data, text(checkout, "userkey"));
            JsonObject list = new JsonObject();
            list.addProperty("count", usable.size());
            list.add("items", usable);
            return list;
        }
        if (path.startsWith(ADDRESSES)) {
            return addresses(data, path, in);
        }
        if (path.equals(SUBMIT)) {
            return submit(data, checkout(data, text(in, "checkout_id")), in);
        }
        JsonObject checkout;
        if (path.equals(CHECKOUTS)) {
            checkout = new JsonObject();
            checkout.addProperty("id", String.valueOf(nextId(list(data, CHECKOUTS))));
            checkout.addProperty("userkey", text(in, "userkey"));
            JsonArray lines = new JsonArray();
            for (JsonElement posted : in.getAsJsonArray("items")) {
                JsonObject product = find(list(data, "/mall/products"), "id", text(posted.getAsJsonObject(), "v_id"));
                if (product == null) {
                    throw new IllegalArgumentException("no product " + text(posted.getAsJsonObject(), "v_id"));
                }
                JsonObject line = new JsonObject();
                line.add("quantity", posted.getAsJsonObject().get("quantity"));
                line.add("unit_price", product.get("actual_price"));
                line.addProperty("unit_credit", product.has("actual_credits") ? product.get("actual_credits").getAsInt() : 0);
                line.add("product", product.deepCopy());
                lines.add(line);
            }
            checkout.add("items", lines);
            checkout.add("shipping_address", defaultAddress(data, text(in, "userkey")));
            list(data, CHECKOUTS).add(checkout);
        } else {
            checkout = checkout(data, path.substring(CHECKOUTS.length() + 1));
            if (in.has("shipping_address_id")) {
                checkout.add("shipping_address", shaped(find(list(data, ADDRESSES), "id", text(in, "shipping_address_id"))));
            }
            JsonObject coupon = in.has("cash_ticket_id") ? find(coupons(data, text(checkout, "userkey")), "id", text(in, "cash_ticket_id")) : null;
            if (in.has("cash_ticket_id") && coupon == null) {
                throw new IllegalArgumentException("no coupon " + text(in, "cash_ticket_id"));
            }
            checkout.add("coupon", coupon);
        }
        return reckon(data, checkout);
    }

    /** The paid order in trade: "processing", 交易中, until its receipt. */
    static void paid(JsonObject order) {
        order.addProperty("state", "processing");
        order.addProperty("disp_state", "交易中");
        JsonArray actions = new JsonArray();
        actions.add("receipt");
        order.add("actions", actions);
    }

    /** Item total, coupon discount and total of the checkout's lines. */
    private static JsonObject reckon(Map<String, JsonElement> data, JsonObject checkout) {
        BigDecimal items = BigDecimal.ZERO;
        int credits = 0;
        for (JsonElement e : checkout.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            int quantity = line.get("quantity").getAsInt();
            items = items.add(line.get("unit_price").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)));
            credits += line.get("unit_credit").getAsInt() * quantity;
        }
        JsonElement coupon = checkout.get("coupon");
        BigDecimal discount = coupon == null || coupon.isJsonNull() ? BigDecimal.ZERO
                : coupon.getAsJsonObject().get("amount").getAsBigDecimal().min(items);
        checkout.addProperty("origin_price", items);
        checkout.addProperty("origin_credits", credits);
        checkout.addProperty("shipping_price", 0);
        checkout.addProperty("coupon_discount_amount", discount);
        checkout.addProperty("total_price", items.subtract(discount));
        checkout.addProperty("total_credits", credits);
        checkout.addProperty("has_credits_deduction", false);
        checkout.addProperty("credits_deduct_amount", 0);
        checkout.addProperty("credits_deduct_credits", 0);
        checkout.addProperty("available_coupon_count", coupons(data, text(checkout, "userkey")).size());
        return checkout;
    }

    /** The checkout becomes an unpaid order; the answer is the order's id and totals. */
    private static JsonObject submit(Map<String, JsonElement> data, JsonObject checkout, JsonObject in) {
        if (checkout.get("shipping_address").isJsonNull()) {
            throw new IllegalArgumentException("no shipping address");
        }
        JsonArray orders = list(data, "/mall/orders");
        JsonObject order = new JsonObject();
        long id = nextId(orders);
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_no", String.format("M%06d", id));
        order.addProperty("userkey", text(in, "userkey"));
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("state", "pending");
        order.addProperty("disp_state", "待付款");
        JsonArray actions = new JsonArray();
        actions.add("pay");
        actions.add("abandon");
        order.add("actions", actions);
        order.add("line_items", checkout.get("items"));
        order.add("shipping_address", checkout.get("shipping_address"));
        order.add("total_variants_price", checkout.get("origin_price"));
        order.add("shipping_price", checkout.get("shipping_price"));
        order.add("coupon_amount", checkout.get("coupon_discount_amount"));
        JsonElement coupon = checkout.get("coupon");
        order.add("coupon_name", coupon == null || coupon.isJsonNull() ? null : coupon.getAsJsonObject().get("name"));
        order.add("total_price", checkout.get("total_price"));
        order.add("total_credits", checkout.get("total_credits"));
        order.addProperty("credits_deduct_credits", 0);
        order.add("remark", in.get("remark"));
        if (in.has("invoice_type")) {
            JsonObject invoice = new JsonObject();
            invoice.add("type", in.get("invoice_type"));
            invoice.add("title", in.get("invoice_title"));
            order.add("invoice", invoice);
        }
        orders.add(order);
        list(data, CHECKOUTS).remove(checkout);

        JsonObject brief = new JsonObject();
        brief.add("id", order.get("id"));
        brief.addProperty("count", checkout.getAsJsonArray("items").size());
        brief.add("total_price", order.get("total_price"));
        brief.add("total_credits", order.get("total_credits"));
        brief.addProperty("credits_deduct_credits", 0);
        return brief;
    }

    /** The user's addresses, or the one added, or the default one set. */
    private static JsonElement addresses(Map<String, JsonElement> data, String path, JsonObject in) {
        JsonArray all = list(data, ADDRESSES);
        String userkey = text(in, "userkey");
        JsonObject added = null;
        if (path.equals(ADDRESSES) && in.has("receiver")) {
            added = in.deepCopy();
            added.addProperty("id", String.valueOf(nextId(all)));
            all.add(added);
        }
        String chosen = added != null && isDefault(added) ? text(added, "id") : text(in, "id");
        JsonArray mine = new JsonArray();
        for (JsonElement e : all) {
            JsonObject address = e.getAsJsonObject();
            if (userkey != null && userkey.equals(text(address, "userkey"))) {
                if (chosen != null) {
                    address.addProperty("selected", chosen.equals(text(address, "id")) ? "1" : "0");
                }
                mine.add(shaped(address));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", mine);
        return added != null ? shaped(added) : path.equals(ADDRESSES) ? answer : new JsonObject();
    }

    private static boolean isDefault(JsonObject address) {
        String selected = text(address, "selected");
        return "1".equals(selected) || "true".equals(selected);
    }

    private static JsonObject checkout(Map<String, JsonElement> data, String id) {
        JsonObject checkout = find(list(data, CHECKOUTS), "id", id);
        if (checkout == null) {
            throw new IllegalArgumentException("no checkout " + id);
        }
        return checkout;
    }

    /** The user's "selected" address, else the user's first; null without one. */
    private static JsonObject defaultAddress(Map<String, JsonElement> data, String userkey) {
        JsonObject first = null;
        for (JsonElement e : list(data, ADDRESSES)) {
            JsonObject address = e.getAsJsonObject();
            if (userkey != null && userkey.equals(text(address, "userkey"))) {
                if (isDefault(address)) {
                    return shaped(address);
                }
                first = first == null ? address : first;
            }
        }
        return first == null ? null : shaped(first);
    }

    /** The address with province and city as the {"name"} objects the app reads. */
    private static JsonObject shaped(JsonObject address) {
        if (address == null) {
            throw new IllegalArgumentException("no such address");
        }
        JsonObject copy = address.deepCopy();
        copy.addProperty("selected", isDefault(address));
        for (String part : new String[]{"province", "city"}) {
            if (copy.has(part) && copy.get(part).isJsonPrimitive()) {
                JsonObject named = new JsonObject();
                named.add("name", copy.get(part));
                copy.add(part, named);
            }
        }
        return copy;
    }

    /** The items of the user (or naming no user), in that state when one is given ("pending" when unset). */
    private static JsonArray mine(JsonArray all, String userkey, String state) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : all) {
            String owner = text(e.getAsJsonObject(), "userkey"), now = text(e.getAsJsonObject(), "state");
            if ((owner == null || owner.equals(userkey)) && (state == null || state.equals(now == null ? "pending" : now))) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The user's coupons (those that name no user count as everyone's). */
    private static JsonArray coupons(Map<String, JsonElement> data, String userkey) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : list(data, "/mall/v43/self/coupons")) {
            String owner = text(e.getAsJsonObject(), "userkey");
            if (owner == null || owner.equals(userkey)) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The collection at the path (a list or an object's "items"), made empty when there is none. */
    private static JsonArray list(Map<String, JsonElement> data, String path) {
        JsonElement value = data.get(path);
        if (value == null) {
            value = new JsonArray();
            data.put(path, value);
        }
        return value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("items");
    }
}
