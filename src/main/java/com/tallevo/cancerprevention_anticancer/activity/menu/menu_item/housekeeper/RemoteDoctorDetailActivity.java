/*
 * Shows the detail page of one remote-doctor service, identified by the "id" string extra that
 * start() puts on the Intent. initViews reads that id and fires two independent requests with it.
 * The share-content request is a Retrofit callback that builds the share popup. The detail request
 * is an Rx stream run on the io scheduler and observed on the main thread, which hands its result
 * to showDetail. showDetail fills the ButterKnife-bound views, sizes the banner and video boxes,
 * and wires a single shared clickListener that dispatches by view id. onRefreshUi binds those
 * views and sets up the agreement toggle that gates booking, plus the explanation popup used by
 * two text buttons.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TelemedicinesDetailBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MdtIntroductionPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteDoctorDetailActivity extends AppBaseActivity {

    @BindView(R.id.scroll_view_detail)
    ScrollView scrollViewDetail;
    @BindView(R.id.img_doctorHeader_online)
    RoundImageView imgDoctorHeaderOnline;
    @BindView(R.id.tv_doctor_name_degree)
    TextView tvDoctorNameDegree;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_doctor_online_department)
    TextView tvDoctorOnlineDepartment;
    @BindView(R.id.txt_doctorHeader_goodAt)
    TextView txtDoctorHeaderGoodAt;
    @BindView(R.id.txt_doctorHeader_detail)
    TextView txtDoctorHeaderDetail;
    @BindView(R.id.img_video_bg)
    ImageView imgVideoBg;
    @BindView(R.id.rl_video_content)
    RelativeLayout rlVideoContent;
    @BindView(R.id.ll_case_video)
    LinearLayout llCaseVideo;
    @BindView(R.id.iv_remote_doctor_cause)
    ImageView ivRemoteDoctorCause;
    @BindView(R.id.ll_remote_doctor_cause)
    LinearLayout llRemoteDoctorCause;
    @BindView(R.id.iv_read_status)
    ImageView ivReadStatus;
    @BindView(R.id.tv_remote_service_explain)
    TextView tvRemoteServiceExplain;
    @BindView(R.id.tv_remote_process_explain)
    TextView tvRemoteProcessExplain;
    @BindView(R.id.tv_service_status)
    TextView tvServiceStatus;
    /**
     * Service id from the launching Intent; null when the extra is absent, and passed as-is to
     * both requests.
     */
    private String detailId;
    /**
     * Null until the first successful detail response; clickListener reads it only for views whose
     * listeners showDetail attaches after assigning it.
     */
    private TelemedicinesDetailBean detail;
    /**
     * Assigned only in createTitleBar, so initViews needs that method to have run first or the
     * setOnClickListener call fails.
     */
    ImageButton callButton;

    /**
     * Stays null until loadShareInfo succeeds, so the share case in clickListener does nothing
     * before then.
     */
    private SocialSharePopup sharePopup;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareLink;
    Button shareButton;

    /**
     * readIntent must come first because both requests read detailId, and the GrowingIO page name
     * tags this screen for analytics.
     */
    @Override
    public void initViews() {
        GrowingIO.getInstance().setPageName(this, "telemedicines_detail");

        callButton.setOnClickListener(clickListener);
        readIntent();
        loadShareInfo();
        loadNetData();
    }


    private void readIntent() {
        if (getIntent() != null) {
            detailId = getIntent().getStringExtra("id");
        }
    }

    @Override
    public void loadNetData() {
        addSubscription(
                ApiManager.getInstance().getCachedV4Api().getTelemedicineDetail(ApiManager.getInstance().buildSignature("GET"), detailId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TelemedicinesDetailBean>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                RxThrowable.showThrowable(e);
                            }

                            @Override
                            public void onNext(TelemedicinesDetailBean telemedicinesDetailBean) {
                                dismissLoadingDialog();
                                showSuccessState();
                                showDetail(telemedicinesDetailBean);
                            }
                        })
        );

    }

    /**
     * A null response leaves every view and listener untouched, so booking, video and banner taps
     * stay unwired.
     */
    private void showDetail(TelemedicinesDetailBean detail) {
        if (detail != null) {
            this.detail = detail;
            ApiManager.getInstance().displayAvatar(imgDoctorHeaderOnline, detail.getImageUrl());
            tvDoctorNameDegree.setText(detail.getDoctorName() + "-" + detail.getDoctorTitle());
            tvHospitalName.setText(detail.getHospitalName());
            tvDoctorOnlineDepartment.setText(detail.getDepartment());
            txtDoctorHeaderGoodAt.setText("擅长:" + detail.getExpertIn());
            txtDoctorHeaderDetail.setText(detail.getDesc());

            ViewGroup.LayoutParams vlp = ivRemoteDoctorCause.getLayoutParams();
            // The banner takes the screen width minus 20dp at a 5:1 ratio; on a 1080px screen
            // where 20dp is 60px that gives 1020 by 204.
            vlp.width = CommonUtil.getScreenWidth(this) - DensityUtils.dip2px(RemoteDoctorDetailActivity.this, 20.0F);
            vlp.height = vlp.width / 5;
            ivRemoteDoctorCause.setLayoutParams(vlp);
            // The banner row shows only when an introduction exists and its link url is non-empty;
            // the image shown comes from a separate imageUrl field.
            if (detail.getIntroduction() != null) {
                if (TextUtils.isEmpty(detail.getIntroduction().getUrl())) {
                    llRemoteDoctorCause.setVisibility(View.GONE);
                } else {
                    llRemoteDoctorCause.setVisibility(View.VISIBLE);
                    ApiManager.getInstance().displayWithPlaceholder(ivRemoteDoctorCause, detail.getIntroduction().getImageUrl(), 4);
                }
            } else {
                llRemoteDoctorCause.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams vcp = rlVideoContent.getLayoutParams();
            // The video box takes the screen width minus 30dp at 2:1; on a 1080px screen where
            // 30dp is 90px that gives 990 by 495.
            vcp.width = CommonUtil.getScreenWidth(this) - DensityUtils.dip2px(RemoteDoctorDetailActivity.this, 30.0F);
            vcp.height = vcp.width / 2;
            rlVideoContent.setLayoutParams(vcp);
            if (detail.getCaseVideo() != null) {
                if (TextUtils.isEmpty(detail.getCaseVideo().getUrl())) {
                    llCaseVideo.setVisibility(View.GONE);
                } else {
                    llCaseVideo.setVisibility(View.VISIBLE);
                    ApiManager.getInstance().displayWithPlaceholder(imgVideoBg, detail.getCaseVideo().getImageUrl(), 2);
                }
            } else {
                llCaseVideo.setVisibility(View.GONE);
            }

            // A non-empty variant id appends a purchase suffix to the booking label, matching the
            // product-page branch in clickListener.
            if (TextUtils.isEmpty(detail.getVariantId())) {
                tvServiceStatus.setText("在线预约");
            } else {
                tvServiceStatus.setText("在线预约(" +
                        "购买服务卡)");
            }

            // These three listeners are attached only here, after detail is set, which keeps
            // clickListener from reading a null detail.
            tvServiceStatus.setOnClickListener(clickListener);
            rlVideoContent.setOnClickListener(clickListener);
            ivRemoteDoctorCause.setOnClickListener(clickListener);
        }
    }


    private void loadShareInfo() {
        // The failure callback is empty and exceptions are only printed, so on any error the share
        // button never gets a listener and sharePopup stays null.
        ApiManager.getInstance().getV4Api().getShareContent(ApiManager.getInstance().buildSignature("GET"), detailId, 4011, new Callback<ShareBean>() {

            @Override
            public void success(ShareBean shareBean, Response response) {
                try {
                    shareTitle = shareBean.getTitle() == null ? "" : shareBean.getTitle();
                    shareContent = shareBean.getTitle() == null ? "" : shareBean.getContent();
                    if (shareBean.getContent() != null && shareBean.getContent().length() > 100) {
                        shareContent = shareBean.getContent().substring(0, 101);
                    } else {
                        shareContent = shareBean.getContent();
                    }
                    shareImageUrl = shareBean.getImage_url() == null ? "" : shareBean.getImage_url();
                    shareLink = shareBean.getShare_link() == null ? "" : shareBean.getShare_link();
                    // The share button is wired only after the popup exists, so a tap can never
                    // reach a half-built share state.
                    sharePopup = new SocialSharePopup(RemoteDoctorDetailActivity.this, shareTitle, shareContent, shareImageUrl, shareLink);

                    shareButton.setOnClickListener(clickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_remote_doctor_detial, null);
    }

    @Override
    public void onRefreshUi(View inflate) {
        // Binding must come before every field access below, since the bound views are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, inflate);

        // The agreement toggle starts selected, so booking is allowed until the user taps it off;
        // each tap flips the selected state.
        ivReadStatus.setSelected(true);
        ivReadStatus.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (ivReadStatus.isSelected()) {
                    ivReadStatus.setSelected(false);
                } else {
                    ivReadStatus.setSelected(true);
                }
            }
        });
        // One popup serves both explanation buttons. A tap while it is showing only dismisses it,
        // even if the other button opened it, and a later tap reloads its title and body text
        // before showing it 300px above the bottom of the scroll view.
        MdtIntroductionPopup introPopup = new MdtIntroductionPopup(this);
        tvRemoteServiceExplain.setOnClickListener(new DebouncedClickListener() {
            @Override
            @TargetApi(19)
            protected void onDebouncedClick(View v) {
                if (introPopup.isShowing()) {
                    introPopup.dismiss();
                } else {
                    introPopup.getContent1().setText(R.string.service_introduction_remote);
                    introPopup.getMainTitle().setText("服务说明");
                    VdsAgent.showAtLocation(introPopup, scrollViewDetail, Gravity.BOTTOM, 0, 300);
                }
            }
        });
        tvRemoteProcessExplain.setOnClickListener(new DebouncedClickListener() {
            @Override
            @TargetApi(19)
            protected void onDebouncedClick(View v) {
                if (introPopup.isShowing()) {
                    introPopup.dismiss();
                } else {
                    introPopup.getContent1().setText(R.string.program_introduction_remote);
                    introPopup.getMainTitle().setText("流程说明");
                    VdsAgent.showAtLocation(introPopup, scrollViewDetail, Gravity.BOTTOM, 0, 300);
                }
            }
        });
    }

    /**
     * Shared by the title-bar buttons and the views wired in showDetail, and routed by view id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_use_v4_right_v40://电话咨询
                    CallDoctorAssistant.startOnline(RemoteDoctorDetailActivity.this);
                    break;

                case R.id.btn_use_v4_right_second_v40://分享
                    if (null != sharePopup) {
                        VdsAgent.showAtLocation(sharePopup, shareButton, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.tv_service_status://在线预约处理
                    // Booking is refused with a toast while the agreement toggle is cleared.
                    if (!ivReadStatus.isSelected()) {
                        showToast("请详细阅读并同意该服务流程条款", 3);
                        return;
                    }
                    // An empty variant id goes to CallDoctorAssistant.setUdeskGroupDefault;
                    // otherwise ProductDetailActivity opens for that variant.
                    if (TextUtils.isEmpty(detail.getVariantId())) {
                        CallDoctorAssistant.setUdeskGroupDefault(RemoteDoctorDetailActivity.this);
                    } else {
                        ProductDetailActivity.start(RemoteDoctorDetailActivity.this, detail.getVariantId());
                    }
                    break;
                case R.id.rl_video_content://视频点击事件
                    if (detail.getCaseVideo() != null) {
                        if (!TextUtils.isEmpty(detail.getCaseVideo().getUrl())) {
                            // Plays the case video url with an empty string as the first argument;
                            // a null video or an empty url does nothing.
                            KawsClassicsCaseActivity.start(RemoteDoctorDetailActivity.this, "", detail.getCaseVideo().getUrl());
                        }
                    }

                    break;
                case R.id.iv_remote_doctor_cause:
                    if (detail.getIntroduction() != null) {
                        if (!TextUtils.isEmpty(detail.getIntroduction().getUrl())) {
                            Intent remoteJump1 = new Intent(RemoteDoctorDetailActivity.this, ThirdPartnerActivity.class);
                            // Opens ThirdPartnerActivity with the introduction url, using the same
                            // 4011 value that loadShareInfo sends as its share type.
                            remoteJump1.putExtra("type_id", 4011);
                            remoteJump1.putExtra("partner_url", detail.getIntroduction().getUrl());
                            startActivity(remoteJump1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // Both right-hand title buttons are made visible here, and callButton and shareButton are
        // stored for initViews and loadShareInfo to wire later.
        View titleV4View = View.inflate(this, R.layout.v3_tittle_bar, null);
        callButton = (ImageButton) titleV4View.findViewById(R.id.btn_use_v4_right_v40);
        callButton.setImageResource(R.drawable.v4_icon_phone_theme);
        callButton.setVisibility(View.VISIBLE);
        shareButton = (Button) titleV4View.findViewById(R.id.btn_use_v4_right_second_v40);
        shareButton.setBackgroundResource(R.drawable.share_the_icon);
        shareButton.setVisibility(View.VISIBLE);
        TextView txtTitle = (TextView) titleV4View.findViewById(R.id.txt_title_v3_title_bar);
        txtTitle.setText("医生详情");
        return titleV4View;
    }

    /**
     * The caller's Context launches the page; passing a null id leads to requests with a null id.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, RemoteDoctorDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
