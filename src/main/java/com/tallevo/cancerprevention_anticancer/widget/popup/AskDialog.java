/*
 * Confirm-style dialog with the TipsDialog style. onCreate inflates layout_ask_dialog, looks up
 * the title, content, two buttons, divider and content container, and wires only the cancel button
 * to dismiss. Callers fill in text and attach the submit action through the getters. Those getters
 * return null until onCreate has run, so use them after show().
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AskDialog extends Dialog{

    private TextView title,content;
    /**
     * subButton gets no click listener here, so tapping it does nothing unless a caller sets one
     * through getSubButton().
     */
    private Button subButton,cancelButton;
    private LinearLayout contentLayout;
    private View line;

    public AskDialog(Context context) {
        super(context, R.style.TipsDialog);
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ask_dialog);
        // Each cast must match the view type declared in layout_ask_dialog, or the line throws
        // ClassCastException.
        title = (TextView)findViewById(R.id.txt_askDialog_title);
        content = (TextView)findViewById(R.id.txt_askDialog_content);
        cancelButton = (Button)findViewById(R.id.btn_askDialog_cancel);
        subButton = (Button)findViewById(R.id.btn_askDialog_sub);
        line = findViewById(R.id.line);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public Button getSubButton() {
        return subButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public View getLine() {
        return line;
    }
}
