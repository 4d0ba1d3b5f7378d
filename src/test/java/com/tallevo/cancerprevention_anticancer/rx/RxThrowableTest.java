/*
 * Checks how RxThrowable turns a Retrofit 1 error into the HTTP status, server error code and
 * message that screens read. httpError builds a RetrofitError around a JSON body converted to
 * ErrorBean. ResolveRetrofitError turns it into a Throwable, and the getters are then tried on
 * three shapes: that result, a RetrofitError wrapping it, and the bare error. The second test
 * covers the 303 redirect, a bodiless 304 and a network failure. It also covers showThrowable,
 * whose toast is read through Robolectric's shadows.
 */
package com.tallevo.cancerprevention_anticancer.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

/** Screens branch on what RxThrowable reads from a failed request: status, server code, message. */
@RunWith(RobolectricTestRunner.class)
public class RxThrowableTest {

    /**
     * Only a label for the built responses; no request is ever sent to it.
     */
    private static final String URL = "http://127.0.0.1/v4/sign_in";

    /**
     * Wraps the status and JSON text in a Retrofit response, and passes a Gson converter with
     * ErrorBean as the body type, so the error's body is read as an ErrorBean.
     */
    private static RetrofitError httpError(int status, String json) throws Exception {
        Response response = new Response(URL, status, "", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", json.getBytes("UTF-8")));
        return RetrofitError.httpError(URL, response, new GsonConverter(new Gson()), ErrorBean.class);
    }

    @Test
    public void serverCodeAndMessageReachTheScreenOnEveryPath() throws Exception {
        // Status 400 with server code 1011 and a message, the three values asserted below.
        RetrofitError error = httpError(400, "{\"code\":1011,\"message\":\"该手机号已注册\"}");
        Throwable resolved = RxThrowable.ResolveRetrofitError(RuntimeEnvironment.getApplication(), error);

        // an Observable gets the handler's result itself
        assertEquals(1011, RxThrowable.getErrorCode(resolved));
        assertEquals(400, RxThrowable.getHttpCode(resolved));
        assertEquals("该手机号已注册", RxThrowable.getErrorMsg(resolved));
        // a Callback gets a RetrofitError whose cause it is
        RetrofitError callbackError = RetrofitError.unexpectedError(URL, resolved);
        // The same code is read through the cause of an unexpected-error wrapper, so the getters
        // look past the outer RetrofitError.
        assertEquals(1011, RxThrowable.getErrorCode(callbackError));
        // a client without the handler gives the bare RetrofitError
        assertEquals(1011, RxThrowable.getErrorCode(error));

        RxThrowable.showThrowable(callbackError);
        // Idling the main looper runs any work posted to it, so a toast queued by showThrowable
        // exists before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redirectKeepsThePostAndOtherFailuresGetAMessage() throws Exception {
        // The static is cleared first, so the assertNotNull below proves this call filled it
        // rather than an earlier test.
        RxThrowable.errorBeanCommunityHttp = null;
        Throwable redirect = RxThrowable.ResolveRetrofitError(RuntimeEnvironment.getApplication(),
                httpError(303, "{\"message\":\"/posts/12\",\"collected\":true,\"tag_name\":\"肺癌\",\"comment_num\":\"3\"}"));
        assertEquals(303, RxThrowable.getHttpCode(redirect));
        assertEquals("/posts/12", RxThrowable.getErrorMsg(redirect));
        assertNotNull(RxThrowable.errorBeanCommunityHttp);
        assertTrue(RxThrowable.errorBeanCommunityHttp.isCollected());
        assertEquals("3", RxThrowable.errorBeanCommunityHttp.getComment_num());

        // a 304 with no body still tells its status (the splash list's ETag check)
        Throwable notModified = RxThrowable.ResolveRetrofitError(RuntimeEnvironment.getApplication(), httpError(304, ""));
        assertEquals(304, RxThrowable.getHttpCode(notModified));
        // An empty body gives no server code, so the getter answers 0 while the status still reads
        // 304.
        assertEquals(0, RxThrowable.getErrorCode(notModified));

        Throwable offline = RxThrowable.ResolveRetrofitError(RuntimeEnvironment.getApplication(),
                RetrofitError.networkError(URL, new IOException("refused")));
        // A network failure has no HTTP response; the status reads 0, but a message is still
        // expected for the screen.
        assertEquals(0, RxThrowable.getHttpCode(offline));
        assertNotNull(RxThrowable.getErrorMsg(offline));

        // a null error shows nothing
        ShadowToast.reset();
        // The cast fixes which showThrowable signature receives the null.
        RxThrowable.showThrowable((Throwable) null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
