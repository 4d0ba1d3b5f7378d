/*
 * Base for fragment activities that fixes the creation order: beforeCreate, then setContentView
 * with the View from getLayoutId, then initViews. It reports resume and pause to the MobclickAgent
 * and Bugtags hooks and forwards activity results to UMShareAPI. It also hides the soft keyboard
 * when a touch starts outside the focused EditText, unless hideKeyboardOnTouch is false.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bugtags.library.Bugtags;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseV4Activity extends FragmentActivity {


    public boolean hideKeyboardOnTouch = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content view is set, so overrides cannot find layout views here.
        beforeCreate();
        setContentView(getLayoutId());
        initViews();
    }

    public void beforeCreate() {

    }

    public abstract void initViews();

    public abstract View getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
    }

    //触屏隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Bugtags.onDispatchTouchEvent(this, ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && hideKeyboardOnTouch && shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    onKeyboardHidden(ev);
                }
                // After the keyboard is hidden the touch still goes through normal dispatch, so
                // the tapped view gets its event. onKeyboardHidden runs only when an
                // InputMethodManager was obtained.
                return super.dispatchTouchEvent(ev);
            }
        }
        return (getWindow() != null && getWindow().superDispatchTouchEvent(ev))
                ? true : super.dispatchTouchEvent(ev);
    }

    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares window coordinates with strict bounds. An EditText at (20,100) sized 300x50
            // accepts x between 20 and 320 and y between 100 and 150, exclusive. A touch at
            // (200,300), or exactly on x 20, counts as outside and returns true.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void onKeyboardHidden(MotionEvent ev) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
