/*
 * A bottom popup holding one full-width, 48 dp row per option string. A tap records the option in
 * selectedOption and dismisses the popup; the caller reads it through getSelectedOption, typically
 * from a dismiss listener.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A column of options shown from the bottom. Tapping one selects it and closes the popup; the
 * caller reads the choice when the popup is dismissed. "取消", or closing it otherwise, selects
 * nothing ("").
 */
public class OptionPopup extends PopupWindow {

    private static final String CANCEL = "取消";

    /**
     * Starts as "" and only a tap changes it, so a popup closed by an outside tap or back reports
     * "".
     */
    private String selectedOption = "";

    public OptionPopup(Activity activity, List<String> options) {
        super(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        int height = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (final String option : options) {
            TextView item = new TextView(activity);
            item.setText(option);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel row is matched by its text, so any option equal to "取消" counts as
                    // no choice.
                    selectedOption = CANCEL.equals(option) ? "" : option;
                    dismiss();
                }
            });
            column.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(column);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let back and outside
        // taps dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public String getSelectedOption() {
        return selectedOption;
    }
}
