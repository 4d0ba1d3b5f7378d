/*
 * Builds a title/message/two-button dialog in code, with no layout resource. The getters hand the
 * views to the caller, who fills in the texts and can replace the confirm button's click listener.
 * Until then, both buttons only dismiss the dialog.
 */
package com.tallevo.cancerprevention_anticancer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question to the user: a title, a message and two buttons, "取消" and "确定". Both buttons
 * close the dialog until the caller gives the confirm button its own action; the caller sets
 * the texts.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView; a window feature cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, for example 32 px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // The cancel button is added first, so it sits on the left.
        cancelButton = button(context, buttons, "取消");
        confirmButton = button(context, buttons, "确定");
        root.addView(buttons);
        setContentView(root);
        // One shared listener. A caller that sets its own listener on a button replaces this one,
        // and must dismiss the dialog itself.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancelButton.setOnClickListener(close);
        confirmButton.setOnClickListener(close);
    }

    private static TextView button(Context context, LinearLayout row, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        // Width 0 with weight 1 splits the row into equal halves for the two buttons.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }
}
