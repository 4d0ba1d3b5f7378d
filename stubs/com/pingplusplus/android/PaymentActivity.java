// Stand-in for Ping++'s PaymentActivity (the Ping++ SDK is not served). Payment is billing and
// can't be had: every charge is answered at once as cancelled by the user ("pay_result" =
// "cancel"), unless a test's own call to answerPaidForTest(true) has set it to answer "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "cancel");
            result.putExtra("error_msg", "user_cancelled");
            result.putExtra("extra_msg", "payment is not available here");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
