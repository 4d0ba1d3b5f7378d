/*
 * Shows one patient-education article and gates its exam behind watching the video. The article id
 * and user key are read from the launching intent, the detail is fetched on an IO thread, and
 * showArticle fills the bound views on the main thread. When the article has a video, tapping the
 * play area starts an ExamCountdownTimer and opens the player. The exam button opens
 * ThirdPartnerActivity only if the server state was "studying" or that timer has finished.
 * onResume reports the watch once the timer has finished, and returning from the exam reloads the
 * article.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientEduArticleDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.lib.exoplayer.PlayerActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患教文章详情界面
 */
public class KawsPatientEduArticleDetailActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Passed to startActivityForResult for the exam screen; onActivityResult reloads the article
     * only for this code.
     */
    private static final int REQUEST_CODE = 100;// 跳转测试界面的请求码

    @BindView(R.id.iv_patient_edu_doctor_photo)
    ImageView ivPatientEduDoctorPhoto;// 头像

    @BindView(R.id.tv_patient_edu_doctor_name)
    TextView tvPatientEduDoctorName;// 名字

    @BindView(R.id.tv_patient_edu_hospital_name)
    TextView tvPatientEduHospitalName;// 医院名称

    @BindView(R.id.tv_patient_edu_doctor_department_degree)
    TextView tvPatientEduDoctorDepartmentDegree;// 科室-职称

    @BindView(R.id.tv_patient_edu_title)
    TextView tvPatientEduTitle;// 标题

    @BindView(R.id.tv_patient_edu_author)
    TextView tvPatientEduAuthor;// 作者

    @BindView(R.id.tv_patient_edu_time)
    TextView tvPatientEduTime;// 发布时间

    @BindView(R.id.tv_patient_edu_content)
    TextView tvPatientEduContent;// 内容

    @BindView(R.id.rl_patient_edu_win)
    RelativeLayout rlPatientEduWin;// 赢的布局

    @BindView(R.id.tv_patient_edu_win)
    TextView tvPatientEduWin;// 赢的文字

    @BindView(R.id.image)
    View image;// 点击播放视频

    @BindView(R.id.img_video_bg)
    ImageView imgVideoBg;// 视频背景图

    @BindView(R.id.rl_video_content)
    RelativeLayout rlVideoContent;// 整个视频布局

    private PopupWindow sharePopup;// 分享弹窗
    /**
     * Sent as the type argument of getShareContent.
     */
    private int shareTypeId = 607;// 分享类型
    private String shareTitle;// 分享标题
    private String shareContent;// 分享内容
    private String shareImageUrl;// 分享图片地址
    private String shareLink;// 分享链接
    private String articleId;           // 文章Id
    /**
     * Created in readIntent; supplies the user key for both the detail request and the watch
     * report.
     */
    private UserDataManager requestParams;// 网络请求参数类
    /**
     * Set only from a server state of "studying" and never cleared, so once true the exam button
     * opens the exam without waiting for the timer.
     */
    private boolean studying=false;//是否处于学习中状态
    /**
     * Stays null until the play area is tapped. Each tap replaces it with a new timer.
     */
    private KawsPatientEduArticleDetailActivity.ExamCountdownTimer countdownTimer;//计算视频播放的时间

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View view = View.inflate(this, R.layout.v3_tittle_bar, null);
        ((TextView) view.findViewById(R.id.txt_title_v3_title_bar)).setText("患教详情");
        return view;
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.kaws_activity_patient_edu_article_detail, null);
    }

    @Override
    public void initViews() {
        loadNetData();
    }

    @Override
    public void loadNetData() {
        // readIntent must run first because loadArticle sends articleId and
        // requestParams.getUserKey().
        readIntent();
        loadArticle();
    }


    /**
     * 读取传过来的id
     */
    private void readIntent() {
        requestParams = new UserDataManager(this);
        // With no intent or no "articleId" extra, articleId stays null and the request is sent
        // with it.
        if (getIntent() != null) {
            articleId = getIntent().getStringExtra("articleId");
        }
    }

    /**
     * 根据ID去网络请求文章的详情
     */
    private void loadArticle() {
        // The request is signed for GET, runs on an IO thread, and delivers its result on the main
        // thread so the views can be touched directly.
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getPatientEduArticleDetail(ApiManager.getInstance().buildSignature("GET"), articleId, requestParams.getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is shown and the dialog dismissed; the views keep
                        // their layout defaults.
                        RxThrowable.showThrowable(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The API must emit a PatientEduArticleDetailBean here, since the value is
                        // cast without a check.
                        showArticle((PatientEduArticleDetailBean) o);
                    }

                    // Marks the loading view successful, then calls the activity's method
                    // explicitly, because this observer method has the same name.
                    public void showArticle(PatientEduArticleDetailBean bean) {
                        if (null != loadingView) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        KawsPatientEduArticleDetailActivity.this.showArticle(bean);
                    }
                }));
    }

    /**
     * 填充数据
     */
    private void showArticle(final PatientEduArticleDetailBean bean) {
        // A null bean leaves the screen exactly as it was.
        if (bean == null) return;
        if (bean.getDoctor() != null) {
            ApiManager.getInstance().displayWithPlaceholder(ivPatientEduDoctorPhoto, bean.getDoctor().getAvatar_url(), 8, 3);
            tvPatientEduDoctorName.setText(bean.getDoctor().getName());
            if (!TextUtils.isEmpty(bean.getDoctor().getHospital_name())) {
                tvPatientEduHospitalName.setVisibility(View.VISIBLE);
                tvPatientEduHospitalName.setText(bean.getDoctor().getHospital_name());
            } else {
                tvPatientEduHospitalName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getDoctor().getDepartment())) {
                tvPatientEduDoctorDepartmentDegree.setVisibility(View.VISIBLE);
                // For example, department "Oncology" and degree "Chief Physician" show as
                // "Oncology-Chief Physician"; the line hides when the department is empty.
                tvPatientEduDoctorDepartmentDegree.setText(bean.getDoctor().getDepartment() + "-" + bean.getDoctor().getDegree_name());

            } else {
                tvPatientEduDoctorDepartmentDegree.setVisibility(View.GONE);
            }
        }
        if (bean.getPe_info() != null) {
            tvPatientEduTitle.setText(bean.getPe_info().getTitle());
            tvPatientEduAuthor.setText("健康助手");
            String time = DateUtils2.formatTime(bean.getPe_info().getCreated_at());
            tvPatientEduTime.setText(time);
            tvPatientEduContent.setText(bean.getPe_info().getContent());
            String url = bean.getPe_info().getImage_url();
            if (!TextUtils.isEmpty(url)) {
                ApiManager.getInstance().displayImage(imgVideoBg, url, 2);
            }
            // The exam row shows only for articles with an exam; a reward of 20 gives "观看后参加测试
            // 获得20贡献值", and 0 or less drops the reward text.
            if (bean.getPe_info().isHas_exam()) {//是否有测试
                rlPatientEduWin.setVisibility(View.VISIBLE);
                if (bean.getPe_info().getUser_finished_reward() > 0) {
                    tvPatientEduWin.setText("观看后参加测试  获得" + bean.getPe_info().getUser_finished_reward() + "贡献值");
                } else {
                    tvPatientEduWin.setText("观看后参加测试");
                }
                // "studying" enables the button at once, "studied" hides the row, and any other
                // state leaves the row visible with its button in its current enabled state.
                if ("studying".equals(bean.getState())) {
                    studying=true;
                    tvPatientEduWin.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
                    tvPatientEduWin.setEnabled(true);
                } else if ("studied".equals(bean.getState())) {
                    rlPatientEduWin.setVisibility(View.GONE);
                }
            } else {
                rlPatientEduWin.setVisibility(View.GONE);
            }
            // Listeners are attached only for a non-empty video URL; otherwise the exam button
            // keeps the listener set in setupVideoLayout, which does nothing.
            if(bean.getPe_info().getVideo_url()!=null&&!bean.getPe_info().getVideo_url().equals("")){
                //播放音视频
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        int video_duration=bean.getPe_info().getVideo_duration();
                        // The timer runs for the duration minus 30 seconds; for example, a 120 s
                        // video gives 90 000 ms. For 30 s or less it runs 0 ms and finishes at
                        // once, so the exam opens as soon as the video has been started.
                        if(video_duration>30) {
                            countdownTimer = new ExamCountdownTimer(((video_duration-30) * 1000), 1000);
                            if(!countdownTimer.finished) {
                                countdownTimer.finished = false;
                                countdownTimer.start();
                                // The button stays disabled until ExamCountdownTimer.onFinish
                                // re-enables it.
                                tvPatientEduWin.setEnabled(false);
                            }
                        } else {
                            countdownTimer = new ExamCountdownTimer(0, 1000);
                            countdownTimer.start();
                        }
                        // The timer is started before the player opens, so it counts while the
                        // player is in front.
                        PlayerActivity.start(view.getContext(), bean.getPe_info().getTitle(), bean.getPe_info().getVideo_url());
                    }
                });
                tvPatientEduWin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Without studying, the exam opens only once a timer exists and has
                            // finished; a click before the play area is ever tapped does nothing.
                            if(studying){
                                startThirdPartnerActivity();
                            }else if(countdownTimer!=null){
                                if(countdownTimer.finished){
                                    startThirdPartnerActivity();
                                }
                            }

                        }

                });
            }
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE, with articleId passed on so
     * the exam screen can identify the article.
     */
    private void startThirdPartnerActivity(){
        Intent intent = new Intent(this, ThirdPartnerActivity.class);
        intent.putExtra("type_id",  ThirdPartnerActivity.TYPE_PATIENT_EXAM);
        intent.putExtra("articleId", articleId);
        startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void onRefreshUi(View view) {
        // Binding must come before setupVideoLayout, which reads rlVideoContent and
        // tvPatientEduWin, and before showArticle fills any view.
        ButterKnife.bind(this, view);
        setupVideoLayout();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // No view id has a case, so clicks routed here, such as the exam button's before
        // showArticle replaces its listener, do nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        ApiManager.getInstance().getCachedV3Api()
                .getShareContent(ApiManager.getInstance().buildSignature("GET"), articleId, shareTypeId,
                        new retrofit.Callback() {
                            @Override
                            public void success(Object o,
                                                Response response) {
                                onShareInfo((ShareBean) o, response);
                            }

                            /**
                             * 分享信息
                             *
                             * @param shareBean shareBean
                             * @param response  response
                             */
                            public void onShareInfo(ShareBean shareBean, Response response) {
                                try {
                                    shareTitle = shareBean.getTitle() == null ? "" : shareBean.getTitle();// 分享标题
                                    shareContent = shareBean.getTitle() == null ? "" : shareBean.getContent();// 分享内容
                                    // 限制分享内容字数
                                    if (shareBean.getContent() != null && shareBean.getContent().length() > 100) {
                                        shareContent = shareBean.getContent().substring(0, 101);
                                    } else {
                                        shareContent = shareBean.getContent();
                                    }
                                    shareImageUrl = shareBean.getImage_url() == null ? "" : shareBean.getImage_url();// 分享图片链接
                                    shareLink = shareBean.getShare_link() == null ? "" : shareBean.getShare_link();// 分享内容链接
                                    sharePopup = new SocialSharePopup(KawsPatientEduArticleDetailActivity.this, shareTitle, shareContent,
                                            shareImageUrl, shareLink);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });
    }

    private void emptyAction() {
    }

    /**
     * 设置视频宽高比
     */
    private void setupVideoLayout() {
        tvPatientEduWin.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = rlVideoContent.getLayoutParams();
        // The video area is the screen width minus 30 dp at a 2:1 ratio; for example, a 1080 px
        // screen at density 3 gives width 990 px and height 495 px.
        layoutParams.width = CommonUtil.getScreenWidth(this) -
                DensityUtils.dip2px(this, 30.0F);
        layoutParams.height = layoutParams.width / 2;
        rlVideoContent.setLayoutParams(layoutParams);
        // This is the button's starting background; showArticle or the timer's onFinish switch it
        // to the active one.
        tvPatientEduWin.setBackgroundResource(R.drawable.v4_bg_btn_doctor_detail_applying);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before onRefreshUi has bound the views; returning here skips the timer
        // check.
        if (tvPatientEduWin == null) {
            return;
        }
        // Coming back from the player cancels the timer, so it only finishes if it runs out while
        // the player is in front. Returning early leaves the exam locked until the play area is
        // tapped again, and a finished timer triggers the watch report.
        if(countdownTimer!=null){
            countdownTimer.cancel();
            if(countdownTimer.finished){
                reportStudyRecord();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE){
            // The article is reloaded after the exam only if the video counted as watched or the
            // state was "studying", so the exam row can reflect the new state.
            if((countdownTimer!=null&&countdownTimer.finished)||(studying)) {
                //刷新数据
                loadArticle();
            }
        }
    }

    /**
     * 上报学习记录
     */
    private void reportStudyRecord() {
        // The watch report is signed for POST, and its result and any error are ignored.
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .postWatchedVideo(ApiManager.getInstance().buildSignature("POST"), requestParams.getUserKey(), articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    /**
     * An inner class that writes the activity's exam button directly, so it must only finish while
     * the views are bound. CountDownTimer calls onFinish at once from start() when the duration is
     * 0 or less, which is how the short-video case unlocks immediately.
     */
    class ExamCountdownTimer extends CountDownTimer {
        /**
         * Read by the exam button's listener, onResume and onActivityResult to decide whether the
         * video counts as watched.
         */
        public boolean finished=false;

        public ExamCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {
            tvPatientEduWin.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
            tvPatientEduWin.setEnabled(true);
            finished=true;
        }
    }
}
