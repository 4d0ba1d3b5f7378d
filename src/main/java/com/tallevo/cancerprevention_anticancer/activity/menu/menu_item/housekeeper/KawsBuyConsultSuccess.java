/*
 * Shows the result screen after a consultation booking, service purchase or renewal, and decides
 * what happens when the user leaves it. initViews reads the intent extras, and onRefreshUi binds
 * the views and shapes the layout by success_type. Every exit route (finish button, title back
 * button, hardware back key) ends by posting refreshEvent on RxBus with code 126 and finishing.
 * For service_type and service_again_type the exit first fetches the membership and stores it in
 * refreshEvent, then posts and finishes; other types post and finish at once. The medical record
 * progress and the hint texts decide what the middle of the page displays.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNoteActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MembershipBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HintBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.MyProgressBar;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observer;

/**
 * 购买咨询成功
 */

public class KawsBuyConsultSuccess extends AppBaseActivity {


    /**
     * The fields below are filled by ButterKnife.bind in onRefreshUi and are null before that
     * call.
     */
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @BindView(R.id.image_right)
    ImageView image_right;
    @BindView(R.id.my_progress_bar1)
    MyProgressBar my_progress_bar1;//自定义的progressbar
    @BindView(R.id.button_finish)
    Button button_finish;
    @BindView(R.id.button_instant)
    Button button_instant;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_percent)
    TextView tv_percent;//病历完成度
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;//TitleBar上的title
    @BindView(R.id.tv_describe)
    TextView tv_describe;//标题描述
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;//底部分布
    @BindView(R.id.view5)
    View view5;

    /**
     * Created only in the service_type and service_again_type branches, which are also the only
     * places the share button's listener is attached.
     */
    private SocialSharePopup sharePopup;


    /**
     * One of ask_doctor_type, telephone_type, service_type or service_again_type; any other value,
     * including null, gets no layout changes and the immediate post-and-finish exit.
     */
    private String successType;//成功的类型，从那个界面转入此界面
    /**
     * 病历完成的百分比
     */
    private int medicalRecordProgress;
    /**
     * Passed on as tag_noteid to KawsIllNoteActivity by the button_instant listener when the type
     * is not a service type.
     */
    private String noteId;// 笔记id
    /**
     * A single event object reused by every exit path; it carries a membership only after the
     * service fetch returned a non-null result.
     */
    private UserProfile refreshEvent = new UserProfile();
    /**
     * The title bar's right button, found with findViewById rather than through the binding, and
     * shown only for the two service types.
     */
    private ImageButton shareButton;
    private int status;


    private void initSharePopup() {

        // Share link handed to SocialSharePopup together with the title, the description and the
        // butler_share_type key.
        String url = "https://pages.butler-app.example/guanjia_share/introduction.html";
        sharePopup = new SocialSharePopup(KawsBuyConsultSuccess.this, "抗癌管家解决您抗癌的一切问题", "更为你提供医生团队24小时咨询、海外药品渠道、快速挂号、各类诊断报告解读", "butler_share_type", url);
    }

    /**
     * 加载完成，显示成功状态
     */
    @Override
    public void loadNetData() {
        // loadingView may be absent, so the success state is set only when it exists.
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    /**
     * 重新拉取 membership 后再关闭，包括系统返回键
     */
    private void loadMembershipThenFinish() {
        // The request is signed for GET and carries the stored user key; the subscription is
        // registered through addSubscription.
        ApiManager httpUtils = HttpUtils.getInstance();
        addSubscription(httpUtils.getCachedV4Api()
                .getMembership(HttpUtils.getInstance().buildSignature("GET"), new UserDataManager(this).getUserKey())
                .compose(RxBus.applySchedulers())
                .subscribe(new Observer<MembershipBean>() {
                    @Override
                    public void onNext(MembershipBean membershipBean) {
                        // A null body still closes the screen, posting refreshEvent without a new
                        // membership.
                        if (membershipBean != null) {
                            refreshEvent.setMembership(membershipBean);
                        }
                        RxBus.getInstance().postWithCode(126, refreshEvent);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure refreshEvent is still posted after the delay, with whatever
                        // membership it already held.
                        RxThrowable.showThrowable(e);
                        // 接口出错时 1.5 秒后关闭
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getInstance().postWithCode(126, refreshEvent);
                                finish();
                            }
                        }, 1500);
                    }
                }));
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_buy_consult_success, null);
    }

    @Override
    public void initViews() {
        // A medical_record_progress of -1 means no value was passed, and later hides the progress
        // bar and its text.
        Intent intent = getIntent();
        /**
         * 根据获取到的progress进行显示view的百分比。
         */
        medicalRecordProgress = intent.getIntExtra("medical_record_progress", -1);
        successType = intent.getStringExtra("success_type");
        noteId = intent.getStringExtra("tag_noteid");
        // hintbean is optional; a missing extra leaves hintBean null, and the service branches
        // then keep the layout's own texts.
        hintBean = (HintBean) getIntent().getSerializableExtra("hintbean");
        // The loading view is hidden right away because all data arrives through the intent.
        hideLoadingView();
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }

    @Override
    public void onRefreshUi(View currentView) {
        // Binding happens here, not in initViews, so the view fields can be used only from this
        // point on.
        ButterKnife.bind(this, currentView);
        // Both views are hidden for every success type, but their listeners below are still set.
        button_instant.setVisibility(View.GONE);
        ibt_back_v3_title_bar.setVisibility(View.GONE);
        shareButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        button_finish.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // For the two service types the close waits for the membership reload; otherwise
                // the event is posted and the activity finishes at once.
                if ("service_type".equals(successType) || "service_again_type".equals(successType)) {
                    // 购买/续费成功需要回调刷新用户信息
                    loadMembershipThenFinish();
                } else {
                    RxBus.getInstance().postWithCode(126, refreshEvent);
                    finish();
                }
            }
        });
        button_instant.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Outside the service types this posts the refresh event, then opens
                // KawsIllNoteActivity with the note id.
                if ("service_type".equals(successType) || "service_again_type".equals(successType)) {
                    loadMembershipThenFinish();
                } else {
                    RxBus.getInstance().postWithCode(126, refreshEvent);
                    Intent intent = new Intent(KawsBuyConsultSuccess.this, KawsIllNoteActivity.class);
                    intent.putExtra("tag_noteid", noteId);
                    startActivity(intent);
                    finish();
                }
            }
        });
        /**
         * 判断状态，进行UI处理
         */
        if ("ask_doctor_type".equals(successType)) {
            txt_title_v3_title_bar.setText("图文咨询");
            // Example: progress 85 shows "患者病历完成度为 85%" and a bar at 85 of 100 in #22c283, while
            // -1 hides both views.
            if (medicalRecordProgress == -1) {
                my_progress_bar1.setVisibility(View.GONE);
                tv_percent.setVisibility(View.GONE);
            } else {
                setProgressColor(my_progress_bar1, medicalRecordProgress);
                tv_percent.setText("患者病历完成度为 " + medicalRecordProgress + "%");
                my_progress_bar1.setMaxValues(100);
                my_progress_bar1.setCurrentValues(medicalRecordProgress);
            }
        } else if ("telephone_type".equals(successType)) {
            txt_title_v3_title_bar.setText("电话咨询");
            tv_title.setText("预约成功！");
            if (medicalRecordProgress == -1) {
                my_progress_bar1.setVisibility(View.GONE);
                tv_percent.setVisibility(View.GONE);
            } else {
                setProgressColor(my_progress_bar1, medicalRecordProgress);
                tv_percent.setText("患者病历完成度为 " + medicalRecordProgress + "%");
                my_progress_bar1.setMaxValues(100);
                my_progress_bar1.setCurrentValues(medicalRecordProgress);
            }
        } else if ("service_type".equals(successType)) {
            txt_title_v3_title_bar.setText("购买成功");
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setImageResource(R.drawable.share_the_icon);
            initSharePopup();
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to VdsAgent before showing the popup.
                    VdsAgent.onClick(this, v);
                    // If sharePopup is not a PopupWindow it shows itself; otherwise the call goes
                    // through VdsAgent.showAtLocation with the same anchor, gravity and offsets.
                    if (!(sharePopup instanceof PopupWindow)) {
                        sharePopup.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                    } else {
                        VdsAgent.showAtLocation((PopupWindow) sharePopup, shareButton, Gravity.BOTTOM, 0, 0);
                    }
                }
            });

            // Each hint text falls back to an empty string when null, so a hint with a missing
            // part blanks that view rather than keeping the layout text.
            if (hintBean != null) {
                tv_percent.setText(hintBean.getText_2() == null ? "" : hintBean.getText_2());
                tv_describe.setText(hintBean.getText_3() == null ? "" : hintBean.getText_3());
                tv_title.setText(hintBean.getText_1() == null ? "" : hintBean.getText_1());
            }
            // This styling applies with or without a hint, since tv_percent in these branches
            // holds hint text rather than a percentage.
            tv_percent.setTextColor(Color.parseColor("#999999"));
            tv_percent.setTextSize(14);
            view5.setVisibility(View.VISIBLE);
            my_progress_bar1.setVisibility(View.GONE);
            image_right.setVisibility(View.VISIBLE);
            button_instant.setText("完善病历");
            // Only service_type shows ll_bottom; the renewal branch leaves it as the layout
            // defines it and restyles tv_describe instead.
            ll_bottom.setVisibility(View.VISIBLE);
        } else if ("service_again_type".equals(successType)) {
            txt_title_v3_title_bar.setText("续费成功");
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setImageResource(R.drawable.share_the_icon);
            initSharePopup();
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!(sharePopup instanceof PopupWindow)) {
                        sharePopup.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                    } else {
                        VdsAgent.showAtLocation((PopupWindow) sharePopup, shareButton, Gravity.BOTTOM, 0, 0);
                    }
                }
            });

            if (hintBean != null) {
                tv_percent.setText(hintBean.getText_2() == null ? "" : hintBean.getText_2());
                tv_describe.setText(hintBean.getText_3() == null ? "" : hintBean.getText_3());
                tv_title.setText(hintBean.getText_1() == null ? "" : hintBean.getText_1());
            }
            tv_percent.setTextColor(Color.parseColor("#999999"));
            tv_percent.setTextSize(14);
            view5.setVisibility(View.VISIBLE);
            my_progress_bar1.setVisibility(View.GONE);
            image_right.setVisibility(View.VISIBLE);
            tv_describe.setTextColor(Color.parseColor("#666666"));
            tv_describe.setTextSize(16);
            button_instant.setText("完善病历");
        }
        // 返回键
        ibt_back_v3_title_bar.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if ("service_type".equals(successType) || "service_again_type".equals(successType)) {
                    loadMembershipThenFinish();
                } else {
                    RxBus.getInstance().postWithCode(126, refreshEvent);
                    finish();
                }
            }
        });
    }

    /**
     * 根据progressbar的值来设置颜色
     */
    private void setProgressColor(MyProgressBar myProgressBar, int progress) {
        // The comparisons are strict: 71 and above get #22c283, 51 to 70 get #f7822c, and
        // everything else, including 0, gets #f23030; for example, 70 falls into the second
        // branch.
        if (progress > 70) {
            myProgressBar.setCurrentColor("#22c283");
        } else if (progress > 50) {
            myProgressBar.setCurrentColor("#f7822c");
        } else {
            myProgressBar.setCurrentColor("#f23030");
        }
    }

    // 购买/续费成功需要回调刷新用户信息
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also close
        // the activity; the close follows the same route as the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("service_type".equals(successType) || "service_again_type".equals(successType)) {
                loadMembershipThenFinish();
            } else {
                RxBus.getInstance().postWithCode(126, refreshEvent);
                finish();
            }
            return true;
        } else {
            // Other keys keep the base behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Filled from the hintbean extra in initViews and read only by the two service branches.
     */
    private HintBean hintBean;
}
