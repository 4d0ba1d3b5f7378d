/*
 * Checks BaseActivity's error path. handleRetrofitError and handleError turn a RetrofitError into
 * a toast, close the loading dialog and hide the footer's loading row that createFooterView
 * builds, and showMsg closes a progress dialog. serverError builds the failing response by hand,
 * so no server is involved. These effects are posted to the main thread, so each test idles the
 * main looper before asserting.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.Gson;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

/** The list screens' shared rules: a failed page load ends the footer's loading row and says why. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Builds an HTTP 500 error whose JSON body has code 1000 and a message; the GsonConverter with
     * ErrorBean lets the handler read that message out as the toast text.
     */
    private static RetrofitError serverError() throws Exception {
        String url = "http://127.0.0.1/v3/users";
        Response response = new Response(url, 500, "", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", "{\"code\":1000,\"message\":\"用户不存在\"}".getBytes("UTF-8")));
        return RetrofitError.httpError(url, response, new GsonConverter(new Gson()), ErrorBean.class);
    }

    @Test
    public void failedLoadHidesTheFooterRowAndTellsWhy() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // createFooterView makes the footer's loading content the current loadingView, visible,
        // with the load-more button gone.
        activity.createFooterView();
        assertSame(activity.pull_to_load_footer_content, activity.loadingView);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.loadMoreButton.getVisibility());

        activity.showLoadingDialog();
        // The dialog shown just before must be closed by the error handler, and the footer row
        // hidden, once the posted work runs.
        activity.handleRetrofitError(serverError());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // offline, the network message comes instead of the server's
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, handleError shows the network message even though the error
        // carries a server body, so the connectivity check wins over the body.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.handleError(serverError());
        ShadowLooper.idleMainLooper();
        assertEquals("无法连接服务器，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageClosesTheLoadingDialog() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.startProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A message shown through showMsg closes the dialog that startProgressDialog opened, and
        // the text becomes the toast.
        activity.showMsg(0, "无法连接服务器,请查看网络", activity);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("无法连接服务器,请查看网络", ShadowToast.getTextOfLatestToast());
    }
}
