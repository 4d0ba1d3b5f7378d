/*
 * Builds a banner carousel from a list of jump items, and serves as a base fragment for others
 * that need one. Each item becomes one full-width image slide, and tapping a slide hands its item
 * to JumpRouter. The carousel's height is the screen width divided by a ratio. onAttach prepares
 * apiService before any view is built. Subclasses call buildSliderView or buildDefaultSliderView
 * and place the returned view; sliderLayout points at the carousel built most recently.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FocusFragment extends BaseFragment {

    protected ApiService apiService;
    public SliderLayout sliderLayout;

    private DisplayMetrics displayMetrics;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach, so subclasses can issue requests from onCreate and onCreateView
        // onward. It is built from the cached adapter of the shared HttpUtils instance.
        apiService =HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        displayMetrics=new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * 创建轮播图
     */
    protected View buildSliderView(List<JumpItemBean> data, float span, String source) {
        View vPage = null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        AbsListView.LayoutParams lp;
        // Returns null while the fragment is detached, so callers must check the result before
        // adding it anywhere.
        if (getActivity() == null) {
            return null;
        }
        try {
            // 获取屏幕的实际宽高
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Height is width divided by span: on a 1080-pixel-wide screen with span 3.6 the carousel
        // is 300 pixels tall. If the metrics lookup above threw, width stays 0 and so does the
        // height.
        lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (displayMetrics.widthPixels / span));

        vPage = LayoutInflater.from(CancerApplication.getAppContext()).inflate(R.layout.community_pager, null);
        vPage.setLayoutParams(lp);
        sliderLayout = (SliderLayout) vPage.findViewById(R.id.slider);

        for (final JumpItemBean item : data) {
            ImageSliderView mImageSliderView = new ImageSliderView(getActivity());
            mImageSliderView.setImageLoader(ImageLoader.getInstance());
            mImageSliderView.setOptions(HttpUtils.getInstance().getDefaultOptions());
            // A missing image object is caught and only logged. The slide is still added, so it
            // stays clickable without a picture.
            try {
                mImageSliderView.image(item.getImage().getUrl());
            } catch (Exception e) {
                LogUtils.print("焦点图 为空");
            }

            mImageSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // Captures the loop's own item, so each slide routes to its own entry,
                    // together with the caller's source and that item's type id.
                    JumpRouter.jumpToItem(getActivity(),item,source, item.getType_id());
                }
            });
            sliderLayout.addSlider(mImageSliderView);
        }

        // One slide gets no indicator, no cycling, and stays on the first page. Two or more get
        // the indicator and auto-cycling. An empty list gets neither, and the method returns an
        // empty carousel.
        if (data.size() == 1) {
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderLayout.disableCycle();
            sliderLayout.setPosition(0);
        } else if (data.size() != 0) {
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            sliderLayout.enableCycle();
            sliderLayout.startAutoCycle();
        }

        return vPage;
    }

    protected View buildDefaultSliderView(List<JumpItemBean> data, String source) {
        // With a ratio of 3.6, a 720-pixel-wide screen gives a 200-pixel-tall banner.
        return buildSliderView(data, 3.6f, source);
    }

    /**
     * Slide whose view is a plain ImageView that fills the carousel. FIT_XY stretches the picture
     * to fit, so its aspect ratio is lost when it differs from the banner's.
     */
    class ImageSliderView extends BaseSliderView {
        private ImageSliderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Hands the view to the base slider class, which binds the slide's click handling and
            // the image set through image().
            bindEventAndShow(imageView, imageView);
            return imageView;
        }
    }
}
