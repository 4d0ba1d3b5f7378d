/*
 * Shows one question thread as a header above a paged, pull-to-refresh list of its replies.
 * onCreate reads the thread id and an author key from the intent, wires the list, footer,
 * listeners and adapter, then loadDetail fetches the thread, binds it into the header and chains
 * loadComments for the current page. The page counter, the noMoreData flag and the inherited
 * loadingView's visibility are shared by refresh, scroll-to-end loading and both callbacks, which
 * roll the page back on failure. Reply actions open the publish screen with request code 904, and
 * a 901 result reloads the first page of replies.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.CenteredImageSpan;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity that owns the list, its header views and the paging state. It also acts as the click
 * listener for the title bar's back button.
 */
public class ExpressWayCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Single adapter created in initViews. Its list is filled in place by handleComments: replaced
     * for page 1 and appended to for later pages.
     */
    private ExpressWayCommentDetailActivity.CommentAdapter adapter;

    private PullToRefreshListView listView;
    private ImageButton backButton;
    private TextView titleView;

    /**
     * Order matters here: the extras must be read before any request uses postId, and initViews
     * must run before loadDetail because both callbacks touch listView and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expresswaycomment);
        // getStringExtra returns null for a missing key, so postId or author stay null when the
        // extras are absent.
        if (getIntent() != null) {
            postId = getIntent().getStringExtra("id");
            author = getIntent().getStringExtra("author");
        }
        initViews();
        initData();
        loadDetail();
    }

    private void initData() {
        page = 1;
        noMoreData = false;
    }

    /**
     * Fetches the thread itself with a signed GET through the cached API. Replies are only
     * requested from the success path, so a failed detail call never loads comments. Refresh,
     * load-more and the initial load all start here.
     */
    private void loadDetail() {
        HttpUtils.getInstance().getCachedV3Api().getAmaThread(HttpUtils.getInstance().buildSignature("GET"), postId, new Callback<NewSquareDetailCommentBean>() {
            @Override
            public void success(NewSquareDetailCommentBean newSquareDetailCommentBean, Response response) {
                handleDetail(newSquareDetailCommentBean, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Ends any pull-to-refresh animation and hides the loading view, which reopens the
                // gate checked in loadMore.
                listView.onRefreshComplete();
                hideLoadingView();
                loadingView.setVisibility(View.GONE);
                // Undoes the increment made by loadMore so the next scroll retries the same page;
                // for example page 3 goes back to 2. The page never drops below 1.
                if (page > 1) {
                    page--;
                }
                handleNetworkError(error);
            }

            // Title and header are bound only for a non-null body, but loadComments runs either
            // way.
            public void handleDetail(NewSquareDetailCommentBean newSquareDetailCommentBean, Response response) {
                if (newSquareDetailCommentBean != null) {
                    if (newSquareDetailCommentBean.getUser() != null) {
                        titleView.setText(newSquareDetailCommentBean.getUser().getUsername());
                    }
                    bindHeader(newSquareDetailCommentBean);
                }
                loadComments();
            }
        });

    }

    /**
     * Requests page number `page` of the replies, using the page size from HttpUtils. The result
     * either replaces the list (page 1) or is appended to it.
     */
    private void loadComments() {
        HttpUtils.getInstance().getCachedV3Api().getAmaThreadComments(HttpUtils.getInstance().buildSignature("GET"), postId,
                page, HttpUtils.getInstance().getPageSize(), new Callback<List<NewSquareDetailCommentBean>>() {
                    @Override
                    public void success(List<NewSquareDetailCommentBean> newSquareDetailCommentBeen, Response response) {
                        handleComments(newSquareDetailCommentBeen, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same rollback as the detail failure, so a failed later page can be
                        // requested again.
                        if (page > 1) {
                            page--;
                        }
                        listView.onRefreshComplete();
                        handleNetworkError(error);
                    }

                    public void handleComments(List<NewSquareDetailCommentBean> comments,
                                               Response response) {
                        // Hiding the loading view here clears the in-flight guard used by
                        // loadMore.
                        hideLoadingView();
                        loadingView.setVisibility(View.GONE);
                        // Page 1 means an initial load, a pull-to-refresh or a return from
                        // publishing, so old rows are discarded and paging may resume.
                        if (page == 1) {
                            if (adapter.getComments() != null) {
                                adapter.getComments().clear();
                            }
                            adapter.getComments().addAll(comments);
                            noMoreData = false;
                        } else {
                            // An empty later page marks the end: page goes back by one (e.g. 4 to
                            // 3) and noMoreData stops further scroll-triggered loads. The adapter
                            // is not notified because its list is unchanged.
                            if (comments.size() == 0) {
                                showToast("没有更多数据", -1);
                                listView.onRefreshComplete();
                                page--;
                                noMoreData = true;
                                return;
                            }
                            adapter.getComments().addAll(comments);
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                });
    }

    /**
     * Header widgets are created lazily in bindHeader the first time thread data arrives;
     * avatarView doubles as the "already inflated" marker.
     */
    private RoundImageView avatarView;
    private TextView nameView;
    private ImageView levelView;
    private TextView caseTypeView;
    private TextView timeView;
    private EmojiconTextView contentView;
    private LinearLayout imagesLayout;
    private TextView replyButton;
    private View headerView;
    /**
     * 1-based reply page index. loadMore raises it, refresh and a publish result reset it to 1,
     * and failures or an empty page lower it again.
     */
    private int page = 1;
    private String postId;
    /**
     * User key passed in by the caller. A logged-in user whose key matches it, or matches the
     * poster's key, may reply in this thread.
     */
    private String author;

    /**
     * Inflates and adds the header only once, because loadDetail runs again on every refresh and
     * load-more. Later calls only rebind data into the existing views. Nothing is bound when the
     * post has no user.
     */
    private void bindHeader(NewSquareDetailCommentBean post) {
        if (avatarView == null) {
            headerView = View.inflate(this, R.layout.head_expressway_commentdetail, null);
            avatarView = (RoundImageView) headerView.findViewById(R.id.img_item_squareDetail_head);
            nameView = (TextView) headerView.findViewById(R.id.txt_item_squareDetail_name);
            levelView = (ImageView) headerView.findViewById(R.id.image_item_squareDetail_level);
            caseTypeView = (TextView) headerView.findViewById(R.id.txt_item_squareDetail_caseType);
            timeView = (TextView) headerView.findViewById(R.id.tv_time);
            contentView = (EmojiconTextView) headerView.findViewById(R.id.txt_item_squareDetail_content);
            replyButton = (TextView) headerView.findViewById(R.id.btn_squareDetail_reply);
            imagesLayout = (LinearLayout) headerView.findViewById(R.id.ll_images);

            listView.getRefreshableView().addHeaderView(headerView);
        }

        final UserBean user = post.getUser();
        if (user != null) {
            HttpUtils.getInstance().displayAvatar(avatarView, user.getAvatar_url());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the other user's profile unless the logged-in key equals the poster's
                    // key. An empty key, meaning not logged in, also opens the profile.
                    String userKey = new UserDataManager(ExpressWayCommentDetailActivity.this).getUserKey();
                    if (TextUtils.isEmpty(userKey) || !userKey.equals(user.getUserkey())) {
                        Intent intent = new Intent(ExpressWayCommentDetailActivity.this, OtherUserInfoActivity.class);
                        intent.putExtra("userKey", user.getUserkey());
                        startActivity(intent);
                    }
                }
            });
            nameView.setText(user.getUsername());
            levelView.setBackgroundResource(Constants.getGradeIcon(user.getLevel()));
            // Requires the user to carry a diseased-state object, whose name is shown.
            caseTypeView.setText(user.getDiseased_state().getName());
            timeView.setText(DateUtils2.formatRelativeTime(post.getCreated_at()));
            contentView.setText(post.getContent());
            JumpRouter.bindSpanClickListener(ExpressWayCommentDetailActivity.this, contentView);
            // The content view, the whole header and the reply button share one rule. Logged out
            // opens the login screen. A logged-in key equal to the author extra or to the poster's
            // key opens the publish screen with the post id, userName "-1" and the reply flag,
            // under request code 904. Any other key gets a toast instead.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userKey = new UserDataManager(ExpressWayCommentDetailActivity.this).getUserKey();
                    if (!TextUtils.isEmpty(userKey)) {
                        if (userKey.equals(author)||userKey.equals(post.getUser().getUserkey())){
                            Intent intent = new Intent(ExpressWayCommentDetailActivity.this, GotoPublishActivity.class);
                            intent.putExtra("userName", "-1");
                            intent.putExtra("post_id", post.getId());
                            intent.putExtra("isamareply",true);
                            startActivityForResult(intent, 904);
                        } else {
                            showToast("直通车为1对1问答，请在自己的楼层咨询交流",3);
                        }

                    } else {
                        Intent intent = new Intent(ExpressWayCommentDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Full-size URLs of all images, shared by every thumbnail's click listener. Each
            // listener also passes its own index under "code".
            ArrayList<String> imgs = new ArrayList<>();
            final List<ImageBean> images = post.getImages();
            if (images != null && images.size() != 0) {

                // One 60dp by 60dp LayoutParams with a 4dp right margin is reused for every
                // thumbnail.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this, 60), DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this, 60));
                ll.setMargins(0, 0, DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this, 4), 0);
                // Cleared before adding, so rebinding on refresh does not stack duplicate
                // thumbnails.
                imagesLayout.removeAllViews();
                for (ImageBean image :
                        images) {
                    imgs.add(image.getUrl());
                }
                for (int i = 0; i < images.size(); i++) {
                    ImageView image = new ImageView(ExpressWayCommentDetailActivity.this);
                    image.setLayoutParams(ll);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final int clickIndex = i;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //大图浏览
                            Intent intent1 = new Intent(ExpressWayCommentDetailActivity.this, ViewBigImageActivity.class);
                            intent1.putExtra("selet", 2);
                            intent1.putExtra("code", clickIndex);
                            intent1.putStringArrayListExtra("imageuri", imgs);
                            startActivity(intent1);
                        }
                    });
                    // Thumbnails load the image URL with "-smallthumb" appended (e.g. ".../a.jpg"
                    // becomes ".../a.jpg-smallthumb"), while the viewer gets the plain URLs from
                    // imgs.
                    HttpUtils.getInstance().
                            displayWithPlaceholder(image, images.get(i).getUrl() + "-smallthumb",
                                    3);
                    imagesLayout.addView(image);
                }
            } else {
                imagesLayout.setVisibility(View.GONE);
            }

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userKey = new UserDataManager(ExpressWayCommentDetailActivity.this).getUserKey();
                    if (!TextUtils.isEmpty(userKey)) {
                        if (userKey.equals(author)||userKey.equals(post.getUser().getUserkey())){
                            Intent intent = new Intent(ExpressWayCommentDetailActivity.this, GotoPublishActivity.class);
                            intent.putExtra("userName", "-1");
                            intent.putExtra("post_id", post.getId());
                            intent.putExtra("isamareply",true);
                            startActivityForResult(intent, 904);
                        } else {
                            showToast("直通车为1对1问答，请在自己的楼层咨询交流",3);
                        }
                    } else {
                        Intent intent = new Intent(ExpressWayCommentDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });


            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userKey = new UserDataManager(ExpressWayCommentDetailActivity.this).getUserKey();
                    if (!TextUtils.isEmpty(userKey)) {
                        if (userKey.equals(author)||userKey.equals(post.getUser().getUserkey())){
                            Intent intent = new Intent(ExpressWayCommentDetailActivity.this, GotoPublishActivity.class);
                            intent.putExtra("userName", "-1");
                            intent.putExtra("post_id", post.getId());
                            intent.putExtra("isamareply",true);
                            startActivityForResult(intent, 904);
                        } else {
                            showToast("直通车为1对1问答，请在自己的楼层咨询交流",3);
                        }
                    } else {
                        Intent intent = new Intent(ExpressWayCommentDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply was published: reload the comments from the first page
        if (requestCode == 904 && resultCode == 901) {
            // Only the reply list is reloaded here; because page is 1, handleComments replaces the
            // rows rather than appending.
            page = 1;
            loadComments();
        }
    }

    /**
     * The loading view's visibility serves as an in-flight guard, so repeated last-item events
     * while a request runs do nothing. The next page goes through loadDetail, which rebinds the
     * header before fetching comments; e.g. page 1 becomes 2 and page 2 of replies is appended.
     */
    public void loadMore() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            page++;
            loadDetail();
        }
    }


    /**
     * Set when a later page comes back empty and cleared by any page-1 load; while true, reaching
     * the list end makes no request.
     */
    boolean noMoreData;
    /**
     * Created during activity construction on the main thread, so the delayed refresh runs on the
     * UI thread.
     */
    Handler handler = new Handler();

    private void initViews() {
        titleView= (TextView) findViewById(R.id.txt_title_v3_title_bar);
        listView = (PullToRefreshListView) findViewById(R.id.express_comment_listview);
        backButton= (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(this);
        // The footer comes from the inherited initFooterView.
        listView.getRefreshableView().addFooterView(initFooterView());
        // Scrolling to the last row loads the next page unless the end was reached or the device
        // is offline; offline shows a toast instead.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (noMoreData) {
                    return;
                } else {
                    if (!NetworkUtils.isNetworkConnected(ExpressWayCommentDetailActivity.this)) {
                        showToast("无法连接服务器，请检查网络", 2);
                        return;
                    } else {
                        loadMore();
                    }
                }
            }
        });
        // When connected, the reload starts after a 2000 ms delay and resets to page 1. When
        // offline, the refresh indicator is stopped at once so it does not spin.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (NetworkUtils.isNetworkConnected(ExpressWayCommentDetailActivity.this)) {
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    page = 1;
                                    loadDetail();
                                }
                            }, 2000);
                } else {
                    showMessage(0, "刷新错误,请查看网络", ExpressWayCommentDetailActivity.this);
                    listView.onRefreshComplete();
                }
            }
        });
        // The adapter is attached before any data arrives; the header is added later by bindHeader
        // once the thread loads.
        adapter = new ExpressWayCommentDetailActivity.CommentAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
        }
    }

    /**
     * Adapter over the reply list. Each row is inflated fresh, with convertView ignored, and given
     * a 60dp left indent and a white background.
     */
    class CommentAdapter extends BaseAdapter {
        List<NewSquareDetailCommentBean> comments = new ArrayList<>();

        public List<NewSquareDetailCommentBean> getComments() {
            return comments;
        }

        public void setComments(List<NewSquareDetailCommentBean> comments) {
            this.comments = comments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds one reply row: a single styled text line of names, content and relative time,
         * plus an optional strip of thumbnails.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View commentView = View.inflate(ExpressWayCommentDetailActivity.this, R.layout.item_askmeanything, null);
            LinearLayout root = (LinearLayout) commentView.findViewById(R.id.ll_root);
            root.setPadding(DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this,60),0,0,0);
            root.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
            EmojiconTextView contentTv = (EmojiconTextView) commentView.findViewById(R.id.txt_item_comment);
            LinearLayout imagesLayout = (LinearLayout) commentView.findViewById(R.id.ll_images);
            NewSquareDetailCommentBean commentBean = comments.get(i);
            final UserBean user = commentBean.getUser();
            final ArrayList<String> imgs = new ArrayList<>();
            // The text is built only when both the commenter and the reply target are present;
            // otherwise the text view keeps its layout default.
            if (user != null && commentBean.getReply_to_user() != null) {
                // Poster row: name, a two-character marker, the reply target and the content, then
                // the time. With userName "Amy" and target "Bob", characters 0–3 are blue,
                // characters 3–5 (the marker) are replaced by the poster icon span, and "Bob" is
                // colored from its first indexOf position.
                if (commentBean.is_poster()) {
                    String time = DateUtils2.formatRelativeTime(commentBean.getCreated_at());
                    String userName = user.getUsername();
                    String toUserName = commentBean.getReply_to_user().getUsername();
                    String content = userName + "楼主 回复" + toUserName + ": " + commentBean.getContent() + "    " + time;
                    SpannableString builder = new SpannableString(content);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb8ed")), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb8ed")), content.indexOf(toUserName), content.indexOf(toUserName) + toUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // When the formatted time equals this two-character string, the last two
                    // characters are styled. Otherwise the styling runs from the first occurrence
                    // of the time text to the end. Either way it is 14sp gray.
                    if (time.equals("刚刚")) {
                        builder.setSpan(new AbsoluteSizeSpan(14, true), content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        builder.setSpan(new AbsoluteSizeSpan(14, true), content.indexOf(time), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.indexOf(time), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.setSpan(new CenteredImageSpan(ExpressWayCommentDetailActivity.this, R.drawable.v3_louzhu) ,
                            userName.length(),userName.length() + 2 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.setText(builder);
                } else {
                    String time = DateUtils2.formatRelativeTime(commentBean.getCreated_at());
                    String toUserName = commentBean.getReply_to_user().getUsername();
                    String content = toUserName + ": " + commentBean.getContent() + "    " + time;
                    SpannableString builder = new SpannableString(content);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb8ed")), 0, toUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (time.equals("刚刚")) {
                        builder.setSpan(new AbsoluteSizeSpan(14, true), content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        builder.setSpan(new AbsoluteSizeSpan(14, true), content.indexOf(time), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.indexOf(time), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    contentTv.setText(builder);
                }
                JumpRouter.bindSpanClickListener(ExpressWayCommentDetailActivity.this, contentTv);
            }
            // Each row's imgs list is final and local, so every thumbnail click opens the images
            // of its own comment.
            if (commentBean.getImages() != null && commentBean.getImages().size() != 0) {
                imagesLayout.setVisibility(View.VISIBLE);
                imagesLayout.removeAllViews();
                // Same 60dp square thumbnails with a 4dp gap and "-smallthumb" URLs as in the
                // header.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this, 60), DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this, 60));
                ll.setMargins(0, 0, DensityUtils.dipToPx(ExpressWayCommentDetailActivity.this, 4), 0);

                for (ImageBean image :
                        commentBean.getImages()) {
                    imgs.add(image.getUrl());
                }
                for (int j = 0; j < commentBean.getImages().size(); j++) {
                    ImageView image = new ImageView(ExpressWayCommentDetailActivity.this);
                    image.setLayoutParams(ll);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final int clickIndex = j;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //大图浏览
                            Intent intent1 = new Intent(ExpressWayCommentDetailActivity.this, ViewBigImageActivity.class);
                            intent1.putExtra("selet", 2);
                            intent1.putExtra("code", clickIndex);
                            intent1.putStringArrayListExtra("imageuri", imgs);
                            startActivity(intent1);
                        }
                    });
                    HttpUtils.getInstance().
                            displayWithPlaceholder(image, commentBean.getImages().get(j).getUrl() + "-smallthumb",
                                    3);
                    imagesLayout.addView(image);
                }
            } else {
                imagesLayout.setVisibility(View.GONE);
            }

            return commentView;
        }
    }
}
