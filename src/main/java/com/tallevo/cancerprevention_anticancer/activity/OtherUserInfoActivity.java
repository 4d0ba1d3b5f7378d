/*
 * Shows another user's profile: a header with avatar, background image, tags and counts, above a
 * pull-to-refresh list that switches between that user's mood notes and their community posts.
 * onCreate reads the target key from the intent and the signed-in key. initViews then builds the
 * header and footer, wires the listeners, and starts the profile request and the first note page.
 * Callbacks write into shared fields (isAttentioned, the page counters, isLastPage, the adapters),
 * and the selected state of noteButton or squareButton decides which loader paging and refresh
 * call. Follow, message and block actions depend on myUserKey and on the follow and block state
 * from the latest profile load.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Followers_Following_Collection_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.My_Favorites_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartNoteDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MyQuestionAdapter2;
import com.tallevo.cancerprevention_anticancer.adapter.SquareArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MoodNotesAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.entity.OtherUserInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.telrovan.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OtherUserInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Cached v3 API used for the profile, follow and blacklist calls; the note, article and
     * header-image requests go through the v4 API instead.
     */
    private ApiService userApi;
    /**
     * Read from the "userKey" intent extra. initViews calls equalsIgnoreCase on it at once, so the
     * extra must be present.
     */
    private String targetUserKey;
    /**
     * Signed-in user's key, re-read whenever a bus event arrives; onClick treats an empty or null
     * value as not signed in and sends the user to login.
     */
    private String myUserKey;
    private RoundImageView headImage;
    private TextView nameText;
    private ImageView levelImage;
    private TextView sexText;
    private TextView stateText;
    private TextView ageText;
    private TextView sickDateText;
    private TextView cityText;
    private TextView fansCountText;
    private TextView attentionCountText;
    private TextView collectionCountText;
    private RelativeLayout noteButton;
    private RelativeLayout squareButton;
    private LinearLayout bottomLayout;
    private Button attentionButton;
    private Button messageButton;
    private Button blockButton;
    private TextView noteIndicator;
    private TextView squareIndicator;
    private TextView noteTabText;
    private TextView squareTabText;
    private PullToRefreshListView listView;

    /**
     * Stays null until the first page of notes arrives in loadNotes, which creates it and sets it
     * on the list.
     */
    private MoodNotesAdapter noteAdapter;// 心情记录适配器
    private MyQuestionAdapter2 articleAdapter;

    /**
     * Created lazily the first time the posts tab is selected, before the first loadArticles call.
     */
    private SquareArticleAdapter squareAdapter;// 文章适配器

    private String TAG = "OtherUserInfoActivity";
    private Context context = this;
    /**
     * Shared by both tabs. It is set when a later page comes back empty, cleared when a page 1
     * loads, and checked before the last-item listener requests more.
     */
    boolean isLastPage = false;

    /**
     * 1-based page numbers, advanced before a next-page request and stepped back when that page
     * turns out empty.
     */
    private int notePage = 1;// 心情记录的页码数
    private int articlePage = 1;// 文章页码数
    private int defaultPage = 1;
    private RelativeLayout fansLayout;
    private RelativeLayout attentionLayout;
    private RelativeLayout collectionLayout;

    /**
     * Follow state reported by the last profile load or set by a follow or unfollow success; it
     * decides between follow and unfollow and whether messaging is allowed.
     */
    private boolean isAttentioned = false;
    private ImageButton backButton;
    private View headerView;
    private ImageView backgroundImage;
    private LinearLayout nameVipLayout;
    private MyTagImageView tagImage;
    private ImageView vipImage;
    /**
     * Cached from the last profile load so the chat screen can be opened with the target's name
     * and avatar.
     */
    private String avatarUrl;
    private String nickname;

    /**
     * Order matters: userApi and both user keys must be set before initViews, because initViews
     * compares the keys and fires requests right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        userApi = HttpUtils.getInstance().getCachedV3Api();
        targetUserKey = getIntent().getStringExtra("userKey");
        myUserKey = new UserDataManager(this).getUserKey();
        initViews();
    }

    /**
     * Builds the screen in a fixed order: title bar views, then list header and footer, then
     * header lookups, then listeners and requests. initHeaderViews must come before bindListeners
     * and loadUserInfo, because both use the header fields it assigns.
     */
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        attentionButton = (Button) findViewById(R.id.btn_otherUserInfo_attention);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        blockButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        // Default label and colors for the block button; loadUserInfo replaces the text, color and
        // listener once the profile says whether the user is blocked.
        blockButton.setText("屏蔽");
        blockButton.setTextColor(getResources().getColor(R.color.txt_toolBar));
        blockButton.setBackgroundColor(getResources().getColor(R.color.bg_toolBar));
        // The block button and bottom bar (follow and message) are shown only when viewing someone
        // else. The comparison ignores case, and a null signed-in key simply counts as different,
        // so the buttons are shown.
        if (!targetUserKey.equalsIgnoreCase(myUserKey)) {
            blockButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        messageButton = (Button) findViewById(R.id.btn_otherUserInfo_message);
        listView = (PullToRefreshListView) findViewById(R.id.list_otherUserInfo_data);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("详细资料");
        headerView = getLayoutInflater().inflate(R.layout.layout_header_other_user_info, null);
        // Header and footer are added before any adapter is set, which older ListView versions
        // require.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().addFooterView(getFooterView());
        // noteAdapter is still null here; loadNotes creates the real adapter and sets it when the
        // first page arrives.
        listView.setAdapter(noteAdapter);
        fansLayout = (RelativeLayout) headerView.findViewById(R.id.btn_userInfo_fansNum);
        attentionLayout = (RelativeLayout) headerView.findViewById(R.id.btn_userInfo_attentionNum);
        collectionLayout = (RelativeLayout) headerView.findViewById(R.id.btn_userInfo_collectionNum);
        // The loading dialog opened here is dismissed by hideLoadingView in the note callbacks.
        loadLoadingDialog();
        // Going offline only shows a message; the profile and note requests below are still sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showMessage(0, "无法连接服务器,请查看网络", this);
        }

        initHeaderViews();
        bindListeners();
        loadUserInfo();
        loadNotes();
        subscribeEvents();
    }

    /**
     * Fetches the profile's header image on an io thread and delivers the result on the main
     * thread, registering the subscription through addSubscription. A non-empty URL is drawn into
     * backgroundImage, while an empty one leaves the current image as is. Called from every
     * successful profile load that has a user key.
     */
    private void loadHeaderImage(String userKey) {
        addSubscription(HttpUtils.getInstance()
                .getCachedV4Api()
                .getMoodNoteHeaderImage(HttpUtils.getInstance().buildSignature("GET"), userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The untyped Observer receives the response as Object; it is cast to
                        // ErrorBean, which carries header_image_url.
                        handleBean((ErrorBean) o);
                    }

                    public void handleBean(ErrorBean bean) {
                        String header_image_url = bean.getHeader_image_url();
                        if (!TextUtils.isEmpty(header_image_url)) {
                            HttpUtils.getInstance().displayImageOrPlaceholder(backgroundImage,header_image_url);
                        }
                    }
                }));
    }

    /**
     * Listens on the app event bus for code 0 MessageHolder events. Each event re-reads the
     * signed-in key and reloads the profile, so the follow state and block label follow any change
     * of signed-in user.
     */
    private void subscribeEvents() {
        addSubscription(RxBus.getInstance()
                .observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMessage((MessageHolder) o);
                    }

                    public void handleMessage(MessageHolder holder) {
                        myUserKey = new UserDataManager(OtherUserInfoActivity.this).getUserKey();
                        loadUserInfo();
                    }
                }));
    }

    /**
     * Advances the page counter of whichever tab is selected and fetches that page. The loaders
     * append the rows on success and step the counter back when the page is empty.
     */
    public void loadMore() {
        // The inherited footer loading view stays visible while the next page loads; the success
        // callbacks set it to GONE.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (noteButton.isSelected()) {
            notePage++;
            loadNotes();
        } else if (squareButton.isSelected()) {
            articlePage++;
            loadArticles();
        }
    }

    public void bindListeners() {

        fansLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        blockButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        // Fires when the last row scrolls into view. Once isLastPage is set, no more pages are
        // requested until a page 1 load clears it.
        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLastPage) {
                    if (!NetworkUtils.isNetworkAvailable(OtherUserInfoActivity.this)) {
                        showToast("无法连接服务器，请检查网络", 2);
                        // No request is started here, so the refresh indicator is released
                        // directly.
                        listView.onRefreshComplete();
                    } else {
                        loadMore();
                    }
                }

            }
        });

        // Every pull reloads the profile. Pulling from the top restarts the selected tab at page
        // 1, which replaces its rows; pulling from the bottom asks for the next page, as loadMore
        // does.
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadUserInfo();
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                    if (noteButton.isSelected()) {
                        notePage = 1;
                        loadNotes();
                    } else if (squareButton.isSelected()) {
                        articlePage = 1;
                        loadArticles();
                    }
                } else {
                    // Only the bottom pull checks the network before advancing, so a page that
                    // cannot be sent is not counted.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        showMessage(1, "无法连接服务器，请检查网络", context);
                        listView.onRefreshComplete();
                        return;
                    }
                    if (noteButton.isSelected()) {
                        notePage++;
                        loadNotes();
                    } else if (squareButton.isSelected()) {
                        articlePage++;
                        loadArticles();
                    }
                }
                // A top pull while offline has still sent its requests; this only adds the
                // connection message.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showMessage(0,
                            "无法连接服务器,请查看网络", OtherUserInfoActivity.this);
                }
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions 0 and 1 are treated as non-data rows, so position - 2 indexes the
                // notes; for example, position 2 opens the first note. Only the notes tab opens a
                // detail screen, and the catch absorbs a null adapter or an index outside the
                // list.
                if (position > 1) {
                    try {
                        if (noteButton.isSelected()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("note_id", noteAdapter.getMoodNotes().get(position - 2).getId());
                            bundle.putString("commentIndex", "0");
                            openActivity(HeartNoteDetailActivity.class, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shared click handler for the views registered in bindListeners and initHeaderViews. The
     * title-bar block button has no case here; its working listener is installed by loadUserInfo.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook runs first on every click, as it does in each listener of this class.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_otherUserInfo_attention:// 加关注/取消关注
                // When already following, a confirm dialog is shown and unfollowUser runs only
                // from its confirm button. When not following, a signed-out user (empty key) is
                // sent to login instead of following.
                if (isAttentioned) {
                    final AskDialog askDialog = new AskDialog(this);
                    askDialog.show();
                    askDialog.getContent().setGravity(Gravity.CENTER);
                    askDialog.getContent().setText("您确定不再关注此人？");
                    askDialog.getSubButton().setOnClickListener(new OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            askDialog.dismiss();
                            unfollowUser();
                        }
                    });

                } else {
                    if (TextUtils.isEmpty(myUserKey)) {
                        startActivity(new Intent(OtherUserInfoActivity.this, LoginActivity.class));
                    } else {
                        followUser();
                    }
                }
                break;
            case R.id.btn_otherUserInfo_message:// 给他发消息
                // Messaging needs a non-null signed-in key and an existing follow. The chat screen
                // receives the nickname and avatar cached from the last profile load, with
                // isDoctor fixed to false.
                if (myUserKey == null) {// 尚未登陆
                    startActivity(new Intent(OtherUserInfoActivity.this, LoginActivity.class));
                } else {
                    if (isAttentioned) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("nickName", nickname);
                        intent.putExtra("toUserKey", targetUserKey);
                        intent.putExtra("userHead", avatarUrl);
                        intent.putExtra("isDoctor", false);
                        startActivity(intent);
                    } else {
                        showToast("您还没有关注此用户,不能给他发消息", -1);
                    }
                }
                break;
            // Fans (style 1) and following (style 2) open the same list screen for the target
            // user; yonghuid 1 is passed here and to the favorites screen.
            case R.id.btn_userInfo_fansNum:// 粉丝
                Bundle fansbundle = new Bundle();
                fansbundle.putInt("style", 1);
                fansbundle.putInt("yonghuid", 1);
                fansbundle.putString("userKey", targetUserKey);
                openActivity(Followers_Following_Collection_Activity.class, fansbundle);
                break;
            case R.id.btn_userInfo_attentionNum:// 关注
                Bundle bundle = new Bundle();
                bundle.putInt("style", 2);
                bundle.putInt("yonghuid", 1);
                bundle.putString("userKey", targetUserKey);
                openActivity(Followers_Following_Collection_Activity.class, bundle);
                break;
            case R.id.btn_userInfo_collectionNum:// 收藏
                Bundle bundle3 = new Bundle();
                bundle3.putInt("yonghuid", 1);
                bundle3.putString("userKey", targetUserKey);
                openActivity(My_Favorites_Activity.class, bundle3);
                break;
            // Switching back to notes reuses noteAdapter and its loaded pages without a request.
            // The tab is made unclickable while selected, so tapping it again does nothing.
            case R.id.btn_userInfo_note:// 记录
                resetTabs();
                noteButton.setClickable(false);
                noteButton.setSelected(true);
                noteTabText.setTextColor(getResources().getColor(R.color.theme));
                noteIndicator.setVisibility(View.VISIBLE);
                listView.setAdapter(noteAdapter);
                break;
            case R.id.btn_userInfo_square:
                resetTabs();
                squareButton.setClickable(false);
                squareButton.setSelected(true);
                squareTabText.setTextColor(getResources().getColor(R.color.theme));
                squareIndicator.setVisibility(View.VISIBLE);
                // Posts load lazily: the first selection creates the adapter, shows the loading
                // dialog and fetches articlePage (1 at that point). Later selections reuse the
                // adapter with the pages already loaded.
                if (null == squareAdapter) {
                    squareAdapter = new SquareArticleAdapter(context);
                    listView.setAdapter(squareAdapter);
                    loadLoadingDialog();
                    loadArticles();
                } else {
                    listView.setAdapter(squareAdapter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the selection on both tabs. Each tab case calls this first and then marks only
     * itself, which keeps exactly one tab selected; loadMore and onRefresh rely on that.
     */
    public void resetTabs() {
        noteIndicator.setVisibility(View.INVISIBLE);
        squareIndicator.setVisibility(View.INVISIBLE);

        noteButton.setClickable(true);
        squareButton.setClickable(true);

        noteButton.setSelected(false);
        squareButton.setSelected(false);

        noteTabText.setTextColor(getResources().getColor(R.color.textMainBlack));
        squareTabText.setTextColor(getResources().getColor(R.color.textMainBlack));
    }

    /**
     * Used by the block button while the profile reports the user as blocked. It sends
     * removeChatBlackList with the signed-in key and the target's key. On success it reloads the
     * profile so the button label flips, and removes the target from the chat client's local
     * blacklist on a new worker thread.
     */
    private void blockUser(OtherUserInfoBean userInfo) {
        userApi.removeChatBlackList(
                HttpUtils.getInstance().buildSignature("POST"),
                myUserKey, userInfo.getUserkey(),
                new Callback<ErrorBean>() {

                    @Override
                    public void failure(RetrofitError e) {
                        handleRetrofitError(e);
                    }

                    // This private overload takes the userInfo captured by blockUser, not the
                    // response body; the returned ErrorBean is ignored.
                    private void success(final OtherUserInfoBean userInfo, Response unused) {
                        loadUserInfo();
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Chat client failures are only printed and are not retried.
                                    EMClient.getInstance().contactManager().removeUserFromBlackList(userInfo.getUserkey());
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void success(ErrorBean t, Response response) {
                        success(userInfo, response);
                    }
                });
    }

    /**
     * Fetches the target's profile together with myUserKey, so the reply carries follow and block
     * state for the current viewer. The callback then refreshes the header image, buttons, cached
     * name and avatar, and header texts. Called at start, on every pull, after each block change
     * and on bus events.
     */
    public void loadUserInfo() {

        userApi.getOtherUserProfile(
                HttpUtils.getInstance().buildSignature("GET"),
                targetUserKey, myUserKey,
                new Callback<OtherUserInfoBean>() {
                    @Override
                    public void failure(RetrofitError e) {
                        handleRetrofitError(e);
                    }

                    private void handleSuccess(final OtherUserInfoBean userInfo, Response unused) {
                        String userkey = userInfo.getUserkey();
                        if (!TextUtils.isEmpty(userkey)) {
                            loadHeaderImage(userkey);
                        }
                        // Taken from the server on every load; the follow and message cases in
                        // onClick read it.
                        isAttentioned = userInfo.is_attentioned();
                        attentionButton.setVisibility(View.VISIBLE);
                        messageButton.setVisibility(View.VISIBLE);
                        // If blocked, the button reads "unblock" in the theme color and a tap
                        // calls blockUser. If not blocked, it reads "block" and a tap asks for
                        // confirmation first. The listener is replaced on each load, so it always
                        // holds the newest userInfo.
                        if (userInfo.is_blocked()) {// 把他拉入黑名单
                            blockButton.setText("取消屏蔽");
                            blockButton.setTextColor(getResources().getColor(R.color.theme));
                            blockButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Acts only when UserPrefs.requireLogin returns true.
                                    if (UserPrefs.requireLogin(OtherUserInfoActivity.this)) {
                                        blockUser(userInfo);
                                    }
                                }
                            });
                        } else {
                            blockButton.setText("屏蔽");
                            blockButton.setTextColor(getResources().getColor(R.color.txt_toolBar));
                            blockButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(final View v) {
                                    VdsAgent.onClick(this, v);
                                    if (UserPrefs.requireLogin(OtherUserInfoActivity.this)) {
                                        final AskDialog confirmDialog = new AskDialog(OtherUserInfoActivity.this);
                                        confirmDialog.show();
                                        confirmDialog.setTitle("温馨提示");
                                        confirmDialog.getContent().setText("您确定屏蔽该用户么？屏蔽后你将接收不到他的私信消息");
                                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                confirmDialog.dismiss();
                                            }
                                        });
                                        confirmDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                // Refuses to block your own account: when the target
                                                // key equals the signed-in key, a toast is shown.
                                                // Otherwise unblockUser sends the add-to-blacklist
                                                // request.
                                                if (!TextUtils.isEmpty(myUserKey) && userInfo != null
                                                        && myUserKey.equals(userInfo.getUserkey())) {
                                                    confirmDialog.dismiss();
                                                    showToast("不能屏蔽自己", 3);
                                                } else {
                                                    unblockUser(userInfo);
                                                    confirmDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        // Only the following state changes the button here, to the unfollow style
                        // and label.
                        if (isAttentioned) {
                            attentionButton
                                    .setBackgroundResource(R.drawable.contribution_not_enough);
                            attentionButton.setText("取消关注");
                        }
                        avatarUrl = userInfo.getAvatar_url();
                        nickname = userInfo.getUsername();
                        showUserInfo(userInfo);
                    }

                    @Override
                    public void success(OtherUserInfoBean t, Response response) {
                        handleSuccess(t, response);
                    }
                });
    }

    /**
     * Sends addChatBlackList with the signed-in key and the target's key. On success it reloads
     * the profile and adds the target to the chat client's local blacklist on a new worker thread,
     * passing the true flag through unchanged.
     */
    private void unblockUser(OtherUserInfoBean userInfo) {
        userApi.addChatBlackList(
                HttpUtils.getInstance().buildSignature("POST"),
                myUserKey, userInfo.getUserkey(),
                new Callback<ErrorBean>() {

                    @Override
                    public void failure(RetrofitError e) {
                        handleRetrofitError(e);
                    }

                    // Like the overload in blockUser, this uses the captured userInfo and ignores
                    // the ErrorBean body.
                    private void success(final OtherUserInfoBean userInfo, Response unused) {
                        loadUserInfo();
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    EMClient.getInstance().contactManager().addUserToBlackList(userInfo.getUserkey(),true);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void success(ErrorBean t, Response response) {
                        success(userInfo, response);
                    }
                });
    }

    /**
     * Fetches page notePage of the target's mood notes, using the page size from HttpUtils. Page 1
     * creates the adapter the first time (with user clicks disabled) or replaces its contents;
     * later pages append. An empty later page undoes the increment and sets isLastPage. For
     * example, an empty reply at notePage 3 sets it back to 2, so a later bottom pull asks for
     * page 3 again.
     */
    private void loadNotes() {
        HttpUtils.getInstance().getCachedV4Api().getOtherMoodNotesPosts(
                HttpUtils.getInstance().buildSignature("GET"),
                new UserDataManager(this).getUserKey(), targetUserKey, notePage,
                HttpUtils.getInstance().getPageSize(),
                new Callback<ArrayList<MoodNotesListBean>>() {
                    @Override
                    public void success(ArrayList<MoodNotesListBean> t,
                                        Response response) {
                        hideLoadingView();
                        loadingView.setVisibility(View.GONE);
                        // Page 1 is both the first load and a top-pull reload, and it re-enables
                        // paging.
                        if (notePage == 1) {
                            if (noteAdapter == null) {
                                noteAdapter = new MoodNotesAdapter(context, t);
                                noteAdapter.setDisableUserClick(true);
                                listView.setAdapter(noteAdapter);
                            } else {
                                noteAdapter.getMoodNotes().clear();
                                noteAdapter.getMoodNotes().addAll(t);
                            }
                            isLastPage = false;
                        } else {
                            if (t.size() == 0) {
                                showMessage(1, "没有更多数据", context);
                                notePage--;
                                isLastPage = true;
                            } else {
                                if (noteAdapter != null) {
                                    noteAdapter.getMoodNotes().addAll(t);
                                }
                            }
                        }
                        // The null guards cover a later page arriving before any page 1 created
                        // the adapter.
                        if (noteAdapter != null) {
                            noteAdapter.notifyDataSetChanged();
                        }
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        // A failure ends the refresh indicator and closes the loading dialog
                        // before the shared error handling.
                        listView.onRefreshComplete();
                        hideLoadingView();
                        handleRetrofitError(e);
                    }
                });
    }

    /**
     * Same paging pattern as loadNotes, for the target's community posts. squareAdapter is assumed
     * non-null: the posts tab creates it before its first call, and paging reaches this method
     * only while that tab is selected.
     */
    public void loadArticles() {
        HttpUtils.getInstance().getCachedV4Api().getCommunityOtherPosts(
                HttpUtils.getInstance().buildSignature("GET"),
                new UserDataManager(this).getUserKey(),
                targetUserKey, null, articlePage,
                HttpUtils.getInstance().getPageSize(),
                new Callback<List<SquareArticleItemBean>>() {
                    @Override
                    public void success(List<SquareArticleItemBean> list,
                                        Response response) {
                        hideLoadingView();
                        loadingView.setVisibility(View.GONE);
                        // Page 1 replaces the adapter's articles, covering both the first load and
                        // a top pull.
                        if (articlePage == 1) {
                            squareAdapter.setArticles(list);
                            isLastPage = false;
                        } else {
                            // An empty later page steps articlePage back and stops further paging,
                            // as in loadNotes.
                            if (list.size() == 0) {
                                showMessage(1, "没有更多数据", context);
                                articlePage--;
                                isLastPage = true;
                            } else {
                                squareAdapter.getArticles().addAll(list);
                            }
                        }
                        squareAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        listView.onRefreshComplete();
                        handleRetrofitError(e);
                        hideLoadingView();
                    }
                });
    }

    /**
     * Shows the loading dialog and sends a DELETE unfollow request. On success it restores the
     * follow label and style and clears isAttentioned, which blocks messaging again.
     */
    private void unfollowUser() {
        loadLoadingDialog();
        userApi.unfollowUser(
                HttpUtils.getInstance().buildSignature("DELETE"),
                myUserKey, targetUserKey,
                new Callback<ErrorBean>() {

                    @Override
                    public void failure(RetrofitError e) {
                        handleRetrofitError(e);
                    }

                    private void handleSuccess(ErrorBean bean,
                                               Response response) {
                        hideLoadingView();
                        showToast("取消关注成功", 1);
                        attentionButton
                                .setBackgroundResource(R.drawable.bg_item_symptom_check);
                        attentionButton.setText("加关注");
                        isAttentioned = false;
                    }

                    @Override
                    public void success(ErrorBean t, Response response) {
                        handleSuccess(t, response);
                    }
                });
    }

    /**
     * Shows the loading dialog and sends a POST follow request. On success it shows a tips dialog,
     * switches the button to the unfollow label and style, and sets isAttentioned so messaging is
     * allowed.
     */
    public void followUser() {
        loadLoadingDialog();
        userApi.followUser(
                HttpUtils.getInstance().buildSignature("POST"),
                myUserKey, targetUserKey,
                new Callback<ErrorBean>() {

                    @Override
                    public void failure(RetrofitError e) {
                        hideLoadingView();
                        // If handleRetrofitError itself throws, a generic retry toast is shown
                        // instead, and a failure of that toast is only printed.
                        if (e != null) {
                            try {
                                handleRetrofitError(e);
                            } catch (Exception e1) {
                                try {
                                    showToast("数据加载失败，请重试",
                                            2);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }

                        }
                    }

                    private void handleSuccess(ErrorBean bean,
                                               Response response) {
                        hideLoadingView();
                        // If any step in this block throws, the later steps are skipped, including
                        // setting isAttentioned.
                        try {
                            TipsDialog tipsDialog = new TipsDialog(context);
                            tipsDialog.show();
                            tipsDialog.getContentTextView().setText("关注成功!");
                            attentionButton.setBackgroundResource(R.drawable.contribution_not_enough);
                            attentionButton.setText("取消关注");
                            isAttentioned = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void success(ErrorBean t, Response response) {
                        handleSuccess(t, response);
                    }
                });
    }

    /**
     * Looks up every header view and marks the notes tab as selected and unclickable, which
     * matches loadNotes being the loader started in initViews.
     */
    private void initHeaderViews() {
        backgroundImage = (ImageView) headerView.findViewById(R.id.image_back);
        vipImage = (ImageView) headerView.findViewById(R.id.image_vip);
        tagImage = (MyTagImageView) headerView.findViewById(R.id.ll_mark);
        headImage = (RoundImageView) headerView.findViewById(R.id.img_userInfo_head);
        nameText = (TextView) headerView.findViewById(R.id.txt_userInfo_name);
        levelImage = (ImageView) headerView.findViewById(R.id.image_userInfo_level);
        sexText = (TextView) headerView.findViewById(R.id.txt_userInfo_sex);
        stateText = (TextView) headerView.findViewById(R.id.txt_userInfo_state);
        ageText = (TextView) headerView.findViewById(R.id.txt_userInfo_age);
        sickDateText = (TextView) headerView.findViewById(R.id.txt_userInfo_sickDate);
        cityText = (TextView) headerView.findViewById(R.id.txt_userInfo_city);
        fansCountText = (TextView) headerView.findViewById(R.id.txt_userInfo_fansNum);
        attentionCountText = (TextView) headerView.findViewById(R.id.txt_userInfo_attentionNum);
        collectionCountText = (TextView) headerView.findViewById(R.id.txt_userInfo_collectionNum);
        noteTabText = (TextView) headerView.findViewById(R.id.txt_userInfo_note);
        squareTabText = (TextView) headerView.findViewById(R.id.txt_userInfo_square);
        noteIndicator = (TextView) headerView.findViewById(R.id.line_userInfo_note);
        squareIndicator = (TextView) headerView.findViewById(R.id.line_userInfo_square);
        noteButton = (RelativeLayout) headerView.findViewById(R.id.btn_userInfo_note);
        squareButton = (RelativeLayout) headerView.findViewById(R.id.btn_userInfo_square);
        noteButton.setSelected(true);
        noteButton.setClickable(false);
        noteButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);
        nameVipLayout = (LinearLayout) headerView.findViewById(R.id.rl_name_vip);
        //背景图高度为屏幕宽度的一半
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2);
        backgroundImage.setLayoutParams(imageParams);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dpToPx(this, 12.0F), screenWidth / 2 - DensityUtils.dpToPx(this, 25.0F), 0, 0);
        nameVipLayout.setLayoutParams(lp);
    }

    /**
     * Fills the header from one profile: avatar, VIP badge and name color, tags, level icon,
     * labelled fields and the three counts. Called from each successful profile load.
     */
    public void showUserInfo(final OtherUserInfoBean userInfo) {
        HttpUtils.getInstance().displayAvatar(headImage,
                userInfo.getAvatar_url());
        // VIP names are drawn in red with the badge shown; other names are dark gray with the
        // badge removed.
        if (userInfo.is_vip()) {
            vipImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(Color.parseColor("#f23030"));
        } else {
            vipImage.setVisibility(View.GONE);
            nameText.setTextColor(Color.parseColor("#474747"));
        }
        tagImage.setTagBeanList(userInfo.getSocial_tags());
        // A debounced avatar tap opens the full-size viewer with a one-item list holding the
        // avatar URL. The listener is replaced on each profile load.
        headImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                List<String> list = new ArrayList<>();
                list.add(userInfo.getAvatar_url());
                Bundle bundle = new Bundle();
                bundle.putInt("code", 0);
                bundle.putInt("selet", 1);
                // The cast holds because the list was created as an ArrayList just above.
                bundle.putStringArrayList("imageuri", (ArrayList<String>) list);
                openActivity(ViewBigImageActivity.class, bundle);
            }
        });
        nameText.setText(userInfo.getUsername());
        levelImage.setBackgroundResource(Constants.getGradeIcon(userInfo
                .getLevel()));
        // A null sex, area or diagnosis date, or an age of 0, shows only the label with no value.
        if (userInfo.getSex() == null) {
            sexText.setText("性别:");
        } else {
            sexText.setText("性别:" + userInfo.getSex());
        }
        if (userInfo.getArea() == null) {
            cityText.setText("所在地:");
        } else {
            cityText.setText("所在地:" + userInfo.getArea());
        }
        if (userInfo.getAge() == 0) {
            ageText.setText("年龄:");
        } else {
            ageText.setText("年龄:" + userInfo.getAge());
        }
        if (userInfo.getSick_date() == null) {
            sickDateText.setText("确诊日期:");
        } else {
            sickDateText.setText("确诊日期:" + userInfo.getSick_date());
        }
        // Only the first disease type is shown; a null or empty list leaves the label alone.
        List<TumorTypesBean> diseased_states = userInfo.getDiseased_states();
        if (diseased_states != null && diseased_states.size() > 0) {
            stateText.setText("患病种类:" + diseased_states.get(0).getName());
        } else {
            stateText.setText("患病种类:");
        }
        // Appending an empty string turns each count into text before it is set.
        fansCountText.setText(userInfo.getFans_count() + "");
        attentionCountText.setText(userInfo.getAttentions_count() + "");
        collectionCountText.setText(userInfo.getCollection_count() + "");
    }
}
