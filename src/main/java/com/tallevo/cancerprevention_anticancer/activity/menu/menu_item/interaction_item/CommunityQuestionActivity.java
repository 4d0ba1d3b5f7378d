/*
 * Shows one community post with its comments in a pull-to-refresh list and lets the user reply
 * with text and emoji. onCreate builds the API client and calls initView, which binds listeners,
 * sizes and attaches the emoji panel, then calls initData for the first page. The first page 1
 * that loads inflates the post header and creates the adapter, and each later page is appended to
 * it. The page counter is shared state: onRefresh sets or raises it before each load, and the
 * callbacks lower it again when a later page is empty or fails. Sending a reply posts it, puts the
 * returned comment first in the list and raises the count shown in the header.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ArticleImageAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SquareDetailAdapter;
import com.tallevo.cancerprevention_anticancer.callback.CallBack_DeleteEmoji;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareTagBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconGridFragment;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunityQuestionActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>
        , EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Used as the log tag in the load failure callback; initHeaderView declares a local of the
     * same name that hides it there.
     */
    private String tag = "CommunityQuestionActivity";

    private RetrofitHttpClient retrofitHttpClient;
    private RoundImageView img_squareDetail_head;
    private TextView txt_squareDetail_name, txt_squareDetail_level, txt_squareDetail_time, txt_squareDetail_commentNum, txt_squareDetail_tag;
    private TextView txt_squareDetail_title, txt_squareDetail_detail;
    private ImageButton ibt_back_v3_title_bar, btn_squareDetail_showEmoji;
    private PullToRefreshListView list_squareDetails;
    private FrameLayout layout_squareDetail_emoji;
    private GridView grid_squareDetail_imgs; //图片
    private EmojiconEditText edt_squareDetail_comment;
    private SquareDetailAdapter squareDetailAdapter;
    /**
     * One-based number of the comment page last requested, shared between onRefresh and the load
     * callbacks.
     */
    int page = 1;
    /**
     * Cached on the first sendComment call; onClick reads the key into its own local and never
     * sets this field.
     */
    private String userKey;
    private String post_id;
    /**
     * Screen height in pixels, zero until getWindwoSize runs; the emoji panel is sized from it.
     */
    private int winH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communityquestion);

        // The client has to exist before initView, because initView ends by calling initData,
        // which uses it.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();

        initView();
    }

    /**
     * Requests the page given by page for this post, reading post_id from the intent only on the
     * first call so later refreshes and sendComment reuse it.
     */
    private void initData() {
        if (post_id == null) {
            post_id = getIntent().getStringExtra("post_id");
        }
        retrofitHttpClient.getSquareArticleDetail(HttpUtils.getInstance().getHeaderStr("GET"),
                post_id, String.valueOf(page), HttpUtils.getInstance().perPage(),
                new Callback<SquareDetailBean>() {
                    @Override
                    public void success(SquareDetailBean squareDetailBean, Response response) {
                        // Page 1 replaces the whole list, so a pull-down drops any pages appended
                        // before it.
                        if (page == 1) {
                            // The header and adapter are made only on the first successful load.
                            // Later page-1 refreshes update the comments but leave the header text
                            // as it was. The header is added before setAdapter.
                            if (squareDetailAdapter == null) {
                                initHeaderView(squareDetailBean.getSquareArticleItemBean());
                                squareDetailAdapter = new SquareDetailAdapter(CommunityQuestionActivity.this);
                                squareDetailAdapter.setEdt_squareDetail_comment(edt_squareDetail_comment);
                                list_squareDetails.setAdapter(squareDetailAdapter);
                            }
                            // Clearing and refilling the adapter's own list keeps the same list
                            // object bound to the adapter.
                            List<SquareCommentItemBean> tmpList = squareDetailAdapter.getList_adapter();
                            tmpList.clear();
                            tmpList.addAll(squareDetailBean.getCommentItemBeans());
                        } else {
                            // An empty later page means the end was reached. Example: page is 2, a
                            // pull-up raises it to 3, page 3 comes back empty, and page returns to
                            // 2 so the next pull-up asks for 3 again.
                            if (squareDetailBean.getCommentItemBeans().size() == 0) {
                                showMsg(1, "没有更多数据！", CommunityQuestionActivity.this);

                                list_squareDetails.onRefreshComplete();
                                page--;
                                return;
                            } else {
                                List<SquareCommentItemBean> tmpList = squareDetailAdapter.getList_adapter();
                                tmpList.addAll(squareDetailBean.getCommentItemBeans());
                            }
                        }
                        squareDetailAdapter.notifyDataSetChanged();
                        list_squareDetails.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // A failed load stops the refresh indicator and logs the error. A failed
                        // later page steps page back so the next pull-up asks for it again. The
                        // list is left unchanged.
                        list_squareDetails.onRefreshComplete();
                        Log.d(tag, "==retrofitError:" + retrofitError);
                        // Page 1 is never stepped back, so the counter stays at least 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                }
        );

    }


    /*发布评论*/
    public void sendComment(final String comment, String parent_id) {
        // The key is looked up once and cached in the field for later sends.
        if (userKey == null) {
            userKey = new SQuser(this).selectKey();
        }

        retrofitHttpClient.sendSquareDetailComment(HttpUtils.getInstance().getHeaderStr("POST"),
                post_id, comment, userKey, parent_id, new Callback<SquareCommentItemBean>() {
                    @Override
                    public void success(SquareCommentItemBean squareCommentItemBean, Response response) {
                        // Index 0 puts the new comment at the top, ahead of the loaded pages.
                        squareDetailAdapter.getList_adapter().add(0, squareCommentItemBean);

                        // Empty count text counts as zero and becomes "1"; otherwise the text is
                        // parsed and raised by one, so "7" becomes "8".
                        String commentNum = txt_squareDetail_commentNum.getText().toString();
                        if (commentNum.equals("")) {
                            txt_squareDetail_commentNum.setText("1");
                        } else {
                            int cn = Integer.parseInt(commentNum);
                            cn++;
                            txt_squareDetail_commentNum.setText(String.valueOf(cn));
                        }
                        squareDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        showMsg(1, "评论发送失败", CommunityQuestionActivity.this);
                        // The send handler clears the field before the request returns. The lost
                        // text is put back only if the field is still empty, so anything typed
                        // since is kept.
                        if (edt_squareDetail_comment.getText().toString().equals("")) {
                            edt_squareDetail_comment.setText(comment);
                        }
                    }
                }
        );
    }

    /*头部视图*/
    public void initHeaderView(final SquareArticleItemBean squareArticleItemBean) {
        // The header views are inflated only once, with the name field serving as the marker;
        // later calls just refill the same views.
        if (txt_squareDetail_name == null) {
            View mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_header_square_detail, null);
            img_squareDetail_head = (RoundImageView) mHeaderView.findViewById(R.id.img_squareDetail_head);
            txt_squareDetail_name = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_name);
            txt_squareDetail_level = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_level);
            txt_squareDetail_time = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_time);
            txt_squareDetail_title = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_title);
            txt_squareDetail_detail = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_detail);
            txt_squareDetail_tag = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_tag);
            grid_squareDetail_imgs = (GridView) mHeaderView.findViewById(R.id.grid_squareDetail_imgs);
            txt_squareDetail_commentNum = (TextView) mHeaderView.findViewById(R.id.txt_squareDetail_commentNum);
            list_squareDetails.getRefreshableView().addHeaderView(mHeaderView);
        }
        // 用户信息
        HttpUtils.getInstance().loadHeadPic(img_squareDetail_head, squareArticleItemBean.getUser().getAvatar_url());
        txt_squareDetail_name.setText(squareArticleItemBean.getUser().getUsername());
        txt_squareDetail_level.setText("Lv." + squareArticleItemBean.getUser().getLevel());
        txt_squareDetail_time.setText(DateUtils2.formatTime(squareArticleItemBean.getLatest_posted_at()));
        txt_squareDetail_title.setText(squareArticleItemBean.getTitle());
        txt_squareDetail_detail.setText(squareArticleItemBean.getContent());
        // 广场图片
        List<ImageBean> imgUrls = squareArticleItemBean.getImages();
        // The grid is hidden when there are no images, uses one column for a single image and
        // three for two or more.
        if (imgUrls == null || imgUrls.size() == 0) {
            grid_squareDetail_imgs.setVisibility(View.GONE);
        } else {
            grid_squareDetail_imgs.setVisibility(View.VISIBLE);
            if (imgUrls.size() == 1) {
                grid_squareDetail_imgs.setNumColumns(1);
            } else {
                grid_squareDetail_imgs.setNumColumns(3);
            }
            ArticleImageAdapter imageAdapter = new ArticleImageAdapter(CommunityQuestionActivity.this, imgUrls);
            grid_squareDetail_imgs.setAdapter(imageAdapter);
        }
        // 广场标识
        SquareTagBean tag = squareArticleItemBean.getSquareTagBean();
        if (tag != null) {
            txt_squareDetail_tag.setText(tag.getName());
        }
        // This is the count text that sendComment later raises after a successful post.
        txt_squareDetail_commentNum.setText(squareArticleItemBean.getComment_num());

        /*设置相关监听事件*/
        // 点击他人头像
        img_squareDetail_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommunityQuestionActivity.this, OtherUserInfoActivity.class);
                intent.putExtra("userKey", squareArticleItemBean.getUser().getUserkey());
                startActivity(intent);
            }
        });
    }


    /**
     * Finds the views, binds the listeners, sizes the emoji panel and attaches its fragment.
     * initData comes last because its callback needs the list view and the comment field set here.
     */
    private void initView() {
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_squareDetail_showEmoji = (ImageButton) findViewById(R.id.btn_squareDetail_showEmoji);
        edt_squareDetail_comment = (EmojiconEditText) findViewById(R.id.edt_squareDetail_comment);
        layout_squareDetail_emoji = (FrameLayout) findViewById(R.id.layout_squareDetail_emoji);
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        list_squareDetails = (PullToRefreshListView) findViewById(R.id.list_squareDetails);


        txt_title_v3_title_bar.setText("广场详情");

        // 设置监听
        bindListener();
        // 首次进入界面刷新
        list_squareDetails.setRefreshing(true);
        // 设置表情图标栏的大小
        setSize();
        // The delete callback field is set by its initializer before onCreate runs, so the
        // fragment gets a non-null callback.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_squareDetail_emoji, EmojiconsFragment.newInstance(false, callBack_deleteEmoji))
                .commit();

        initData();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_squareDetail_showEmoji.setOnClickListener(this);
        edt_squareDetail_comment.setOnClickListener(this);
        list_squareDetails.setOnRefreshListener(this);
        // BOTH turns on pull-down and pull-up, which onRefresh tells apart by the current mode.
        list_squareDetails.setMode(PullToRefreshBase.Mode.BOTH);

        // 编辑框监听事件
        edt_squareDetail_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action is handled. Every path returns false, so the
                // event is never marked consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = edt_squareDetail_comment.getText().toString();
                    // Only an empty string or a single space is rejected; text of two or more
                    // spaces is still sent.
                    if (comment.equals("") || comment.equals(" ")) {
                        showMsg(1, "评论不能为空", CommunityQuestionActivity.this);
                        return false;
                    }
                    // Until the first page loads there is no adapter to hold a reply, so the send
                    // is ignored without a message.
                    if (squareDetailAdapter == null) {
                        return false;
                    }
                    // 执行发送评论
                    sendComment(comment, squareDetailAdapter.getParentID());
                    squareDetailAdapter.setParentID(null);

                    KeyboardUtils.hideKeyboard(CommunityQuestionActivity.this);
                    // The field is cleared at once, before the request finishes; on failure the
                    // callback puts the text back.
                    edt_squareDetail_comment.setText("");
                    edt_squareDetail_comment.setHint("回复:");
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down goes back to page 1. A pull-up first checks the network and only then moves
        // on to the next page.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            page = 1;
        } else {
            if (!CheckNetwork.isNetworkConnected(this)) {
                showMsg(1, "无法连接服务器，请检查网络", this);
                // Returning here without a request means no callback completes the pull-up
                // indicator, so it is completed here.
                list_squareDetails.onRefreshComplete();
                return;
            }
            page++;
        }
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Login state is checked from storage on each tap: with no stored key the login screen
            // opens, otherwise the emoji panel is hidden so it doesn't stay up with the keyboard.
            case R.id.edt_squareDetail_comment:
                // 判断当前是否登录
                SQuser squser = new SQuser(this);
                String userKey = squser.selectKey();
                if (userKey == null) {
                    openActivity(LoginActivity.class);
                } else {
                    // 隐藏表情图标栏
                    layout_squareDetail_emoji.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_squareDetail_showEmoji:
                // Toggles the emoji panel, and hides the keyboard before showing the panel so the
                // two don't appear together.
                if (layout_squareDetail_emoji.getVisibility() == View.VISIBLE) {
                    // 隐藏表情图标栏
                    layout_squareDetail_emoji.setVisibility(View.GONE);
                } else {
                    KeyboardUtils.hideKeyboard(this);
                    // 显示表情图标栏
                    layout_squareDetail_emoji.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }

    /**
     * Reads the screen height of the default display into winH.
     */
    public void getWindwoSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        winH = dm.heightPixels;
    }

    public void setSize() {
        // The height is read only once; a zero means it hasn't been measured yet.
        if (winH == 0) {
            getWindwoSize();
        }
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layout_squareDetail_emoji.getLayoutParams();

        // The emoji panel takes a quarter of the screen height, e.g. 1920 pixels gives 480.
        params1.height = winH / 4;

        layout_squareDetail_emoji.setLayoutParams(params1);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Adds the tapped emoji to the comment field through the fragment's helper.
        EmojiconsFragment.input(edt_squareDetail_comment, emojicon);
    }

    /**
     * Left empty; deleting from the emoji panel goes through callBack_deleteEmoji instead.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {

    }

    /*删除表情的回调接口*/
    private CallBack_DeleteEmoji callBack_deleteEmoji = new CallBack_DeleteEmoji() {

        @Override
        public void deleteEmoji() {
            // Builds a DEL key-down event flagged as coming from the soft keyboard and sends it to
            // the comment field, so the field deletes the way a keyboard backspace would.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            edt_squareDetail_comment.dispatchKeyEvent(event);
        }
    };
}
