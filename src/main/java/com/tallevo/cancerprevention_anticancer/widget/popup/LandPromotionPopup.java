/*
 * Full-screen promotion popup that only inflates its layout and hands out the title, button,
 * promotion image and close image views, leaving their text, images and click handling to the
 * caller.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class LandPromotionPopup extends PopupWindow {
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public ImageView getPromotionImage() {
        return promotionImage;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    private TextView titleView;
    private TextView buttonView;
    private ImageView promotionImage;
    private ImageView closeImage;
    /**
     * Kept only to inflate the layout in the constructor.
     */
    private Context context;

    public LandPromotionPopup(Context context) {
        this.context = context;

        // 导入布局
        View view = View.inflate(this.context, R.layout.popup_land, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景颜色
        ColorDrawable cd = new ColorDrawable(0x00555555);
        setBackgroundDrawable(cd);
        // Outside touches reach the popup, but it is not made focusable; the zero-alpha colour
        // keeps the background transparent.
        setOutsideTouchable(true);

        // Looked up once here and returned by the getters; findViewById gives null if the layout
        // has no view with that id.
        buttonView = (TextView) view.findViewById(R.id.tv_button);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        promotionImage = (ImageView) view.findViewById(R.id.image_land_promotion);
        closeImage = (ImageView) view.findViewById(R.id.image_close);
    }

}
