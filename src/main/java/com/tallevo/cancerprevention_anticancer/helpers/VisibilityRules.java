/*
 * Static rules that turn a field's value into a hint's visibility. Each returns VISIBLE only when
 * isVisible is true and the value fails its rule: too short, not a valid name, empty, or still the
 * placeholder. In every other case it returns GONE.
 */
package com.tallevo.cancerprevention_anticancer.helpers;

import android.text.TextUtils;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;

public class VisibilityRules {

    /**
     * Fewer than 2 chars counts as too short, so a single character shows the hint.
     */
    public static int shortTextVisibility(boolean isVisible, String value) {
        if (isVisible && (TextUtils.isEmpty(value) || value.length() < 2)) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public static int invalidNameVisibility(boolean isVisible, String value) {
        if (isVisible && (TextUtils.isEmpty(value) || !StringUtils2.isValidName(value))) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public static int emptyTextVisibility(boolean isVisible, String value) {
        if (isVisible && TextUtils.isEmpty(value)) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public static int unselectedTypeVisibility(boolean isVisible, String value) {
        // The "请选择" placeholder text counts as no selection, the same as empty.
        if (isVisible && (TextUtils.isEmpty(value) || value.equals("请选择"))) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }
}
