/*
 * Shows a dialog with a title, a cancel control that closes it, and a submit area that callers
 * reach through the getters to attach their own handling. The constructor only stores the title
 * text and a reference width and drops the window title bar. onCreate inflates the layout, binds
 * the views, fills in the title and narrows the content to nine tenths of the stored width. The
 * getters return null until onCreate has run, which Android does when the dialog is first created
 * or shown.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyDialog extends Dialog {

    private RelativeLayout submitButton;
    private TextView       cancelButton;
    private TextView       titleView;
    private TextView       submitText;
    private String         message = "";
    private int     dialogWidth;
    private LinearLayout dialogLayout;

    public MyDialog(Context context, String title, int width) {
        super(context);
        message = title;
        dialogWidth = width;
        // Window features must be requested before any content is set, so this runs in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_dialog);
        submitButton = ((RelativeLayout) findViewById(R.id.btn_dialog_submit));
        cancelButton = ((TextView) findViewById(R.id.btn_dialog_cancel));
        titleView = ((TextView) findViewById(R.id.txt_myDialog_title));
        submitText = ((TextView) findViewById(R.id.txt_dialog_submit));
        dialogLayout = (LinearLayout) findViewById(R.id.layout_myDialog);
        titleView.setText(message);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MyDialog.this.dismiss();
            }
        });
        // Must follow the findViewById calls, because adjustWidth reads dialogLayout, which is
        // null before then.
        adjustWidth();
    }

    /**
     * 将Dialog的宽度设置为传入宽度的9/10
     */
    public void adjustWidth() {
        // The cast requires the dialog's root container to give dialogLayout FrameLayout
        // parameters; any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        // Integer division happens before the multiply, so digits below ten are dropped: 1080
        // gives 108 * 9 = 972, and 1089 also gives 972.
        layoutParams.width = dialogWidth / 10 * 9;
        dialogLayout.setLayoutParams(layoutParams);
    }

    public RelativeLayout getSubmitButton() {
        return submitButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getSubmitText() {
        return submitText;
    }
}
