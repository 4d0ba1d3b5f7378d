/*
 * Adds only back(View); because it is public and takes a View, a layout's onClick can name it. It
 * just finishes the screen.
 */
package com.miritec.chat.lib.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the chat library's screens; the back button of their layouts calls back(View).
 */
public class EaseBaseActivity extends FragmentActivity {

    public void back(View view) {
        finish();
    }
}
