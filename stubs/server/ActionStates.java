/*
 * Part of the backend stand-in (stubs/server): what a user's action changes where the app reads
 * it back.
 * - POST /p/medical_records/ID/set_default makes that record of /p/patients the only one with
 *   "default" true (and the default_medical_record_id of /p/patients/has_initialized); answers it.
 * - POST /p/checked_in keeps the user's check-in with its time ("checked_in_at") and answers it; a
 *   second one the same day is refused with 1037.
 * - POST /p/pedometer_prizes/taking keeps the claim and answers the prize of /p/pedometer_config;
 *   a second claim for the same date is refused with 1125.
 * - GET /users/KEY/profile (the stored profile, else the user /users/KEY) says whether the asking
 *   user (userkey) follows KEY ("is_attentioned": /p/attentions, to_userkey or to_userkeys) and has
 *   blocked it ("is_blocked": /p/chat_black_list, kept by POST .../add and .../remove); DELETE
 *   /p/attentions takes the one follow back.
 * - POST /p/pe_doctors (userkey, doctor_id, medical_record_id) joins the doctor (of /doctors, else
 *   the "doctor" of /p/doctors) into that record's "pe_doctors" at /p/pe_doctors, each record
 *   with its name from /p/patients, as GET /p/pe_doctors?userkey= lists them.
 * - The old client's GET of .../letter/send.json keeps the letter first in .../letter/record.json.
 * - The old client's GET of .../article/comment/add.json keeps the comment (a reply when it names
 *   its parentCommentid) with its writer and time first in .../article/comment/list.json.
 */
package server;

import static server.BackendServer.find;
import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class ActionStates {
    private static final String ATTENTIONS = "/p/attentions";
    private static final String BLOCKED = "/p/chat_black_list";
    private static final String FOLLOWS = "/p/pe_doctors";

    private ActionStates() {
    }

    static boolean handles(String method, String path) {
        return "POST".equals(method) && path.matches("/p/medical_records/[^/]+/set_default|/p/checked_in"
                + "|/p/pedometer_prizes/taking|" + BLOCKED + "/(add|remove)|" + FOLLOWS)
                || "GET".equals(method) && path.matches("/users/[^/]+/profile|.*/letter/send\\.json|.*/article/comment/add\\.json")
                || "DELETE".equals(method) && path.equals(ATTENTIONS);
    }

    /** The answer of the request, after the change it makes; in holds its fields (a GET's query). */
    static JsonElement answer(Map<String, JsonElement> data, String method, String path, JsonObject in) {
        String userkey = text(in, "userkey"), now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        String[] parts = path.split("/");
        if (path.endsWith("/set_default")) {
            JsonObject chosen = null;
            for (JsonElement e : list(data, "/p/patients")) {
                e.getAsJsonObject().addProperty("default", parts[3].equals(text(e.getAsJsonObject(), "id")));
                chosen = parts[3].equals(text(e.getAsJsonObject(), "id")) ? e.getAsJsonObject() : chosen;
            }
            if (chosen == null) {
                throw new IllegalArgumentException("no medical record " + parts[3]);
            }
            if (data.get("/p/patients/has_initialized") instanceof JsonObject) {
                data.get("/p/patients/has_initialized").getAsJsonObject().addProperty("default_medical_record_id", parts[3]);
            }
            return chosen;
        }
        if (path.equals("/p/checked_in") || path.endsWith("/taking")) {
            boolean checkIn = path.equals("/p/checked_in");
            String day = checkIn ? now.substring(0, 10) : text(in, "date");
            for (JsonElement e : list(data, path)) {
                String done = text(e.getAsJsonObject(), checkIn ? "checked_in_at" : "date");
                if (String.valueOf(userkey).equals(text(e.getAsJsonObject(), "userkey")) && done != null && done.startsWith(day)) {
                    throw new BackendServer.Failure(400, checkIn ? 1037 : 1125, checkIn ? "今日已签到" : "今日奖励已领取");
                }
            }
            if (checkIn) {
                in.addProperty("checked_in_at", now);
            }
            list(data, path).add(in);
            return checkIn ? in : data.get("/p/pedometer_config").getAsJsonObject().get("prize");
        }
        if (path.startsWith(BLOCKED) || path.equals(ATTENTIONS)) {
            JsonArray kept = path.equals(ATTENTIONS) ? list(data, ATTENTIONS) : list(data, BLOCKED);
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (userkey != null && userkey.equals(text(kept.get(i).getAsJsonObject(), "userkey"))
                        && kept.get(i).getAsJsonObject().toString().contains("\"" + text(in, "to_userkey") + "\"")) {
                    kept.remove(i);
                }
            }
            if (path.endsWith("/add")) {
                kept.add(in);
            }
            return new JsonObject();
        }
        if (path.endsWith("/profile")) {
            JsonElement stored = data.containsKey(path) ? data.get(path) : data.get("/users/" + parts[2]);
            if (stored == null) {
                stored = find(list(data, "/users"), "userkey", parts[2]);
            }
            if (stored == null) {
                throw new BackendServer.Failure(404, 404, "no user " + parts[2]);
            }
            JsonObject profile = stored.getAsJsonObject().deepCopy();
            profile.addProperty("is_attentioned", holds(list(data, ATTENTIONS), userkey, parts[2]));
            profile.addProperty("is_blocked", holds(list(data, BLOCKED), userkey, parts[2]));
            return profile;
        }
        if (path.equals(FOLLOWS)) {
            JsonObject doctor = find(list(data, "/doctors"), "id", text(in, "doctor_id"));
            JsonObject asked = find(list(data, "/p/doctors"), "id", text(in, "doctor_id"));
            doctor = doctor != null ? doctor : asked != null ? asked.getAsJsonObject("doctor") : null;
            JsonObject patient = find(list(data, "/p/patients"), "id", text(in, "medical_record_id"));
            if (doctor == null || patient == null) {
                throw new IllegalArgumentException("no doctor or record to follow");
            }
            JsonObject record = null;
            for (JsonElement e : list(data, FOLLOWS)) {
                if (userkey != null && userkey.equals(text(e.getAsJsonObject(), "userkey"))
                        && text(patient, "id").equals(text(e.getAsJsonObject(), "id"))) {
                    record = e.getAsJsonObject();
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.add("id", patient.get("id"));
                record.add("name", patient.get("name"));
                record.addProperty("userkey", userkey);
                record.addProperty("created_at", now);
                record.add("pe_doctors", new JsonArray());
                list(data, FOLLOWS).add(record);
            }
            JsonObject bound = new JsonObject();
            bound.addProperty("has_bound", true);
            bound.add("id", doctor.get("id"));
            bound.add("doctor", doctor.deepCopy());
            record.getAsJsonArray("pe_doctors").add(bound);
            return new JsonObject();
        }
        if (path.endsWith("/comment/add.json")) {
            JsonObject writer = find(list(data, "/users"), "userkey", userkey);
            writer = writer == null ? new JsonObject() : writer;
            JsonObject stored = data.get(path.replace("add.json", "list.json")) instanceof JsonObject
                    ? data.get(path.replace("add.json", "list.json")).getAsJsonObject() : new JsonObject();
            JsonArray comments = stored.get("list") instanceof JsonArray ? stored.getAsJsonArray("list") : new JsonArray();
            int id = comments.size() + 1;
            while (find(comments, "commentid", String.valueOf(id)) != null) {
                id++;
            }
            JsonObject comment = new JsonObject();
            comment.add("comment", in.get("content"));
            comment.addProperty("time", now.replace('T', ' '));
            comment.addProperty("userkey", userkey);
            comment.addProperty("imageurl", or(text(writer, "imageurl"), ""));
            comment.addProperty("username", or(text(in, "username"), or(text(writer, "username"), "")));
            comment.addProperty("contributioinvalue", or(text(writer, "contributioinvalue"), "0"));
            comment.addProperty("reply", text(in, "parentCommentid") == null ? "1" : "0");
            comment.addProperty("commentid", String.valueOf(id));
            comment.addProperty("isDoctor", "0");
            comment.addProperty("toUserName", or(text(in, "toUserName"), ""));
            comment.addProperty("praiseNUM", "0");
            comment.addProperty("topCommentId", or(text(in, "topCommentId"), String.valueOf(id)));
            comment.addProperty("toUserKey", or(text(in, "toUserKey"), ""));
            JsonArray listed = new JsonArray();
            listed.add(comment);
            listed.addAll(comments);
            stored.add("list", listed);
            data.put(path.replace("add.json", "list.json"), stored);
            JsonObject added = new JsonObject();
            added.addProperty("status", "1");
            return added;
        }
        JsonObject letter = new JsonObject();
        JsonObject sender = find(list(data, "/users"), "userkey", text(in, "fromuserkey"));
        letter.addProperty("createtime", now.replace('T', ' ').substring(0, 16));
        letter.add("msgcontent", in.get("content"));
        letter.addProperty("imageurl", "");
        letter.addProperty("username", sender == null ? "" : text(sender, "username"));
        letter.add("userkey", in.get("fromuserkey"));
        JsonElement record = data.get(path.replace("send.json", "record.json"));
        if (record instanceof JsonObject && record.getAsJsonObject().get("list") instanceof JsonArray) {
            JsonArray letters = new JsonArray();
            letters.add(letter);
            letters.addAll(record.getAsJsonObject().getAsJsonArray("list"));
            record.getAsJsonObject().add("list", letters);
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("status", "1");
        return sent;
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /** Whether a kept follow or block of the user names the other user. */
    private static boolean holds(JsonArray kept, String userkey, String other) {
        for (JsonElement e : kept) {
            JsonObject item = e.getAsJsonObject();
            if (userkey != null && userkey.equals(text(item, "userkey")) && (other.equals(text(item, "to_userkey"))
                    || item.get("to_userkeys") instanceof JsonArray && item.getAsJsonArray("to_userkeys").toString().contains("\"" + other + "\""))) {
                return true;
            }
        }
        return false;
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
