/*
 * Part of the backend stand-in (stubs/server): the article channels and filters a user keeps,
 * which the app writes in another shape than it reads back.
 * - Channels: the app sends only the chosen ids (POST /p/article_channels with userkey and
 *   channel_ids) and reads {"channels": [{id, name}]} back (GET /p/article_channels?userkey=KEY).
 *   The chosen channels, in the order sent, are taken from the channels the server knows (the
 *   data file's "/article_channels" list, then the default "/p/article_channels").
 * - Filters: POST /filtered/setting with userkey, type and filters is read back as
 *   {"setting": {type, filters}} (GET /filtered/setting?userkey=KEY).
 * Both are kept under the path with "?userkey=KEY", which the plain GET serves; the POST answers
 * what was kept.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ArticleSettings {
    private static final String CHANNELS = "/p/article_channels";
    private static final String FILTERS = "/filtered/setting";

    private ArticleSettings() {
    }

    static boolean handles(String method, String path) {
        return "POST".equals(method) && (path.equals(CHANNELS) || path.equals(FILTERS));
    }

    static JsonObject keep(Map<String, JsonElement> data, String path, JsonObject in) {
        JsonObject kept = new JsonObject();
        if (path.equals(CHANNELS)) {
            JsonArray chosen = new JsonArray();
            for (JsonElement id : in.getAsJsonArray("channel_ids")) {
                JsonObject channel = known(data.get("/article_channels"), id.getAsString());
                if (channel == null) {
                    channel = known(data.get(CHANNELS), id.getAsString());
                }
                if (channel == null) {
                    channel = new JsonObject();
                    channel.addProperty("id", id.getAsString());
                }
                chosen.add(channel.deepCopy());
            }
            kept.add("channels", chosen);
        } else {
            JsonObject setting = in.deepCopy();
            setting.remove("userkey");
            kept.add("setting", setting);
        }
        data.put(path + "?userkey=" + in.get("userkey").getAsString(), kept);
        return kept;
    }

    /** The channel with that id in a list, or in an object's "channels" list. */
    private static JsonObject known(JsonElement channels, String id) {
        JsonElement list = channels != null && channels.isJsonObject() ? channels.getAsJsonObject().get("channels") : channels;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("id") && id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
