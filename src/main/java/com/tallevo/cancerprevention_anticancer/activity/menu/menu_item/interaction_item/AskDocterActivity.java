/*
 * Shows a paginated, pull-to-refresh list of answered questions fetched through
 * RetrofitHttpClient, optionally filtered by a case category picked from a Popup_ChooseCase
 * drop-down. The page and keywords fields are the shared state: every reload path (first launch,
 * pull down, pull up, filter change, onResume flag) sets page and then calls initData. The
 * initData callback either replaces the adapter's list on page 1 or appends to it. The ask button
 * checks network, login and profile completion through getUserInfo, and isFirstAskToday then picks
 * which screen to open.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.DoctorListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.CompleteActivity;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.InteractionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.IsInfoCompletedBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.Popup_ChooseCase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 问医生act
 *
 */
public class AskDocterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Local user store; a null from selectKey() is treated everywhere here as not logged in.
     */
    private SQuser sqUser;
    private Button btn_use_v3_title_bar;
    UserUtils userUtils;
    private RetrofitHttpClient retrofitHttpClient;
    private static   Context mContext;
    private RelativeLayout btn_askDoctor_quiz;

    private String tag = "AskDocterActivity";
    private final int ASK_DOCTER = 17 ;
    private TextView bg_showPop;

    /**
     * Today's date as year, zero-based month and day joined without separators; set in getUserInfo
     * just before isFirstAskToday compares it with the stored value.
     */
    String date;

    private InteractionAdapter adapter;
    private Drawable drawable_fold;
    private Drawable drawable_unfold;
    /**
     * One-based page to request next; load-more increments it and a failed load-more steps it
     * back.
     */
    int page = 1;
    private Popup_ChooseCase popup_chooseCase;
    /**
     * Filter id chosen in the popup; -1 means no filter and is sent to the server as a null
     * diseased_state_id.
     */
    int keywords = -1;
    PullToRefreshListView pullToRefreshListView;

    TextView llyt_doctor_list_ask_docter;
    ListView askDoctor_listview;
    ImageButton ibt_back_v3_title_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_docter);
        // SQuser must exist first because UserUtils is built from the stored user key, which may
        // be null when logged out.
        sqUser = new SQuser(this);
        userUtils = new UserUtils(this, sqUser.selectKey());
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        mContext = this;
        // initView must run before initData, since the request callback uses
        // pullToRefreshListView.
        initView();
        startProgressDialog();
        initData();
    }


    private void initView(){
        ibt_back_v3_title_bar = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        TextView txt_title_v3_title_bar=(TextView)findViewById(R.id.txt_title_v3_title_bar);
        bg_showPop = (TextView)findViewById(R.id.bg_showPop);
        btn_use_v3_title_bar = (Button)findViewById(R.id.btn_use_v3_title_bar);
        btn_use_v3_title_bar.setBackgroundResource(R.color.white);
        btn_use_v3_title_bar.setTextColor(getResources().getColor(R.color.theme));
        // This colour replaces the white background resource set two lines above.
        btn_use_v3_title_bar.setBackgroundColor(getResources().getColor(R.color.bg_toolBar));
        btn_use_v3_title_bar.setText("全部");
        btn_use_v3_title_bar.setCompoundDrawablePadding(20);
        // Starts with the down arrow, the folded state shown while the popup is closed.
        setBtnDrawable(true);
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        btn_askDoctor_quiz = (RelativeLayout)findViewById(R.id.btn_askDoctor_quiz);
        btn_askDoctor_quiz.setVisibility(View.VISIBLE);
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_title_bar.setOnClickListener(this);
        btn_askDoctor_quiz.setOnClickListener(this);
        txt_title_v3_title_bar.setText("医院");
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.askDoctor_listview);
        // Mode.BOTH enables both pull-down refresh and pull-up load-more, which onRefreshListener
        // tells apart with getCurrentMode().
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setRefreshing(true);
        askDoctor_listview = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(askDoctor_listview);
        // Footer and header are added here, before the first success callback in initData attaches
        // the adapter.
        askDoctor_listview.addFooterView(addFooterBaseView());
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        askDoctor_listview.addHeaderView(listAddHeader());


    }


    /**
     * Requests page `page` of answered questions for the current filter, with the page size from
     * HttpUtils.perPage(). On failure the refresh indicator stops and a load-more page is rolled
     * back: if page 3 fails, page returns to 2, so the next pull up asks for 3 again. A message is
     * shown only when the network is down.
     */
    private void  initData(){
        String diseased_state_id = null;
        if (keywords == -1) {
            diseased_state_id = null;
        } else {
            diseased_state_id= String.valueOf(keywords);
        }
        retrofitHttpClient.getAnsweredList(HttpUtils.getInstance().getHeaderStr("GET"),diseased_state_id, String.valueOf(page), HttpUtils.getInstance().perPage(), new Callback<List<AnsweredQuestionItemBean>>() {
            @Override
            public void success(List<AnsweredQuestionItemBean> activeListBeans, Response response) {
                stopProgressDialog();
                // Page 1 builds the adapter on the first response and clears its list on later
                // ones; any higher page appends to the existing list.
                if (page == 1){
                    if (adapter == null){
                        adapter = new InteractionAdapter(AskDocterActivity.this);
                        List<AnsweredQuestionItemBean> tmp = adapter.getList_adapter();
                        for (int i = 0;i < activeListBeans.size();i++){
                            tmp.add(activeListBeans.get(i));
                        }
                        // Items go into the adapter's own list before it is attached, so the first
                        // draw already has data.
                        pullToRefreshListView.setAdapter(adapter);
                    }else{
                        List<AnsweredQuestionItemBean> tmp = adapter.getList_adapter();
                        tmp.clear();
                        for (int i = 0;i < activeListBeans.size();i++){
                            tmp.add(activeListBeans.get(i));
                        }
                    }
                }else{
                    List<AnsweredQuestionItemBean> tmp = adapter.getList_adapter();
                    for (int i = 0;i < activeListBeans.size();i++){
                        tmp.add(activeListBeans.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                pullToRefreshListView.onRefreshComplete();
                if (page > 1) {
                    page--;
                }
                if (!CheckNetwork.isNetworkConnected(getApplicationContext())){
                    showMsg(0,"无法连接服务器,请查看网络",AskDocterActivity.this);

                }
            }
        });

    }

    /**
     * Inflates the two header entries without a parent; both send their clicks to this activity's
     * onClick.
     */
    private View listAddHeader(){

        View view = LayoutInflater.from(this).inflate(R.layout.ask_doctor_header,null);
         llyt_doctor_list_ask_docter = (TextView) view.findViewById(R.id.llyt_doctor_list_ask_docter);
         TextView llyt_doctor_my_ask_docter = (TextView) view.findViewById(R.id.llyt_doctor_my_ask_docter);

        llyt_doctor_list_ask_docter.setOnClickListener(this);
        llyt_doctor_my_ask_docter.setOnClickListener(this);
        return view ;

    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // Dispatches by view id across the title bar buttons, the ask button and the two header
        // entries.
        switch (view.getId()){
            case R.id.btn_askDoctor_quiz:
                // Network is checked before login, so an offline user gets a message instead of
                // the login screen.
                if (CheckNetwork.isNetworkConnected(getApplicationContext())){
                    if (sqUser.selectKey() == null){

                        startActivity(new Intent(this,
                                LoginActivity.class));
                    }else {
                        getUserInfo();

                    }

                }else{
                    showMsg(0,"无法连接服务器,请查看网络",AskDocterActivity.this);
                    stopProgressDialog();
                }

                break;
            case R.id.llyt_doctor_list_ask_docter:
                startActivity(new Intent(this, DoctorListActivity.class));
                break;
            case R.id.llyt_doctor_my_ask_docter:



                // Unlike the ask button, this entry skips the network check and only requires a
                // stored key.
                if (sqUser.selectKey() == null){

                    startActivity(new Intent(this,
                            LoginActivity.class));
                }else {
                    startActivity(new Intent(this, MyDoctorActivity.class));


                }

                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_use_v3_title_bar:
                // The popup and its dismiss listener are created once and reused for every later
                // opening.
                if (popup_chooseCase == null)
                {
                    popup_chooseCase = new Popup_ChooseCase(AskDocterActivity.this,0);
                    popup_chooseCase.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bg_showPop.setVisibility(View.GONE);
                            setBtnDrawable(true);
                            // getResult() is parsed as an int and compared with keywords.
                            // Reselecting the current filter only hides the backdrop and restores
                            // the arrow. A different one updates the title, resets to page 1 and
                            // reloads.
                            if (Integer.parseInt(popup_chooseCase.getResult()) !=
                                    keywords
                                    ){
                                keywords = Integer.parseInt(popup_chooseCase.getResult());
                                btn_use_v3_title_bar.setText(popup_chooseCase.getResultTitle());
                                page = 1;
                                pullToRefreshListView.setRefreshing(true);
                                initData();
                            }

                        }
                    });
                }
                String title = btn_use_v3_title_bar.getText().toString();
                // Hands the button's current title to the popup before it is shown.
                popup_chooseCase.chooseTitle=title;
                popup_chooseCase.showAsDropDown(btn_use_v3_title_bar);
                // bg_showPop acts as a backdrop while the popup is open and is hidden again in
                // onDismiss.
                bg_showPop.setVisibility(View.VISIBLE);
                setBtnDrawable(false);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        btn_askDoctor_quiz.setClickable(true);
        // Send_Refresh is an inherited field; the value 1119 triggers one reload from page 1 and
        // is reset to 0 so later resumes do not reload again.
        if (Send_Refresh == 1119){
            Send_Refresh = 0 ;
            page = 1;
            startProgressDialog();
            initData();
        }
    }

    /**
     * Pull from start reloads page 1. Pull from end requests the next page, or page 1 while no
     * adapter exists yet. Offline, both show a message and end the refresh animation without
     * changing page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                if (CheckNetwork.isNetworkConnected(getApplicationContext())){
                    page = 1;
                    initData();
                }else{
                    showMsg(0,"刷新错误,请查看网络",AskDocterActivity.this);
                    stopProgressDialog();
                    pullToRefreshListView.onRefreshComplete();
                }

            } else {
                if (CheckNetwork.isNetworkConnected(getApplicationContext())){
                    page = adapter == null ? 1 : page + 1;
                    initData();
                }else{
                    showMsg(0,"加载错误,请查看网络",AskDocterActivity.this);
                    stopProgressDialog();
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }
    };

    /**
     * Asks the server whether the logged-in user's profile is complete. If it is not, an AskDialog
     * is shown whose confirm button opens CompleteActivity with the user's key, type and nickname.
     * If it is, date is built and isFirstAskToday decides the next screen.
     */
    public void getUserInfo(){

        retrofitHttpClient.isInfoCompleted(HttpUtils.getInstance().getHeaderStr("GET"), sqUser.selectKey(), new Callback<IsInfoCompletedBean>() {
            @Override
            public void success(IsInfoCompletedBean isInfoCompletedBean, Response response) {
                AskDialog askDialog = new AskDialog(AskDocterActivity.this);
                if (!isInfoCompletedBean.is_completed()){
                    askDialog.show();
                    askDialog.getContent().setText("您需要去设置页面完善个人资料，方可继续下一步操作");
                    askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AskDocterActivity.this,
                                    CompleteActivity.class);
                            intent.putExtra("userKey", sqUser.selectKey());
                            intent.putExtra("userType", sqUser.selectType());
                            intent.putExtra("nickName", sqUser.selectNickName());


                            startActivity(intent);
                            askDialog.dismiss();

                        }
                    });

                }else{
                    // Calendar.MONTH is zero-based and nothing is padded; for example, month index
                    // 2 and day 5 append "25" to the year. The result serves only as a key
                    // compared for equality with the stored value.
                    Calendar calendar = Calendar.getInstance();
                    String year = "" + calendar.get(Calendar.YEAR);
                    String month = "" + calendar.get(Calendar.MONTH);
                    String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                    date = year + month + day;
                    isFirstAskToday();

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Chooses the screen opened from the ask button. When UserUtils reports no flag,
     * IfHaveIllNoteActivity opens and today's date is stored with true. When the flag is set but
     * the stored date differs, it is rewritten as false for today and the method runs again on the
     * updated values. When the stored date matches today, AskDoctorActivity opens.
     */
    private void isFirstAskToday() {
        if (!userUtils.getOpenHospitalIsToady()) {
            openActivity(IfHaveIllNoteActivity.class);
            userUtils.saveOpenHospitalAt(date, true);

        } else {

            if (!date.equals(userUtils.getOpenHospiutalAt())) {
                userUtils.saveOpenHospitalAt(date, false);
                isFirstAskToday();
            } else {
                // This is the imported AskDoctorActivity from the town package, a different class
                // from this AskDocterActivity.
                openActivity(AskDoctorActivity.class);

            }
        }
    }


    /**
     * Shows the down arrow when isFold is true and the up arrow otherwise, loading each drawable
     * only once. Bounds are set from the minimum size because setCompoundDrawables draws with
     * whatever bounds a drawable already has, unlike the intrinsic-bounds variant.
     */
    public void setBtnDrawable(boolean isFold) {
        Resources res = getResources();
        if (drawable_fold == null){
            drawable_fold = res.getDrawable(R.drawable.ic_arrows_down_green);
            drawable_fold.setBounds(0, 0, drawable_fold.getMinimumWidth(),
                    drawable_fold.getMinimumHeight());
        }
        if (drawable_unfold == null){
            drawable_unfold = res.getDrawable(R.drawable.ic_arrows_up_green);
            drawable_unfold.setBounds(0, 0, drawable_unfold.getMinimumWidth(),
                    drawable_unfold.getMinimumHeight());
        }
        btn_use_v3_title_bar.setCompoundDrawables(null, null, isFold ? drawable_fold : drawable_unfold, null);
    }



}
