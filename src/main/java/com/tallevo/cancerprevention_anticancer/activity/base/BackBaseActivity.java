/*
 * Base activity for screens with a back button. onCreate creates a UserDataManager. Every
 * setContentView(int) call builds an ApiService from the cached v3 adapter, runs onContentViewSet,
 * and wires the title-bar back button to goBack. Subclasses set the title with setTitleText and
 * build three kinds of banner: general banners routed through JumpRouter, mall banners that go to
 * JumpRouter or ProductDetailActivity depending on the item's genre, and product image banners
 * that open ViewBigImageActivity at the tapped position.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallHomeItemBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 后退使用的基类
 *
 */
public class BackBaseActivity extends BaseActivity {
    protected ImageButton backButton;
    /**
     * Created in onCreate, so it is available before any layout is set.
     */
    protected UserDataManager helper;
    /**
     * Null until setContentView(int) runs, and rebuilt on every call of that overload.
     */
    protected ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new UserDataManager(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call must come first so that initBackButton finds the back button of the new
        // layout, and api is assigned before onContentViewSet so the hook can already use it.
        super.setContentView(layoutResID);
        api = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        onContentViewSet();
        initBackButton();
    }

    protected void initBackButton() {
        // If the layout has no ibt_back_v3_title_bar, the resulting exception is swallowed
        // silently and the screen simply has no back handling.
        try {
            backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the analytics agent, then navigates back.
                    VdsAgent.onClick(this, v);
                    goBack();


                }
            });
        } catch (Exception e) {

        }
    }

    protected void setTitleText(String title) {
        // Requires txt_title_v3_title_bar in the current layout; unlike the back button lookup, a
        // missing view here throws to the caller.
        TextView titleTxT = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleTxT.setText(title);
    }

    /**
     * 公共Banner处理
     */
    protected SliderLayout createBannerView(List<JumpItemBean> image_url_list, float upscale, final String sourceType) {

        // Same sizing as AppBaseActivity: height = screen width / upscale. The inflated root is
        // cast directly, so the layout's root view must be a SliderLayout.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (metrics.widthPixels / upscale));
        SliderLayout adPager = (SliderLayout) getLayoutInflater().inflate(R.layout.community_pager, null);
        adPager.setLayoutParams(layoutParams);
        for (final JumpItemBean item : image_url_list) {
            BackDefaultSliderView textSliderView1 = new BackDefaultSliderView(BackBaseActivity.this);
            textSliderView1.setImageLoader(ImageLoader.getInstance());
            textSliderView1.setOptions(HttpUtils.getInstance().getDefaultOptions());
            try {
                // An item without an image is logged and still added as a slide with no URL.
                textSliderView1.image(item.getImage().getUrl());
            } catch (Exception e) {
                LogUtils.debug("焦点图 为空");
            }
            textSliderView1.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    JumpRouter.jumpToItem(BackBaseActivity.this, item, sourceType, item.getType_id());
                }
            });
            adPager.addSlider(textSliderView1);
        }

        // Exactly one item gives a static slide; any other count, including zero, shows the
        // indicator and starts auto-cycling.
        if (image_url_list.size() == 1) {
            adPager.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            adPager.disableCycle();
            adPager.setPosition(0);
        } else {
            adPager.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            adPager.enableCycle();
            adPager.startAutoCycle();
        }

        return adPager;

    }

    /**
     * 公共Banner处理
     */
    protected SliderLayout createBannerView(List<JumpItemBean> image_url_list, String sourceType) {
        // Default ratio 3.6; for example, a 720 px wide screen gives a 200 px tall banner.
        return createBannerView(image_url_list, 3.6f, sourceType);
    }

    /**
     * Behaves the same as AppBaseActivity's DefaultSliderView: a clickable FIT_XY ImageView passed
     * to bindEventAndShow.
     */
    class BackDefaultSliderView extends BaseSliderView {

        private BackDefaultSliderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            bindEventAndShow(imageView, imageView);
            return imageView;
        }
    }

    /**
     * 商城Banner处理
     */
    protected SliderLayout createMallBannerView(
            List<MallHomeItemBean> image_url_list, float upscale) {

        // A null list is replaced, and an empty list gets one null entry added to the list itself,
        // so the caller's list is changed. The null is skipped in the loop, so no slide is added,
        // but the size of 1 makes the pager static.
        if (image_url_list == null)
            image_url_list = new ArrayList<MallHomeItemBean>();
        if (image_url_list.size() == 0)
            image_url_list.add(null);
        // Height is the screen width from the resources' display metrics divided by upscale.
        int height = (int) (BackBaseActivity.this.getResources()
                .getDisplayMetrics().widthPixels / upscale);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height);
        SliderLayout adPager = (SliderLayout) getLayoutInflater()
                .inflate(R.layout.community_pager, null);
        adPager.setLayoutParams(layoutParams);

        for (int i = 0; i < image_url_list.size(); i++) {
            final MallHomeItemBean item = image_url_list.get(i);

            if (item != null) {
                String image_url = item.getImage_url();
                BackUrlSliderView urlSliderView = new BackUrlSliderView(
                        BackBaseActivity.this, image_url);
                // A slide with an empty image URL is still added but gets no click listener.
                if (!TextUtils.isEmpty(image_url)) {
                    urlSliderView
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Connectivity is checked at tap time; when offline, a message
                                    // is shown instead of navigating.
                                    boolean isNet = NetworkUtils.isNetworkAvailable(getApplicationContext());
                                    if (isNet) {
                                        // Genre "reference" copies the type id, item_pk and id
                                        // into a JumpItemBean and routes it with source
                                        // "marketIndex_focus". Any other genre, including null,
                                        // opens ProductDetailActivity with v_id as goods_id.
                                        if ("reference".equals(item.getGenre())) {
                                            JumpItemBean jumpItem = new JumpItemBean();
                                            jumpItem.setType_id(item.getType_id());
                                            jumpItem.setItem_pk(item.getItem_pk());
                                            jumpItem.setId(item.getId());
                                            JumpRouter.jumpToItem(BackBaseActivity.this, jumpItem, "marketIndex_focus", item.getType_id());
                                        } else {
                                            //跳转到商品详情
                                            Intent it = new Intent(BackBaseActivity.this, ProductDetailActivity.class);
                                            it.putExtra("goods_id", item.getV_id());
                                            it.putExtra("request_from_source", JumpRouter.resolveRequestSource("marketIndex_focus"));
                                            it.putExtra("request_from_source_id", item.getId());
                                            startActivity(it);
                                        }
                                    } else {
                                        showMessage(0, "无法连接服务器,请查看网络", BackBaseActivity.this);
                                    }
                                }
                            });
                }
                adPager.addSlider(urlSliderView);
            }


        }

        if (image_url_list.size() == 1) {
            adPager.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            adPager.disableCycle();
            adPager.setPosition(0);
        } else {
            adPager.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            adPager.enableCycle();
            adPager.startAutoCycle();
        }
        return adPager;

    }

    /**
     * Same as UrlSliderView, except that displayWithPlaceholder gets the argument 4.
     */
    public class BackUrlSliderView extends BaseSliderView {
        private View.OnClickListener clickListener;

        private BackUrlSliderView(Context context) {
            super(context);

        }

        public BackUrlSliderView(Context context, String url) {
            this(context);
            imageUrl = url;
        }

        private String imageUrl;

        @Override
        public View getView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            HttpUtils.getInstance().displayWithPlaceholder(imageView, imageUrl, 4);
            if (clickListener != null) {
                imageView.setOnClickListener(clickListener);
            }
            return imageView;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * 商品的显示在顶部
     */
    protected View createImageBannerView(ArrayList<String> image_url,
                                               float upscale) {
        // Same padding rule as createMallBannerView: an empty list gains one null URL in place,
        // which becomes a single slide with no listener.
        if (image_url == null)
            image_url = new ArrayList<String>();
        if (image_url.size() == 0)
            image_url.add(null);

        int height = (int) (BackBaseActivity.this.getResources()
                .getDisplayMetrics().widthPixels / upscale);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                height);
        View adPager = getLayoutInflater()
                .inflate(R.layout.community_pager, null);
        // Here the slider is looked up by R.id.slider, but the inflated root is what gets the
        // layout params and is returned.
        SliderLayout sliderLayout=(SliderLayout)adPager.findViewById(R.id.slider);
        adPager.setLayoutParams(layoutParams);


        // Every listener shares this one list, and each listener captures its own index, so the
        // viewer opens at the tapped image.
        final ArrayList<String> imageUrls = image_url;
        for (int i = 0; i < image_url.size(); i++) {
            final int position = i;
            String url = image_url.get(i);
            BackUrlSliderView urlSliderView = new BackUrlSliderView(
                    BackBaseActivity.this, url);
            if (!TextUtils.isEmpty(url)) {
                urlSliderView
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                boolean isNet = NetworkUtils.isNetworkAvailable(getApplicationContext());
                                if (isNet) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("code",position);
                                    // The viewer receives the tapped index under "code", the fixed
                                    // value 1 under "selet", and the full URL list under
                                    // "imageuri".
                                    bundle.putInt("selet",1);
                                    bundle.putStringArrayList("imageuri", imageUrls);
                                    openActivity(ViewBigImageActivity.class,bundle);
                                } else {
                                    showMessage(0, "无法连接服务器,请查看网络", BackBaseActivity.this);
                                }
                            }
                        });
            }
            sliderLayout.addSlider(urlSliderView);
        }

        // Only the single-image case is configured; with several images, the slider keeps its
        // default indicator and cycling settings.
        if (image_url.size() == 1) {
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderLayout.disableCycle();
            sliderLayout.setPosition(0);
        }
        return adPager;

    }
}
