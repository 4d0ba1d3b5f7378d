/*
 * Runs BackendServer on a local port, loaded from the test resource /server/basic.json, and talks
 * to it over real HTTP. It covers paged lists, single items, the splash ETag, creating, updating
 * and deleting posts, multipart uploads, and the register and sign-in flow with SMS codes and
 * tokens. Every request goes through call, which records the status and ETag of the last response
 * in fields. The wrappers json and assertError then check that status, so each assertion reads the
 * outcome of the request just made. setUp starts a fresh server for every test and tearDown stops
 * it, so no stored data carries between tests.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The backend stand-in over HTTP: store, serve, paging, delete, uploads and the account flow. */
public class BackendServerTest {
    private static final String FORM = "application/x-www-form-urlencoded";
    private BackendServer server;
    /**
     * Status and ETag of the last response, overwritten by every call; read them before making
     * another request.
     */
    private int status;
    private String etag;
    /**
     * When set, it is sent as If-None-Match on every later call until cleared.
     */
    private String ifNoneMatch;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/server/basic.json"), StandardCharsets.UTF_8));
        // The port is never fixed in the test; every address is built from server.url().
        server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servesPagesAndItemsFromTheDataFile() throws IOException {
        // Page 2 of size 2 holds only the third doctor, so the data file has three doctors.
        assertEquals("[{\"id\":3,\"name\":\"z\"}]", call("GET", "/v3/doctors?page=2&per_page=2", null, null, null));
        // Articles come wrapped in an object with items and a total count, unlike doctors, which
        // come as a bare array. Page 2 of size 1 is the second article, and the count stays 3.
        assertEquals("{\"items\":[{\"id\":2,\"title\":\"b\"}],\"count\":3}",
                call("GET", "/v4/articles?page=2&per_page=1", null, null, null));
        assertEquals(3, json("GET", "/v3/doctors", null, null, null).getAsJsonArray().size());
        // With city=bj the first page is a different list; with city=sh all three doctors come
        // back.
        assertEquals("[{\"id\":9,\"name\":\"w\"}]", call("GET", "/v3/doctors?page=1&city=bj", null, null, null));
        assertEquals(3, json("GET", "/v3/doctors?city=sh", null, null, null).getAsJsonArray().size());
        assertEquals("b", json("GET", "/v4/articles/2", null, null, null).getAsJsonObject().get("title").getAsString());
        assertEquals("splash.png", json("GET", "/v4/splash_image", null, null, null).getAsJsonObject().get("image_url").getAsString());
        // etag still holds the header from the /v4/splash_image call just before.
        ifNoneMatch = etag;
        call("GET", "/splash_image", null, null, null);
        // The unprefixed /splash_image path answers 304 to that same ETag, so both paths reach the
        // same image record.
        assertEquals(304, status);
        // Cleared here, so later calls in this test do not send the ETag.
        ifNoneMatch = null;
        call("GET", "/v4/nothing", null, null, null);
        assertEquals(404, status);
    }

    @Test
    public void keepsWhatItIsSentAndDeletes() throws IOException {
        // images%5B%5D is images[] URL-encoded; repeating it yields the array ["a","b"], and the
        // first post gets id "1" as a string.
        JsonObject made = json("POST", "/v4/posts", FORM, "content=hi&images%5B%5D=a&images%5B%5D=b", null).getAsJsonObject();
        assertEquals("1", made.get("id").getAsString());
        assertEquals("[\"a\",\"b\"]", made.get("images").toString());
        // A JSON body is accepted as well as a form, and becomes the second post.
        json("POST", "/v4/posts", "application/json", "{\"content\":\"second\"}", null);
        json("PUT", "/v4/posts/1", FORM, "content=changed", null);
        JsonObject first = json("GET", "/posts/1", null, null, null).getAsJsonObject();
        assertEquals("changed", first.get("content").getAsString());
        // The PUT changed only content, and the images field is still there, so an update merges
        // into the stored item.
        assertEquals("[\"a\",\"b\"]", first.get("images").toString());
        assertEquals("second", json("GET", "/v4/posts?page=2&per_page=1", null, null, null)
                .getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());

        call("DELETE", "/v4/posts/1", null, null, null);
        assertEquals(1, json("GET", "/v4/posts", null, null, null).getAsJsonArray().size());
        call("GET", "/v4/posts/1", null, null, null);
        assertEquals(404, status);
        // A second delete of the same id also answers 404.
        call("DELETE", "/v4/posts/1", null, null, null);
        assertEquals(404, status);
    }

    @Test
    public void keepsUploadsAndServesThemBackByUrl() throws IOException {
        // A multipart body with boundary XX: one text part named userkey and one file part holding
        // PNGDATA.
        String body = "--XX\r\nContent-Disposition: form-data; name=\"userkey\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nu1\r\n"
                + "--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\nPNGDATA\r\n--XX--\r\n";
        JsonObject item = json("PUT", "/v4/p/avatar", "multipart/form-data; boundary=XX", body, null).getAsJsonObject();
        assertEquals("u1", item.get("userkey").getAsString());
        // The file part is stored and replaced in the item by a URL under server.url() +
        // "/files/".
        String url = item.get("file").getAsString();
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        // call prepends server.url(), so the URL is cut down to its path before fetching the bytes
        // back.
        assertEquals("PNGDATA", call("GET", url.substring(server.url().length()), null, null, null));
    }

    @Test
    public void registersWithTheSmsCodeAndSignsInByPasswordOrCode() throws IOException {
        json("POST", "/v4/accounts/register/verify_code/send", FORM, "mobile=13800000000", null);
        // The test reads the generated code straight from the server rather than over HTTP.
        String code = server.smsCode("13800000000");
        assertNotNull(code);
        // "x" + code can never equal the code, so the server is expected to reject it with error
        // 1002.
        assertError(1002, "POST", "/v4/accounts/register", "mobile=13800000000&username=ann&password=pw&verify_code=x" + code, null);
        JsonObject registered = json("POST", "/v4/accounts/register", FORM,
                "mobile=13800000000&username=ann&password=pw&verify_code=" + code + "&sex=f", null).getAsJsonObject();
        String userkey = registered.get("userkey").getAsString();
        assertNotNull(registered.get("token"));
        // Asking for a register code again, for the now-registered number under /v3, gives error
        // 1011. The v3 and v4 prefixes reach the same account data.
        assertError(1011, "POST", "/v3/register/verify_code/send", "mobile=13800000000", null);

        assertError(1000, "POST", "/v4/accounts/sign_in", "account=bob&password=pw", null);
        // ann is found as a username, so a wrong password gives 1001, while the unknown bob gives
        // 1000. The next call signs in by mobile number.
        assertError(1001, "POST", "/v4/accounts/sign_in", "account=ann&password=no", null);
        String token = json("POST", "/v4/accounts/sign_in", FORM, "account=13800000000&password=pw", null)
                .getAsJsonObject().get("token").getAsString();
        JsonObject byCode = json("POST", "/v4/accounts/simple_sign_in", FORM,
                "mobile=13800000000&verify_code=" + code, null).getAsJsonObject();
        assertEquals(userkey, byCode.get("userkey").getAsString());
        // Same user, but each sign-in issues a new token.
        assertNotEquals(token, byCode.get("token").getAsString());

        assertError(401, "GET", "/v4/p/profile?userkey=" + userkey, null, null);
        // A missing token and a wrong token both give 401.
        assertError(401, "GET", "/v4/p/profile?userkey=" + userkey, null, "bad");
        json("PUT", "/v3/p/profile", FORM, "area=north", token);
        JsonObject profile = json("GET", "/v3/p/profile?userkey=" + userkey, null, null, token).getAsJsonObject();
        assertEquals("ann", profile.get("username").getAsString());
        assertEquals("north", profile.get("area").getAsString());
        // sex came from the extra register field, and area from the PUT made with the token.
        assertEquals("f", profile.get("sex").getAsString());
        assertTrue(profile.get("password") == null && profile.get("token") == null);
        // The public user lookup answers without a token.
        assertEquals(userkey, json("GET", "/v4/users/" + userkey, null, null, null).getAsJsonObject().get("userkey").getAsString());
    }

    private void assertError(int code, String method, String path, String form, String token) throws IOException {
        // The form content type is set only when a form body is given. The error body must parse
        // as a JSON object with a numeric code.
        JsonObject error = JsonParser.parseString(call(method, path, form == null ? null : FORM, form, token)).getAsJsonObject();
        // The status goes into the failure message, so a wrong outcome shows what the server
        // actually answered.
        assertTrue(String.valueOf(status), status >= 400);
        assertEquals(code, error.get("code").getAsInt());
    }

    private JsonElement json(String method, String path, String type, String body, String token) throws IOException {
        JsonElement answer = JsonParser.parseString(call(method, path, type, body, token));
        // Anything but 200 fails, and the failure shows the body.
        assertEquals(answer.toString(), 200, status);
        return answer;
    }

    private String call(String method, String path, String type, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (ifNoneMatch != null) {
            c.setRequestProperty("If-None-Match", ifNoneMatch);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        etag = c.getHeaderField("ETag");
        // For status 400 and above, HttpURLConnection throws from getInputStream, so the error
        // stream is read instead; a response with no body leaves it null, and the method then
        // returns "".
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the buffer is never empty, so
            // 0 does not occur.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
