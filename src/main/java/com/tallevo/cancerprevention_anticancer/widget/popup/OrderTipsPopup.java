/*
 * Full-screen focusable popup showing a main title and three title/content pairs, closed by
 * tapping the cancel image. The constructor inflates popup_order_tips, sets up the window, then
 * binds the seven text views. The getters therefore return views right after construction, and
 * callers fill in the text before showing it.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderTipsPopup extends PopupWindow {

    private Context context;
    private View contentView;
    /**
     * Set only by bindViews. findViewById returns null for an id missing from the layout, so that
     * getter would return null.
     */
    private TextView mainTitle, content1,content2,content3,title1,title2,title3;

    public OrderTipsPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_order_tips, null);
        setupWindow();
        bindViews();
    }

    public TextView getTitle1() {
        return title1;
    }

    public TextView getTitle2() {
        return title2;
    }

    public TextView getTitle3() {
        return title3;
    }

    public TextView getContent1() {
        return content1;
    }

    public TextView getContent2() {
        return content2;
    }

    public TextView getContent3() {
        return content3;
    }

    public TextView getMainTitle() {
        return mainTitle;
    }



    private void bindViews() {
        // The cancel image stays local: it only needs the dismiss listener below, and no getter
        // exposes it.
        ImageView cancle = (ImageView) contentView.findViewById(R.id.cancle);

        mainTitle = (TextView) contentView.findViewById(R.id.main_title);
        content1 = (TextView) contentView.findViewById(R.id.tv_content1);
        content2 = (TextView) contentView.findViewById(R.id.tv_content2);
        content3 = (TextView) contentView.findViewById(R.id.tv_content3);
        title1 = (TextView) contentView.findViewById(R.id.tv_title1);
        title2 = (TextView) contentView.findViewById(R.id.tv_title2);
        title3 = (TextView) contentView.findViewById(R.id.tv_title3);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public void setupWindow() {
        setContentView(contentView);
        setWidth(-1);
        setHeight(-1);
        // Focusable, so the popup receives key events, including back.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x88000000));
    }


}
