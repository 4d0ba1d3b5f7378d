/*
 * Displays the stack trace of a Throwable sent as a serializable intent extra keyed by TAG.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

public class DebugLogActivity extends BaseActivity {
    public static final String TAG = "DebugLogActivity";
    @BindView(R.id.tv_log)
    TextView tvLog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_log_activity);
        ButterKnife.bind(this);
        // Log.getStackTraceString returns an empty string for null, so a missing extra shows a
        // blank view.
        Throwable throwable = (Throwable) getIntent().getSerializableExtra(TAG);
        tvLog.setText(Log.getStackTraceString(throwable));
    }
}
