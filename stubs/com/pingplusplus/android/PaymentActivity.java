// Stand-in for Ping++'s PaymentActivity (the Ping++ SDK is not served). Payment is billing and
// can't be had: every charge is answered at once as cancelled by the user ("pay_result" =
// "cancel"), unless a test's own call to answerPaidForTest(true) has set it to answer "success".
// Ping++'s own server can't be had either, so a charge answered "success" is first told to the
// webhook address the charge carries ("webhook_url", which the backend stand-in adds) as the
// "charge.succeeded" event Ping++ would send there; it is posted off the main thread.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static volatile boolean paidForTest;

    /** For tests only: makes the next charges answer paid (true) or cancelled (false). */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasCharge = getIntent() != null && getIntent().getStringExtra(EXTRA_CHARGE) != null;
        Intent result = new Intent();
        if (paidForTest && hasCharge) {
            postSucceeded(getIntent().getStringExtra(EXTRA_CHARGE));
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "cancel");
            result.putExtra("error_msg", "user_cancelled");
            result.putExtra("extra_msg", "payment is not available here");
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /** Posts {"type": "charge.succeeded", "data": {"object": charge}} to the charge's webhook_url, if any. */
    private static void postSucceeded(final String charge) {
        Thread post = new Thread(() -> {
            try {
                JSONObject paid = new JSONObject(charge).put("paid", true);
                if (!paid.has("webhook_url")) {
                    return;
                }
                JSONObject event = new JSONObject().put("type", "charge.succeeded")
                        .put("data", new JSONObject().put("object", paid));
                HttpURLConnection http = (HttpURLConnection) new URL(paid.getString("webhook_url")).openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(event.toString().getBytes("UTF-8"));
                }
                Log.i("PaymentActivity", "webhook answered " + http.getResponseCode());
            } catch (Exception e) {
                Log.w("PaymentActivity", "webhook not told", e);
            }
        });
        post.start();
        try {
            post.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
