/*
 * Shows another user's profile: a header with avatar, stats and three tabs (notes, square posts,
 * questions) sits above a pull-to-refresh list, with buttons to follow or message that user.
 * onCreate reads the viewed user's key from the intent and the signed-in key from local storage.
 * initView then starts two requests: getUserInfo, whose success fills the header and wires the
 * tabs, and loadNoteData for the default tab. Each tab owns its own adapter and page counter, and
 * the refresh listener routes each pull to whichever tab is selected. isAttention, set by the
 * profile response or by a successful follow, gates messaging.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity02;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.ChatActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Followers_Following_Collection_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.My_Favorites_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.HeartnotesAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MyQuestionAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SquareArticlesAdapter;
import com.tallevo.cancerprevention_anticancer.constants.KawsConstants;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.entity.OtherUserInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.VoidBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *查看他人信息的页面
 */
public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used only by the request-URL log in loadAskDoctorData.
     */
    private String tag="OtherUserInfoActivity";
    private Context context=this;
    /**
     * Pull-to-refresh list whose adapter is swapped among the three tab adapters; headerView sits
     * above the data rows, which is why item clicks subtract 2 from the position.
     */
    private PullToRefreshListView list_otherUserInfo_data;
    private View headerView;
    private ImageButton ibt_back_v3_title_bar;

    /**
     * The three tab buttons and their labels and underlines stay null until loadHeaderViewUI runs
     * after the profile request succeeds; the refresh and click listeners treat a null note button
     * as the notes tab being selected.
     */
    private RelativeLayout btn_userInfo_note;
    private RelativeLayout btn_userInfo_square;
    private RelativeLayout btn_userInfo_askDoctor;
    /**
     * Counter rows that open the viewed user's fans, followings and favorites; they are found in
     * initView, so they are clickable before the profile loads.
     */
    private RelativeLayout btn_userInfo_fansNum;
    private RelativeLayout btn_userInfo_attentionNum;
    private RelativeLayout btn_userInfo_collectionNum;
    private TextView txt_userInfo_note;
    private TextView txt_userInfo_square;
    private TextView txt_userInfo_askDoctor;
    private TextView line_userInfo_note;
    private TextView line_userInfo_square;
    private TextView line_userInfo_askDoctor;
    private Button btn_otherUserInfo_attention;//关注该用户
    private Button btn_otherUserInfo_message;//给该用户发消息

    /**
     * One adapter per tab; heartNotesAdapter is made by the first successful note load, the other
     * two on the first tap of their tab, so each stays null until then.
     */
    private HeartnotesAdapter heartNotesAdapter;
    private SquareArticlesAdapter squareArticlesAdapter;
    private MyQuestionAdapter myQuestionAdapter;
    private RetrofitHttpClient retrofitHttpClient;
    /**
     * toUserKey is the profile being viewed, from the intent extra "userKey"; userKey is the
     * signed-in user and is re-read on every resume.
     */
    private String toUserKey;
    private String userKey;//登录用户的key
    private String headURL;//该用户头像地址
    private String nickName;//该用户姓名
    /**
     * Page counters, one per tab, start at 1; a pull from the top resets the selected tab's
     * counter to 1 and a pull from the bottom adds one, and the loaders undo that step when a
     * later page comes back empty.
     */
    private  int page_Note=1;
    private int page_Square=1;
    private int page_askDoctor=1;
    /**
     * Whether the signed-in user already follows this user; set from the profile response and
     * after a successful follow, and required before chat opens.
     */
    private boolean isAttention=false;//是否已关注此人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        // Obtained before initView, because initView issues requests through this client straight
        // away.
        retrofitHttpClient= HttpUtils.getInstance().getApiServer();
        Intent intent=getIntent();
        toUserKey=intent.getStringExtra("userKey");
        // May be null when nobody is signed in; the follow and message buttons then send the user
        // to LoginActivity.
        userKey=new SQuser(this).selectKey();
        initView();
    }

    public void  initView(){
        ibt_back_v3_title_bar=(ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        btn_otherUserInfo_attention=(Button)findViewById(R.id.btn_otherUserInfo_attention);
        btn_otherUserInfo_message=(Button)findViewById(R.id.btn_otherUserInfo_message);
        list_otherUserInfo_data=(PullToRefreshListView)findViewById(R.id.list_otherUserInfo_data);
        ((TextView)findViewById(R.id.txt_title_v3_title_bar)).setText("详细资料");
        // Inflated with no parent and added as a ListView header; the tab and profile views inside
        // it are looked up later from this same view.
        headerView=getLayoutInflater().inflate(R.layout.layout_header_other_user_info,null);
        list_otherUserInfo_data.getRefreshableView().addHeaderView(headerView);
        // heartNotesAdapter is still null at this point; loadNoteData attaches the real adapter
        // when its first page arrives.
        list_otherUserInfo_data.setAdapter(heartNotesAdapter);
        btn_userInfo_fansNum=(RelativeLayout)headerView.findViewById(R.id.btn_userInfo_fansNum);
        btn_userInfo_attentionNum=(RelativeLayout)headerView.findViewById(R.id.btn_userInfo_attentionNum);
        btn_userInfo_collectionNum=(RelativeLayout)headerView.findViewById(R.id.btn_userInfo_collectionNum);
        //先获取数据集,在加载headerView
        startProgressDialog();
        // The warning is shown but the requests below are still sent; the progress dialog started
        // above is closed by the note-list callbacks.
        if(!CheckNetwork.isNetworkConnected(context)){
            showMsg(0, "无法连接服务器,请查看网络",this);
        }
        // Both requests are asynchronous, so the header and tabs may appear before or after the
        // first notes.
        getUserInfo();
        loadNoteData();//加载手记数据

        // Listeners for the tab buttons are not set here, since those views are not looked up yet;
        // loadHeaderViewUI attaches them.
        bindListener();
    }
    public void bindListener(){
        btn_userInfo_fansNum.setOnClickListener(this);
        btn_userInfo_attentionNum.setOnClickListener(this);
        btn_userInfo_collectionNum.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_otherUserInfo_attention.setOnClickListener(this);
        btn_otherUserInfo_message.setOnClickListener(this);
        list_otherUserInfo_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top reloads page 1 of the selected tab; any other mode is
                // treated as a request for the next page.
                if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){//刷新时
                    // Before the header is built, btn_userInfo_note is null and the notes tab
                    // counts as selected, so the null check must come first or the isSelected call
                    // would throw.
                    if(btn_userInfo_note==null||btn_userInfo_note.isSelected()){
                        page_Note=1;
                        loadNoteData();
                    }else if (btn_userInfo_square.isSelected()){
                        page_Square=1;
                        loadSquareData();
                    }else if (btn_userInfo_askDoctor.isSelected()){
                        page_askDoctor=1;
                        loadAskDoctorData();
                    }
                }else {
                    // Next-page loads are dropped while offline, and onRefreshComplete is called
                    // so the pull indicator does not stay in its refreshing state.
                    if(!CheckNetwork.isNetworkConnected(context)){
                        showMsg(1, "无法连接服务器，请检查网络",context);
                        list_otherUserInfo_data.onRefreshComplete();
                        return;
                    }
                    if(btn_userInfo_note==null||btn_userInfo_note.isSelected()){
                        // If the first note page has not produced an adapter yet, the counter is
                        // not raised and page 1 is requested again, e.g. page_Note stays 1 instead
                        // of becoming 2.
                        if(heartNotesAdapter!=null){
                            page_Note++;
                        }
                        loadNoteData();
                    }else if (btn_userInfo_square.isSelected()){
                        page_Square++;
                        loadSquareData();
                    }else if (btn_userInfo_askDoctor.isSelected()){
                        page_askDoctor++;
                        loadAskDoctorData();
                    }
                }
                // Runs after either branch, so a top pull while offline still sends its request
                // but also shows this warning.
                if(!CheckNetwork.isNetworkConnected(context)){
                    showMsg(0, "无法连接服务器,请查看网络",OtherUserInfoActivity.this);
                }
            }
        });
        list_otherUserInfo_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//设置点击跳转
                // Positions 0 and 1 are views ahead of the data, one of them headerView, so
                // position 2 maps to index 0 of the adapter's list and position 5 to index 3.
                if(position>1){
                    // Only the question and note tabs open a detail screen; the question check
                    // comes first because the note branch also matches whenever the note button is
                    // still null.
                    if(btn_userInfo_askDoctor!=null&&btn_userInfo_askDoctor.isSelected()){//我的提问
                        Bundle bundle_ask=new Bundle();
                        bundle_ask.putString("questionID",((AnsweredQuestionItemBean)
                                myQuestionAdapter.getList_adapter().get(position - 2)).getId());
                        bundle_ask.putString("commentIndex","0");
                        openActivity(QuestionDetailActivity.class, bundle_ask);
                    }else if (btn_userInfo_note==null||btn_userInfo_note.isSelected()){
                        Bundle bundle_note=new Bundle();
                        bundle_note.putString("note_id", ((MoodNotesListBean)heartNotesAdapter.getList().get(position-2)).getId());
                        bundle_note.putString("commentIndex","0");
                        openActivity(Antican_Cancer_Com_New_Item_Click_Activity02.class, bundle_note);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            // Tab selection: initOtherBtn clears all three tabs, then the chosen one is marked
            // selected and made unclickable so a repeat tap does nothing.
            case R.id.btn_userInfo_note:
                initOtherBtn();
                btn_userInfo_note.setClickable(false);
                btn_userInfo_note.setSelected(true);
                txt_userInfo_note.setTextColor(getResources().getColor(R.color.theme));
                line_userInfo_note.setVisibility(View.VISIBLE);
                list_otherUserInfo_data.setAdapter(heartNotesAdapter);
                break;
            case R.id.btn_userInfo_square:
                initOtherBtn();
                btn_userInfo_square.setClickable(false);
                btn_userInfo_square.setSelected(true);
                txt_userInfo_square.setTextColor(getResources().getColor(R.color.theme));
                line_userInfo_square.setVisibility(View.VISIBLE);
                // The first visit creates the adapter, attaches it empty and loads page 1 under a
                // progress dialog; later visits reattach the adapter with the pages already loaded
                // and keep page_Square as it was.
                if(squareArticlesAdapter==null){
                    squareArticlesAdapter=new SquareArticlesAdapter(context);
                    list_otherUserInfo_data.setAdapter(squareArticlesAdapter);
                    startProgressDialog();
                    loadSquareData();
                }else {
                    list_otherUserInfo_data.setAdapter(squareArticlesAdapter);
                }
                break;
            case R.id.btn_userInfo_askDoctor:
                initOtherBtn();
                btn_userInfo_askDoctor.setSelected(true);
                btn_userInfo_askDoctor.setClickable(false);
                txt_userInfo_askDoctor.setTextColor(getResources().getColor(R.color.theme));
                line_userInfo_askDoctor.setVisibility(View.VISIBLE);
                // Same lazy pattern as the square tab; the adapter must exist before
                // loadAskDoctorData runs, because its callback writes into it.
                if(myQuestionAdapter==null){
                    startProgressDialog();
                    myQuestionAdapter=new MyQuestionAdapter(this);
                    list_otherUserInfo_data.setAdapter(myQuestionAdapter);
                    loadAskDoctorData();
                }else {
                    list_otherUserInfo_data.setAdapter(myQuestionAdapter);
                }
                break;
            // Each counter passes toUserKey, so the opened screen shows the viewed user's lists
            // rather than the signed-in user's.
            case R.id.btn_userInfo_fansNum:
                Bundle bundle_fans=new Bundle();
                bundle_fans.putInt("style", 1);//我的粉丝
                bundle_fans.putInt("yonghuid", 1);//加载别人的粉丝数
                bundle_fans.putString("userKey",toUserKey);
                openActivity(Followers_Following_Collection_Activity.class,bundle_fans);
                break;
            case R.id.btn_userInfo_attentionNum:
                Bundle bundle_attention=new Bundle();
                bundle_attention.putInt("style",2);//我的关注
                bundle_attention.putInt("yonghuid",1);//加载别人的关注数
                bundle_attention.putString("userKey",toUserKey);
                openActivity(Followers_Following_Collection_Activity.class, bundle_attention);
                break;
            case R.id.btn_userInfo_collectionNum:
                Bundle bundle_collection=new Bundle();
                bundle_collection.putInt("yonghuid",1);//加载别人收藏
                bundle_collection.putString("userKey",toUserKey);//传入谁的key
                openActivity(My_Favorites_Activity.class,bundle_collection);
                break;
            case R.id.btn_otherUserInfo_message://给他发消息
                // Only a null key leads to login here, while the follow button also treats an
                // empty key as signed out.
                if(userKey==null){
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    // nickName and headURL passed to chat come from the profile response stored in
                    // getUserInfo.
                    if(isAttention){
                        Intent intent_message=new Intent(context,ChatActivity.class);
                        intent_message.putExtra("nickName",nickName);
                        intent_message.putExtra("toUserKey",toUserKey);
                        intent_message.putExtra("userHead",headURL);
                        intent_message.putExtra("isDoctor",false);
                        startActivity(intent_message);
                    }else{
                     showMsg(1,"您还没有关注此用户,不能给他发消息",context);
                    }
                }
                break;
            case R.id.btn_otherUserInfo_attention://关注他
                // An existing follow only shows a message; no request is sent from this branch.
                if(isAttention){
                    showMsg(1,"您已关注此用户",context);
                }else{
                    if (userKey==null||userKey.equals("")){
                        startActivity(new Intent(this,LoginActivity.class));
                    }else {
                        attentionUser();
                    }
                }
                break;
        }
    }

     /**
      * Resets all three tabs to unselected, clickable, black text and hidden underline; it touches
      * views found in loadHeaderViewUI, and it is reached only through the tab clicks registered
      * there.
      */
     public void  initOtherBtn(){
        line_userInfo_note.setVisibility(View.INVISIBLE);
        line_userInfo_square.setVisibility(View.INVISIBLE);
        line_userInfo_askDoctor.setVisibility(View.INVISIBLE);
        btn_userInfo_note.setClickable(true);
        btn_userInfo_square.setClickable(true);
        btn_userInfo_askDoctor.setClickable(true);
        btn_userInfo_note.setSelected(false);
        btn_userInfo_square.setSelected(false);
        btn_userInfo_askDoctor.setSelected(false);
        txt_userInfo_note.setTextColor(getResources().getColor(R.color.textMainBlack));
        txt_userInfo_square.setTextColor(getResources().getColor(R.color.textMainBlack));
        txt_userInfo_askDoctor.setTextColor(getResources().getColor(R.color.textMainBlack));
    }

    /**
     * Sends the viewed and signed-in keys; the response decides isAttention and supplies the
     * avatar and name kept for opening chat.
     */
    public void getUserInfo(){
        retrofitHttpClient.getOtherUserInfo(HttpUtils.getInstance().getHeaderStr("GET"),
                toUserKey, userKey, new Callback<OtherUserInfoBean>() {
                    @Override
                    public void success(OtherUserInfoBean otherUserInfoBean, Response response) {
                        // The two action buttons are made visible here, once the follow state is
                        // known, and a followed user's button gets the followed style and text at
                        // once.
                        isAttention=otherUserInfoBean.is_attentioned();
                        btn_otherUserInfo_attention.setVisibility(View.VISIBLE);
                        btn_otherUserInfo_message.setVisibility(View.VISIBLE);
                       if(isAttention){
                            btn_otherUserInfo_attention.setBackgroundResource(R.drawable.contribution_not_enough);
                            btn_otherUserInfo_attention.setText("已关注");
                       }
                        headURL=otherUserInfoBean.getAvatar_url();
                        nickName=otherUserInfoBean.getUsername();
                        // Builds the header, which also assigns the tab views that the refresh
                        // listener, the click listener and initOtherBtn rely on.
                        loadHeaderViewUI(otherUserInfoBean);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure handling goes to the BaseActivity helper; the header and tabs
                        // then stay unbuilt and the notes tab remains the default.
                        handleRetrofitError(error);
                    }
                });
    }

    /**
     * 手记列表
     */
    private void loadNoteData(){
        // Requests page_Note of toUserKey's notes with the shared page size; the success branch
        // chooses between replacing, appending and rolling back.
        retrofitHttpClient.getUserHeartNoteList(HttpUtils.getInstance().getHeaderStr("GET"),
                toUserKey, page_Note, HttpUtils.getInstance().perPage(),
                new Callback<ArrayList<MoodNotesListBean>>() {
                    @Override
                    public void success(ArrayList<MoodNotesListBean> moodNotesListBeans, Response response) {
                        stopProgressDialog();
                        // Page 1 replaces the list and creates and attaches the adapter on the
                        // very first load; page 1 results are used even when empty.
                        if(page_Note==1){
                            if(heartNotesAdapter==null){
                                heartNotesAdapter=new HeartnotesAdapter(context,moodNotesListBeans,false);
                                heartNotesAdapter.setIsOnuserInfoPage(true);
                                list_otherUserInfo_data.setAdapter(heartNotesAdapter);
                            }else {
                                heartNotesAdapter.getList().clear();
                                heartNotesAdapter.getList().addAll(moodNotesListBeans);
                            }
                        }else if(moodNotesListBeans.size()==0){
                            showMsg(1, "没有更多数据",context);
                            page_Note--;
                        }else{
                            // Any other non-empty page is appended to the adapter's existing list.
                            heartNotesAdapter.getList().addAll(moodNotesListBeans);
                        }
                        heartNotesAdapter.notifyDataSetChanged();
                        list_otherUserInfo_data.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        stopProgressDialog();
                        // A failed next-page load undoes the increment made in onRefresh; page 1
                        // is never lowered.
                        if(page_Note>1){
                            page_Note--;
                        }
                        list_otherUserInfo_data.onRefreshComplete();
                    }
                });
    }

    /**
     * 广场帖子
     */
   public void loadSquareData(){
       // Passes null as the third argument and fills squareArticlesAdapter, which the square
       // branch of onClick creates before the first call.
       retrofitHttpClient.getMySquareList(HttpUtils.getInstance().getHeaderStr("GET"),
               toUserKey, null, page_Square, HttpUtils.getInstance().perPage(), new Callback<List<SquareArticleItemBean>>() {
                   @Override
                   public void success(List<SquareArticleItemBean> squareArticleItemBeans, Response response) {
                       stopProgressDialog();
                       // Same replace, append and rollback rules as the note list, applied to the
                       // square adapter.
                       if (page_Square==1){
                           squareArticlesAdapter.getList_adapter().clear();
                           squareArticlesAdapter.getList_adapter().addAll(squareArticleItemBeans);
                       }else if (squareArticleItemBeans.size()==0) {
                           showMsg(1, "没有更多数据",context);
                           page_Square--;
                       }else{
                           squareArticlesAdapter.getList_adapter().addAll(squareArticleItemBeans);
                       }
                       squareArticlesAdapter.notifyDataSetChanged();
                       list_otherUserInfo_data.onRefreshComplete();

                   }
                   @Override
                   public void failure(RetrofitError error) {
                       // Closes the progress dialog and the pull indicator; the list keeps what it
                       // already shows.
                       stopProgressDialog();
                       list_otherUserInfo_data.onRefreshComplete();
                   }
               });
   }

    /**
     * 问医生列表
     */
    public void loadAskDoctorData(){
        // Requests page_askDoctor of toUserKey's questions into myQuestionAdapter, which the
        // question tab creates before the first call.
        retrofitHttpClient.getMyQuestionList(HttpUtils.getInstance().getHeaderStr("GET"),
                toUserKey, 1, page_askDoctor, HttpUtils.getInstance().perPage(),
                new Callback<List<AnsweredQuestionItemBean>>() {
              @Override
              public void success(List<AnsweredQuestionItemBean> answeredQuestionItemBeans,
                                  Response response) {
                  // Logs the final request URL under tag.
                  Log.d(tag, "==URL:" + response.getUrl());
                  stopProgressDialog();
                  // Page 1 replaces the list, an empty later page rolls page_askDoctor back by
                  // one, and any other page is appended.
                  if(page_askDoctor==1){
                      myQuestionAdapter.getList_adapter().clear();
                      myQuestionAdapter.getList_adapter().addAll(answeredQuestionItemBeans);
                  }else if (answeredQuestionItemBeans.size()==0) {
                      showMsg(1, "没有更多数据", OtherUserInfoActivity.this);
                      page_askDoctor--;
                  }else{
                      myQuestionAdapter.getList_adapter().addAll(answeredQuestionItemBeans);
                  }
                  myQuestionAdapter.notifyDataSetChanged();
                  list_otherUserInfo_data.onRefreshComplete();
              }

              @Override
              public void failure(RetrofitError error) {
                  // Closes the progress dialog; no other state changes on failure.
                  stopProgressDialog();
              }
          });
    }

    /**
     * 关注被查看的人
     */
    public void attentionUser(){
        // The dialog is closed in both the success and the failure callback.
        startProgressDialog();
        retrofitHttpClient.follow(HttpUtils.getInstance().getHeaderStr("GET"), userKey, toUserKey,
                new Callback<VoidBean>() {
                    @Override
                    public void success(VoidBean voidBean, Response response) {
                        stopProgressDialog();
                        TipsDialog tipsDialog=new TipsDialog(context);
                        tipsDialog.show();
                        tipsDialog.getTxt_tipsDialog_content().setText("关注成功!");
                        // The button and flag change only after the server confirms, so the
                        // message button unlocks only after a successful follow.
                        btn_otherUserInfo_attention.setBackgroundResource(R.drawable.contribution_not_enough);
                        btn_otherUserInfo_attention.setText("已关注");
                        isAttention=true;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        stopProgressDialog();
                        TipsDialog tipsDialog=new TipsDialog(context);
                        // Error text preference: the server's message if the error body parses to
                        // an ErrorBean that has one, else a network warning when offline, else a
                        // generic failure text.
                        ErrorBean errorBean=(ErrorBean)error.getBodyAs(ErrorBean.class);
                        if(errorBean!=null&&errorBean.getMessage()!=null) {
                            tipsDialog.show();
                            tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
                        }else if(!CheckNetwork.isNetworkConnected(context)){
                            tipsDialog.show();
                            tipsDialog.getTxt_tipsDialog_content().setText("网络连接错误,请检查网络");
                        }else {
                            tipsDialog.show();
                            tipsDialog.getTxt_tipsDialog_content().setText("关注操作失败,请重试");
                        }
                    }
                });
    }

    /**
     * 加载headerView
     */
    public void loadHeaderViewUI(OtherUserInfoBean user){
        // Called from getUserInfo's success; besides filling the profile fields, it looks up the
        // tab views and makes notes the selected tab, matching the adapter that loadNoteData
        // attaches.
        RoundImageView img_userInfo_head=(RoundImageView)headerView.findViewById(R.id.img_userInfo_head);
        TextView txt_userInfo_name=(TextView)headerView.findViewById(R.id.txt_userInfo_name);
        TextView txt_userInfo_level=(TextView)headerView.findViewById(R.id.txt_userInfo_level);
        TextView txt_userInfo_sex=(TextView)headerView.findViewById(R.id.txt_userInfo_sex);
        TextView txt_userInfo_state=(TextView)headerView.findViewById(R.id.txt_userInfo_state);
        TextView txt_userInfo_age=(TextView)headerView.findViewById(R.id.txt_userInfo_age);
        TextView txt_userInfo_sickDate=(TextView)headerView.findViewById(R.id.txt_userInfo_sickDate);
        TextView txt_userInfo_city=(TextView)headerView.findViewById(R.id.txt_userInfo_city);
        TextView txt_userInfo_fansNum=(TextView)headerView.findViewById(R.id.txt_userInfo_fansNum);
        TextView txt_userInfo_attentionNum=(TextView)headerView.findViewById(R.id.txt_userInfo_attentionNum);
        TextView txt_userInfo_collectionNum=(TextView)headerView.findViewById(R.id.txt_userInfo_collectionNum);
        txt_userInfo_note=(TextView)headerView.findViewById(R.id.txt_userInfo_note);
        txt_userInfo_square=(TextView)headerView.findViewById(R.id.txt_userInfo_square);
        txt_userInfo_askDoctor=(TextView)headerView.findViewById(R.id.txt_userInfo_askDoctor);
        line_userInfo_note=(TextView)headerView.findViewById(R.id.line_userInfo_note);
        line_userInfo_square=(TextView)headerView.findViewById(R.id.line_userInfo_square);
        line_userInfo_askDoctor=(TextView)headerView.findViewById(R.id.line_userInfo_askDoctor);
        btn_userInfo_note=(RelativeLayout)headerView.findViewById(R.id.btn_userInfo_note);
        btn_userInfo_square=(RelativeLayout)headerView.findViewById(R.id.btn_userInfo_square);
        btn_userInfo_askDoctor=(RelativeLayout)headerView.findViewById(R.id.btn_userInfo_askDoctor);
        // Notes start selected and unclickable without calling initOtherBtn, so the labels and
        // underlines keep their layout defaults here.
        btn_userInfo_note.setSelected(true);
        btn_userInfo_note.setClickable(false);
        // Tab listeners are attached only now, so tab taps cannot reach onClick before these views
        // are assigned.
        btn_userInfo_note.setOnClickListener(this);
        btn_userInfo_square.setOnClickListener(this);
        btn_userInfo_askDoctor.setOnClickListener(this);

        HttpUtils.getInstance().loadHeadPic(img_userInfo_head, user.getAvatar_url());
        txt_userInfo_name.setText(user.getUsername());
        txt_userInfo_level.setText("Lv." + user.getLevel());
        // The level value chooses both the "Lv." label and a background resource from
        // KawsConstants.
        txt_userInfo_level.setBackgroundResource(KawsConstants.getLevelBackgourd(user.getLevel()));
        // Missing fields show only the label; for age, 0 counts as missing, so an age of 0 prints
        // "年龄:" and 45 prints "年龄:45".
        if (user.getSex() == null)
            txt_userInfo_sex.setText("性别:");
        else
            txt_userInfo_sex.setText("性别:" + user.getSex());

        if(user.getArea()== null)
            txt_userInfo_city.setText("所在地:");
        else
            txt_userInfo_city.setText("所在地:"+user.getArea());

        if (user.getAge() == 0)
            txt_userInfo_age.setText("年龄:");
        else
            txt_userInfo_age.setText("年龄:" + user.getAge());

        if(user.getSick_date()== null)
            txt_userInfo_sickDate.setText("确诊日期:");
        else
            txt_userInfo_sickDate.setText("确诊日期:"+user.getSick_date());

        // Only the first disease type is shown; a null or empty list leaves just the label.
        List<TumorTypesBean> list = user.getDiseased_states();
        if (list != null &&  list.size() > 0) {
            txt_userInfo_state.setText("患病种类:" + list.get(0).getName());
        } else {
            txt_userInfo_state.setText("患病种类:");
        }
        // Concatenating with an empty string passes a String to setText; a bare int would be read
        // as a string resource ID.
        txt_userInfo_fansNum.setText("" + user.getFans_count());
        txt_userInfo_attentionNum.setText("" + user.getAttentions_count());
        txt_userInfo_collectionNum.setText("" + user.getCollection_count());
    }

    @Override
    protected void onResume() {
        // Re-read on every resume, so a user who signed in through LoginActivity from this screen
        // is recognised on return.
        userKey=new SQuser(this).selectKey();
        super.onResume();
    }
}
