/*
 * A ready-made loading dialog built in code. A dark box holds a progress spinner above a white
 * text, on a window with a transparent background. The constructor is private, so instances come
 * only from the two factory methods, which build the same dialog and differ only in their declared
 * return type.
 */
package com.tallevo.cancerprevention_anticancer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a request runs: a spinner and "加载中..." on a dark rounded
 * box, without a title. It closes with the back key but not by a tap outside.
 */
public class DialogFactory extends Dialog {

    private DialogFactory(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels, for the space around the spinner and text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        box.addView(text);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the default dialog frame, so only the dark box is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside does not close the dialog; cancellation with back stays enabled by
        // default.
        setCanceledOnTouchOutside(false);
    }

    public static DialogFactory create(Context context) {
        return new DialogFactory(context);
    }

    public static Dialog createLoadingDialog(Context context) {
        return new DialogFactory(context);
    }
}
