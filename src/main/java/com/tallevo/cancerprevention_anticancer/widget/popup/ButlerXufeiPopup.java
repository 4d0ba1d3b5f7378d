/*
 * Shows a full-screen renewal prompt for the health butler service. Tapping the renewal image
 * posts an RxBus event with code 129 and a new UserProfile, then closes the popup. Whichever
 * subscriber listens for that code carries out the renewal. The close image only dismisses the
 * popup.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 健康管家提醒续费popup
 */
public class ButlerXufeiPopup extends PopupWindow {

    public ButlerXufeiPopup(final Context context) {
        super(context);

        View view = View.inflate(context, R.layout.popup_butler_xufei, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The value has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x555555));
        // Touches outside the window dismiss it.
        setOutsideTouchable(true);

        /**
         * 点击续费
         */
        view.findViewById(R.id.img_xufei_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Subscribers filtering on code 129 react to this event. The popup closes right
                // after posting.
                RxBus.getInstance().postWithCode(129, new UserProfile());
                ButlerXufeiPopup.this.dismiss();
            }
        });


        /**
         * 关闭
         */
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                ButlerXufeiPopup.this.dismiss();

            }
        });
    }
}
