/*
 * Provides a comment input bar with an emoji panel. initViews inflates the layout, sizes the panel
 * to a quarter of the screen height and wires the listeners. The emoji buttons toggle
 * emojiShowing: they either hide the soft keyboard and show the panel after a short delay, or hide
 * the panel and bring the keyboard back. Touching the text field closes the panel. A text watcher
 * keeps hasText current to switch the send button's look, and the send button passes the text to a
 * CommentSendListener and clears the field. setCallBack_deleteEmoji places the emoji grid fragment
 * into the panel.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.interfaces.RefreshCallback;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconsFragment;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;

public class EmojiView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Whether the emoji panel is meant to be open; the touch listener, onClick and hideEmoji all
     * change it.
     */
    public Boolean emojiShowing = false;
    private Button commentButton;
    private ImageButton emoButton;
    private int screenHeight;

    public EmojiconEditText getEdt_squareDetail_comment() {
        return commentEdit;
    }

    private CommentSendListener sendListener;
    public Button getBtn_heartNoteDetail_comment() {
        return commentButton;
    }
    private ImageButton imageButton;
    private FrameLayout emojiLayout;
    private ImageButton emojiButton;
    private EmojiconEditText commentEdit;
    /**
     * True once the field holds any text. It gates sending, and it makes the send animation play
     * only when the field goes from empty to non-empty.
     */
    private boolean hasText = false;
    private RelativeLayout sendCommentLayout;
    OnEmojiShownListener emojiListener;

    public interface OnEmojiShownListener {
        void onEmojiShown();
    }
    public interface CommentSendListener{
        String getHint();
        void onSend(String comment);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs,defStyle);
        initViews();

    }

    public EmojiView(Context context){
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    @SuppressWarnings("deprecation")
    public void setSize() {
        if(screenHeight==0)
            getWindwoSize();
        LinearLayout.LayoutParams layoutParams = (LayoutParams) emojiLayout.getLayoutParams();
        layoutParams.height = screenHeight/4;
        emojiLayout.setLayoutParams(layoutParams);
    }

    public ImageButton getEmoji(){
        return emojiButton;
    }

    public ImageButton getBtn_emo() {
        return emoButton;
    }

    public void getWindwoSize() {
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

    }

    public ImageButton getBtn_image() {
        return imageButton;
    }

    private void initViews(){
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with this view as root, so the layout's views become its children and the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_layout, this);

        emojiLayout = (FrameLayout) findViewById(R.id.layout_squareDetail_emoji);
        setSize();
        emojiButton = (ImageButton) findViewById(R.id.btn_squareDetail_showEmoji);
        imageButton = (ImageButton) findViewById(R.id.btn_image);
        emoButton  = (ImageButton) findViewById(R.id.btn_emo);
        commentButton = (Button) findViewById(R.id.btn_heartNoteDetail_comment);
        commentEdit = (EmojiconEditText) findViewById(R.id.edt_squareDetail_comment);
        sendCommentLayout =(RelativeLayout) findViewById(R.id.heartnotes_item_send_Comment_linearlayout02);
        initListeners();
    }

    private void initListeners() {
        emojiButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        emoButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        commentEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the text field, so it still takes focus and
                // shows the keyboard while the panel closes.
                emojiShowing = false;
                emojiButton.setBackgroundResource(R.drawable.emo_bq);
                emojiLayout.setVisibility(View.GONE);
                return false;
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the first character plays an 80 ms scale-up from the centre and switches
                // to the send background. Further characters do nothing until the field is
                // emptied, which resets hasText.
                if (commentEdit.length() > 0) {
                    if (!hasText) {
                        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f,
                                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        sa.setDuration(80);
                        commentButton.startAnimation(sa);
                        commentButton.setBackgroundResource(R.drawable.btn_chat_send);
                        hasText = true;
                    }
                } else {
                    commentButton.setBackgroundResource(R.drawable.grey_shape);
                    hasText = false;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        // The first switch handles the two emoji buttons, which share one toggle and update both
        // icons; the second switch handles send.
        switch (v.getId()) {
            case R.id.btn_squareDetail_showEmoji:
            case R.id.btn_emo:

                if (!emojiShowing) {// 界面还没有显示出来
                    emojiShowing = true;
                    emojiButton.setBackgroundResource(R.drawable.emo_jp);
                    emoButton.setBackgroundResource(R.drawable.emo_jp);
                    // 先隐藏键盘，然后再显示
                    ChatUtils.hideSoftKeyboard((BaseActivity) getContext());
                        // The 100 ms delay lets the keyboard close before the panel appears, and
                        // the listener is told only once the panel is visible.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emojiLayout.setVisibility(View.VISIBLE);

                                if(emojiListener!=null)
                                    emojiListener.onEmojiShown();
                            }
                        }, 100);
                } else {//emoji显示出来了
                    emojiShowing = false;
                    emojiButton.setBackgroundResource(R.drawable.emo_bq);
                    emoButton.setBackgroundResource(R.drawable.emo_bq);
                    emojiLayout.setVisibility(View.GONE);
                    commentEdit.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state; it was hidden when the
                    // panel opened, so here it comes back.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                break;

            default:
                break;
        }

        switch (v.getId()) {

            case R.id.btn_heartNoteDetail_comment:
                    // Nothing happens while the field is empty. Without a sendListener, the text
                    // is neither sent nor cleared.
                    if (hasText) {
                        ChatUtils.hideSoftKeyboard((BaseActivity) getContext());
                        if (emojiLayout.getVisibility() == View.VISIBLE) {
                            emojiLayout.setVisibility(View.GONE);
                            emoButton.setImageResource(R.drawable.emo_jp);
                        }
                        String hint = null;
                        if(sendListener!=null){
                            hint = sendListener.getHint();
                            if(!TextUtils.isEmpty(hint))
                                commentEdit.setHint(hint);
                            // The text is read before the field is cleared, and the hint is set
                            // again after setText("") so it shows on the empty field.
                            String comment = commentEdit.getText().toString();
                            sendListener.onSend(comment);
                            commentEdit.setText("");
                            if(!TextUtils.isEmpty(hint))
                                commentEdit.setHint(hint);

                        }
                    }
                break;
        }
    }

    public void setmSenslistener(CommentSendListener l){
        this.sendListener = l;
    }

    public FrameLayout getLayout_squareDetail_emoji() {
        return emojiLayout;
    }

    public RelativeLayout getHeartnotes_item_send_Comment() {
        return sendCommentLayout;
    }

    /**
     * Resets the state and both icons only; the panel's visibility is left as it is.
     */
    public void hideEmoji() {
        emojiShowing = false;
        emojiButton.setBackgroundResource(R.drawable.emo_bq);
        emoButton.setBackgroundResource(R.drawable.emo_bq);
        LogUtils.log(".........");
    }

    public void setGetEmojiEditView(OnEmojiShownListener listener){
        this.emojiListener= listener;
    }

    RefreshCallback deleteListener;
    public void setCallBack_deleteEmoji(RefreshCallback listener) {
        // Only the first listener is kept, and the fragment is placed into the emoji panel only
        // once; later calls do nothing. Reaching the fragment manager needs a BaseActivity
        // context.
        if(deleteListener==null){
            deleteListener = listener;
            ((BaseActivity)getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.layout_squareDetail_emoji,
                    EmojiconsFragment.newInstance(false, listener)).commit();
        }
    }
}
