/*
 * Shows the detail page for one doctor, whose id comes from the launching intent's
 * "doctor_string_id" extra. onCreate starts two independent requests with that id. An RxJava
 * request returns a FamousDoctorBean, and bindDoctor fills the header, honor tags and star-rating
 * rows from it before the loading indicator is hidden. A Retrofit callback returns a ShareBean,
 * which becomes a SocialSharePopup, and only then is the share button wired up. A scroll callback
 * fades the themed title bar as the header scrolls away and swaps title, icon and text colors
 * halfway through.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.DoctorRatingBean;
import com.tallevo.cancerprevention_anticancer.entity.FamousDoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.CallBack_ListScroll;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 名医详情
 */
public class FamousDoctorDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Pull mode is set to DISABLED in initViews; the widget is kept for its scroll callback, which
     * drives the title bar fade.
     */
    private PullToRefreshScrollView scrollView;
    private TextView titleView;
    private LinearLayout backLayout, shareLayout;
    private ImageView rightImage, headerAvatar, qualificationImage, shareImage;
    private TextView rightTitleView;
    private LinearLayout ratingsLayout;

    private TextView nameView;
    private TextView degreeView;
    private TextView departmentView;
    private TextView goodAtView;
    private TextView hospitalView;
    private TextView hospitalDegreeView;
    private TextView descView;
    private WordWrapView honorWrapView;

    /**
     * Read once in onCreate and passed to both the detail request and the share request.
     */
    private String doctorId;
    /**
     * Zero means "not measured yet"; the scroll callback fills it from the white title bar
     * background and keeps retrying while the measured height is still zero.
     */
    private int headerHeight;

    /**
     * The four share fields and sharePopup are written only by handleShareInfo; sharePopup stays
     * null until the share request succeeds, and onClick relies on that.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareLink;
    private SocialSharePopup sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.famous_doctor_detail);
        initViews();
        // The id must be read before the two load calls below, since both send it; views are bound
        // first so the callbacks can write into them.
        doctorId = getIntent().getStringExtra("doctor_string_id");
        showLoading();
        loadDoctorDetail();
        loadShareInfo();
    }

    public void initViews() {
        final View actionBarWhiteBg = findViewById(R.id.bg_actionBar_white);
        final View actionBarThemeBg = findViewById(R.id.bg_actionBar_theme);
        final ImageView backIcon = (ImageView) findViewById(R.id.ic_common_titleBar_back);
        rightImage = (ImageView) findViewById(R.id.img_right_common_titlebar);
        shareLayout = (LinearLayout) findViewById(R.id.ll_doctor_detail_share);
        ratingsLayout = (LinearLayout) findViewById(R.id.ll_image);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_doctorDetail);
        rightTitleView = (TextView) findViewById(R.id.txt_titleBar_right);
        backLayout = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        headerAvatar = (ImageView) findViewById(R.id.img_doctorHeader_head);
        nameView = (TextView) findViewById(R.id.txt_doctorHeader_name);
        degreeView = (TextView) findViewById(R.id.txt_doctorHeader_degree);
        honorWrapView = (WordWrapView) findViewById(R.id.special_honor);
        hospitalView = (TextView) findViewById(R.id.txt_doctorHeader_hospital);
        qualificationImage = (ImageView) findViewById(R.id.image_quanwei);
        departmentView = (TextView) findViewById(R.id.txt_doctorHeader_department);
        goodAtView = (TextView) findViewById(R.id.txt_doctorHeader_goodAt);
        hospitalDegreeView = (TextView) findViewById(R.id.txt_doctorHeader_hospital_degree);
        descView = (TextView) findViewById(R.id.txt_doctorHeader_detail);
        titleView = (TextView) findViewById(R.id.text_title_common_titlebar);

        // Share is shown from the start, but it gets no click listener until handleShareInfo has
        // built the popup, so early taps do nothing.
        shareLayout.setVisibility(View.VISIBLE);
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        shareImage = (ImageView) findViewById(R.id.img_doctor_detail_share);
        // 根据滚动位置渐变标题栏并切换图标与文字颜色
        CallBack_ListScroll callBack_listScroll = new CallBack_ListScroll() {
            @Override
            public void onScrollChanged(int top) {
                // Measured lazily because the view has no height yet while onCreate is running.
                if (headerHeight == 0)
                    headerHeight = actionBarWhiteBg.getMeasuredHeight();
                if (top < headerHeight) {
                    // Fraction of the header scrolled past. For example, with headerHeight 200 and
                    // top 50, alpha is 0.25 and the themed background is drawn at 0.75.
                    float alpha = (float) top / headerHeight;
                    actionBarThemeBg.setAlpha(1 - alpha);
                    // Integer halving: with headerHeight 200, top 100 to 199 gives the gray icons
                    // and txt_toolBar text, and top 0 to 99 gives the white icons and bg_toolBar
                    // text.
                    if (top >= headerHeight / 2) {
                        titleView.setTextColor(getResources().getColor(R.color.txt_toolBar));
                        rightTitleView.setTextColor(getResources().getColor(R.color.txt_toolBar));
                        backIcon.setImageResource(R.drawable.v3_ic_back);
                        rightImage.setImageResource(R.drawable.ic_comment_v3_gray);
                        shareImage.setImageResource(R.drawable.share_the_icon);
                    } else if (top < headerHeight / 2) {
                        titleView.setTextColor(getResources().getColor(R.color.bg_toolBar));
                        rightTitleView.setTextColor(getResources().getColor(R.color.bg_toolBar));
                        rightImage.setImageResource(R.drawable.ic_comment_v3_white);
                        shareImage.setImageResource(R.drawable.share_the_icon_white);
                        backIcon.setImageResource(R.drawable.cancerprevention_back);
                    }
                } else {
                    // Once the header is fully scrolled past, the themed background is hidden and
                    // the gray icon set is forced, whatever the previous state was.
                    actionBarThemeBg.setAlpha(0);
                    backIcon.setImageResource(R.drawable.v3_ic_back);
                    rightImage.setImageResource(R.drawable.ic_comment_v3_gray);
                    shareImage.setImageResource(R.drawable.share_the_icon);
                    titleView.setTextColor(getResources().getColor(R.color.txt_toolBar));
                    rightTitleView.setTextColor(getResources().getColor(R.color.txt_toolBar));
                }

            }
        };
        scrollView.setCallBack_listScroll(callBack_listScroll);

        setListeners();
    }

    public void setListeners() {
        backLayout.setOnClickListener(this);
        // A refresh reloads only the doctor detail; the share info and popup are left as they are.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadDoctorDetail();
            }
        });
    }

    private void loadShareInfo() {
        // Signs a GET request and asks the cached V3 API for share content for this doctor; 702 is
        // passed through unchanged as the third argument.
        ApiManager.getInstance().getCachedV3Api().getShareContent(ApiManager.getInstance().buildSignature("GET"), doctorId, 702, new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The untyped Retrofit callback delivers Object, so the body is cast to ShareBean
                // here.
                handleShareInfo((ShareBean) o, response);
            }

            public void handleShareInfo(ShareBean shareBean, Response response) {
                try {
                    //分享标题
                    shareTitle = shareBean.getTitle() == null ? "" : shareBean.getTitle();
                    //分享内容
                    shareContent = shareBean.getTitle() == null ? "" : shareBean.getContent();
                    //分享内容超过100字时截取前101个字
                    if (shareBean.getContent() != null && shareBean.getContent().length() > 100) {
                        // Takes characters 0 to 100 inclusive: a 150-character content gives a
                        // 101-character shareContent. Shorter or null content is used as is,
                        // replacing the value set two lines above.
                        shareContent = shareBean.getContent().substring(0, 100 + 1);
                    } else {
                        shareContent = shareBean.getContent();
                    }
                    //分享图片
                    shareImageUrl = shareBean.getImage_url() == null ? "" : shareBean.getImage_url();
                    //分享链接
                    shareLink = shareBean.getShare_link() == null ? "" : shareBean.getShare_link();

                    // The popup is built only after all four share fields are set, because it is
                    // given them at construction.
                    sharePopup = new SocialSharePopup(FamousDoctorDetailActivity.this,
                            shareTitle, shareContent, shareImageUrl, shareLink);

                    // The listener is attached here rather than in setListeners, so a tap on share
                    // always finds sharePopup already set.
                    shareLayout.setOnClickListener(FamousDoctorDetailActivity.this);
                } catch (Exception e) {
                    // Any exception while reading the bean, such as a null shareBean, is only
                    // printed; the popup and click listener then stay unset.
                    e.printStackTrace();
                }
            }

            // On failure nothing changes, so sharePopup stays null and the share button keeps no
            // click handler.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void loadDoctorDetail() {
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the observer can touch views directly; the subscription is handed to addSubscription.
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getTopDoctor(ApiManager.getInstance().buildSignature("GET"), doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FamousDoctorBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is cleared on error too, before the error is shown
                        // through RxThrowable.
                        hideLoading();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(FamousDoctorBean doctorBean) {
                        handleDoctor(doctorBean);
                    }

                    public void handleDoctor(FamousDoctorBean doctorBean) {
                        bindDoctor(doctorBean);
                        // On success, hideLoading is called after the views are filled.
                        hideLoading();
                    }
                }));
    }

    /**
     * 填充标签们
     *
     * @param layout
     * @param tags
     */
    private void fillHonorTags(WordWrapView layout, List<String> tags) {
        // With no tags, both tag sections are hidden and the wrap view is left as it was.
        if (tags == null || tags.size() == 0) {
            findViewById(R.id.ll_speciall).setVisibility(View.GONE);
            findViewById(R.id.ll_honor).setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Clearing first means a repeated bind replaces the tags instead of adding copies.
        layout.removeAllViews();
        for (int index = 0; index < tags.size(); index++) {
            TextView tagView = new TextView(layout.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 15 dp right margin between tags, converted to pixels for the current screen density.
            layoutParams.setMargins(0, 0, DensityUtils.dip2px(layout.getContext(), 15), 0);
            tagView.setLayoutParams(layoutParams);
            tagView.setText(tags.get(index));
            // The single-argument setTextSize is in sp, so tags scale with the user's font size.
            tagView.setTextSize(15);
            tagView.setTextColor(layout.getContext().getResources().getColor(R.color.edt_modifing));
            tagView.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
            tagView.setGravity(Gravity.CENTER);
            layout.addView(tagView);
        }
    }

    /**
     * 绑定医生
     *
     * @param famousDoctorBean
     */
    public void bindDoctor(FamousDoctorBean famousDoctorBean) {
        // A null bean leaves every view as it was.
        if (famousDoctorBean != null) {
            //向页面加载数据
            goodAtView.setText("擅长：" + famousDoctorBean.getExpert_in());
            ApiManager.getInstance().displayAvatar(headerAvatar, famousDoctorBean.getAvatar_url());
            ApiManager.getInstance().displayImageOrPlaceholder(qualificationImage, famousDoctorBean.getTitle_image_url());

            //医生姓名，如果大于8个字，去掉后面的字换成"..."
            if (famousDoctorBean.getName().length() <= 8) {
                titleView.setText(famousDoctorBean.getName());
                nameView.setText(famousDoctorBean.getName());
            } else {
                titleView.setText(famousDoctorBean.getName().replace(famousDoctorBean.getName().substring(8, famousDoctorBean.getName().length()), "..."));
                nameView.setText(famousDoctorBean.getName().replace(famousDoctorBean.getName().substring(8, famousDoctorBean.getName().length()), "..."));
            }

            //职称
            if (!TextUtils.isEmpty(famousDoctorBean.getDegree_name())) {
                degreeView.setVisibility(View.VISIBLE);
                degreeView.setText("-" + famousDoctorBean.getDegree_name());
            } else {
                degreeView.setVisibility(View.GONE);
            }
            //科室
            departmentView.setText(famousDoctorBean.getDepartment());
            //医院等级
            if (!TextUtils.isEmpty(famousDoctorBean.getHospital_degree_name())) {
                // Same rule as the degree: shown with a "-" prefix only when non-empty, hidden
                // otherwise.
                hospitalDegreeView.setVisibility(View.VISIBLE);
                hospitalDegreeView.setText("-" + famousDoctorBean.getHospital_degree_name());
            } else {
                hospitalDegreeView.setVisibility(View.GONE);
            }
            //所属医院
            hospitalView.setText(famousDoctorBean.getHospital_name());
            //具体描述
            descView.setText(famousDoctorBean.getDesc());

            //专长 与 荣誉
            fillHonorTags(honorWrapView, famousDoctorBean.getHonor_tags());
            //医生星级评分
            fillRatings(ratingsLayout, famousDoctorBean.getRatings());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                // Returns RESULT_OK with an empty intent to whoever started this screen, then
                // closes it.
                setResult(RESULT_OK, new Intent());
                this.finish();
                break;
            case R.id.ll_doctor_detail_share:
                // Null until handleShareInfo succeeds; the guard keeps a tap from doing anything
                // before then.
                if (sharePopup != null) {
                    SocialSharePopup popup = sharePopup;
                    LinearLayout parent = shareLayout;
                    // Both branches show the popup at the bottom of the window, anchored to the
                    // share layout; the PopupWindow branch routes the call through VdsAgent.
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    } else {
                        VdsAgent.showAtLocation(popup, parent, Gravity.BOTTOM, 0, 0);
                    }
                    // A new, empty dismiss listener is set on each tap; dismissal has no side
                    // effects on this screen.
                    sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                        }

                    });
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result for request code 923 comes back with RESULT_OK, this screen closes as
        // well; any other code or result is ignored.
        if (requestCode == 923
                && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void fillRatings(LinearLayout layout, List<DoctorRatingBean> beans) {
        // Each rating bean inflates one row with a title and five star images, added to the layout
        // in list order.
        for (DoctorRatingBean bean : beans) {
            View view2 = View.inflate(this, R.layout.layout_starts_doctor, null);
            TextView textView = (TextView) view2.findViewById(R.id.tv1);
            ImageView image1 = (ImageView) view2.findViewById(R.id.image1);
            ImageView image2 = (ImageView) view2.findViewById(R.id.image2);
            ImageView image3 = (ImageView) view2.findViewById(R.id.image3);
            ImageView image4 = (ImageView) view2.findViewById(R.id.image4);
            ImageView image5 = (ImageView) view2.findViewById(R.id.image5);
            textView.setText(bean.getTitle());
            int num = bean.getRating();
            // The rating is shown on five stars, two points per star. Rating n gives n/2 _quan
            // images, one _ban image if n is odd, and _kong images for the rest. For example, 7
            // gives three _quan, one _ban and one _kong. Any value of 10 or more gives five _quan,
            // and 0 or below gives five _kong.
            if (num > 9) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
            } else if (num > 8) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_ban);
            } else if (num > 7) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 6) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_ban);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 5) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 4) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_ban);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 3) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 2) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_ban);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 1) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_quan);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else if (num > 0) {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_ban);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            } else {
                image1.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image2.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image3.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image4.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
                image5.setImageResource(R.drawable.paihangabng_xiangqing_xingxing_kong);
            }
            // The row is added only after all five stars are set.
            layout.addView(view2);
        }
    }
}
