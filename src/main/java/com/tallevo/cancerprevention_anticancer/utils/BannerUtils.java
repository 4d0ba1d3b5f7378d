/*
 * Sizes the slider once, then builds one slide per item, each capturing its own item for its click
 * handler. Last it chooses between a fixed single slide and an auto-cycling set with an indicator.
 * Slides are appended after whatever the slider already holds.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.util.List;

/**
 * Fills a focus-picture slider with banner items: its height is the screen width divided by the
 * ratio, each slide shows an item's image and opens the item (JumpRouter, with the source
 * name) when tapped. One slide stands still without an indicator; more cycle by themselves.
 */
public class BannerUtils {

    public static void fillBanner(final Activity activity, SliderLayout slider, List<JumpItemBean> items,
                                  float ratio, final String source) {
        // A missing slider or list leaves everything untouched; an empty list still resizes the
        // slider but adds nothing and changes neither indicator nor cycling.
        if (slider == null || items == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = slider.getLayoutParams();
        if (params != null) {
            // For example a 1080-pixel-wide screen with ratio 2.0 gives a 540-pixel-high slider;
            // without layout params the height is left as it is.
            params.height = (int) (metrics.widthPixels / ratio);
            slider.setLayoutParams(params);
        }
        for (final JumpItemBean item : items) {
            BannerSlide slide = new BannerSlide(activity);
            slide.setImageLoader(ImageLoader.getInstance());
            slide.setOptions(ApiManager.getInstance().getDefaultOptions());
            // An item without an image still gets a slide, just with no picture URL.
            if (item.getImage() != null) {
                slide.image(item.getImage().getUrl());
            }
            slide.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    JumpRouter.jumpToItem(activity, item, source, item.getType_id());
                }
            });
            slider.addSlider(slide);
        }
        // Cycling is turned off and the position reset to the only slide so it neither pages nor
        // shows an indicator.
        if (items.size() == 1) {
            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            slider.disableCycle();
            slider.setPosition(0);
        } else if (items.size() > 1) {
            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            slider.enableCycle();
            slider.startAutoCycle();
        }
    }

    /** One slide: the picture filling the slider. */
    private static class BannerSlide extends BaseSliderView {

        BannerSlide(Activity activity) {
            super(activity);
        }

        @Override
        public View getView() {
            ImageView imageView = new ImageView(getContext());
            // FIT_XY stretches the picture to the slider's size regardless of its aspect ratio,
            // which is why the height is set from the ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The base class loads the picture into the view and attaches the click listener set
            // on the slide.
            bindEventAndShow(imageView, imageView);
            return imageView;
        }
    }
}
