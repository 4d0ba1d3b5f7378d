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
 * - A notice marked read (PUT /p/user_notifications/ID/read) is also marked "has_read" in the list.
 * - The square (GET /community/posts, by tag_id; "0" or none = all) lists the published posts of
 *   /p/community/posts, newest first, each with its poster (/users/USERKEY) and the number of its
 *   comments; a post's page (/community_posts/ID) and its comments are read from the same writes.
 *   The mood notes are read the same way from /p/mood_notes/posts: all at /mood_notes ("image":
 *   those with pictures), the user's own at /p/mood_notes/posts?userkey=, one note with its
 *   comments (written at /p/mood_notes/ID/comments) at /mood_notes/ID.
 * - A posted comment (POST /p/.../comments) is kept with its time ("created_at"). An
 *   ask-me-anything thread is one-to-one: a comment in it (POST /p/ama/threads/ID/comments) goes
 *   to the thread's user ("reply_to_user") and is the poster's ("poster") when the post's author
 *   writes it.
 */
package server;

import static server.BackendServer.find;
import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TownReckonings {
    private static final String[] TEXT_ANSWERS = {"POST /p/activities/*/users", "PUT /p/user_notifications/*/read"};
    private static final String POINTS = "/p/contribution_value";
    private static final String GOODS = "/p/goods/[^/]+";
    private static final String NOTICES = "/p/user_notifications";
    private static final Board SQUARE = new Board("/p/community/posts", "/p/community/posts/%s/comments",
            "/community/posts", "/community_posts/");
    private static final Board NOTES = new Board("/p/mood_notes/posts", "/p/mood_notes/%s/comments",
            "/mood_notes", "/mood_notes/");

    /** Where a board's posts and their comments are written, and where they are read back. */
    private static final class Board {
        final String posts, comments, list, page;

        Board(String posts, String comments, String list, String page) {
            this.posts = posts;
            this.comments = comments;
            this.list = list;
            this.page = page;
        }
    }

    private TownReckonings() {
    }

    static boolean handles(String path, Map<String, JsonElement> data) {
        return path.matches(GOODS) && data.containsKey(path) || path.equals(NOTES.posts) && data.containsKey(path)
                || !data.containsKey(path) && boardAt(path, data) != null;
    }

    /** The board read at a list path, or at the page of one of its written posts; null if none. */
    private static Board boardAt(String path, Map<String, JsonElement> data) {
        for (Board board : new Board[]{SQUARE, NOTES}) {
            if (path.equals(board.list) || path.startsWith(board.page)
                    && find(listAt(data, board.posts), "id", path.substring(board.page.length()).split("/")[0]) != null) {
                return board;
            }
        }
        return null;
    }

    /** The answer for a GET of a path that handles() takes. */
    static JsonElement view(String path, Map<String, List<String>> query, Map<String, JsonElement> data) {
        if (path.matches(GOODS)) {
            JsonObject goods = data.get(path).getAsJsonObject().deepCopy();
            goods.addProperty("current_amount", points(data).get("contribution_value").getAsString());
            return goods;
        }
        if (path.equals(NOTES.posts)) {
            final String user = query.containsKey("userkey") ? query.get("userkey").get(0) : null;
            return published(NOTES, data, note -> user == null || user.equals(poster(note)));
        }
        Board board = boardAt(path, data);
        if (path.startsWith(board.page)) {
            String[] parts = path.substring(board.page.length()).split("/");
            if (parts.length > 1) {
                return withUsers(listAt(data, "comments".equals(parts[1]) ? String.format(board.comments, parts[0])
                        : board.posts + "/" + parts[0] + "/" + parts[1]), data);
            }
            JsonObject page = new JsonObject();
            page.add("post", asListed(find(listAt(data, board.posts), "id", parts[0]), board, data));
            if (board == SQUARE) {
                page.add("appended_comments", listAt(data, board.posts + "/" + parts[0] + "/append"));
            } else {
                page.add("comments", withUsers(listAt(data, String.format(board.comments, parts[0])), data));
            }
            return page;
        }
        if (board == NOTES) {
            final boolean pictures = query.containsKey("type") && "image".equals(query.get("type").get(0));
            return published(NOTES, data, note -> !pictures
                    || listAt(note, "image_ids").size() + listAt(note, "images").size() > 0);
        }
        final String tag = query.containsKey("tag_id") ? query.get("tag_id").get(0) : "0";
        JsonObject square = new JsonObject();
        square.add("on_top_posts", new JsonArray());
        square.add("posts", published(SQUARE, data,
                post -> "0".equals(tag) || post.has("tag_id") && tag.equals(post.get("tag_id").getAsString())));
        return square;
    }

    /** A board's posts that pass the filter, newest first, as listed. */
    private static JsonArray published(Board board, Map<String, JsonElement> data, Predicate<JsonObject> filter) {
        JsonArray posts = listAt(data, board.posts);
        JsonArray newestFirst = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (filter.test(posts.get(i).getAsJsonObject())) {
                newestFirst.add(asListed(posts.get(i).getAsJsonObject(), board, data));
            }
        }
        return newestFirst;
    }

    /**
     * Before a write is kept: an exchange spends the goods' price of the points; a mark-read marks
     * the notice; a comment takes its time and, in an ask-me-anything thread, whom it answers.
     */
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
        if ("POST".equals(method) && path.matches("/p/.*/comments") && !fields.has("created_at")) {
            fields.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        }
        if ("POST".equals(method) && path.matches("/p/ama/threads/[^/]+/comments")) {
            answerInThread(path.split("/")[4], fields, data);
        }
        if ("PUT".equals(method) && path.matches(NOTICES + "/[^/]+/read")) {
            JsonObject notice = find(listAt(data, NOTICES), "id", path.split("/")[3]);
            if (notice != null) {
                notice.addProperty("has_read", true);
            }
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

    /** The thread's user as the comment's "reply_to_user"; "poster" when the post's author writes it. */
    private static void answerInThread(String threadId, JsonObject fields, Map<String, JsonElement> data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String postId = e.getKey().replaceFirst("^(/p)?/ama/posts/([^/]+)/threads$", "$2");
            for (JsonElement item : postId.equals(e.getKey()) ? new JsonArray() : listAt(data, e.getKey())) {
                JsonObject thread = item.getAsJsonObject().has("thread") ? item.getAsJsonObject().getAsJsonObject("thread") : item.getAsJsonObject();
                if (threadId.equals(text(thread, "id"))) {
                    JsonObject asker = find(data.get("/users"), "userkey", poster(thread));
                    fields.add("reply_to_user", asker != null ? asker : withUser(thread, data).get("user"));
                    JsonElement post = data.get("/ama/posts/" + postId);
                    JsonObject author = post instanceof JsonObject && post.getAsJsonObject().has("post")
                            ? post.getAsJsonObject().getAsJsonObject("post") : find(listAt(data, "/p/ama/posts"), "id", postId);
                    fields.addProperty("poster", author != null && poster(author) != null && poster(author).equals(text(fields, "userkey")));
                }
            }
        }
    }

    private static JsonObject points(Map<String, JsonElement> data) {
        if (!data.containsKey(POINTS)) {
            JsonObject none = new JsonObject();
            none.addProperty("contribution_value", 0);
            data.put(POINTS, none);
        }
        return data.get(POINTS).getAsJsonObject();
    }

    private static JsonObject asListed(JsonObject post, Board board, Map<String, JsonElement> data) {
        JsonObject copy = withUser(post, data);
        copy.addProperty("comment_num", String.valueOf(listAt(data, String.format(board.comments, post.get("id").getAsString())).size()));
        return copy;
    }

    /** A copy of a written item with its writer (/users/USERKEY) as "user", unless it has one. */
    private static JsonObject withUser(JsonObject item, Map<String, JsonElement> data) {
        JsonObject copy = item.deepCopy();
        JsonElement user = item.has("userkey") ? data.get("/users/" + item.get("userkey").getAsString()) : null;
        if (!copy.has("user")) {
            copy.add("user", user != null ? user : new JsonObject());
        }
        return copy;
    }

    private static JsonArray withUsers(JsonArray items, Map<String, JsonElement> data) {
        JsonArray copies = new JsonArray();
        for (JsonElement e : items) {
            copies.add(withUser(e.getAsJsonObject(), data));
        }
        return copies;
    }

    private static String poster(JsonObject post) {
        JsonElement key = post.has("userkey") ? post.get("userkey") : post.has("user") ? post.getAsJsonObject("user").get("userkey") : null;
        return key == null ? null : key.getAsString();
    }

    private static JsonArray listAt(Map<String, JsonElement> data, String path) {
        JsonElement list = data.get(path);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray listAt(JsonObject item, String name) {
        JsonElement list = item.get(name);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
