/*
 * Stand-in for the app's own backend server, which can't be had. A small HTTP server (JDK
 * httpserver + gson) that keeps what it is sent and serves it back by path, with accounts, SMS
 * codes, tokens and uploads. Nothing of the real server is known here beyond what the app sends.
 *
 * Data model: one map from path to a JSON item (object) or collection (array), loaded from a data
 * file and changed by requests. Leading version segments ("/v3", "/v4", "/v3/v320") are dropped
 * from every path, so "/v4/articles" and "/articles" name the same data.
 * - GET returns the value stored under the path with the request's query (names sorted, paging
 *   left out: "/vip/membership_info?userkey=u1") when the data has one, for answers that can't be
 *   made from stored items; else the item at the path, or the item with that "id" in the parent
 *   collection. A collection with a query answers the items that match it (filter(); "PATH/search"
 *   searches PATH; the doctor search, /r/doctors/search, answers its finds as "doctors"), a
 *   thread or comment list also what was written to "/p" + its path. A
 *   collection (or an object's "items" list) is cut to one page when page/per_page (or the old
 *   API's pageno/pagesize) are sent; pages start at 1.
 * - POST appends the sent fields as a new item with a new "id" to the collection at the path and
 *   returns it (a comment with its writer, as read back); POST or PUT to an item (or PUT to an
 *   object path) merges the fields into it.
 * - DELETE removes the item or the path.
 * - Fields come from the query of a write, JSON bodies, form-encoded bodies (repeated or "[]"
 *   names become lists) and multipart bodies; an uploaded file is kept and its field holds the URL
 *   that serves it back (/files/...).
 * - Accounts: ".../verify_code/send" writes an SMS code to the log (and smsCode() reads it; the
 *   plain "/register/verify_code/send" refuses a registered mobile with 1011);
 *   ".../register" creates an account in the "/users" collection; ".../sign_in" logs in by
 *   account and password or by mobile and verify_code; both answer the user's fields plus a new
 *   "token", which later calls carry in the "token" header. "/p/profile" (and "/accounts/profile")
 *   reads and updates the user of that token, "/accounts/username" renames it; a birth_date keeps its day; "/p/home" of a
 *   registered userkey is the data's summary with that user's own fields. Third-party
 *   sign-in finds the user by usid and mark; "/p/third_party_users/binding" sets the mobile. The password and
 *   name changes answer the JSON string "ok", which their callers read as a String. Errors are
 *   {"code", "message"} with a 4xx status.
 * - Answers carry an ETag; a GET whose If-None-Match names it gets 304 with no body.
 * - UserCollections joins a collect (POST /p/collections) into the user's favourites list.
 * - ArticleSettings keeps the article channels and filters a user saves in the shape read back.
 * - ConsultationReplies joins a question's comment into its detail and marks a posted follow-up
 *   message as the patient's.
 * - QuestionOrders: a paid question's order made unpaid, its question asked for it listed in the
 *   asker's questions in service, and closing or cancelling it.
 * - TownReckonings: text answers of the sign-up and mark-read writes, a notice marked read, praise
 *   toggles, points spent on contribution goods, and the square's and mood notes' lists and pages
 *   made from the published posts and comments.
 * - MallCheckouts: the mall checkout reckoned from the posted lines and stored products, its
 *   address and coupon, the unpaid order made on submit, the cart's sums and my orders.
 * - ActionStates: default record, check-in, pedometer prize, follows and blocks in a profile,
 *   doctors followed by code, old letters and article comments.
 * - PaymentOrders: charges made from the stored orders, the butler and phone-consultation orders,
 *   and Ping++'s webhook that marks an order paid.
 *
 * Usage: java server.BackendServer DATA.json [PORT]  (prints the base URL; port 0 or none = free).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer implements HttpHandler {

    /** Error codes the app reads: no such account, mobile already registered. */
    public static final int NOT_REGISTERED = 1000;
    public static final int ALREADY_REGISTERED = 1011;
    public static final int WRONG_PASSWORD = 1001;
    public static final int WRONG_CODE = 1002;
    public static final int NAME_TAKEN = 1003;

    private static final String USERS = "/users";
    private static final String FILES = "/files/";
    private static final int DEFAULT_PER_PAGE = 20;
    private static final List<String> PAGING = Arrays.asList("page", "per_page", "pageno", "pagesize");
    private static final List<String> KEYWORDS = Arrays.asList("keyword", "keywords", "q", "key", "kw", "word");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private HttpServer http;

    /** Loads the data file: a JSON object from path to item or list. */
    public BackendServer(Reader dataFile) {
        JsonObject all = JsonParser.parseReader(dataFile).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            data.put(normalize(e.getKey()), e.getValue());
        }
    }

    public static BackendServer fromFile(String path) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new BackendServer(r);
        }
    }

    /** Starts on 127.0.0.1 (port 0 takes a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
        return url();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to this mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = fromFile(args[0]);
        System.out.println(server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
            Map<String, List<String>> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.startsWith(FILES) && files.containsKey(path)) {
                send(ex, 200, fileTypes.get(path), files.get(path));
                return;
            }
            JsonObject fields = new JsonObject();
            if (!"GET".equals(method)) {
                addFields(fields, query);
                readBody(ex, fields);
            }
            JsonElement account = account(method, path, query, fields, ex.getRequestHeaders().getFirst("token"));
            if (account != null) {
                reply(ex, account);
            } else if (ActionStates.handles(method, path)) {
                addFields("GET".equals(method) ? fields : new JsonObject(), query);
                reply(ex, ActionStates.answer(data, method, path, fields));
            } else if (UserCollections.handles(method, path)) {
                addFields("GET".equals(method) ? fields : new JsonObject(), query);
                reply(ex, UserCollections.answer(data, path, fields));
            } else if (ArticleSettings.handles(method, path)) {
                reply(ex, ArticleSettings.keep(data, path, fields));
            } else if (MallCheckouts.handles(method, path)) {
                addFields("GET".equals(method) ? fields : new JsonObject(), query);
                reply(ex, MallCheckouts.answer(data, path, fields));
            } else if ("GET".equals(method) && ExpenseTrackings.handles(path)) {
                reply(ex, ExpenseTrackings.view(path, get(path, query)));
            } else if (QuestionOrders.handles(method, path, fields)) {
                addFields("GET".equals(method) ? fields : new JsonObject(), query);
                reply(ex, page(QuestionOrders.answer(data, path, fields), query));
            } else if ("POST".equals(method) && ConsultationReplies.handles(path)) {
                reply(ex, ConsultationReplies.add(data, path, fields));
            } else if ("GET".equals(method) && TownReckonings.handles(path, data)) {
                reply(ex, page(TownReckonings.view(path, query, data), query));
            } else if ("GET".equals(method) && path.equals("/r/doctors/search")) { // the doctor search reads its finds as "doctors"
                JsonElement found = page(get(path, query), query);
                JsonObject doctors = new JsonObject();
                doctors.add("doctors", found.isJsonObject() ? found.getAsJsonObject().get("items") : found);
                reply(ex, doctors);
            } else if ("GET".equals(method)) {
                reply(ex, page(get(path, query), query));
            } else if ("DELETE".equals(method)) {
                reply(ex, delete(path));
            } else {
                TownReckonings.beforeWrite(method, path, fields, data);
                JsonElement written = write(path, fields.deepCopy(), "POST".equals(method));
                JsonArray posted = new JsonArray();
                posted.add(written);
                written = "POST".equals(method) && path.matches("/p/.*/comments") ? newestWithWriters(posted).get(0) : written; // with its writer, as read
                reply(ex, PaymentOrders.handles(method, path) ? PaymentOrders.answer(data, path, fields, url())
                        : TownReckonings.afterWrite(method, path, written, data));
            }
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            send(ex, f.status, "application/json; charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", String.valueOf(e));
            send(ex, 400, "application/json; charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- data by path ----

    /**
     * The value stored under the path with the request's query (names in order, paging left out,
     * e.g. "/pg/conditions?id=3&type=stage"), for answers that depend on the query; else the path's.
     */
    private JsonElement get(String path, Map<String, List<String>> query) {
        StringBuilder key = new StringBuilder(path);
        for (String name : new java.util.TreeSet<>(query.keySet())) {
            if (!PAGING.contains(name)) {
                for (String v : query.get(name)) {
                    key.append(key.length() == path.length() ? '?' : '&').append(name).append('=').append(v);
                }
            }
        }
        if (key.length() > path.length() && data.containsKey(key.toString())) {
            return data.get(key.toString());
        }
        boolean search = !data.containsKey(path) && path.endsWith("/search") && isCollection(data.get(parent(path)));
        return filter(get(search ? parent(path) : path), query);
    }

    /**
     * The items of a collection that match the query: a field sent (filter_X names the field X)
     * equals the item's field of that name (a list holding it, an object by its id or name; items
     * without the field are kept), a keyword is held in one of the item's texts. With "id" the
     * answer is the one item (null when none matches).
     */
    private static JsonElement filter(JsonElement value, Map<String, List<String>> query) {
        if (!isCollection(value)) {
            return value;
        }
        JsonArray list = value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("items");
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (!e.isJsonObject() || matches(e.getAsJsonObject(), query)) {
                out.add(e);
            }
        }
        if (query.containsKey("id")) {
            return out.size() == 0 ? JsonNull.INSTANCE : out.get(0);
        }
        if (value.isJsonArray() || out.size() == list.size()) {
            return value.isJsonArray() ? out : value;
        }
        JsonObject copy = value.getAsJsonObject().deepCopy();
        copy.add("items", out);
        return copy;
    }

    private static boolean matches(JsonObject item, Map<String, List<String>> query) {
        for (Map.Entry<String, List<String>> e : query.entrySet()) {
            String name = e.getKey().replaceFirst("^filter_", ""), want = e.getValue().get(0);
            JsonElement field = item.get(name);
            if (want.isEmpty() || PAGING.contains(name)) {
                continue;
            }
            if (KEYWORDS.contains(name) ? !holds(item, want)
                    : field != null && !field.isJsonNull() && !equal(field, want)) {
                return false;
            }
        }
        return true;
    }

    private static boolean equal(JsonElement field, String want) {
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) {
                if (equal(e, want)) {
                    return true;
                }
            }
            return false;
        }
        return field.isJsonObject() ? want.equals(text(field.getAsJsonObject(), "id")) || want.equals(text(field.getAsJsonObject(), "name"))
                : field.isJsonPrimitive() && want.equals(field.getAsString());
    }

    /** Whether one of the texts in the value contains the word. */
    private static boolean holds(JsonElement value, String word) {
        if (value.isJsonPrimitive()) {
            return value.getAsString().contains(word);
        }
        for (JsonElement e : value.isJsonArray() ? value.getAsJsonArray()
                : value.isJsonObject() ? value.getAsJsonObject().asMap().values() : new JsonArray()) {
            if (holds(e, word)) {
                return true;
            }
        }
        return false;
    }

    private JsonElement get(String path) {
        JsonElement value = data.get(path);
        if (value == null) {
            value = findItem(path);
        }
        JsonArray written = path.matches(".*/(threads|comments)") ? collectionOf("/p" + path) : null;
        if (written == null && value == null && path.matches(".*/(threads|comments)")
                && (data.containsKey(parent(path)) || findItem(parent(path)) != null)) {
            written = new JsonArray(); // an item's list with nothing in it yet
        }
        if (written != null) {
            JsonArray all = new JsonArray();
            for (JsonElement item : newestWithWriters(written)) {
                if (path.endsWith("/threads")) {
                    JsonObject thread = new JsonObject();
                    JsonArray replies = collectionOf("/p" + path.replaceFirst("/posts/[^/]+/threads$", "/threads/")
                            + text(item.getAsJsonObject(), "id") + "/comments");
                    thread.add("thread", item);
                    thread.add("replies", replies == null ? new JsonArray() : newestWithWriters(replies));
                    thread.addProperty("total_replies", replies == null ? 0 : replies.size());
                    item = thread;
                }
                all.add(item);
            }
            JsonArray seeded = value == null ? null : collectionOf(path);
            if (seeded != null) {
                all.addAll(seeded);
            }
            JsonObject shaped = seeded != null && value.isJsonObject() ? value.getAsJsonObject().deepCopy() : null;
            if (shaped != null) {
                shaped.add("items", all);
            }
            value = shaped != null ? shaped : all;
        }
        if (value == null) {
            throw new Failure(404, 404, "not found: " + path);
        }
        return value;
    }

    /** Copies of written items, newest first, each with its writer (by userkey) as "user". */
    private JsonArray newestWithWriters(JsonArray written) {
        JsonArray out = new JsonArray();
        for (int i = written.size() - 1; i >= 0; i--) {
            JsonObject item = written.get(i).getAsJsonObject().deepCopy();
            if (!item.has("user") && item.has("userkey")) {
                JsonObject user = userBy("userkey", text(item, "userkey"));
                JsonElement stored = data.get(USERS + "/" + text(item, "userkey"));
                item.add("user", user != null ? user : stored != null ? stored : new JsonObject());
            }
            out.add(item);
        }
        return out;
    }

    private JsonElement write(String path, JsonObject fields, boolean post) {
        JsonObject item = findItem(path);
        JsonElement value = data.get(path);
        if (item == null && value != null && value.isJsonObject() && !(post && isCollection(value))) {
            item = value.getAsJsonObject();
        }
        if (item == null && !post && value == null) {
            item = new JsonObject();
            data.put(path, item);
        }
        if (item != null) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                item.add(e.getKey(), e.getValue());
            }
            return item;
        }
        JsonArray list = value == null ? new JsonArray() : value.isJsonArray() ? value.getAsJsonArray()
                : value.getAsJsonObject().getAsJsonArray("items");
        data.put(path, value == null ? list : value);
        if (!fields.has("id")) {
            fields.addProperty("id", nextId(list));
        }
        list.add(fields);
        return fields;
    }

    private JsonElement delete(String path) {
        JsonObject item = findItem(path);
        if (item != null) {
            collectionOf(parent(path)).remove(item);
        } else if (data.remove(path) == null) {
            throw new Failure(404, 404, "not found: " + path);
        }
        return new JsonObject();
    }

    /** The item whose "id" is the path's last segment, in the collection at the parent path. */
    private JsonObject findItem(String path) {
        JsonArray list = collectionOf(parent(path));
        return find(list, "id", path.substring(path.lastIndexOf('/') + 1));
    }

    /** The first object of the list (a JSON array) whose field has the value as text, or null. */
    static JsonObject find(JsonElement list, String field, String value) {
        if (list instanceof JsonArray && value != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && value.equals(text(e.getAsJsonObject(), field))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The field of the item as text; null when it is missing or not a plain value. */
    static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private JsonArray collectionOf(String path) {
        JsonElement value = path == null ? null : data.get(path);
        if (value == null) {
            return null;
        }
        return value.isJsonArray() ? value.getAsJsonArray()
                : isCollection(value) ? value.getAsJsonObject().getAsJsonArray("items") : null;
    }

    private static boolean isCollection(JsonElement value) {
        return value.isJsonArray() || value.isJsonObject() && value.getAsJsonObject().get("items") instanceof JsonArray;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i > 0 ? path.substring(0, i) : null;
    }

    static long nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, Long.parseLong(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers don't take part in numbering
                }
            }
        }
        return max + 1;
    }

    /** One page of a collection when the request names a page or a page size. */
    private JsonElement page(JsonElement value, Map<String, List<String>> query) {
        String page = first(query, "page", "pageno");
        String perPage = first(query, "per_page", "pagesize");
        if (page == null && perPage == null || !isCollection(value)) {
            return value;
        }
        JsonArray list = value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("items");
        int size = perPage == null ? DEFAULT_PER_PAGE : Integer.parseInt(perPage);
        int from = (Math.max(1, page == null ? 1 : Integer.parseInt(page)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        if (value.isJsonArray()) {
            return out;
        }
        JsonObject copy = value.getAsJsonObject().deepCopy();
        copy.add("items", out);
        return copy;
    }

    // ---- accounts ----

    /** Answers the account paths; null for every other path. */
    private JsonElement account(String method, String path, Map<String, List<String>> query,
                                JsonObject fields, String token) {
        JsonObject in = "GET".equals(method) ? new JsonObject() : fields;
        if ("GET".equals(method)) {
            addFields(in, query);
        }
        if (in.has("birth_date") && !in.get("birth_date").isJsonNull()) { // a date: the day of the time sent
            in.addProperty("birth_date", in.get("birth_date").getAsString().replaceFirst("T.*", ""));
        }
        if ("POST".equals(method) && path.endsWith("/verify_code/send")) {
            String mobile = required(in, "mobile");
            if (path.equals("/register/verify_code/send") && userBy("mobile", mobile) != null) {
                throw new Failure(400, ALREADY_REGISTERED, "mobile already registered");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(mobile, code);
            System.out.println("[server] SMS code for " + mobile + ": " + code);
            return message("code sent");
        }
        if ("GET".equals(method) && (path.endsWith("/verify_code/check") || path.endsWith("/register/validate"))) {
            checkCode(in);
            if (in.has("username") && userBy("username", in.get("username").getAsString()) != null) {
                throw new Failure(400, NAME_TAKEN, "username taken");
            }
            return message("ok");
        }
        if ("GET".equals(method) && path.endsWith("/register/check_username")) {
            if (userBy("username", required(in, "username")) != null) {
                throw new Failure(400, NAME_TAKEN, "username taken");
            }
            return message("ok");
        }
        if ("POST".equals(method) && (path.endsWith("/register") || path.endsWith("/simple_register")
                || path.endsWith("/third_party_register"))) {
            return register(in);
        }
        if ("POST".equals(method) && path.endsWith("/sign_in/third_party")) {
            for (JsonElement e : collectionOf(USERS) == null ? new JsonArray() : collectionOf(USERS)) {
                JsonObject user = e.getAsJsonObject();
                if (required(in, "usid").equals(text(user, "usid")) && required(in, "mark").equals(text(user, "mark"))) {
                    return signedIn(user);
                }
            }
            throw new Failure(400, NOT_REGISTERED, "no such account");
        }
        if ("POST".equals(method) && path.equals("/p/third_party_users/binding")) {
            userBy("userkey", required(in, "userkey")).addProperty("mobile", required(in, "mobile"));
            return message("ok");
        }
        if ("GET".equals(method) && path.equals("/accounts/has_mobile")) {
            JsonObject user = userBy("userkey", required(in, "userkey")), answer = new JsonObject();
            answer.addProperty("has_mobile", user != null && text(user, "mobile") != null);
            answer.addProperty("mobile", user == null ? null : text(user, "mobile"));
            return answer;
        }
        if ("POST".equals(method) && path.endsWith("sign_in")) {
            JsonObject user;
            if (in.has("password")) {
                String account = required(in, "account");
                user = userBy("username", account);
                user = user != null ? user : userBy("mobile", account);
                if (user == null) {
                    throw new Failure(400, NOT_REGISTERED, "no such account");
                }
                if (!required(in, "password").equals(passwords.get(user.get("userkey").getAsString()))) {
                    throw new Failure(400, WRONG_PASSWORD, "wrong password");
                }
            } else {
                user = userBy("mobile", checkCode(in));
                if (user == null) {
                    throw new Failure(400, NOT_REGISTERED, "no such account");
                }
            }
            return signedIn(user);
        }
        if ("PUT".equals(method) && path.endsWith("/forget_password/password")) {
            JsonObject user = userBy("mobile", checkCode(in));
            if (user == null) {
                throw new Failure(400, NOT_REGISTERED, "no such account");
            }
            passwords.put(user.get("userkey").getAsString(), required(in, "password"));
            return new JsonPrimitive("ok");
        }
        if ("PUT".equals(method) && path.equals("/p/password")) {
            String userkey = tokenUser(token).get("userkey").getAsString();
            if (!required(in, "old_password").equals(passwords.get(userkey))) {
                throw new Failure(400, WRONG_PASSWORD, "wrong password");
            }
            passwords.put(userkey, required(in, "new_password"));
            return new JsonPrimitive("ok");
        }
        if ("PUT".equals(method) && path.equals("/accounts/username")) {
            tokenUser(token).addProperty("username", required(in, "username"));
            return new JsonPrimitive("ok");
        }
        JsonObject homeUser = path.equals("/p/home") ? userBy("userkey", text(in, "userkey")) : null;
        if ("GET".equals(method) && homeUser != null) { // my home: the data's summary with my own fields
            JsonObject home = data.get(path) instanceof JsonObject ? data.get(path).getAsJsonObject().deepCopy() : new JsonObject();
            for (Map.Entry<String, JsonElement> e : homeUser.entrySet()) {
                home.add(e.getKey(), e.getValue());
            }
            return home;
        }
        if (path.equals("/p/profile") || path.equals("/accounts/profile")) {
            JsonObject user = tokenUser(token);
            if (!"GET".equals(method)) {
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    if (!e.getKey().equals("userkey") && !e.getKey().equals("id")) {
                        user.add(e.getKey(), e.getValue());
                    }
                }
            }
            return user;
        }
        return null;
    }

    private JsonElement register(JsonObject in) {
        String mobile = in.has("usid") && !in.has("mobile") ? null : checkCode(in);
        if (mobile != null && userBy("mobile", mobile) != null) {
            throw new Failure(400, ALREADY_REGISTERED, "mobile already registered");
        }
        JsonElement name = in.get("username");
        String username = name == null || name.isJsonNull() ? mobile : name.getAsString();
        if (userBy("username", username) != null) {
            throw new Failure(400, NAME_TAKEN, "username taken");
        }
        String userkey = randomHex(8);
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("verify_code")) {
                user.add(e.getKey(), e.getValue());
            }
        }
        user.addProperty("id", userkey);
        user.addProperty("userkey", userkey);
        user.addProperty("username", username);
        user.addProperty("register_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        passwords.put(userkey, in.has("password") && !in.get("password").isJsonNull()
                ? in.get("password").getAsString() : null);
        if (!(data.get(USERS) instanceof JsonArray)) {
            data.put(USERS, new JsonArray());
        }
        data.get(USERS).getAsJsonArray().add(user);
        return signedIn(user);
    }

    private JsonObject signedIn(JsonObject user) {
        String token = randomHex(16);
        tokens.put(token, user.get("userkey").getAsString());
        JsonObject answer = user.deepCopy();
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject tokenUser(String token) {
        String userkey = token == null ? null : tokens.get(token);
        JsonObject user = userkey == null ? null : userBy("userkey", userkey);
        if (user == null) {
            throw new Failure(401, 401, "sign in first");
        }
        return user;
    }

    /** Checks the sent verify_code against the last code sent to the sent mobile; returns the mobile. */
    private String checkCode(JsonObject in) {
        String mobile = required(in, "mobile");
        if (codes.get(mobile) == null || !codes.get(mobile).equals(required(in, "verify_code"))) {
            throw new Failure(400, WRONG_CODE, "wrong verification code");
        }
        return mobile;
    }

    private JsonObject userBy(String field, String value) {
        JsonArray users = collectionOf(USERS);
        if (users != null) {
            for (JsonElement e : users) {
                JsonElement v = e.getAsJsonObject().get(field);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String required(JsonObject in, String name) {
        JsonElement v = in.get(name);
        if (v == null || v.isJsonNull()) {
            throw new Failure(400, 400, name + " missing");
        }
        return v.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    // ---- requests and answers ----

    private void readBody(HttpExchange ex, JsonObject fields) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addFields(fields, parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields);
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    fields.add(e.getKey(), e.getValue());
                }
            } else {
                fields.add("items", json);
            }
        }
    }

    /** Multipart parts: a part with a file name is kept and served back; others are text or JSON. */
    private void readMultipart(byte[] body, String boundary, JsonObject fields) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0 && !all.startsWith("--", at + delimiter.length())) {
            int headEnd = all.indexOf("\r\n\r\n", at);
            int next = all.indexOf("\r\n" + delimiter, headEnd + 4);
            String head = all.substring(at, headEnd);
            byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            JsonElement value;
            if (fileName != null) {
                String path = FILES + (files.size() + 1) + "/" + fileName;
                files.put(path, content);
                fileTypes.put(path, partType == null ? "application/octet-stream" : partType);
                value = new JsonPrimitive(url() + path);
            } else {
                String text = new String(content, StandardCharsets.UTF_8);
                value = partType != null && partType.contains("json") ? JsonParser.parseString(text) : new JsonPrimitive(text);
            }
            add(fields, name, value);
            at = next + 2;
        }
    }

    private static String headerParam(String head, String param) {
        int i = head.indexOf("; " + param + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + param.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    private static Map<String, List<String>> parseForm(String raw) throws IOException {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<String>());
            }
            map.get(key).add(value);
        }
        return map;
    }

    private static void addFields(JsonObject fields, Map<String, List<String>> params) {
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                add(fields, e.getKey(), new JsonPrimitive(v));
            }
        }
    }

    /** A name ending in "[]" or sent twice makes a list. */
    private static void add(JsonObject fields, String name, JsonElement value) {
        boolean list = name.endsWith("[]");
        String key = list ? name.substring(0, name.length() - 2) : name;
        JsonElement old = fields.get(key);
        if (old == null && !list) {
            fields.add(key, value);
            return;
        }
        JsonArray array;
        if (old instanceof JsonArray) {
            array = old.getAsJsonArray();
        } else {
            array = new JsonArray();
            if (old != null) {
                array.add(old);
            }
        }
        array.add(value);
        fields.add(key, array);
    }

    private static String first(Map<String, List<String>> query, String... names) {
        for (String name : names) {
            if (query.containsKey(name)) {
                return query.get(name).get(0);
            }
        }
        return null;
    }

    /** Drops a trailing "/" and leading version segments such as "/v4". */
    static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.matches("/v\\d+(/.*)?") ? (p.indexOf('/', 1) < 0 ? "/" : normalize(p.substring(p.indexOf('/', 1)))) : p; // "/v3/v320/x" too
    }

    /** Answers 200 with the JSON and its ETag, or 304 when the request's If-None-Match names it. */
    private void reply(HttpExchange ex, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8);
        String etag = "\"" + Integer.toHexString(Arrays.hashCode(bytes)) + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        boolean same = "GET".equals(ex.getRequestMethod()) && etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"));
        send(ex, same ? 304 : 200, "application/json; charset=UTF-8", same ? new byte[0] : bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer with an error status and the {"code", "message"} body the app reads. */
    static class Failure extends RuntimeException {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
