/*
 * Turns typing '@' in a text field into a contact pick. After bindActivity attaches a watcher,
 * inserting one character that leaves the text ending in '@' starts Find_Friends_Activity for
 * result with request code 1002. The host activity must forward its onActivityResult here. On
 * RESULT_OK with that code, and only while the field has focus, the username from the
 * 'SearchContacts' extra goes to the ContactPickListener, and the keyboard is reopened shortly
 * after. Until bindActivity is called, no watcher is attached and the stored activity is null.
 */
package com.telrovan;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Find_Friends_Activity;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;

/**
 * 用于好友搜索匹配 监听器
 */
public class FriendSearchWatcher {

    private EditText editText;
    private ContactPickListener listener;
    private Activity activity;

    public FriendSearchWatcher(EditText editText, ContactPickListener listener) {
        this.editText = editText;
        this.listener = listener;

    }

    /**
     * 绑定指定activity，以便处理跳转搜索
     * */
    public void bindActivity(final Activity act) {
        this.activity = act;
        //添加editview监听
        editText.addTextChangedListener(new TextWatcher() {
            // Length of the text inserted by the latest change. It is recorded before the change
            // so afterTextChanged can tell single-character typing from other edits.
            int afterCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                afterCount = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // afterCount == 1 means exactly one character was inserted. Pasting "a@"
                    // (after 2) or deleting back to a trailing '@' (after 0) does not open the
                    // search.
                    if (str.endsWith("@") && afterCount == 1) {
                        Intent intent = new Intent(act, Find_Friends_Activity.class);
                        intent.putExtra("ChatStartThis", true);
                        act.startActivityForResult(intent, 1002);
                        act.overridePendingTransition(R.anim.screen_down_in, R.anim.screen_up_out);
                    }
                }
            }
        });
    }

    public interface ContactPickListener{
        /**
         * 回调返回选中搜索用户的username
         * */
        void onContactPicked(String username,EditText editText);
    }

    /**
     * 通知该监听器，activity回调执行了
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must match the request code used in bindActivity; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            if (data != null && listener != null) {//获取跳转搜索回调
                if (editText.hasFocus()) {//注意，只有在输入框获取焦点的情况下，回调才执行有效
                    listener.onContactPicked(
                            data.getStringExtra("SearchContacts"), editText);
                    editText.postDelayed(new Runnable() {  //强制弹出输入框
                        @Override
                        public void run() {
                            // Uses the activity stored by bindActivity, so the keyboard call
                            // depends on bindActivity having run first.
                            KeyboardUtils.showKeyboard(activity, editText);
                        }
                    }, 100);
                }
            }
        }
    }
}
