/*
 * Part of the backend stand-in (stubs/server): the server's own reckoning for the town screens.
 * - Writes whose callers read the answer as text (an event sign-up, a notice marked read) are kept
 *   as any other and answered with the JSON string "ok".
 * - A praise (POST .../praise) is kept in the praise list at its path; a second praise by the same
 *   user takes it back. The answer says whether the user's praise now stands ("is_praised").
 * - Contribution goods: the user's points are "contribution_value" at /p/contribution_value; a
 *   goods item at /p/goods/ID is read with the points held now ("current_amount"); an exchange
 *   (POST /p/goods/ID/exchange) takes the item's "price" off the points, is refused when they fall
 *   short, and is kept with the points left ("current_amount").
 * - The square (GET /community/posts, by tag_id; "0" or none = all) lists the published posts of
 *   /p/community/posts, newest first, each with its poster (/users/USERKEY) and the number of its
 *   comments; a post's page (/community_posts/ID) and its comments are read from the same writes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

final class TownReckonings {
    private static final String[] TEXT_ANSWERS = {"POST /p/activities/*/users", "PUT /p/user_notifications/*/read"};
    private static final String POINTS = "/p/contribution_value";
    private static final String GOODS = "/p/goods/[^/]+";
    private static final String POSTS = "/p/community/posts";
    private static final String SQUARE = "/community/posts";
    private static final String POST_PAGE = "/community_posts/";

    private TownReckonings() {
    }

    static boolean handles(String path, Map<String, JsonElement> data) {
        return path.matches(GOODS) && data.containsKey(path) || !data.containsKey(path) && (path.equals(SQUARE)
                || path.startsWith(POST_PAGE) && data.containsKey(POSTS));
    }

    /** The answer for a GET of a path that handles() takes. */
    static JsonElement view(String path, Map<String, List<String>> query, Map<String, JsonElement> data) {
        if (path.matches(GOODS)) {
            JsonObject goods = data.get(path).getAsJsonObject().deepCopy();
            goods.addProperty("current_amount", points(data).get("contribution_value").getAsString());
            return goods;
        }
        if (path.startsWith(POST_PAGE)) {
            String[] parts = path.substring(POST_PAGE.length()).split("/");
            if (parts.length > 1) {
                return listAt(data, POSTS + "/" + parts[0] + "/" + parts[1]);
            }
            JsonObject page = new JsonObject();
            page.add("post", asListed(find(listAt(data, POSTS), parts[0]), data));
            page.add("appended_comments", listAt(data, POSTS + "/" + parts[0] + "/append"));
            return page;
        }
        String tag = query.containsKey("tag_id") ? query.get("tag_id").get(0) : "0";
        JsonArray posts = new JsonArray();
        for (JsonElement e : listAt(data, POSTS)) {
            JsonElement postTag = e.getAsJsonObject().get("tag_id");
            if ("0".equals(tag) || postTag != null && tag.equals(postTag.getAsString())) {
                posts.add(asListed(e.getAsJsonObject(), data));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            newestFirst.add(posts.get(i));
        }
        JsonObject square = new JsonObject();
        square.add("on_top_posts", new JsonArray());
        square.add("posts", newestFirst);
        return square;
    }

    /** Before a write is kept: an exchange spends the goods' price of the points. */
    static void beforeWrite(String method, String path, JsonObject fields, Map<String, JsonElement> data) {
        if ("POST".equals(method) && path.matches(GOODS + "/exchange")) {
            int price = data.get(path.substring(0, path.lastIndexOf('/'))).getAsJsonObject().get("price").getAsInt();
            JsonObject points = points(data);
            int left = points.get("contribution_value").getAsInt() - price;
            if (left < 0) {
                throw new IllegalStateException("not enough contribution points");
            }
            points.addProperty("contribution_value", left);
            fields.addProperty("current_amount", String.valueOf(left));
        }
    }

    /** The answer to a kept write. */
    static JsonElement afterWrite(String method, String path, JsonElement written, Map<String, JsonElement> data) {
        for (String answer : TEXT_ANSWERS) {
            String[] parts = answer.split(" ");
            if (parts[0].equals(method) && path.matches(parts[1].replace("*", "[^/]+"))) {
                return new JsonPrimitive("ok");
            }
        }
        if ("POST".equals(method) && path.endsWith("/praise")) {
            JsonArray praises = data.get(path).getAsJsonArray();
            JsonElement user = written.getAsJsonObject().get("userkey");
            JsonObject answer = new JsonObject();
            answer.addProperty("is_praised", true);
            for (JsonElement e : praises) {
                if (e != written && user != null && user.equals(e.getAsJsonObject().get("userkey"))) {
                    praises.remove(e);
                    praises.remove(written);
                    answer.addProperty("is_praised", false);
                    break;
                }
            }
            return answer;
        }
        return written;
    }

    private static JsonObject points(Map<String, JsonElement> data) {
        if (!data.containsKey(POINTS)) {
            JsonObject none = new JsonObject();
            none.addProperty("contribution_value", 0);
            data.put(POINTS, none);
        }
        return data.get(POINTS).getAsJsonObject();
    }

    private static JsonObject asListed(JsonObject post, Map<String, JsonElement> data) {
        JsonObject copy = post.deepCopy();
        JsonElement user = post.has("userkey") ? data.get("/users/" + post.get("userkey").getAsString()) : null;
        if (!copy.has("user")) {
            copy.add("user", user != null ? user : new JsonObject());
        }
        copy.addProperty("comment_num", String.valueOf(listAt(data, POSTS + "/" + post.get("id").getAsString() + "/comments").size()));
        return copy;
    }

    private static JsonArray listAt(Map<String, JsonElement> data, String path) {
        JsonElement list = data.get(path);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("not found: " + id);
    }
}
