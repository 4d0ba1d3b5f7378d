/*
 * Adds no behaviour to RelativeLayout; the two constructors let it be made in code or inflated
 * from a layout with attributes.
 */
package com.miritec.chat.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Title bar of the chat library's screens (R.id.title_bar); the screens only show or hide it.
 */
public class EaseTitleBar extends RelativeLayout {

    public EaseTitleBar(Context context) {
        super(context);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
