/*
 * Full-screen, non-focusable popup with a title, one content text and a begin button that only
 * dismisses it. The constructor inflates the layout, configures the window, then binds views.
 * Callers set text through getMainTitle and getContent1, which are ready right after construction.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MdtIntroductionPopup extends PopupWindow {

    Context context;
    View contentView;
    Button beginButton;
    TextView mainTitle, content1;

    public MdtIntroductionPopup(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.poput_mdt_introduction, null);
        setupWindow();
        bindViews();
    }

    public TextView getMainTitle() {
        return mainTitle;
    }

    public TextView getContent1() {
        return content1;
    }





    private void bindViews() {
        beginButton = (Button) contentView.findViewById(R.id.button_begin);
        mainTitle = (TextView) contentView.findViewById(R.id.main_title);
        content1 = (TextView) contentView.findViewById(R.id.tv_content1);

        beginButton.setOnClickListener(new View.OnClickListener() {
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
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills its parent in both
        // directions.
        setWidth(-1);
        setHeight(-1);
        // Not focusable, so unlike OrderTipsPopup this window does not take key input such as the
        // back key.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x88000000));
    }


}
