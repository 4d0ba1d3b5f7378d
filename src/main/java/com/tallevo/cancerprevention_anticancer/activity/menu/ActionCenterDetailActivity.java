/*
 * Shows one event's details and a paged, pull-to-refresh list of its comments, with a bottom bar
 * for joining, commenting, favoriting and sharing. onCreate reads the stored user key and calls
 * initView, which reads the intent extras, wires listeners and starts loadInfo. The first
 * successful page builds the header, share popup, adapter and join-button state, and later pages
 * only append comments. The shared page field drives paging and is rolled back when a load fails.
 * A null userKey sends join, comment and favorite actions to LoginActivity, and isSendingComment
 * allows only one comment post in flight at a time.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ActionCenterDetailAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ActionBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.UIutils;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 活动详情
 */
public class ActionCenterDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag, used only when the detail request fails.
     */
    private String tag = "ActionCenterDetailActivity";

    private RetrofitHttpClient retrofitHttpClient;
    private SocialSharePopup socialSharePopup;
    private ImageButton ibt_back_v3_title_bar,ic_btn_share,ic_btn_collect;

    private RelativeLayout layout_actionCenter_detail_bottom;
    private LinearLayout layout_actionCenter_detail_bottomBtn;
    private EmojiconEditText edt_actionCenter_detail_comment;
    private PullToRefreshListView list_actionCenter_detail;
    private ActionCenterDetailAdapter actionCenterDetailAdapter;
    private TextView btn_actionCenter_detail_toReply,btn_actionCenter_detail_toJoin;
    /**
     * userKey is null when no user is logged in, and every login check below tests for that.
     * title, content, image_url and share_link are filled by initHeaderView only to build the
     * share popup.
     */
    private String userKey,title,content,image_url,share_link,actionID;
    /**
     * One-based page number of comments; pulling from the start resets it to 1 and pulling from
     * the end moves it forward.
     */
    private int page = 1;
    /**
     * Read from the intent with a default of 5, and used only by the collection-status query in
     * loadInfo.
     */
    private int type_id;
    /**
     * Set before a comment request goes out and cleared in both of its callbacks, so a second send
     * is refused while the first is pending.
     */
    private boolean isSendingComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center_detail);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        // The user key is read here and again in onResume, so logging in elsewhere takes effect
        // when the user returns.
        userKey = new SQuser(this).selectKey();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userKey = new SQuser(this).selectKey();
    }

    public void initView() {
        // actionID identifies the event in every request this screen makes; if the type_id extra
        // is missing, 5 is used.
        actionID = getIntent().getStringExtra("actionID");
        type_id = getIntent().getIntExtra("type_id",5);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("活动详情");
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        ic_btn_share = (ImageButton) findViewById(R.id.ic_btn_share);
        list_actionCenter_detail = (PullToRefreshListView) findViewById(R.id.list_actionCenter_detail);
        edt_actionCenter_detail_comment = (EmojiconEditText) findViewById(R.id.edt_actionCenter_detail_comment);
        layout_actionCenter_detail_bottomBtn = (LinearLayout) findViewById(R.id.layout_actionCenter_detail_bottomBtn);
        layout_actionCenter_detail_bottom = (RelativeLayout) findViewById(R.id.layout_actionCenter_detail_bottom);
        btn_actionCenter_detail_toReply = (TextView) findViewById(R.id.btn_actionCenter_detail_toReply);
        btn_actionCenter_detail_toJoin = (TextView) findViewById(R.id.btn_actionCenter_detail_toJoin);
        ic_btn_collect = (ImageButton) findViewById(R.id.ic_btn_collect);
        bindListener();
        // The dialog is dismissed in loadInfo, on the first successful page load or on any
        // failure.
        startProgressDialog();
        loadInfo();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_actionCenter_detail_toJoin.setOnClickListener(this);
        btn_actionCenter_detail_toReply.setOnClickListener(this);
        ic_btn_collect.setOnClickListener(this);
        ic_btn_share.setOnClickListener(this);
        // A pull from the start sets page to 1, which makes loadInfo replace the list; a pull from
        // the end raises page, for example from 2 to 3, and loadInfo appends the results.
        list_actionCenter_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    page = 1;
                } else {
                    page++;
                }
                loadInfo();
            }
        });
        edt_actionCenter_detail_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action posts a comment; other editor actions fall
                // through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (null == userKey) {
                        startActivity(new Intent(ActionCenterDetailActivity.this, LoginActivity.class));
                    } else {
                        String messageText = edt_actionCenter_detail_comment.getText().toString();
                        // Only an empty string or a single space is rejected, so text such as two
                        // spaces is still sent.
                        if (messageText.equals("") || messageText.equals(" ")) {
                            showMsg(1, "评论不能为空", ActionCenterDetailActivity.this);
                        } else {
                            // The parent ID held by the adapter makes this a reply when set;
                            // clearing it afterwards makes the next comment top-level again.
                            sendComment(messageText,actionCenterDetailAdapter.getParentID());
                            actionCenterDetailAdapter.setParentID(null);
                            KeyboardUtils.hideKeyboard(ActionCenterDetailActivity.this);
                            edt_actionCenter_detail_comment.setText("");
                            edt_actionCenter_detail_comment.setHint("回复:");
                        }
                    }
                }
                // Returning false lets the default editor-action handling still run.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_actionCenter_detail_toJoin:
                if (null == userKey){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    Intent intent = new Intent(this, JoinActionActivity.class);
                    intent.putExtra("actionID",actionID);
                    // Request code 273 is the one onActivityResult checks to mark the user as
                    // registered.
                    startActivityForResult(intent,273);
                }
                break;
            case R.id.btn_actionCenter_detail_toReply:
                // Shows the input row in place of the button row, then toggles the soft keyboard
                // and focuses the field so the user can type at once.
                showEdt();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                edt_actionCenter_detail_comment.requestFocus();
                break;
            case R.id.ic_btn_collect:
                if (userKey == null) {
                    openActivity(LoginActivity.class);
                } else {
                    // The favorite icon follows the is_collected value the server returns, not a
                    // local toggle. On failure the icon is left as it was.
                    retrofitHttpClient.postCollectionStatus(HttpUtils.getInstance().getHeaderStr("POST"), 5, actionID, userKey, new Callback<CollectionStatusBean>() {
                        @Override
                        public void success(CollectionStatusBean result, Response response) {
                            if (result.is_collected()) {
                                ic_btn_collect.setImageResource(R.drawable.ic_btn_collect_check);
                            } else {
                                ic_btn_collect.setImageResource(R.drawable.ic_btn_collect);
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {

                        }
                    });
                }
                break;
            case R.id.ic_btn_share:
                // The popup is created only by initHeaderView after the first page loads, so a tap
                // on share before then does nothing.
                if (socialSharePopup == null) {
                    break;
                }
                socialSharePopup.showAtLocation(ic_btn_share, Gravity.BOTTOM, 0, 0);
                UIutils UIutils = new UIutils(this);
                // The window is dimmed while the popup shows, and the dismiss listener below
                // restores full opacity.
                UIutils.backgroundAlpha(0.3f);  //0.0-1.0
                socialSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UIutils UIutils = new UIutils(ActionCenterDetailActivity.this);
                        UIutils.backgroundAlpha(1f);  //0.0-1.0
                    }
                });
                break;
        }
    }

    public void initHeaderView(ActionBean actionBean) {
        // Share title built from the event title for the share popup.
        title = "我已报名\"" + actionBean.getTitle() + "\"，朋友们快来参加吧！";
        // Longer text is cut with substring(0, 101), which keeps 101 characters: a 150-character
        // text is shared as its first 101 characters.
        if (actionBean.getContent().length() > 100) {
            content = actionBean.getContent().substring(0, 101);
        } else {
            content = actionBean.getContent();
        }
        // Expects the image list to have at least one entry; its first image is used both for
        // sharing and for the header picture.
        image_url = ((ImageBean) actionBean.getImages().get(0)).getUrl();
        share_link = actionBean.getShare_link();
        socialSharePopup = new SocialSharePopup(this, title, content, image_url, share_link);

        View headerView = getLayoutInflater().inflate(R.layout.header_action_center_detail, null);
        TextView txt_actionCenter_detail_title = (TextView) headerView.findViewById(R.id.txt_actionCenter_detail_title);
        TextView txt_actionCenter_detail_time = (TextView) headerView.findViewById(R.id.txt_actionCenter_detail_time);
        TextView txt_actionCenter_detail_content = (TextView) headerView.findViewById(R.id.txt_actionCenter_detail_content);
        ImageView img_actionCenter_detail = (ImageView) headerView.findViewById(R.id.img_actionCenter_detail);

        txt_actionCenter_detail_title.setText(actionBean.getTitle());
        txt_actionCenter_detail_time.setText(DateUtils2.formatTime(actionBean.getCreated_at()));
        txt_actionCenter_detail_content.setText(actionBean.getContent());
        ImageLoader.getInstance().displayImage(((ImageBean) actionBean.getImages().get(0)).getUrl(), img_actionCenter_detail, Tools_Chat.getCircleOptions(0));
        // initHeaderView runs only while the adapter is still null, so the header is added once
        // even across refreshes.
        list_actionCenter_detail.getRefreshableView().addHeaderView(headerView);
    }

    public void loadInfo() {
        // userKey is sent as is, null when logged out, together with the page number and the page
        // size from HttpUtils.
        retrofitHttpClient.getActionCenterDetail(HttpUtils.getInstance().getHeaderStr("GET"), actionID,userKey,page, HttpUtils.getInstance().perPage(), new Callback<ActionCenterDetailBean>() {
            @Override
            public void success(ActionCenterDetailBean actionCenterDetailBean, Response response) {
                List<ActionCommentItemBean> comments = actionCenterDetailBean.getActionCommentItemBeans();
                // On page 1, one-time setup happens only if no adapter exists yet; a refresh skips
                // it and just replaces the comments.
                if (page == 1){
                    if (null == actionCenterDetailAdapter){

                        initHeaderView(actionCenterDetailBean.getActionBean());
                        actionCenterDetailAdapter = new ActionCenterDetailAdapter(ActionCenterDetailActivity.this);
                        actionCenterDetailAdapter.setedt_actionCenter_detail_comment(edt_actionCenter_detail_comment);
                        list_actionCenter_detail.setAdapter(actionCenterDetailAdapter);
                        list_actionCenter_detail.setMode(PullToRefreshBase.Mode.BOTH);
                        stopProgressDialog();
                        btn_actionCenter_detail_toReply.setClickable(true);
                        /**
                         * 根据后台返回的报名状态设置报名按钮
                         */
                        int state = actionCenterDetailBean.getActionBean().getRegister_status();
                        // A registration status of 0 hides the join button and shows the comment
                        // bar. A status of 2 marks the user as already registered and disables the
                        // button. Any other value leaves it clickable.
                        if (state == 0){
                            btn_actionCenter_detail_toJoin.setVisibility(View.GONE);
                            layout_actionCenter_detail_bottom.setVisibility(View.VISIBLE);
                        }else if (state == 2){
                            btn_actionCenter_detail_toJoin.setBackgroundResource(R.drawable.bg_btn_doctor_detail_applying);
                            btn_actionCenter_detail_toJoin.setText("已经报名");
                            btn_actionCenter_detail_toJoin.setClickable(false);
                        }else{
                            btn_actionCenter_detail_toJoin.setClickable(true);
                        }
                    }
                    // Clearing before adding makes a pull from the start replace the old comments
                    // instead of duplicating them.
                    actionCenterDetailAdapter.getList_adapter().clear();
                    if (comments != null) {
                        actionCenterDetailAdapter.getList_adapter().addAll(comments);
                    }
                } else {
                    // An empty later page only shows a notice; page is not lowered here, so after
                    // an empty page 3 the next pull from the end asks for page 4.
                    if (comments != null && comments.size() > 0) {
                        actionCenterDetailAdapter.getList_adapter().addAll(comments);
                    } else {
                        showMsg(1, "没有更多数据", ActionCenterDetailActivity.this);
                    }
                }
                // Both branches end here so the list redraws and the pull indicator is reset.
                actionCenterDetailAdapter.notifyDataSetChanged();
                list_actionCenter_detail.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);
                stopProgressDialog();
                list_actionCenter_detail.onRefreshComplete();
                // Rolling back keeps paging in step: if page 3 fails, page returns to 2, and the
                // next pull from the end asks for 3 again.
                if (page > 1) {
                    page--;
                }
                showMsg(1, "加载失败", ActionCenterDetailActivity.this);
            }
        });

        // The favorite status is queried only for a logged-in user. It runs alongside the detail
        // request on every loadInfo call, including refreshes and pages after the first.
        if (userKey!=null){
            retrofitHttpClient.getCollectionStatus(HttpUtils.getInstance().getHeaderStr("GET"), type_id, actionID, userKey, new Callback<CollectionStatusBean>() {
                @Override
                public void success(CollectionStatusBean result, Response response) {
                    if (result.is_collected()){
                        ic_btn_collect.setImageResource(R.drawable.ic_btn_collect_check);
                    }else {
                        ic_btn_collect.setImageResource(R.drawable.ic_btn_collect);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });
        }
    }

    public void sendComment(String content,String parentID) {
        // While a post is pending, the user only gets a wait notice and the text is not queued.
        if (isSendingComment){
            showMsg(1,"评论发送中，请稍后",ActionCenterDetailActivity.this);
        }else {
            isSendingComment = true;
            retrofitHttpClient.sendActionCenterDetailComment(HttpUtils.getInstance().getHeaderStr("POST"), actionID, userKey, content,parentID,new Callback<ActionCommentItemBean>() {
                @Override
                public void success(ActionCommentItemBean comment, Response response) {
                    isSendingComment = false;
                    // The returned comment is put at index 0 so it shows first under the header,
                    // and the selections before and after the insert keep the top of the list in
                    // view.
                    list_actionCenter_detail.getRefreshableView().setSelection(1);
                    actionCenterDetailAdapter.getList_adapter().add(0, comment);
                    actionCenterDetailAdapter.notifyDataSetChanged();
                    list_actionCenter_detail.getRefreshableView().setSelection(2);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Failure only clears the flag; the input was already emptied by the editor
                    // action, so the text is lost.
                    isSendingComment = false;
                }
            });
        }

    }

    /**
     * Swaps the join and reply button row for the comment input row.
     */
    public void showEdt() {
        layout_actionCenter_detail_bottomBtn.setVisibility(View.GONE);
        layout_actionCenter_detail_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from JoinActionActivity with isSuccess true gets the same registered styling as
        // a status of 2 from the server.
        if (requestCode == 273 && data != null){
            if (data.getBooleanExtra("isSuccess",false)){
                btn_actionCenter_detail_toJoin.setBackgroundResource(R.drawable.bg_btn_doctor_detail_applying);
                btn_actionCenter_detail_toJoin.setText("已经报名");
                btn_actionCenter_detail_toJoin.setClickable(false);
            }
        }

        // The superclass is called after the local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
