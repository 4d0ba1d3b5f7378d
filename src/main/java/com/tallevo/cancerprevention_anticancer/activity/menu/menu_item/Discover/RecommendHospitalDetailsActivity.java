/*
 * Shows one hospital's details, identified by the "hospitalId" intent extra. onCreate sets up the
 * image options and binds the views, then loadInfo fetches the details through Retrofit. Its
 * success callback fills in the text fields, adds one row per doctor, and builds an image pager
 * with a row of indicator dots. The points list and position_page are shared by the auto-advance
 * runnable and the pager's page listener. The handler moves to the next image every 4 seconds
 * until onDestroy removes it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.adapter.HospitalPagerAdapter;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetailsImageBean;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetails_DoctorBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 推荐医院详情
 */
public class RecommendHospitalDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used only by the request failure callback.
     */
    private String tag = "RecommendHospitalDetailsActivity";
    private TextView txt_hospital_local, txt_hospital_phoneNum, txt_hospital_details, txt_hospitalName_pager, txt_hospital_listBottom, txt_hospitalName;
    private ImageButton ibt_back_v3_title_bar;
    private ImageView ic_hospital_listBottom;
    private ViewPager pager_hospital_images;
    private RetrofitHttpClient retrofitHttpClient;
    private LinearLayout layout_hospitalDetail_doctors, btn_personalCustom_fold;
    private HospitalPagerAdapter hospitalPagerAdapter;
    private List<View> list_pagerInfo;
    private List<ImageView> points;
    private LinearLayout layout_hospital_points;
    private DisplayImageOptions options;//异步加载医院图片参数
    /**
     * Read from the intent the first time loadInfo runs, so later calls reuse the same id.
     */
    private String hospital_ID;
    /**
     * Created during construction, so it posts to the main thread's looper and the runnable can
     * touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Index of the image now shown. The runnable advances it, and onPageSelected overwrites it
     * when the user swipes, so the next automatic step continues from the page the user chose.
     */
    private int position_page = 0;

    /**
     * Moves the pager one page forward, then schedules itself again, giving a slideshow that runs
     * until its callbacks are removed.
     */
    private Runnable pageChange = new Runnable() {
        @Override
        public void run() {
            position_page++;
            // Wraps past the last dot. With 3 images the sequence is 0→1→2→0. It is bounded by
            // points, not by the pager's page list.
            if (position_page >= points.size()) {
                position_page = 0;
            }

            pager_hospital_images.setCurrentItem(position_page);
            // Reposting from inside run is what keeps the cycle going. Each call queues exactly
            // one more run, 4000 ms later.
            handler.postDelayed(pageChange, 4000);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_hospital_details);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        // An empty URI or a failed download shows the same fallback drawable. The view is reset
        // before each load, and RGB_565 halves bitmap memory compared with ARGB_8888. Loaded
        // images fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
                .showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Views must be bound before loadInfo, because the success callback writes to them.
        initView();
        loadInfo();
    }

    /**
     * Fetches the hospital details asynchronously. The progress dialog is closed in both the
     * success and the failure callback.
     */
    public void loadInfo() {
        startProgressDialog();
        if (hospital_ID == null) {
            hospital_ID = getIntent().getStringExtra("hospitalId");
        }
        if (!CheckNetwork.isNetworkConnected(this)) {
            showMsg(1, "连接服务器失败,请检查网络", this);
            stopProgressDialog();
        }
        // The request passes the header string built for a GET, plus the hospital id.
        retrofitHttpClient.getHospitalDetails(HttpUtils.getInstance().getHeaderStr("GET"), hospital_ID, new retrofit.Callback<HospitalDetailsBean>() {

            @Override
            public void success(HospitalDetailsBean hospitalDetailsBean, Response response) {
                txt_hospital_local.setText(hospitalDetailsBean.getAddress());
                txt_hospital_phoneNum.setText(hospitalDetailsBean.getPhone_number());
                txt_hospital_details.setText(hospitalDetailsBean.getDesc());
                txt_hospitalName_pager.setText(hospitalDetailsBean.getName());
                txt_hospitalName.setText(hospitalDetailsBean.getName());
                // A description of 6 lines or fewer hides the expand/collapse control. A longer
                // one gets the click handler that toggles between 6 lines and full length.
                if (txt_hospital_details.getLineCount() <= 6) {
                    btn_personalCustom_fold.setVisibility(View.GONE);
                } else {
                    btn_personalCustom_fold.setOnClickListener(RecommendHospitalDetailsActivity.this);
                }
                // Both helpers append to layouts that are never cleared, so each successful load
                // adds its doctors and dots to what is already there.
                initDoctorsUI(hospitalDetailsBean.getDoctors());
                loadImgs(hospitalDetailsBean.getImgs());
                stopProgressDialog();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure, nothing is filled in. The views keep whatever their layout defines.
                Log.d(tag, "==retrofitError:" + retrofitError);
                stopProgressDialog();
            }
        });
    }


    /**
     * Inflates one row per doctor, shows the avatar and name, and appends the row to the doctors
     * layout. Tapping a row opens DoctorDetailActivity for that doctor.
     */
    public void initDoctorsUI(List<HospitalDetails_DoctorBean> doctors) {
        for (int i = 0; i < doctors.size(); i++) {
            View doctorView = LayoutInflater.from(this).inflate(R.layout.item_hospital_detail_doctor, null);

            ImageView img_item_hospitalDetail_doctor = (ImageView) doctorView.findViewById(R.id.img_item_hospitalDetail_doctor);
            TextView txt_item_hospitalDetail_doctor = (TextView) doctorView.findViewById(R.id.txt_item_hospitalDetail_doctor);
            // Final so the click listener below can capture this doctor.
            final HospitalDetails_DoctorBean doctor = doctors.get(i);
            String headURL = doctor.getAvatar_url();
            // Treats both a real null and the literal string "null" as no avatar, and shows the
            // local placeholder instead.
            if (headURL != null && !"null".equals(headURL)) {
                ImageLoader.getInstance().displayImage(doctor.getAvatar_url(), img_item_hospitalDetail_doctor, HttpUtils.getInstance().getHeadPicOptions());
            } else {
                img_item_hospitalDetail_doctor.setImageResource(R.drawable.head_station_bitmap);
            }
            txt_item_hospitalDetail_doctor.setText(doctor.getName());
            layout_hospitalDetail_doctors.addView(doctorView);
            doctorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RecommendHospitalDetailsActivity.this, DoctorDetailActivity.class);
                    // The doctor's id travels to the next screen under the "doctorID" extra.
                    intent.putExtra("doctorID", doctor.getId());
                    startActivity(intent);
                }
            });


        }

    }

    /**
     * Builds one full-size page per image URL, plus a matching indicator dot. It then installs the
     * pages in the pager and starts the slideshow.
     */
    public void loadImgs(List<HospitalDetailsImageBean> urls) {
        list_pagerInfo = new ArrayList<>();
        points = new ArrayList<>();
        // The full URL list is passed to the big-image viewer. Tapping any page sends the same
        // list, so the chosen image's position is not passed on.
        final ArrayList<String> imageuri = new ArrayList<>();
        for (HospitalDetailsImageBean bean : urls) {
            imageuri.add(bean.url());
        }

        if (urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                // Dots are 20×20 px, centered vertically, with 10 px between them.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.rightMargin = 10;
                ImageView img = new ImageView(this);
                img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(urls.get(i).url(), img, options);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Every page sends the same fixed "selet" and "code" values, whichever
                        // image was tapped.
                        bundle.putInt("selet", 1);
                        bundle.putInt("code", 0);
                        bundle.putStringArrayList("imageuri", imageuri);
                        openActivity(ViewBigImageActivity.class, bundle);
                    }
                });

                list_pagerInfo.add(img);
                ImageView point = new ImageView(this);
                // The first dot starts green to match page 0, which the pager shows first.
                if (i == 0) {
                    point.setImageResource(R.drawable.ic_green_point);

                } else {
                    point.setImageResource(R.drawable.ic_white_point);
                }
                point.setScaleType(ImageView.ScaleType.FIT_XY);
                point.setLayoutParams(params);
                layout_hospital_points.addView(point);
                points.add(point);
            }
        } else {
            ImageView img = new ImageView(this);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(R.drawable.bg_mine_head);
            list_pagerInfo.add(img);
        }
        hospitalPagerAdapter = new HospitalPagerAdapter(list_pagerInfo, this);
        pager_hospital_images.setAdapter(hospitalPagerAdapter);
        // The slideshow starts only when there is at least one real image.
        if (points.size() > 0) {
            handler.postDelayed(pageChange, 4000);
        }

    }

    /**
     * Binds the layout's views, sets the title, then attaches listeners. It must run after
     * setContentView.
     */
    public void initView() {

        txt_hospital_local = (TextView) findViewById(R.id.txt_hospital_local);
        txt_hospital_phoneNum = (TextView) findViewById(R.id.txt_hospital_phoneNum);
        txt_hospital_details = (TextView) findViewById(R.id.txt_hospital_details);
        txt_hospitalName_pager = (TextView) findViewById(R.id.txt_hospitalName_pager);
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_hospital_listBottom = (TextView) findViewById(R.id.txt_hospital_listBottom);
        txt_hospitalName = (TextView) findViewById(R.id.txt_hospitalName);

        ic_hospital_listBottom = (ImageView) findViewById(R.id.ic_hospital_listBottom);
        pager_hospital_images = (ViewPager) findViewById(R.id.pager_hospital_images);
        layout_hospitalDetail_doctors = (LinearLayout) findViewById(R.id.layout_hospitalDetail_doctors);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        layout_hospital_points = (LinearLayout) findViewById(R.id.layout_hospital_points);
        btn_personalCustom_fold = (LinearLayout) findViewById(R.id.btn_personalCustom_fold);
        txt_title_v3_title_bar.setText("医院详情");
        bindListener();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);

        // Keeps the dots and position_page in step with the visible page, whether the change came
        // from a swipe or from the runnable.
        pager_hospital_images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every dot first, so exactly one dot ends up green.
                setOtherPointFalse();
                //当滑动到某个图片时，将其下的点颜色变为绿色
                if (points != null)
                    points.get(position).setImageResource(R.drawable.ic_green_point);
                position_page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns every dot white. The caller then marks the selected one.
     */
    public void setOtherPointFalse() {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setImageResource(R.drawable.ic_white_point);
        }
    }

    /**
     * Starts true, matching the collapsed state: the description is limited to 6 lines and the
     * label offers to expand.
     */
    boolean isFold = true;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_personalCustom_fold:
                if (isFold) {
                    isFold = false;
                    // 1000 lines stands in for no limit, so the whole description is shown.
                    txt_hospital_details.setMaxLines(1000);
                    txt_hospital_listBottom.setText("点击收起");
                    ic_hospital_listBottom.setImageResource(R.drawable.ic_custom_fold);
                } else {
                    // Collapses back to 6 lines, the same threshold that decides whether the
                    // toggle is shown at all.
                    txt_hospital_details.setMaxLines(6);
                    isFold = true;
                    txt_hospital_listBottom.setText("点击展开");
                    ic_hospital_listBottom.setImageResource(R.drawable.ic_custom_unfold);
                }
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending slideshow post, so the runnable no longer fires after the activity
        // is destroyed.
        handler.removeCallbacks(pageChange);
        super.onDestroy();
    }
}
