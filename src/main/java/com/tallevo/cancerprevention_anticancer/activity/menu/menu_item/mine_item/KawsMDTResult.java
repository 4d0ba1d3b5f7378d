/*
 * Fetches an MDT order report for the order id and user key passed in the intent and shows its
 * video snapshot, a play button and a report image. initViews calls startLoading. loadNetData
 * reads the extras and sends the request on the io scheduler, with results delivered on the main
 * thread. There onNext sets the loading view to success and passes any non-null report to
 * showResult. onRefreshUi binds the views and wires the phone button, whether or not a report
 * arrives, and each image is fetched with ImageLoader and set as a view background.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ReportMDTResult;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.miritec.lib.exoplayer.PlayerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MDT查询结果
 */
public class KawsMDTResult extends AppBaseActivity {
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.btn_use_v3_right)
    ImageButton btn_use_v3_right;

    @BindView(R.id.image_background)
    ImageView image_background;
    @BindView(R.id.image_play)
    ImageView image_play;
    @BindView(R.id.image_result)
    ImageView image_result;
    /**
     * Both are read from the extras "order_id" and "userkey" on every loadNetData call, so a retry
     * reads them again.
     */
    private String orderId;
    private String userKey;


    @Override
    public void loadNetData() {
        orderId = getIntent().getStringExtra("order_id");
        userKey = getIntent().getStringExtra("userkey");
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getMdtOrderReport(ApiManager.getInstance().buildSignature("GET"),
                        orderId, userKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportMDTResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading view, when present, shows its error state, and
                        // nothing from showResult is set up.
                        RxThrowable.showThrowable(e);
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }

                    @Override
                    public void onNext(ReportMDTResult reportMDTResult) {
                        //加载后就关闭等待动画
                        if (loadingView != null) {
                            // Success is set even when the result is null. In that case the layout
                            // stays without data and showResult's back listener is never attached.
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        if (reportMDTResult != null) {
                            //展示数据
                            showResult(reportMDTResult);
                        }
                    }
                }));
    }

    /**
     * Fills the screen from one report. Each part depends only on its own URL being non-empty, so
     * a report with just an image URL shows that image and leaves the play button without a click
     * listener.
     */
    public void showResult(final ReportMDTResult reportMDTResult) {
        txt_title_v3_title_bar.setText("查询结果");
        // This back listener is attached only after a result arrives. Until then LoadingView's own
        // back listener closes the screen.
        ibt_back_v3_title_bar.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // The snapshot and play button need a video URL; the report image below does not.
        if (!TextUtils.isEmpty(reportMDTResult.getReport_video_url())) {
            WindowManager wm = this.getWindowManager();
            // The snapshot is sized to the full display width and half that height: a
            // 1080-pixel-wide display gives 1080 by 540.
            int width = wm.getDefaultDisplay().getWidth();
            final int height = width/2;
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            if (!TextUtils.isEmpty(reportMDTResult.getSnapshot_url())) {
                // These layout params are applied only in onLoadingComplete; a load that starts,
                // fails or is cancelled shows the failed-loading placeholder at the view's own
                // size.
                ImageLoader.getInstance().loadImage(reportMDTResult.getSnapshot_url(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        image_background.setBackgroundResource(R.drawable.bg_loading_2bi1_goodsdetail_failed);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        image_background.setBackgroundResource(R.drawable.bg_loading_2bi1_goodsdetail_failed);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The decoded bitmap becomes the view's background, not its image source.
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        image_background.setLayoutParams(layoutParams);
                        image_background.setBackground(drawable);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        image_background.setBackgroundResource(R.drawable.bg_loading_2bi1_goodsdetail_failed);
                    }
                });
            }
            // Tapping play opens the player with the report's video URL under the title shown in
            // the call.
            image_play.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //播放视频
                    PlayerActivity.start(KawsMDTResult.this, "查看结果", reportMDTResult.getReport_video_url());
                }
            });
        }
        if (!TextUtils.isEmpty(reportMDTResult.getReport_image_url())) {
            // The report image has no placeholder: a failed or cancelled load leaves image_result
            // unchanged, but its click listener is still attached.
            ImageLoader.getInstance().loadImage(reportMDTResult.getReport_image_url(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    image_result.setBackground(drawable);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
            // The full-size viewer gets a one-item list holding the report image URL, along with
            // the extras code 0 and selet 1.
            final ArrayList<String> list = new ArrayList<>();
            list.add(reportMDTResult.getReport_image_url());
            image_result.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //查看大图
                    Intent intent = new Intent(KawsMDTResult.this, ViewBigImageActivity.class);
                    intent.putExtra("code", 0);
                    intent.putExtra("selet", 1);
                    intent.putStringArrayListExtra("imageuri", list);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public View createContentView() {
        View v = View.inflate(this, R.layout.kaws_acitivity_mdt_result, null);
        return v;
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);
        // The phone icon shows at once with its click listener, whether or not a result arrives.
        btn_use_v3_right.setVisibility(View.VISIBLE);
        btn_use_v3_right.setImageResource(R.drawable.v4_icon_phone_theme);
        btn_use_v3_right.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens CallDoctorAssistant with the extra multi set to online_message.
                Intent intent = new Intent(KawsMDTResult.this, CallDoctorAssistant.class);

                intent.putExtra("multi", "online_message");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View view = View.inflate(this, R.layout.v3_tittle_bar, null);
        return view;
    }

    /**
     * The report fetch is not started here directly; this method only calls startLoading.
     */
    @Override
    public void initViews() {
        startLoading();
    }

}
