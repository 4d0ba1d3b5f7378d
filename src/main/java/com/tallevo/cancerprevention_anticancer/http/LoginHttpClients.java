/*
 * httpGetDiseaseAhare sends its request through ListHttpClients.postInfo. httpPostImage builds a
 * multipart body itself and sends it on the shared MyHttpClients client. Both hand the body text
 * to toMap. A failure at any stage, whether network, reading or JSON parsing, ends in null rather
 * than an exception, so callers must check for null before reading status.
 */
package com.tallevo.cancerprevention_anticancer.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Posts of the old case book (articles and medical records) to the old interface; the JSON
 * answer comes back as a map of its top-level fields, each as text ("status", "errormessage"...).
 */
public class LoginHttpClients {

    /**
     * The parameters go on the URL, as in ListHttpClients.postInfo. Null when the request fails.
     */
    public static HashMap<String, Object> httpGetDiseaseAhare(String path, ConcurrentHashMap<String, Object> params) {
        // A null answer from postInfo passes through toMap as null.
        return toMap(ListHttpClients.postInfo(null, path, params));
    }

    /**
     * The parameters as text parts and every file as an "image" part, in one multipart POST.
     */
    public static HashMap<String, Object> httpPostImage(String path, ConcurrentHashMap<String, Object> params,
                                                       Map<String, File> files) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Each value is turned into text with String.valueOf, so Integer 5 becomes "5".
                builder.addTextBody(param.getKey(), String.valueOf(param.getValue()),
                        ContentType.create("text/plain", "UTF-8"));
            }
        }
        if (files != null) {
            // The map keys are ignored: every file goes under the same part name "image", so the
            // server sees one repeated field.
            for (File file : files.values()) {
                builder.addBinaryBody("image", file, ContentType.DEFAULT_BINARY, file.getName());
            }
        }
        HttpPost post = new HttpPost(ListHttpClients.PATH + path);
        post.setEntity(builder.build());
        try {
            HttpResponse response = MyHttpClients.getHttpClient().execute(post);
            // The body is parsed whatever the HTTP status, so a JSON error page still becomes a
            // map.
            return toMap(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HashMap<String, Object> toMap(String body) {
        if (body == null) {
            return null;
        }
        try {
            // Only a JSON object parses; an array or plain text throws and yields null.
            JSONObject json = new JSONObject(body);
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null becomes Java null and every other value its text:
                // {"status":1,"data":{"a":2}} gives status "1" and data "{"a":2}".
                map.put(key, json.isNull(key) ? null : String.valueOf(json.get(key)));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
