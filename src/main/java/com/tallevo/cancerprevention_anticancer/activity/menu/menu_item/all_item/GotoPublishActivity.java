/*
 * Composes either a reply to a post or a standalone mood note, with text, an emoji panel, friend
 * picking and picked images. Intent extras read in initContent set the mode. A non-empty post id
 * makes the screen a comment with up to three images, and the isamathread and isamareply flags
 * pick which endpoint is used. The send button checks the network and image uploads, applies a
 * one-second repeat guard, then routes to one of four senders. Each sender rejects blank text,
 * shows progress and calls the API, then finishes on success after setting result 901 or posting
 * code 117 on RxBus.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.telrovan.FriendSearchWatcher;
import com.galvavik.BaseEmoji;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 这是发布帖子的页面
 */
public class GotoPublishActivity extends BaseEmoji implements View.OnClickListener {
    private static final String TAG = "GotoPublishActivity";
    private static final String IS_SELECTED = "isSelected";
    private NineBox nineBox;
    /**
     * Set from the editor on each send that passes the guard; read by sendHeartNote and by the
     * blank check in sendCommentReply.
     */
    String messageContent;
    /**
     * Filled from intent extras in initContent. A null or empty postId means mood-note mode, and a
     * userName of "-1" means a plain comment hint rather than a named reply.
     */
    private String parentId, postId, userName, squareComment, imagePath;
    private ImageButton backButton;
    private TextView titleView;
    EmojiconEditText messageEdit;
    private Button sendButton;
    private UserDataManager userSession;
    private ApiService commentService;
    private FriendSearchWatcher friendSearchWatcher;
    /**
     * Both default to false when the extras are absent; if both are true, isAmaThread wins because
     * onClick tests it first.
     */
    private boolean isAmaThread, isAmaReply;
    /**
     * Zero until the first send passes the guard, so the first tap always gets through the
     * one-second check.
     */
    private long lastSubmitTime;

    @Override
    public View createContentView() {
        // Inflated with no parent, so it carries no layout params of its own; they are set
        // explicitly to fill width and height.
        View contentView = getLayoutInflater().inflate(R.layout.activity_gotopublish, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    public EmojiView.CommentSendListener createCallback() {
        // onSend does nothing here, since text is sent from the title-bar button in onClick;
        // getHint supplies only the fixed reply prefix.
        return new EmojiView.CommentSendListener() {
            @Override
            public void onSend(String val) {
            }

            @Override
            public String getHint() {
                return "回复:";
            }
        };
    }

    @Override
    public void initContent() {
        // Every extra is read before initViews runs, because initViews picks the title, image
        // limit and hint from them; a missing string extra comes back null.
        commentService = ApiManager.getInstance().getCachedV3Api();
        userSession = new UserDataManager(this);
        parentId = getIntent().getStringExtra("parentID");
        postId = getIntent().getStringExtra("post_id");
        userName = getIntent().getStringExtra("userName");
        isAmaThread = getIntent().getBooleanExtra("isamathread", false);
        isAmaReply = getIntent().getBooleanExtra("isamareply", false);
        squareComment = getIntent().getStringExtra("square_commnet");
        imagePath = getIntent().getStringExtra("image_path");
        initViews();
    }

    public void initViews() {
        // The emoji panel's own input and heart button are hidden, leaving messageEdit as the only
        // text field.
        emojiView.getEdt_squareDetail_comment().setVisibility(View.GONE);
        emojiView.getBtn_heartNoteDetail_comment().setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        nineBox = (NineBox) findViewById(R.id.nine_box);
        nineBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The picker's result comes back through onActivityResult, which forwards it to
                // nineBox.
                PicturePicker.launchPicker(GotoPublishActivity.this, nineBox);
            }
        });
        // For example, a post_id extra of "42" gives the title 写评论 and a three-image cap, while no
        // post_id gives 发心情 and a cap of nine.
        if (!TextUtils.isEmpty(postId)) {
            titleView.setText("写评论");
            nineBox.setMaxPicNum(3);
        } else {
            nineBox.setMaxPicNum(9);
            titleView.setText("发心情");
        }
        sendButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        sendButton.setText("发送");
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this);
        messageEdit = (EmojiconEditText) findViewById(R.id.go_to_message);
        // An image_path extra preloads that local image and a fixed share message into the editor.
        if (!TextUtils.isEmpty(imagePath)) {
            nineBox.addLocalImage(imagePath);
            messageEdit.setText("这是我今天运动的目标，你还在等什么？一起来吧！滚蛋吧！肿瘤君！");
        }
        // 点名功能
        friendSearchWatcher = new FriendSearchWatcher(messageEdit, new FriendSearchWatcher.ContactPickListener() {
            @Override
            public void onContactPicked(String value, EditText contents) {
                // Appends the picked name plus a space and moves the cursor to the end, so typing
                // continues after it.
                contents.append(value + " ");
                contents.setSelection(contents.length());
            }
        });
        // Bound to this activity; onActivityResult forwards OK results to it.
        friendSearchWatcher.bindActivity(this);
        // A null userName skips both branches and leaves the layout's own hint. In either branch a
        // squareComment draft replaces the hint with real text.
        if (userName != null && userName.equals("-1")) {
            if (TextUtils.isEmpty(squareComment)) {
                messageEdit.setHint("写评论");
            } else {
                messageEdit.setText(squareComment);
            }
        } else if (userName != null && !userName.equals("-1")) {
            if (TextUtils.isEmpty(squareComment)) {
                messageEdit.setHint("回复：" + userName);
            } else {
                messageEdit.setText(squareComment);
            }
        }
        // Exposes messageEdit through the inherited commentEditText field.
        commentEditText = messageEdit;
        final LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);
        root_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // the smallest difference seen: the system bars' height, with no keyboard
            private int minDiff = Integer.MAX_VALUE;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // This is the screen height minus the bottom of the visible frame, less the
                // smallest such difference seen. For example, a root height of 2000 and a visible
                // bottom of 1200 give 800, which is taken as the keyboard being up, and the emoji
                // panel is shown. At exactly 0 the panel hides unless it was opened for emoji.
                int heightDiff = screenHeight - (r.bottom);
                // For example, a first layout with no keyboard gives 120, so minDiff becomes 120
                // and heightDiff becomes 0. A later layout with the keyboard up gives 920, minDiff
                // stays 120 and heightDiff becomes 800.
                minDiff = Math.min(minDiff, heightDiff);
                // minDiff never exceeds the current value, so heightDiff is never negative here
                // and only the two branches below can run.
                heightDiff -= minDiff;
                if (heightDiff > 0) {
                    //显示表情
                    emojiView.setVisibility(View.VISIBLE);
                } else if (heightDiff == 0) {
                    //隐藏表情
                    if (!emojiView.emojiShowing) {
                        emojiView.setVisibility(View.GONE);
                    }
                }
            }
        });
        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.go_to_message:
                        // While a finger is on the editor its parent may not intercept the
                        // gesture, which lets the editor scroll its own text. The lock is released
                        // on ACTION_UP.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false keeps normal EditText touch handling in place.
                return false;
            }
        });
    }

    private void showExitConfirm() {
        // The dialog is shown before its texts are set. Only the sub button is wired here: it
        // dismisses the dialog and finishes without saving anything.
        final AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.getTitle().setText("确认退出？");
        dialog.getContent().setText("确认退出吗？退出后心情内容将不会保存");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Default back handling runs only when the editor is empty and no image is selected;
            // otherwise the confirmation dialog appears and returning true consumes the key.
            if (TextUtils.isEmpty(messageEdit.getText().toString()) && nineBox.getSelectedCount() == 0) {
                return super.onKeyDown(keyCode, event);
            }
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 返回
            case R.id.ibt_back_v3_title_bar:
                // Same emptiness rule as the back key in onKeyDown.
                if (TextUtils.isEmpty(messageEdit.getText().toString()) && nineBox.getSelectedCount() == 0) {
                    finish();
                } else {
                    showExitConfirm();
                }
                break;
            // 发送按钮
            case R.id.btn_use_v3_title_bar:
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    // Sending stops while nineBox reports any image not yet uploaded; only the tip
                    // is shown and no state changes.
                    if (!nineBox.allUploaded()) {
                        showTip(1, "图片正在上传中，请稍后", this);
                        return;
                    }
                    messageContent = messageEdit.getText().toString();
                    List<Integer> imageIds = nineBox.getImageIDs();
                    // 防止重复提交
                    if (System.currentTimeMillis() - lastSubmitTime > 1000) {
                        lastSubmitTime = System.currentTimeMillis();
                        // 回帖
                        if (!TextUtils.isEmpty(postId)) {

                            // Replies are routed in this order: isAmaThread, then isAmaReply, else
                            // a plain community comment. All three receive the same text, parentId
                            // and image ids.
                            if (isAmaThread) {
                                sendThreadReply(messageContent, parentId, imageIds);
                            } else if (isAmaReply) {
                                sendPostReply(messageContent, parentId, imageIds);
                            } else {
                                sendCommentReply(messageContent, parentId, imageIds);
                            }
                            return;
                        }
                        // 发表心情
                        sendHeartNote(imageIds);
                    }
                } else {
                    showTip(0, "无法连接服务器,请查看网络", this);
                }
                break;
            default:
                break;
        }
    }

    private void sendPostReply(final String messageContent, String parentId, List<Integer> imageIds) {
        // Blank text stops here with a tip, before any progress is shown or request made.
        if (StringUtils2.isBlank(messageContent)) {
            showTip(1, "不能发送空白内容", this);
        } else {
            showProgress();
            // A signed POST to postAmaThreadComment that carries postId, the text, the image ids
            // and the user key.
            ApiManager.getInstance().getCachedV3Api().postAmaThreadComment(ApiManager.getInstance().buildSignature("POST"), postId, messageContent, imageIds, userSession.getUserKey(), new Callback<ErrorBean>() {
                @Override
                public void success(ErrorBean errorBean, Response response) {
                    showToast("发送成功", 1);
                    dismissProgress();
                    // Waits 1500 ms, then sets result 901 with an empty intent and finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            setResult(901, intent);
                            finish();
                        }
                    }, 1500);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Errors go to the inherited handleRetrofitError.
                    handleRetrofitError(error);
                }
            });
        }


    }

    private void sendThreadReply(final String messageContent, String parentId, List<Integer> imageIds) {
        if (StringUtils2.isBlank(messageContent)) {
            showTip(1, "不能发送空白内容", this);
        } else {
            showProgress();
            // Same flow as sendPostReply but against postAmaThread; here progress is dismissed
            // before the toast is shown.
            ApiManager.getInstance().getCachedV3Api().postAmaThread(ApiManager.getInstance().buildSignature("POST"), postId, messageContent, imageIds, userSession.getUserKey(), new Callback<ErrorBean>() {
                @Override
                public void success(ErrorBean errorResponse, Response response) {
                    dismissProgress();
                    showToast("发送成功", 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            setResult(901, intent);
                            finish();
                        }
                    }, 1500);
                }

                @Override
                public void failure(RetrofitError error) {
                    handleRetrofitError(error);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are passed on, and both the picker and the friend watcher receive
        // every such result with its request code. super is always called.
        if (resultCode == RESULT_OK) {
            PicturePicker.handleResult(requestCode, resultCode, data, nineBox);
            friendSearchWatcher.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 回复别人的帖子
    private void sendCommentReply(final String messageContent, String parentId, List<Integer> imageIds) {
        // The blank check reads the messageContent field set in onClick, while the request sends
        // the parameter; onClick passes that same string in both.
        if (StringUtils2.isBlank(this.messageContent)) {
            showTip(1, "不能发送空白内容", this);
        } else {
            showProgress();
            // Unlike the two thread senders, this call also sends parentId, and it returns the
            // created comment as a NewSquareDetailCommentBean.
            commentService.postCommunityComment(ApiManager.getInstance()
                    .buildSignature("POST"), postId, messageContent, userSession.getUserKey(), parentId, imageIds, new Callback<NewSquareDetailCommentBean>() {
                @Override
                public void success(NewSquareDetailCommentBean newSquareDetailCommentBean, Response response) {
                    // The returned comment is left on the ApiManager singleton, Send_Refresh
                    // is set to 1119, and code 117 is posted with address "square_comment". Mood
                    // notes post the same code 117 and are told apart only by the address string.
                    ApiManager.getInstance().squareDetailComment = newSquareDetailCommentBean;
                    BaseActivity.Send_Refresh = 1119;
                    UserProfile profile = new UserProfile();
                    profile.setAddress("square_comment");
                    RxBus.getInstance().postWithCode(117, profile);
                    finish();
                    dismissProgress();
                }

                @Override
                public void failure(RetrofitError error) {
                    handleRetrofitError(error);
                }
            });
        }
    }

    // 用户发心情
    private void sendHeartNote(List<Integer> imageIds) {
        if (StringUtils2.isBlank(messageContent)) {
            showTip(1, "不能发送空白内容", this);
        } else {
            showProgress();
            // The mood note carries no post or parent id, only the text, the user key and the
            // image ids.
            commentService.postMoodNote(ApiManager.getInstance().buildSignature("POST"), messageContent, userSession.getUserKey(), imageIds, new Callback<ErrorBean>() {
                @Override
                public void success(ErrorBean errorResponse, Response response) {
                    dismissProgress();
                    // No activity result is set on this path, so the RxBus event with address
                    // "send_heartnote_success" is the only success signal.
                    UserProfile profile = new UserProfile();
                    profile.setAddress("send_heartnote_success");
                    RxBus.getInstance().postWithCode(117, profile);
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    handleRetrofitError(error);
                }
            });
        }
    }
}
