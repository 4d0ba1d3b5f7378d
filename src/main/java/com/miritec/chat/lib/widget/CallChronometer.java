/*
 * getTime keeps no state of its own: it reads back the text the Chronometer last drew, so it is
 * only as current as the last tick.
 */
package com.miritec.chat.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The call screen's duration clock; getTime gives the duration shown, e.g. "01:25".
 */
public class CallChronometer extends Chronometer {

    public CallChronometer(Context context) {
        super(context);
    }

    public CallChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTime() {
        return getText().toString();
    }
}
