/*
 * Shows one expert team's detail page. loadNetData reads the team id and the request-source extras
 * from the launching Intent, then calls loadMdtDetail, which fetches the team on an IO thread and
 * handles the reply on the main thread. A reply that has a leader goes to showDetail. showDetail
 * fills the header, price and patient count, builds the cover flow of leader and members, and
 * wires the info popups, the agreement toggle and the booking button. onRefreshUi binds the views,
 * routes pull-to-refresh back to loadMdtDetail and fades the themed title bar as the page scrolls;
 * each successful load also subscribes to an RxBus event that closes the page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MDTDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LeaderOrMemberBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.coverview.FancyCoverFlow;
import com.tallevo.cancerprevention_anticancer.view.coverview.CoverFlowAdapter;
import com.tallevo.cancerprevention_anticancer.widget.popup.MdtIntroductionPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.CallBack_ListScroll;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class KawsExpertDetailActivity extends AppBaseActivity {
    /**
     * Team id from the "mdtid" extra; sent with every detail request and forwarded to the booking
     * form.
     */
    private String mdtId;

    TextView titleText;
    ImageView backIcon;

    /**
     * Two stacked title bar backgrounds: the scroll callback measures the white one for the bar
     * height and fades the themed one over it.
     */
    View whiteActionBarBg,themeActionBarBg;

    PullToRefreshScrollView refreshScrollView;

    LinearLayout programsLayout;
    LinearLayout costLayout;
    LinearLayout introductionLayout;
    TextView doctorHeaderText;
    TextView priceText;

    LinearLayout bottomLayout;
    Button appointButton;
    LinearLayout loopViewLayout;
    LinearLayout shareLayout;
    ImageView shareIcon;

    FancyCoverFlow coverFlow;

    TextView goodAtText;
    private ImageView agreeCheckIcon;

    TextView patientCountText;

    TextView doctorNameText;

    /**
     * Title bar height in pixels, measured lazily on the first scroll because a view reports 0
     * before layout; 0 means not yet measured.
     */
    int actionBarHeight;
    TextView dingjingText;

    /**
     * Both values come from the launching Intent and are passed unchanged with each detail
     * request.
     */
    private String requestFromSource;
    private String requestFromSourceId;
    private String requestTag;

    /**
     * Team last passed to showDetail; replaced on every successful load or refresh.
     */
    MDTDetailBean mdtDetail;

    @Override
    public void loadNetData() {
        GrowingIO.getInstance().setPageName(this, "mdt_detail");
        // The extras must be read before loadMdtDetail, because the request sends them as
        // parameters.
        mdtId = getIntent().getStringExtra("mdtid");
        requestFromSource = getIntent().getStringExtra("request_from_source");
        requestFromSourceId=getIntent().getStringExtra("request_from_source_id");
        loadMdtDetail();
    }

    @Override
    public View createContentView() {
        View view=View.inflate(this,R.layout.kaws_acitivity_expert_detail,null);
        return view;
    }

    @Override
    public void onRefreshUi(View view) {
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollView_doctorDetail);
        if (refreshScrollView != null){
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        coverFlow= (FancyCoverFlow) view.findViewById(R.id.fancy);
        loopViewLayout= (LinearLayout) view.findViewById(R.id.ll_loopview);
        goodAtText= (TextView) view.findViewById(R.id.tv_goodat);
        agreeCheckIcon= (ImageView) view.findViewById(R.id.iv_read_status);
        doctorHeaderText= (TextView) view.findViewById(R.id.txt_doctorHeader_detail);
        patientCountText= (TextView) view.findViewById(R.id.tv_person);
        priceText= (TextView) view.findViewById(R.id.tv_price);
        costLayout= (LinearLayout) view.findViewById(R.id.ll_cost);
        doctorNameText= (TextView) view.findViewById(R.id.tv_doctor_name);
        dingjingText= (TextView) view.findViewById(R.id.tv_dingjing);
        introductionLayout= (LinearLayout) view.findViewById(R.id.ll_introduction);
        programsLayout= (LinearLayout) view.findViewById(R.id.ll_programs);
        bottomLayout= (LinearLayout) view.findViewById(R.id.ll_bottom);
        appointButton= (Button) view.findViewById(R.id.but_appoint);


        shareLayout= (LinearLayout) view.findViewById(R.id.ll_doctor_detail_share);
        shareLayout.setVisibility(View.VISIBLE);
        titleText=(TextView) view.findViewById(R.id.text_title_common_titlebar);
       whiteActionBarBg=view.findViewById(R.id.bg_actionBar_white);
        themeActionBarBg=view.findViewById(R.id.bg_actionBar_theme);
        shareIcon= (ImageView) view.findViewById(R.id.img_doctor_detail_share);
        // The share slot is reused as a phone button; its white and grey icons are swapped by the
        // scroll callback below.
        shareIcon.setImageResource(R.drawable.v4_nav_button_dianhua_bai);
        shareIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
               Intent intent=new Intent(KawsExpertDetailActivity.this, CallDoctorAssistant.class);
               // Opens the assistant screen with the "multi" extra set to "online_message".
               intent.putExtra("multi","online_message");
                startActivity(intent);

            }
        });
        // Fades the themed title bar out and switches icon colors as the content scrolls
        CallBack_ListScroll callBack_listScroll=new CallBack_ListScroll() {
            @Override
            public void onScrollChanged(int distance) {
                // If the bar has still not been laid out, the height stays 0 and any distance of 0
                // or more falls to the fully scrolled branch.
                if (actionBarHeight==0){
                    actionBarHeight=whiteActionBarBg.getMeasuredHeight();
                }
                // Example with a 120 px bar: distance 30 gives fraction 0.25 and alpha 0.75, with
                // white icons because 30 is below 60; distance 90 gives alpha 0.25 with grey
                // icons.
                if (distance < actionBarHeight) {
                    float fraction = (float)distance / actionBarHeight;
                    themeActionBarBg.setAlpha(1f-fraction);

                    // Past half the bar height the themed background is mostly gone, so title,
                    // back and phone icons switch to dark variants so they stay visible on the
                    // white bar.
                    if (distance>=(actionBarHeight/2)){
                        titleText.setTextColor(getResources().getColor(R.color.txt_toolBar));
                        backIcon.setImageResource(R.drawable.v3_ic_back);
                        shareIcon.setImageResource(R.drawable.v4_nav_button_dianhua_hui);
                    }else {
                        titleText.setTextColor(getResources().getColor(R.color.bg_toolBar));
                        backIcon.setImageResource(R.drawable.cancerprevention_back);
                        shareIcon.setImageResource(R.drawable.v4_nav_button_dianhua_bai);
                    }
                }else {
                    // Scrolled past the whole bar: the themed background is fully transparent and
                    // the dark icons stay.
                    themeActionBarBg.setAlpha(0);
                    backIcon.setImageResource(R.drawable.v3_ic_back);
                    titleText.setTextColor(getResources().getColor(R.color.txt_toolBar));
                    shareIcon.setImageResource(R.drawable.v4_nav_button_dianhua_hui);

                }
            }
        };
        refreshScrollView.setCallBack_listScroll(callBack_listScroll);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The mode was set to PULL_FROM_START above, so in practice every completed pull
                // reloads the team.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadMdtDetail();
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View titleBar = View.inflate(this, R.layout.common_title_bar, null);
        TextView actionTitle = (TextView) titleBar.findViewById(R.id.text_title_common_titlebar);
        actionTitle.setText("专家团详情");
        actionTitle.setTextColor(Color.parseColor("#ffffff"));
        // Kept in a field because the scroll callback swaps its image, so the title bar must be
        // created before the first scroll event arrives.
        backIcon = (ImageView) titleBar.findViewById(R.id.ic_common_titleBar_back);
        LinearLayout btnBack = (LinearLayout) titleBar.findViewById(R.id.btn_back_common_titlebar);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        return titleBar;
    }

    @Override
    public void initViews() {
        // The loading view is hidden here; loadMdtDetail later sets it to SUCCESS or ERROR.
        hideLoadingView();
    }


    public  void loadMdtDetail() {

        // A new signature is built for each GET request, followed by the source, source id and
        // team id.
        Observable<MDTDetailBean> observable = HttpUtils.getInstance().getCachedV4Api().getMdtTeamDetail(HttpUtils.getInstance().buildSignature("GET"),requestFromSource,requestFromSourceId,mdtId);
        // The network call runs on an IO thread and the callbacks run on the main thread, where
        // they touch views; the subscription is registered through addSubscription.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MDTDetailBean>() {
           @Override
           public void onNext(MDTDetailBean mdt) {
               onDetailLoaded(mdt);
           }

           @Override
           public void onCompleted() {
           }

           @Override
           public void onError(Throwable e) {
               // Besides reporting the error, the loading view is set to ERROR and the pull
               // spinner is stopped so the user can pull again.
               RxThrowable.showThrowable(e);
               if (loadingView!=null){
                   loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
               }
               refreshScrollView.onRefreshComplete();
           }

           public void onDetailLoaded(MDTDetailBean mdt){
               // SUCCESS is set even when the reply is null or has no leader; in that case
               // showDetail is skipped and the page keeps whatever it showed before.
               if (loadingView!=null){
                   loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
               }
               if (mdt!=null&&mdt.getLeader()!=null){
                   showDetail(mdt);
               }
               refreshScrollView.onRefreshComplete();
               // Called after every successful load, so each refresh adds another finish
               // subscription.
               listenForFinish();
           }
       }));
    }

    /**
     * Expects a non-null team with a non-null leader; the only caller here, onDetailLoaded, checks
     * both before calling.
     */
    public void showDetail(final MDTDetailBean mdtBean){
        mdtDetail =mdtBean;
        // One popup is shared by the three panels below. Tapping any panel while it is open only
        // dismisses it, and the next tap shows that panel's text.
        final MdtIntroductionPopup introductionPopup=new MdtIntroductionPopup(this);
        programsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (introductionPopup.isShowing()){
                    introductionPopup.dismiss();
                }else {
                    introductionPopup.getContent1().setText(R.string.program_introduction);
                    introductionPopup.getMainTitle().setText("流程说明");
                    PopupWindow popupWindow=introductionPopup;
                    PullToRefreshScrollView popupparent=refreshScrollView;
                    if (!(popupWindow instanceof PopupWindow)) {
                        popupWindow.showAtLocation(popupparent, Gravity.BOTTOM , 0, 300);
                    } else {
                        // Shows the popup at the bottom of the scroll view, raised 300 px from its
                        // bottom edge.
                        VdsAgent.showAtLocation(popupWindow, popupparent, Gravity.BOTTOM, 0, 300);
                    }
                }
            }
        });
        costLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (introductionPopup.isShowing()){
                    introductionPopup.dismiss();
                }else {
                    introductionPopup.getContent1().setText(R.string.cost_introduce);
                    introductionPopup.getMainTitle().setText("资费说明");
                    PopupWindow popupWindow=introductionPopup;
                    PullToRefreshScrollView popupparent=refreshScrollView;
                    if (!(popupWindow instanceof PopupWindow)) {
                        popupWindow.showAtLocation(popupparent, Gravity.BOTTOM , 0, 300);
                    } else {
                        VdsAgent.showAtLocation(popupWindow, popupparent, Gravity.BOTTOM, 0, 300);
                    }
                }
            }
        });
        introductionLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            @TargetApi(19)
            protected void onDebouncedClick(View v) {
                if (introductionPopup.isShowing()){
                    introductionPopup.dismiss();
                }else{
                    introductionPopup.getContent1().setText(R.string.service_introduction);
                    introductionPopup.getMainTitle().setText("服务说明");
                    PopupWindow popupWindow=introductionPopup;
                    PullToRefreshScrollView popupparent=refreshScrollView;
                    if (!(popupWindow instanceof PopupWindow)) {
                        popupWindow.showAtLocation(popupparent, Gravity.BOTTOM , 0, 300);
                    } else {
                        VdsAgent.showAtLocation(popupWindow, popupparent, Gravity.BOTTOM, 0, 300);
                    }
                }
            }
        });
        // An empty or null variant id means there is no service card to buy. The button then opens
        // the appointment form when the team takes a deposit, else the assistant chat, instead of
        // the product page.
        if (TextUtils.isEmpty(mdtBean.getVariant_id())){
            appointButton.setText("在线预约");
        }else{
            appointButton.setText("在线预约(购买服务卡)");
        }
        bottomLayout.setVisibility(View.VISIBLE);
        appointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Booking requires the agreement icon to be selected; showDetail preselects it, so
                // this toast only appears after the user has unticked it.
                if (!agreeCheckIcon.isSelected()) {
                    showToast("请详细阅读并同意该服务流程条款",3);
                }else {
                    // Example: empty variant id with deposit 50 opens the deposit booking form;
                    // empty variant id with deposit 0 opens the assistant chat; variant id "v1"
                    // opens that product page.
                    if (TextUtils.isEmpty(mdtBean.getVariant_id()) && mdtBean.getDeposit() > 0){
                        Intent intent = new Intent(KawsExpertDetailActivity.this, KawsPreciseServiceCommitActivity.class);
                        intent.putExtra("mdtid", mdtId);
                        intent.putExtra("userkey", new UserDataManager(KawsExpertDetailActivity.this).getUserKey());
                        intent.putExtra("price", mdtBean.getPrice());
                        intent.putExtra("deposit", mdtBean.getDeposit());
                        // Safe to dereference because showDetail is only reached with a non-null
                        // leader.
                        intent.putExtra("leader_name", mdtBean.getLeader().getName());
                        startActivity(intent);
                    }else if (TextUtils.isEmpty(mdtBean.getVariant_id())){
                        CallDoctorAssistant.setUdeskGroupDefault(KawsExpertDetailActivity.this);
                    }else{
                        ProductDetailActivity.start(KawsExpertDetailActivity.this,mdtBean.getVariant_id());

                    }
                }
            }
        });
        List<LeaderOrMemberBean> members=mdtBean.getMembers();
        LeaderOrMemberBean leader=mdtBean.getLeader();
        if (leader!=null){
            doctorHeaderText.setText(leader.getDesc());
            doctorNameText.setText("专家会诊-"+leader.getName()+"专家团");
        }
        // The patient count is shown with a "人" suffix, for example 12 becomes "12人".
        patientCountText.setText(mdtBean.getPatient_count() + "人");
        // An empty or null price string hides the price view rather than showing blank text.
        if (TextUtils.isEmpty(mdtBean.getPrice_str())){
            priceText.setVisibility(View.GONE);
        }else{
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(mdtBean.getPrice_str());
        }
        // When the team has no member list, the cover flow and the expertise text are both left
        // untouched.
        if (members!=null){
            // Example: members [A, B] with leader L become [L, A, B]; [A] becomes [A, L]; []
            // becomes [L]. This changes the list returned by getMembers.
            if (members!=null&&members.size()>1&&leader!=null){
                members.add(0, mdtBean.getLeader());
            }else if (members!=null&&leader!=null){
                members.add(mdtBean.getLeader());
            }else{
                // Reached only when the leader is null, so the cover flow gets an empty list.
                members = new ArrayList<>();
                if (mdtBean.getLeader()!=null){
                    members.add(mdtBean.getLeader());
                }
            }
            CoverFlowAdapter coverFlowAdapter = new CoverFlowAdapter(this,members);
            coverFlow.setAdapter(coverFlowAdapter);
            coverFlowAdapter.notifyDataSetChanged();
            coverFlow.setUnselectedAlpha(1f);
            coverFlow.setUnselectedSaturation(1f);
            coverFlow.setUnselectedScale(0.8f);
            // 15 dp is converted to pixels and applied as negative spacing between covers.
            coverFlow.setSpacing(-DensityUtils.dip2px(this, 15f));
            coverFlow.setMaxRotation(0);
            coverFlow.setScaleDownGravity(0.5f);
            coverFlow.setActionDistance(Integer.MAX_VALUE);
            coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                @Instrumented
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemSelected(this, parent, view, position, id);
                    // Swiping the cover flow replaces the header text with the selected doctor's
                    // description and clears it when that description is empty.
                    LeaderOrMemberBean leaderOrMemberBean = (LeaderOrMemberBean) coverFlow.getSelectedItem();
                    if (leaderOrMemberBean != null) {
                        if (TextUtils.isEmpty(leaderOrMemberBean.getDesc())) {
                            doctorHeaderText.setText("");
                        } else {
                            doctorHeaderText.setText(leaderOrMemberBean.getDesc());
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            new StringBuilder().append("专家团擅长: ");
            goodAtText.setText("专家团擅长:"+mdtBean.getExpert_in());
        }
        // Reset to selected on every showDetail call, so a refresh re-ticks an agreement the user
        // had cleared.
        agreeCheckIcon.setSelected(true);
        agreeCheckIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (agreeCheckIcon.isSelected()) {
                    agreeCheckIcon.setSelected(false);
                } else {
                    agreeCheckIcon.setSelected(true);
                }
            }
        });
    }

    /**
     * Builds one expert card. Index 0 gets the leader caption and any other index the member
     * caption; name and degree, then hospital and department, are joined with hyphens, and the
     * avatar falls back to a placeholder.
     */
    public View createExpertHeadView(LeaderOrMemberBean head,int index){
        View view=View.inflate(this,R.layout.kaws_item_expert_head,null);
        TextView name= (TextView) view.findViewById(R.id.tv_expert_name);
        ImageView imagehead= (ImageView) view.findViewById(R.id.image_expert);
        TextView doctorname= (TextView) view.findViewById(R.id.tv_mdt_hosptial);
        TextView caption= (TextView) view.findViewById(R.id.tv_caption);
        if (index==0){
            caption.setText("专家组组长");
        }else{
            caption.setText("专家组成员");
        }
        name.setText(head.getName()+"-"+head.getDegree_name());
        doctorname.setText(head.getHospital_name()+"-"+head.getDepartment());
        HttpUtils.getInstance().displayImageOrPlaceholder(imagehead, head.getAvatar_url());
        return view;
    }
    /**
     * Any UserProfile event posted on RxBus with code 108 closes this page; the subscription is
     * registered through addSubscription like the network calls.
     */
    private void listenForFinish() {
        Subscription rxSubscription = RxBus.getInstance()
                .observeWithCode(108, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                         finish();
                    }
                });
        addSubscription(rxSubscription);
    }
}
