/*
 * Activity base that puts a subclass-supplied content view above an emoji panel and comment input.
 * onCreate loads the shared layout, inserts createContentView() into the content area, hides the
 * emoji view, wires the send listener from createCallback() and a backspace callback, and calls
 * initContent() last. Because of that order, subclasses can rely on their content view existing
 * when initContent runs. Emoji taps are inserted into commentEditText. A touch-down above the
 * emoji view while a view has focus collapses the panel, hides the soft keyboard and calls
 * onBlankTouched().
 */
package com.galvavik;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bugtags.library.Bugtags;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.interfaces.RefreshCallback;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconGridFragment;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconsFragment;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 表情库封装基础类
 *
 */
public abstract class BaseEmoji extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    private static final String TAG = "Test";
    //表情库
    protected EmojiView emojiView;
    //回复编辑控件，可通过此控件设置表情
    public EditText commentEditText;
    /**
     * Container from the shared layout that receives the subclass view; it is only used in
     * onCreate.
     */
    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_displayer);
        // Views are looked up only after setContentView. createContentView() is called here,
        // before initContent(), so fields a subclass sets inside it are ready when initContent
        // uses them.
        emojiView= (EmojiView) findViewById(R.id.emo_displayer);
        contentLayout=(RelativeLayout) findViewById(R.id.emo_content);
        contentLayout.addView(createContentView());

        emojiView.setVisibility(View.GONE);
        emojiView.setmSenslistener(  createCallback());
        // The field comes from the emoji view, so emoji inserts and the backspace callback act on
        // the view's own input field.
        commentEditText=emojiView.getEdt_squareDetail_comment();

        emojiView.setCallBack_deleteEmoji(new RefreshCallback() {   //设置表情删除时的回调
            @Override
            public void onRefresh() {
                // Simulates a soft-keyboard backspace: dispatching a DEL key-down to the field
                // makes the EditText delete before the cursor, as the real key would.
                KeyEvent delKey = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                commentEditText.dispatchKeyEvent(delKey);
            }
        });

        initContent();
    }

    /**
     * 需要返回一个需要在内容区显示的view
     * */
    public abstract View createContentView();

    /**
     * 返回一组评论发送监听回调
     * */
    public abstract EmojiView.CommentSendListener createCallback();

    /**
     * 初始化内容
     * */
    public abstract void initContent();

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        //点击删除事件 无需此回调
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // commentEditText is public and can be changed from outside, so a null value falls back to
        // the emoji view's own field.
        if (commentEditText == null) {
            EmojiconsFragment.input(emojiView.getEdt_squareDetail_comment(), emojicon);
        } else {
            EmojiconsFragment.input(commentEditText, emojicon);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the Bugtags library see every touch before this handling runs.
        Bugtags.onDispatchTouchEvent(this, ev);
        //点击非编辑框区域时，收回键盘和表情布局
        View v = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Only touches whose raw screen Y lies above the emoji view's top edge count as
                // blank. Touches on the input bar or panel pass through unchanged.
                if (ev.getRawY() < (emojiView.getTop())) {
                    if (emojiView.getLayout_squareDetail_emoji().getVisibility() == View.VISIBLE) {
                        emojiView.getLayout_squareDetail_emoji().setVisibility(View.GONE);
                        emojiView.hideEmoji();
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    //触碰空白区域的事件
                    onBlankTouched();
                }
            }
        }
        // Calling the window directly skips Activity's own onUserInteraction and onTouchEvent
        // fallback. Blank touches are not consumed here, so views below still receive them.
        return getWindow().superDispatchTouchEvent(ev);
    }

    /**
     * Closes the emoji panel and the keyboard, e.g. when a comment is sent.
     */
    public void hideCommentInput() {
        // Unlike the blank-touch path, the panel is hidden without a visibility check and
        // onBlankTouched is not called.
        emojiView.getLayout_squareDetail_emoji().setVisibility(View.GONE);
        emojiView.hideEmoji();
        hideKeyboard();
    }

    /**
     * Empties the comment field for the next comment.
     */
    public void refreshCommentList() {
        // Clears the emoji view's own field, which is the one commentEditText is set to in
        // onCreate.
        emojiView.getEdt_squareDetail_comment().setText("");
    }

    /**
     * 点击空白处时调用，子类可重写此方法，处理点击blank的事件
     */
    public void onBlankTouched(){
    }
}
