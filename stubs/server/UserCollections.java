/*
 * Part of the backend stand-in (stubs/server): each user's collections (favourites). A POST to
 * /p/collections with type_id, item_pk and userkey collects that item, or uncollects it when the
 * user holds it already, and answers {"is_collected": ...}; GET /p/is_collected answers the same
 * for the item asked about. The user's list is kept at "/p/collections?userkey=KEY", which the
 * plain GET of /p/collections?userkey=KEY serves (paged); it starts from the data file's
 * "/p/collections" list. Each entry is the collected item as the server keeps it (an activity at
 * /activities/ID, a community post at /community_posts/ID, else an article at /articles/ID), with
 * "id" and "item_pk" set to the item's id and its "type_id"; newest first.
 */
package server;

import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class UserCollections {
    private static final String PATH = "/p/collections";
    private static final String STATUS = "/p/is_collected";

    private UserCollections() {
    }

    static boolean handles(String method, String path) {
        return "POST".equals(method) && path.equals(PATH) || "GET".equals(method) && path.equals(STATUS);
    }

    /** Toggles (POST) or reads (GET) whether the user in the fields holds the item. */
    static JsonObject answer(Map<String, JsonElement> data, String path, JsonObject in) {
        String typeId = in.get("type_id").getAsString();
        String itemPk = in.get("item_pk").getAsString();
        JsonArray mine = listOf(data, in.get("userkey").getAsString());
        JsonElement held = null;
        for (JsonElement e : mine) {
            JsonObject entry = e.getAsJsonObject();
            if (itemPk.equals(text(entry, "id")) && typeId.equals(text(entry, "type_id"))) {
                held = entry;
            }
        }
        if (path.equals(PATH)) {
            if (held != null) {
                mine.remove(held);
            } else {
                JsonObject stored = find(data, kindPath(typeId), itemPk);
                JsonObject entry = stored == null ? new JsonObject() : stored.deepCopy();
                entry.addProperty("id", itemPk);
                entry.addProperty("item_pk", itemPk);
                entry.addProperty("type_id", Integer.parseInt(typeId));
                JsonArray newestFirst = new JsonArray();
                newestFirst.add(entry);
                newestFirst.addAll(mine);
                data.put(PATH + "?userkey=" + in.get("userkey").getAsString(), newestFirst);
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("is_collected", path.equals(PATH) ? held == null : held != null);
        return status;
    }

    private static JsonArray listOf(Map<String, JsonElement> data, String userkey) {
        JsonElement own = data.get(PATH + "?userkey=" + userkey);
        JsonElement shared = data.get(PATH);
        if (own == null) {
            own = shared != null && shared.isJsonArray() ? shared.deepCopy() : new JsonArray();
            data.put(PATH + "?userkey=" + userkey, own);
        }
        return own.getAsJsonArray();
    }

    /** Where the server keeps the items of a collected kind. */
    private static String kindPath(String typeId) {
        return typeId.equals("5") ? "/activities" : typeId.equals("14") ? "/community_posts" : "/articles";
    }

    /** The item at path/ID, or the one with that "id" in the collection at path. */
    private static JsonObject find(Map<String, JsonElement> data, String path, String id) {
        JsonElement item = data.get(path + "/" + id);
        if (item != null && item.isJsonObject()) {
            return item.getAsJsonObject();
        }
        JsonElement all = data.get(path);
        JsonElement list = all != null && all.isJsonObject() ? all.getAsJsonObject().get("items") : all;
        return BackendServer.find(list, "id", id);
    }
}
