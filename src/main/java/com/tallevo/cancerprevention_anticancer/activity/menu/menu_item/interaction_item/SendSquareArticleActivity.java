/*
 * Lets the user compose and submit a community post, or add content to an existing post when a
 * non-empty post_id extra is passed. initContent reads the intent extras, starts the user-tag
 * request when isJump is set, and then builds the views through initViews and bindListeners. The
 * send button runs a chain of checks (network, image uploads, in-flight flag, content, then title
 * and tag for new posts) before calling sendArticle or appendContent; both finish the screen 1.5
 * seconds after success. The state these methods share is tagId, set by the tag picker or fixed in
 * AMA mode, and isSending, which blocks repeated submissions. A global layout listener shows or
 * hides the emoji bar as the soft keyboard opens and closes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareTagTwoPartBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.telrovan.FriendSearchWatcher;
import com.galvavik.BaseEmoji;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 发送文章
 */

public class SendSquareArticleActivity extends BaseEmoji implements View.OnClickListener {
    /**
     * Row that opens the tag picker when tapped, except in AMA mode, where bindListeners gives it
     * no click listener.
     */
    private RelativeLayout tagLayout;
    /**
     * Parallel to tagIds: entry i here is the name of id i. Both stay null until loadUserTags
     * succeeds, and they never load when isJump is false.
     */
    private List<String> tagNames;
    private List<String> tagIds;
    private ApiService articleApi;
    private String userId;
    /**
     * Built on the first tag-row tap and reused afterwards, so its list and initial selection come
     * from that first opening.
     */
    private PopupPicker tagPopup;
    private RelativeLayout titleLayout;
    private TextView tagText;
    /**
     * Dimming layer shown while the tag popup is open and hidden again on submit or dismiss.
     */
    private TextView popupMask;
    private EmojiconEditText titleEdit,contentEdit;
    private NineBox imageGrid;
    private Button sendButton;
    private View placeholderView;
    private FriendSearchWatcher emojiHelper;
    /**
     * Tag id sent with a new post; it stays null until the user picks a tag or AMA mode sets it,
     * and a new post cannot be sent while it is null.
     */
    private String tagId;
    private TextView titleText;
    private ImageButton backButton;
    private boolean isJump;
    /**
     * A non-empty value switches the screen to append mode, which hides the title and tag rows and
     * submits through appendContent.
     */
    private String postId;
    private ImageView arrowIcon;
    private TextView titleHint;
    private boolean isAma;
    private String TAG3 = "SendSquareArticleActivity";
    /**
     * Set when a request starts and cleared only on failure, so taps during the 1.5 second delay
     * before finish are refused.
     */
    private boolean isSending = false;

    @Override
    public View createContentView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the match-parent layout params are set on the view by hand.
        View v = getLayoutInflater().inflate(R.layout.activity_send_square_article, null);
        v.setLayoutParams(layoutParams);
        return v;
    }

    @Override
    public EmojiView.CommentSendListener createCallback() {
        //这里评论相关，不做处理
        return new EmojiView.CommentSendListener() {
            @Override
            public void onSend(String content) {
            }

            @Override
            public String getHint() {
                return "回复:";
            }
        };
    }

    @Override
    public void onBlankTouched() {
        // Hides the emoji bar before the base class handles the blank touch.
        emojiView.setVisibility(View.GONE);
        super.onBlankTouched();
    }

    /**
     * Created with the activity and bound to its thread's looper; used only to finish the screen
     * after a delay.
     */
    private Handler handler = new Handler();

    @Override
    public void initContent() {
        // Posts go through the cached v3 API, while loadUserTags uses the v4 API.
        articleApi  =  ApiManager.getInstance().getCachedV3Api();
        if (getIntent() != null) {
            // Extras default to false, an empty post id and false, so a launch without them opens
            // a plain new-post screen.
            isJump = getIntent().getExtras().getBoolean("isJump", false);
            postId = getIntent().getExtras().getString("post_id", "");
            isAma = getIntent().getExtras().getBoolean("isama",false);
        }
        // The user key is read from UserDataManager only when no id is set yet.
        if (userId == null)
            userId = new UserDataManager(this).getUserKey();
        // The tag request is asynchronous, so initViews runs before the tag lists are filled.
        if (isJump) loadUserTags();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // A back press with non-empty content is consumed and shows a confirmation; the screen
        // only closes from the dialog's sub button. With empty content the default back handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(contentEdit.getText().toString())) {
            final AskDialog dialog = new AskDialog(this);
            dialog.show();
            dialog.getTitle().setText("确认退出？");
            dialog.getContent().setText("确认退出吗？退出后话题内容将不会保存");
            dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shows the loading view and, on success, replaces both tag lists, leaving them empty when the
     * response or its user tags are absent.
     */
    private void loadUserTags() {
        showLoading();
        ApiManager.getInstance().getCachedV4Api().getCommunityTagList(ApiManager.getInstance().buildSignature("GET"), userId, new Callback<SquareTagTwoPartBean>() {
            @Override
            public void success(SquareTagTwoPartBean data, Response response) {
                hideLoading();
                tagNames = new ArrayList<>();
                tagIds = new ArrayList<>();
                if (data != null) {
                    //获取用户标签(已经患的疾病)
                    List<DiseasedStateBean> userTags = data.getUser_tags();

                    // Names and ids are added in the same order, which keeps the index pairing
                    // that selectTag relies on.
                    if (userTags != null && userTags.size() > 0) {

                        for (DiseasedStateBean tag : data.getUser_tags()) {
                            tagNames.add(tag.getName());
                            tagIds.add(tag.getId());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                handleError(error);
            }
        });
    }

    /**
     * The caller has already shown the loading view. On success the activity posts a UserProfile
     * on RxBus with code 117, carrying the marker "send_article_success" in address and the tag id
     * in nickname, then shows a message and finishes 1500 ms later.
     */
    public void sendArticle(String title, String content, List<Integer> imageIds) {



        isSending = true;
        articleApi.postCommunityPost(ApiManager.getInstance().buildSignature("POST"), title, content, tagId, imageIds, userId, new Callback<SquareArticleItemBean>() {
            @Override
            public void success(SquareArticleItemBean data, Response response) {

                hideLoading();

                UserProfile profile = new UserProfile();
                profile.setAddress("send_article_success");
                profile.setNickname(tagId);

                RxBus.getInstance().postWithCode(117,profile);

                showMessage(2, "文章发送成功", SendSquareArticleActivity.this);


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);

            }

            @Override
            public void failure(RetrofitError error) {

                // Clearing the flag lets the user tap send again after a failed request.
                isSending = false;

                hideLoading();
                handleError(error);
            }
        });
    }

    public void initViews() {
        // The emoji view's own comment box and button are hidden because this screen types into
        // its title and content fields.
        emojiView.getEdt_squareDetail_comment().setVisibility(View.GONE);
        emojiView.getBtn_heartNoteDetail_comment().setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        tagLayout = (RelativeLayout) findViewById(R.id.btn_sendSquareArticle_tag);
        titleEdit = (EmojiconEditText) findViewById(R.id.edt_sendSquareArticle_title);
        contentEdit = (EmojiconEditText) findViewById(R.id.edt_sendSquareArticle_content);

        emojiHelper = new FriendSearchWatcher(contentEdit, emojiInsertListener);
        emojiHelper.bindActivity(this);
        arrowIcon = (ImageView) findViewById(R.id.ic_sendSquareArticle_arrow);
        titleHint = (TextView) findViewById(R.id.txt_sendSquareArticle_title2);

        emojiView.setGetEmojiEditView(new EmojiView.OnEmojiShownListener() {
            @Override
            public void onEmojiShown() {
                // Emoji go to the title only while it has focus; otherwise they go to the content
                // field.
                if (titleEdit.isFocused()) {
                    commentEditText = titleEdit;
                } else {
                    commentEditText = contentEdit;
                }
            }
        });

        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.root_relativelayout);
        mainView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // the smallest difference seen: the system bars' height, with no keyboard
                    private int minDiff = Integer.MAX_VALUE;

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        //r will be populated with the coordinates of your view that area still visible.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                        // The visible frame ends above the root bottom when the soft keyboard
                        // covers the window, so a difference above the smallest one seen shows the
                        // emoji bar.
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                        // Example: with a root height of 1920 and no keyboard, r.bottom is 1824,
                        // so the difference is 96 and becomes minDiff, leaving 0, which hides the
                        // bar. With the keyboard open r.bottom is 1100, the difference is 820, and
                        // after subtracting 96 the result is 724, which shows it.
                        minDiff = Math.min(minDiff, heightDiff);
                        heightDiff -= minDiff;
                        if (heightDiff > 0) {
                            //键盘显示了
                            emojiView.setVisibility(View.VISIBLE);
                        } else if (heightDiff == 0) {
                            //键盘隐藏了
                            if (!emojiView.emojiShowing) {
                                // The bar stays visible while the emoji panel is open, even though
                                // the keyboard has closed.
                                emojiView.setVisibility(View.GONE);
                            }
                        }

                    }
                });

        titleLayout = (RelativeLayout) findViewById(R.id.layout_sendSquareArticle_title);

        // Append mode retitles the screen and hides the tag row, the title row and the view with
        // id transprent.
        if (!TextUtils.isEmpty(postId)) {
            titleText.setText("补充内容");
            tagLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            contentEdit.setHint("请输入补充内容");
            findViewById(R.id.transprent).setVisibility(View.GONE);
        } else {
            titleText.setText("发表话题");
        }

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        tagText = (TextView) findViewById(R.id.txt_sendSquareArticle_tag);
        popupMask = (TextView) findViewById(R.id.bg_showpop);
        imageGrid = (NineBox) findViewById(R.id.grid_sendSquareArticle_albumGrid);

        // The add tile opens the picture picker, whose result returns through onActivityResult
        // into this grid.
        imageGrid.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                PicturePicker.launchPicker(SendSquareArticleActivity.this, imageGrid);
            }
        });

        // The title bar's right-hand button is reused as the send button.
        sendButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        sendButton.setText("发送");
        sendButton.setVisibility(View.VISIBLE);

        // bindListeners needs the views found above, so it runs last.
        bindListeners();
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        if (!isAma) tagLayout.setOnClickListener(this);
        else {
            tagText.setText("问答直通车");
            arrowIcon.setVisibility(View.INVISIBLE);
            titleHint.setVisibility(View.INVISIBLE);
            // AMA mode fixes the tag id to "15" and shows a fixed label instead of letting the
            // user pick.
            tagId = String.valueOf(15);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:

                // The same confirmation as onKeyDown; with empty content the screen closes at
                // once.
                if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                    final AskDialog dialog = new AskDialog(this);
                    dialog.show();
                    dialog.getTitle().setText("确认退出？");
                    dialog.getContent().setText("确认退出吗？退出后话题内容将不会保存");
                    dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.btn_use_v3_title_bar:




                // Sending stops when neither check reports a connection.
                if (!(NetworkUtils.isNetworkConnected(this) || NetworkUtils.isNetworkAvailable(this))) {


                    isSending = false;

                    showToast("请检查网络是否连接", 2);
                    return;
                }

                // Image ids are read only after every upload in the grid has finished.
                if (!imageGrid.allUploaded()) {
                    showMessage(1, "图片正在上传中，请稍后", this);
                    return;
                }
                String title = titleEdit.getText().toString();
                String content = contentEdit.getText().toString();
                List<Integer> imageIds = imageGrid.getImageIDs();

                // The in-flight check comes after the network and upload checks, so those messages
                // take priority.
                if (isSending) {
                    showMessage(1, "文章正在发送中，请稍后", this);
                    break;
                }

                if (TextUtils.isEmpty(content)) {
                    showMessage(1, "请输入内容", this);
                }
               else {

                    // The pattern matches empty or whitespace-only text; for example, "   \n" is
                    // rejected here.
                    Pattern p = Pattern.compile("^\\s*$");
                    /**判断字符串是否为空白或空*/
                    Matcher mc = p.matcher(content);
                    if (mc.matches()) {
                        showToast("不能发送空白内容", 3);
                        break;
                    }




                    // Append mode skips the title and tag checks entirely.
                    if (!TextUtils.isEmpty(postId)) {
                        showLoading();
                        appendContent(content, imageIds);
                    } else {
                        // Length is counted after removing spaces only. Example: "a b c d e"
                        // becomes "abcde", length 5, and passes; five plain spaces become length 0
                        // and fail with the 5-25 message.
                        if (!(TextUtils.isEmpty(title)) && title.replaceAll(" ","").length()>=5 && title.replaceAll(" ","").length()<=25) {
                            Pattern p2 = Pattern.compile("^\\s*$");
                            /**判断字符串是否为空白或空*/
                            Matcher mc2 = p2.matcher(title);
                            // Catches titles made of tabs or newlines, which survive the space
                            // removal and can pass the length check.
                            if (mc2.matches()) {
                                showToast("不能发送空白标题", 3);
                                break;
                            }
                            if (tagId == null) {
                                showMessage(1, "请选择标签", this);
                            } else {
                                showLoading();
                                sendArticle(title, content,imageIds);
                            }
                        } else {
                            showMessage(1, "请输入5-25个字的标题", this);
                        }
                    }
                }
                break;
            case R.id.btn_sendSquareArticle_tag:
                // With no tags (never loaded, failed, or the user has none) only a toast is shown
                // and no popup opens.
                if (tagIds == null || tagIds.size() == 0) {
                    showToast(getResources().getString(R.string.square_concern), 3);
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                if (tagPopup == null) {
                    String current = tagText.getText().toString();
                    // Preselects the entry that matches the current label text. Example: label "B"
                    // with names [A, B, C] gives 1. With no match it stays 0, and with duplicate
                    // names the last match wins because the loop does not break.
                    int indexSelected = 0;
                    int index = 0;
                    for (String tag : tagNames) {
                        if (tag.equals(current)) {
                            indexSelected = index;
                        }
                        index++;
                    }
                    tagPopup = new PopupPicker(this, null, null);
                    tagPopup.setLists(null, tagNames, null);
                    tagPopup.setInitialIndexes(0, indexSelected, 0);
                    tagPopup.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked name is mapped back to its id by selectTag before the
                            // label is updated.
                            String result = tagPopup.buildResult();
                            selectTag(result);
                            tagText.setText(result);
                            tagPopup.dismiss();

                            popupMask.setVisibility(View.GONE);
                        }
                    });
                    tagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                            popupMask.setVisibility(View.GONE);
                        }
                    });
                }
                // The popup is anchored to the bottom of the window, and the mask is shown behind
                // it.
                tagPopup.showAtLocation(tagLayout, Gravity.BOTTOM, 0, 0);
                popupMask.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The caller has already shown the loading view. On success this sets result code 903 and
     * finishes 1500 ms later; on failure it clears isSending so the user can retry.
     */
    private void appendContent(String cotent, List<Integer> imageIds) {
        isSending = true;
        articleApi.appendCommunityPost(ApiManager.getInstance().buildSignature("POST"), postId, cotent, userId, imageIds, new Callback<NewSquareDetailBean>() {
            @Override
            public void success(NewSquareDetailBean data, Response response) {
                hideLoading();
                showMessage(2, "文章追加成功", SendSquareArticleActivity.this);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        setResult(903, intent);
                        finish();
                    }
                }, 1500);
            }

            @Override
            public void failure(RetrofitError error) {
                isSending = false;
                handleError(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the picture picker to fill the grid, then to the friend-search
        // watcher, and then to the base class.
        PicturePicker.handleResult(requestCode, resultCode, data, imageGrid);
        emojiHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Linear search over the names: the first name equal to the tag sets tagId from the same
     * index. When nothing matches, tagId keeps its previous value.
     */
    public void selectTag(String tag) {
        for (int i = 0; i < tagIds.size(); i++) {
            if (tag.equals(tagNames.get(i))) {
                tagId = tagIds.get(i);
                break;
            }
        }
    }

    // 评论输入监听
    private FriendSearchWatcher.ContactPickListener emojiInsertListener = new FriendSearchWatcher.ContactPickListener() {

        @Override
        public void onContactPicked(String id, EditText editText) {
            // Appends the picked id plus a trailing space and moves the cursor to the end of the
            // text.
            editText.append(id + " ");
            editText.setSelection(editText.length());
        }
    };
}
