package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * The wheel picker under the older names its first callers use: PopupPicker with setTitles,
 * bindListener (province to city cascade), getBtn_pop_submit and getResult.
 */
public class PopUpPicker extends PopupPicker {

    public PopUpPicker(Context context, String type, String category) {
        super((Activity) context, type, category);
    }

    public void setTitles(List<String> first, List<String> second, List<String> third) {
        setLists(first, second, third);
    }

    public void bindListener() {
        setupCascade();
    }

    public TextView getBtn_pop_submit() {
        return getSubmitButton();
    }

    public String getResult() {
        return buildResult();
    }
}
