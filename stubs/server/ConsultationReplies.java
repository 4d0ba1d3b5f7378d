/*
 * Part of the backend stand-in (stubs/server): a patient's replies in a consultation, which the
 * app writes to one path and reads in another list.
 * - A comment POSTed to /p/questions/ID/comments (userkey, content) is appended to the "comments"
 *   of that question's detail at /questions/ID, as the user's (is_doctor false) with the time and
 *   the commenter (the account of the userkey, else the question's own questioner), and answered
 *   with the JSON string "ok" that its callers read as a String. An unknown question is refused.
 * - A follow-up message POSTed to /p/patient_messages is appended to that list as the patient's
 *   ("type": "patient_message") with the time and, as "patient", the name of its medical record
 *   (the item of /p/patients whose id is the sent medical_record_id).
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ConsultationReplies {
    private static final Pattern COMMENTS = Pattern.compile("/p/questions/([^/]+)/comments");
    private static final String MESSAGES = "/p/patient_messages";

    private ConsultationReplies() {
    }

    static boolean handles(String path) {
        return path.equals(MESSAGES) || COMMENTS.matcher(path).matches();
    }

    /** Adds the POSTed reply to the list that shows it and returns the answer. */
    static JsonElement add(Map<String, JsonElement> data, String path, JsonObject fields) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        fields.addProperty("created_at", now);
        Matcher comment = COMMENTS.matcher(path);
        if (comment.matches()) {
            JsonElement detail = data.get("/questions/" + comment.group(1));
            if (detail == null || !detail.isJsonObject()) {
                throw new IllegalArgumentException("no such question: " + comment.group(1));
            }
            JsonObject question = detail.getAsJsonObject();
            String userkey = fields.has("userkey") ? fields.get("userkey").getAsString() : null;
            JsonObject user = find(data.get("/users"), "userkey", userkey);
            JsonElement questioner = question.has("question") ? question.getAsJsonObject("question").get("questioner") : null;
            if (user == null && questioner instanceof JsonObject
                    && String.valueOf(userkey).equals(text(questioner.getAsJsonObject(), "userkey"))) {
                user = questioner.getAsJsonObject();
            }
            fields.addProperty("is_doctor", false);
            fields.add("user", user == null ? new JsonObject() : user.deepCopy());
            if (!(question.get("comments") instanceof JsonArray)) {
                question.add("comments", new JsonArray());
            }
            question.getAsJsonArray("comments").add(fields);
            return new JsonPrimitive("ok");
        }
        fields.addProperty("type", "patient_message");
        JsonObject record = find(data.get("/p/patients"), "id", text(fields, "medical_record_id"));
        if (record != null) {
            JsonObject patient = new JsonObject();
            patient.add("name", record.get("name"));
            fields.add("patient", patient);
        }
        if (!(data.get(MESSAGES) instanceof JsonArray)) {
            data.put(MESSAGES, new JsonArray());
        }
        data.get(MESSAGES).getAsJsonArray().add(fields);
        return fields;
    }
}
