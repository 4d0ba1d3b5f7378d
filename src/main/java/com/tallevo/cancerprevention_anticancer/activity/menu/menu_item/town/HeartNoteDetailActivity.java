/*
 * Shows one mood note with its author header, its paged comment list and a bottom bar for
 * commenting, praising, forwarding, sharing and deleting. initContent reads the note id and user
 * key, wires the views, then starts two Retrofit requests: the note detail and the share info.
 * When the detail arrives, its post fills a list header that is inflated once, and only then is
 * the first comment page requested. Paging state lives in page and noMoreData, which are shared by
 * pull-to-refresh, the last-item listener and the load-more button. The comment adapter is created
 * lazily on the first page-1 result, and posting a comment depends on it existing.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.RetwitterActivity;
import com.tallevo.cancerprevention_anticancer.adapter.SquareDetailCommentAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesDetailHeaderBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PraiseBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.telrovan.FriendSearchWatcher;
import com.galvavik.BaseEmoji;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds on BaseEmoji, which supplies the emoji input panel and the commentEditText, emojiView,
 * loadingMoreView and loadMoreButton members used here, and also the prompt, loading and
 * navigation helpers. The activity is its own click listener for the title-bar and bottom-bar
 * buttons, and its own pull-to-refresh listener.
 */
public class HeartNoteDetailActivity extends BaseEmoji implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Created in initNoteData. Its getUserKey() result doubles as the login check: a null key
     * sends the user to LoginActivity before praise, forward or comment.
     */
    private UserDataManager userAccount;
    private TextView titleText;
    private ImageButton backButton, shareButton, deleteButton;
    /**
     * Set in initNoteData and set again in onResume, so a login made in another screen counts when
     * the user returns here.
     */
    private boolean isLoggedIn;

    private ApiService noteService;
    /**
     * 1-based comment page. loadNextPage raises it before a request, and it is lowered again when
     * a later page fails or comes back empty, so it always names the last page that actually
     * loaded.
     */
    private int page = 1;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    String noteId;
    public static String sharedNoteId;

    ImageView avatarImage;
    ImageView vipImage;
    TextView nameText;
    private MyTagImageView userTagImage;
    private ImageView levelIcon;
    TextView dateText;
    EmojiconTextView contentText;
    ImageNineBox imageBox;
    LinearLayout forwardLayout;
    EmojiconTextView forwardUsernameText;
    ImageNineBox forwardImageBox;

    private PullToRefreshListView commentListView;
    /**
     * Set once a later page comes back empty, which stops the last-item listener from requesting
     * more. Only a successful page-1 load clears it again.
     */
    private boolean noMoreData = false;
    private SquareDetailCommentAdapter commentAdapter;

    LinearLayout commentLayout;
    LinearLayout bottomBarLayout;
    LinearLayout retwitterLayout;
    LinearLayout praiseLayout;
    ImageView praiseIcon;
    TextView praiseText;
    ImageView footerImage;
    TextView footerText;

    /**
     * Starts true and is updated by the detail request. Commenting and forwarding are refused with
     * a prompt while it is false, so a note that failed to load cannot get either.
     */
    private boolean noteExists = true;

    String lastText;

    Handler uiHandler;
    DisplayImageOptions imageOptions;

    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareLink;
    private SocialSharePopup sharePopup;

    private FriendSearchWatcher emojiInputHelper;


    @Override
    public View createContentView() {
        // Inflated with a null parent, so no layout params come from a container. The explicit
        // MATCH_PARENT params make the content fill the area BaseEmoji places it in.
        View mContentView = getLayoutInflater().inflate(
                R.layout.activity_heartnotes_item_item_click02, null);
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return mContentView;
    }

    @Override
    public EmojiView.CommentSendListener createCallback() {
        return new EmojiView.CommentSendListener() {

            @Override
            public void onSend(String text) {

                // A text made only of spaces gives an empty string after the replace and is
                // refused like an empty one. For example "   " becomes "". Only the space
                // character is stripped, so tabs or line breaks still count as content.
                if (!TextUtils.isEmpty(text) && !text.replace(" ", "").isEmpty()) {
                    // The adapter exists only after the first comment page has loaded. Until then
                    // a send posts nothing, but the keyboard still closes. The reply id is read
                    // before posting and cleared right after, so the next comment is a top-level
                    // one unless the adapter sets a new id.
                    if (commentAdapter != null) {
                        postComment(text, commentAdapter.getReplyToId());
                        commentAdapter.setReplyToId(null);
                    }
                    KeyboardUtils.hideKeyboard(HeartNoteDetailActivity.this);
                } else {
                    showPrompt(1, "评论不能为空", HeartNoteDetailActivity.this);
                }
                // Runs on both branches, so the panel closes and the bottom bar returns after
                // every send attempt, even a refused one.
                onBlankTouched();
            }

            @Override
            public String getHint() {
                return "回复:";
            }
        };
    }

    @Override
    public void initContent() {
        // When a contact is picked, its text and a trailing space are appended to the comment box
        // and the cursor moves to the end. The helper needs bindActivity and the onActivityResult
        // forwarding further down to receive the pick.
        emojiInputHelper = new FriendSearchWatcher(commentEditText, new FriendSearchWatcher.ContactPickListener() {
            @Override
            public void onContactPicked(String addition, EditText editText) {
                editText.append(addition + " ");
                editText.setSelection(editText.length());
            }
        });
        emojiInputHelper.bindActivity(this);

        uiHandler = new Handler();
        this.imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        noteService = ApiManager.getInstance().getCachedV3Api();

        // The order matters. initNoteData sets userAccount and noteId, which both requests read.
        // initViews must run before any callback touches the list or the buttons. The share
        // request runs alongside the detail request, and either may finish first.
        initNoteData();
        initViews();
        showLoading();
        loadNoteDetail();

        loadShareInfo();
    }

    private void loadNoteDetail() {
        // The detail request also carries the current page and a page size of 20. On success the
        // header is bound first and the comments are requested after it. A failure marks the note
        // as missing and loads no comments.
        noteService.getMoodNoteDetail(
                ApiManager.getInstance().buildSignature("GET"),
                noteId,
                userAccount.getUserKey(),
                String.valueOf(page),
                20,
                new Callback<MoodNotesDetailBean>() {
                    @Override
                    public void success(MoodNotesDetailBean detailBean, Response response) {
                        bindNoteHeader(detailBean.getPost());
                        loadComments();
                        noteExists = true;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                        noteExists = false;
                    }
                });

    }


    /**
     * Used for the first page, for pull-to-refresh and for later pages; the value of page decides
     * which. Page 1 replaces the adapter's list in place. A later page is appended to it. Both
     * paths hide the loading footer, which clears the in-flight guard in loadNextPage.
     */
    private void loadComments() {
        noteService.getMoodNoteComments(ApiManager.getInstance().buildSignature("GET"),
                noteId,
                userAccount.getUserKey(),
                String.valueOf(page),
                20, new Callback<List<NewSquareDetailCommentBean>>() {
                    @Override
                    public void success(List<NewSquareDetailCommentBean> squarDetailCommentBeen, Response response) {
                        loadingMoreView.setVisibility(View.GONE);
                        hideLoading();
                        if (page == 1) {
                            noMoreData = false;
                            // The adapter is made once and shares the input box, the bottom bar,
                            // the emoji view and the reply panel with this screen, so tapping a
                            // comment in the list can start a reply from the same input.
                            if (commentAdapter == null) {
                                commentAdapter = new SquareDetailCommentAdapter(HeartNoteDetailActivity.this);
                                commentAdapter.setInputEditText(emojiView.getEdt_squareDetail_comment());
                                commentAdapter.setEmojiPanel(bottomBarLayout);
                                commentAdapter.setEmojiView(emojiView);
                                commentAdapter.setReplyPanel(emojiView.getHeartnotes_item_send_Comment());
                                commentListView.setAdapter(commentAdapter);
                            }

                            // The adapter's own list is cleared and refilled instead of being
                            // replaced, so the adapter keeps the same list object across
                            // refreshes.
                            List<NewSquareDetailCommentBean> list = commentAdapter.getComments();
                            list.clear();
                            list.addAll(squarDetailCommentBeen);

                        } else {
                            // Example: pages 1 and 2 are loaded, and a scroll to the end raises
                            // page to 3. If page 3 comes back empty, page drops back to 2 and
                            // noMoreData becomes true. The return skips notifyDataSetChanged,
                            // since nothing was added.
                            if (squarDetailCommentBeen.size() == 0) {
                                showPrompt(1, "没有更多数据！", HeartNoteDetailActivity.this);
                                commentListView.onRefreshComplete();
                                page--;
                                noMoreData = true;
                                return;
                            }

                            commentAdapter.getComments().addAll(squarDetailCommentBeen);

                        }
                        commentAdapter.notifyDataSetChanged();
                        commentListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingMoreView.setVisibility(View.GONE);
                        // Page 1 is never lowered below 1. A failed later page is rolled back, so
                        // the next attempt asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                        hideLoading();
                        commentListView.onRefreshComplete();
                        handleError(error);
                        // The network check runs after handleError, so with no connection the user
                        // sees the connection prompt as well.
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            showPrompt(0, "无法连接服务器,请查看网络", HeartNoteDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * The number 7 is passed to the share endpoint together with the note id. If this request
     * fails, nothing happens, and the share button keeps no click listener.
     */
    private void loadShareInfo() {
        noteService.getShareContent(ApiManager.getInstance().buildSignature("GET"),
                noteId,
                7,
                new Callback<ShareBean>() {
                    @Override
                    public void success(ShareBean shareBean, Response response) {
                        try {
                            shareTitle = shareBean.getTitle() == null ? "" : shareBean.getTitle();
                            shareContent = shareBean.getTitle() == null ? "" : shareBean.getContent();
                            if (shareBean.getContent() != null && shareBean.getContent().length() > 100)
                                shareContent = shareBean.getContent().substring(0, 101);
                            else shareContent = shareBean.getContent();
                            shareImageUrl = shareBean.getImage_url() == null ? "" : shareBean.getImage_url();
                            shareLink = shareBean.getShare_link() == null ? "" : shareBean.getShare_link();

                            // The popup is built only here, and the share button's listener is
                            // attached after it. That ordering keeps sharePopup non-null whenever
                            // the onClick share case runs. The try/catch stops an error in this
                            // step from escaping the callback; it is only printed.
                            sharePopup = new SocialSharePopup(HeartNoteDetailActivity.this,
                                    shareTitle,
                                    shareContent,
                                    shareImageUrl,
                                    shareLink
                            );

                            // Sharing is only enabled once the share info has arrived
                            shareButton.setOnClickListener(HeartNoteDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }


    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleText.setText("笔记正文");

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        shareButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        backButton.setOnClickListener(this);

        deleteButton = (ImageButton) findViewById(R.id.btn_use_v3_right_second);
        // The delete button gets its icon here but stays hidden. bindNoteHeader makes it visible
        // only when the signed-in user wrote the note.
        deleteButton.setImageResource(R.drawable.v3_author_delete);

        shareButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        shareButton.setImageResource(R.drawable.share_the_icon);
        shareButton.setVisibility(View.VISIBLE);

        commentLayout = (LinearLayout) findViewById(R.id.heartnotes_item_Comment_linearlayout02);
        bottomBarLayout = (LinearLayout) findViewById(R.id.down_tripple_move_linearlayout);
        retwitterLayout = (LinearLayout) findViewById(R.id.retwitter_linearlayout);
        commentListView = (PullToRefreshListView) findViewById(R.id.heartnotes_item_comment_list02);
        footerImage = (ImageView) findViewById(R.id.imageView602);
        footerText = (TextView) findViewById(R.id.textView802);
        praiseLayout = (LinearLayout) findViewById(R.id.llyt_down_praise_heartnotes_item_click);
        praiseIcon = (ImageView) findViewById(R.id.ic_down_praise_heartnotes_item_click);
        praiseText = (TextView) findViewById(R.id.tv_baobao);


        commentListView.setOnRefreshListener(this);
        // The load-more footer is added before any adapter is set on the list. PullToRefresh
        // handles pull-down refresh through onRefresh, while reaching the last item loads the next
        // page.
        commentListView.getRefreshableView().addFooterView(
                this.getLoadMoreFooter());
        commentListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // With no network, no request is made and the page counter is left
                        // unchanged. With a network, loadNextPage applies its own in-flight guard.
                        if (!noMoreData) {
                            if (!NetworkUtils
                                    .isNetworkAvailable(HeartNoteDetailActivity.this)) {
                                showTip("无法连接服务器，请检查网络",
                                        2);
                                commentListView.onRefreshComplete();
                            } else
                                loadNextPage();
                        }
                    }
                });
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreButton.setVisibility(View.GONE);
                loadNextPage();
            }
        });

        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        retwitterLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }



    /**
     * The visible loading footer is the only guard against a second request. It is cleared in both
     * callbacks of loadComments, so a finished request, whether it succeeded or failed, allows the
     * next one.
     */
    public void loadNextPage() {
        // A visible loading footer means a page request is already running
        if (loadingMoreView.getVisibility() == View.VISIBLE)
            return;
        loadingMoreView.setVisibility(View.VISIBLE);
        page++;
        loadComments();
    }
    /**
     * A successful post puts the returned comment at index 0, so it shows at the top without a
     * reload, and the page counter is left unchanged. This uses commentAdapter without a null
     * check; the send callback only calls it once the adapter exists.
     */
    public void postComment(String content, String reply_to_id) {
        noteService.postMoodNoteComment(ApiManager.getInstance().buildSignature("POST"),
                noteId,
                content,
                userAccount.getUserKey(),
                reply_to_id,
                new Callback<NewSquareDetailCommentBean>() {
                    @Override
                    public void success(NewSquareDetailCommentBean newSquareDetailCommentBean, Response response) {
                        commentAdapter.getComments().add(0, newSquareDetailCommentBean);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.heartnotes_item_Comment_linearlayout02:
                if(!noteExists){
                    showPrompt(1, "该笔记不存在", HeartNoteDetailActivity.this);
                }else{
                    showCommentInput();
                }
                break;

            case R.id.llyt_down_praise_heartnotes_item_click:
                // Praise needs a user key but does not check noteExists. The icon and text color
                // follow the server's is_praised flag, so the same button switches praise on and
                // off.
                if(userAccount.getUserKey()==null){
                    Intent intent=new Intent(HeartNoteDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                noteService.praiseMoodNote(
                        ApiManager.getInstance().buildSignature("POST"),
                        noteId,
                        userAccount.getUserKey(),
                        new Callback<PraiseBean>() {
                            @Override
                            public void success(PraiseBean praiseBean, Response response) {
                                if (praiseBean.is_praised) {
                                    praiseIcon.setImageResource(R.drawable.v4_baobao_solid);
                                    praiseText.setTextColor(Color.parseColor("#2cc283"));
                                } else {
                                    praiseIcon.setImageResource(R.drawable.v4_baobao_green);
                                    praiseText.setTextColor(Color.parseColor("#666666"));
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (error != null) {
                                    handleError(error);
                                }
                            }
                        });
                break;
            case R.id.retwitter_linearlayout:
                if(userAccount.getUserKey()==null){
                    Intent intent=new Intent(HeartNoteDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if( !noteExists){
                    showPrompt(1, "该笔记不存在", HeartNoteDetailActivity.this);
                    return;
                }
                // The note is forwarded through RetwitterActivity, which receives the note id
                // under the key "forwardArticleId".
                Bundle bundle = new Bundle();
                bundle.putString("forwardArticleId", noteId);
                openActivity(RetwitterActivity.class, bundle);
                break;
            case R.id.btn_use_v3_right:
                sharePopup.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                break;

            case R.id.btn_use_v3_right_second:
                // The dialog is shown before its texts and listeners are set, and AskDialog's
                // getters are used to fill it in. Deleting needs the confirm tap and a live
                // network. A failed delete does nothing and leaves the screen open.
                final AskDialog ad = new AskDialog(this);
                ad.show();
                ad.getTitle().setText("删除心情笔记");
                ad.getContent().setText("确定删除吗？");
                ad.getSubButton().setText("确定");
                ad.getCancelButton().setText("取消");

                ad.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                            noteService.deleteMoodNotePost(ApiManager.getInstance().buildSignature("DELETE"), noteId, userAccount.getUserKey(), new Callback<ErrorBean>() {
                                @Override
                                public void success(ErrorBean errorBean, Response response) {
                                    UserProfile up = new UserProfile();
                                    up.setAddress("delete_success");
                                    // On success, other screens are told through RxBus with code
                                    // 117 and the address "delete_success" before this screen
                                    // closes.
                                    RxBus.getInstance().postWithCode(117, up);

                                    goBack();
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                        } else {
                            showPrompt(0, "无法连接服务器,请查看网络", HeartNoteDetailActivity.this);
                        }
                    }
                });

                ad.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();
                    }
                });
                break;

        }
    }


    /**
     * The user key is checked first, then the network, then isLoggedIn. Only when all three pass
     * is the bottom bar hidden, the emoji panel shown and the soft keyboard forced open, with
     * focus in the comment box.
     */
    public void showCommentInput() {

        if(userAccount.getUserKey()==null){
            Intent intent=new Intent(HeartNoteDetailActivity.this,LoginActivity.class);
            startActivity(intent);
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            showPrompt(0,"无法连接服务器,请查看网络", HeartNoteDetailActivity.this);
        }else if(isLoggedIn){
            bottomBarLayout.setVisibility(View.GONE);
            emojiView.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            emojiView.getEdt_squareDetail_comment().requestFocus();
        }else if(!isLoggedIn){
            showPrompt(1, "点击“我的”界面,请您先登录,谢谢", HeartNoteDetailActivity.this);
        }
    }


    /**
     * Called after each successful detail request. The nameText null check means the header view
     * is inflated and added to the list only once, and later calls only refresh the existing
     * views.
     */
    public void bindNoteHeader(MoodNotesDetailHeaderBean headerBean) {
        // The header is inflated and attached only once
        if (nameText == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.heartnotes_item_click_header, null);
            avatarImage = (RoundImageView) headerView.findViewById(R.id.heartnotes_item_head_image);
            vipImage=(ImageView)headerView.findViewById(R.id.image_vip);
            userTagImage=(MyTagImageView)headerView.findViewById(R.id.ll_mark);
            nameText = (TextView) headerView.findViewById(R.id.heartnotes_item_name_text);
            levelIcon = (ImageView) headerView.findViewById(R.id.heartnotes_item_level_text);
            dateText = (TextView) headerView.findViewById(R.id.heartnotes_item_date_time);
            contentText = (EmojiconTextView) headerView.findViewById(R.id.heartnotes_item_content);
            imageBox = (ImageNineBox) headerView.findViewById(R.id.heartnotes_item_gridview);
            forwardLayout = (LinearLayout) headerView.findViewById(R.id.llyt_forward_item_heartnotes_click);
            forwardUsernameText=(EmojiconTextView)headerView.findViewById(R.id.forward_item_heartnotes_username_click);
            forwardImageBox=(ImageNineBox)headerView.findViewById(R.id.forward_item_gridview_click);




            commentListView.getRefreshableView().addHeaderView(headerView);
        }

        final UserBean user = headerBean.getUser();

        // Any error while showing the avatar or setting its click listener is caught and printed,
        // so the rest of the header still binds. Tapping the avatar opens the author's profile
        // only when the author's key differs from the current user's key, ignoring case.
        try {
            imageLoader.displayImage(user.getAvatar_url(), avatarImage,
                    ApiManager.getInstance().getHeadOptions());
            avatarImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String userKey = user.getUserkey();
                    UserDataManager dManager = new UserDataManager(HeartNoteDetailActivity.this);
                    String myKey = dManager.getUserKey();
                    if (!userKey
                            .equalsIgnoreCase(myKey)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userKey", userKey);
                        openActivity(OtherUserInfoActivity.class, bundle);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The solid praise icon and green text are set only when the note is already praised.
        // Otherwise the icon and text set by the layout stay as they are.
        if(headerBean.is_praised()){
            praiseIcon.setImageResource(R.drawable.v4_baobao_solid);
            praiseText.setTextColor(Color.parseColor("#2cc283"));
        }
        dateText.setText(DateUtils2.formatCreatedTime(headerBean.getCreated_at()));
        contentText.setText(headerBean.getContent());
        JumpRouter.bindSpanClickListener(this,contentText);


        if(user!=null){
            String key = userAccount.getUserKey();
            // The delete button appears only when both keys are non-null and equal exactly, so a
            // guest never sees it.
            if (key!= null&& user.getUserkey()!=null&&key.equals(user.getUserkey())) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            userTagImage.setTagBeanList(user.getSocial_Tags());
            if(user.is_vip()){
                vipImage.setVisibility(View.VISIBLE);
                nameText.setTextColor(Color.parseColor("#f23030"));
            }else{
                vipImage.setVisibility(View.GONE);
                nameText.setTextColor(Color.parseColor("#22c283"));
            }

            nameText.setText(user.getUsername());
            levelIcon.setBackgroundResource(Constants.getGradeIcon(user.getLevel()));

        }

        List<ImageBean> list = headerBean.getImages();
        if (list == null || list.size() == 0) {
            imageBox.setVisibility(View.GONE);
        }else{
            imageBox.setImages(headerBean.getImages());
        }

        // A forwarded note shows the source author and text as "@name:content". An empty source
        // text gives just "@name:", so "amy" with no text shows "@amy:". The forwarded image grid
        // is filled only when the source has images.
        if (headerBean.getForwarding_from() != null) {
            forwardLayout.setVisibility(View.VISIBLE);
            String forwardBeginTitle = "";
            if (TextUtils.isEmpty(headerBean.getForwarding_from().getContent())) {
                forwardBeginTitle = "";
            } else {
                forwardBeginTitle = headerBean.getForwarding_from().getContent();
            }
            forwardUsernameText.setText("@"+headerBean.getForwarding_from().getUser().getUsername()+":"+forwardBeginTitle);
            JumpRouter.bindSpanClickListener(this,forwardUsernameText);
            List<ImageBean> list1 = headerBean.getForwarding_from().getImages();
            if (list1 == null || list1.size() == 0) {
            } else {
                forwardImageBox.setImages(list1);
            }
        }
    }



    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh restarts from page 1. On success, loadComments then clears noMoreData
        // and replaces the list.
        page = 1;
        loadComments();
    }

    private void initNoteData() {
        userAccount = new UserDataManager(this);
        // getExtras() is read without a null check, so the starting intent must carry extras with
        // "note_id". That id is used by every request on this screen.
        isLoggedIn = userAccount.getUserKey() != null;
        noteId = getIntent().getExtras().getString("note_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoggedIn = userAccount.getUserKey() != null;
    }

    /**
     * Closing the panel hides the emoji view, brings back the bottom bar, drops any pending reply
     * target and resets the input hint. This runs before BaseEmoji's own handling.
     */
    @Override
    public void onBlankTouched() {
        bottomBarLayout.setVisibility(View.VISIBLE);
        emojiView.setVisibility(View.GONE);
        if (commentAdapter != null) {
            commentAdapter.setReplyToId(null);
        }
        commentEditText.setHint("回复");
        super.onBlankTouched();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // Passes activity results to FriendSearchWatcher, which is how a contact picked in another
        // screen reaches the comment box.
        emojiInputHelper.onActivityResult(requestCode, resultCode, data);
    }


}
