/*
 * Shows a styled tip dialog whose title, content and confirm views come from layout_dialog_tips
 * and are filled in by the caller through getters. The views are looked up only in onCreate, so
 * the getters return null until the dialog has been created, for example after show(). The confirm
 * button only dismisses the dialog.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 提示对话框（标题和内容由调用方设置）
 */
public class TipsDialog extends Dialog {

    /**
     * These stay null until onCreate runs.
     */
    private TextView titleView, contentView, confirmButton;
    private Context context;

    public TipsDialog(Context context) {
        super(context, R.style.TipsDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookups below find nothing.
        setContentView(R.layout.layout_dialog_tips);
        titleView = (TextView) findViewById(R.id.txt_tipsDialog_title);
        contentView = (TextView) findViewById(R.id.txt_tipsDialog_content);
        confirmButton = (TextView) findViewById(R.id.btn_tipsDialog);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dismiss();
            }

        });
    }

    //获取提示标题TextView
    public TextView getTitleView() {
        return titleView;
    }

    //获取提示内容TextView
    public TextView getContentTextView() {
        return contentView;
    }

    //获取提示确定button
    public TextView getConfirmButton() {
        return confirmButton;
    }

    //内容与确定button，旧的名字
    public TextView getTxt_tipsDialog_content() {
        return contentView;
    }

    /**
     * Returns the same view as getConfirmButton.
     */
    public TextView getBtn_tipsDialog() {
        return confirmButton;
    }


}
