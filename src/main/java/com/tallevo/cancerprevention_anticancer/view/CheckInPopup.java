/*
 * Shows a full-screen, semi-transparent check-in popup that states the user's day count and lets
 * them pick a mood and whether to keep a mood note. The check-in and share buttons post a
 * UserProfile on RxBus with code 140. Its nickname carries the action tag ("check" or "share"),
 * its phone the mood value and its avatar URL the note flag, and then the popup dismisses. Showing
 * dims the host window to half alpha and dismiss restores full alpha. The context must be a
 * BaseActivity.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CheckInPopup extends PopupWindow {


    private Context context;
    private View contentView;
    private TextView checkInView, shareView, heartDaysView;
    private ImageView closeView;
    private CheckBox heartCheckBox;
    private RadioGroup heartGroup;
    private String moodValue;//心情值
    private String noteValue;//是否记录心情
    /**
     * Day count shown in the greeting text, taken as given from the caller.
     */
    private String dayNumber;

    /**
     * 内容创建=================================
     */
    public CheckInPopup(Context context, String day) {
        super();
        this.context = context;
        this.dayNumber = day;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_qiandao, null);//关联布局
        // Views are looked up in the inflated layout, so inflation must come before this call.
        setupViews();
    }

    public void setupViews() {
        configureWindow();
        checkInView = (TextView) contentView.findViewById(R.id.tv_check_in);
        shareView = (TextView) contentView.findViewById(R.id.tv_check_share);
        heartCheckBox = (CheckBox) contentView.findViewById(R.id.cb_share_heart);
        heartGroup = (RadioGroup) contentView.findViewById(R.id.rg_heart);
        heartDaysView = (TextView) contentView.findViewById(R.id.tv_heart_days);
        closeView = (ImageView) contentView.findViewById(R.id.image_close);
        heartDaysView.setText("今天是抗癌卫士陪伴您的第" + dayNumber + "天\n您今天的心情如何呢？");
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A posted mood or note may be null, since noteValue is cleared when the checkbox
                // is unticked.
                UserProfile bean = new UserProfile();
                bean.setNickname("share");
                bean.setPhone(moodValue);
                bean.setAvatarUrl(noteValue);
                RxBus.getInstance().postWithCode(140, bean);
                dismiss();

            }
        });

        checkInView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                UserProfile bean = new UserProfile();
                bean.setNickname("check");
                bean.setPhone(moodValue);
                bean.setAvatarUrl(noteValue);
                RxBus.getInstance().postWithCode(140, bean);
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // The initial ticked state is set before the listener is attached, so it never fires for
        // it, and noteValue is assigned by hand to match. Changing one default without the other
        // would post a wrong value.
        heartCheckBox.setChecked(true);
        this.noteValue = "mood_notes";
        heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    noteValue = "mood_notes";
                } else {
                    noteValue = null;
                }
            }
        });
        // As with the checkbox, the first radio is checked before its listener exists, so
        // moodValue is set here to match it.
        heartGroup.check(R.id.rb_heart1);
        moodValue = "happy";
        heartGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // An id outside the three hearts leaves moodValue at its previous value.
                switch (checkedId) {
                    case R.id.rb_heart1:
                        moodValue = "happy";
                        break;
                    case R.id.rb_heart2:
                        moodValue = "ordinary";
                        break;
                    case R.id.rb_heart3:
                        moodValue = "sad";
                        break;
                }
            }
        });
    }

    public void configureWindow() {
        setContentView(contentView);//显示的布局
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);//屏幕的宽度
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);//屏幕的高度
        setFocusable(true);
        // ARGB 0x88000000 is black at about half opacity and covers the whole popup area, since
        // width and height fill the parent.
        ColorDrawable dw = new ColorDrawable(0x88000000);//背景颜色
        setBackgroundDrawable(dw);//显示的自定义颜色
    }

    /* 显示时将窗口背景调暗 */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Halves the alpha of the host activity's window while the popup is visible. dismiss
        // undoes this.
        setWindowAlpha(0.5f);
    }

    /* 在底部显示 */
    public void showAtBottomOfView(int viewId) {
        // The context is cast to BaseActivity, so any other Context throws ClassCastException
        // here, and also in setWindowAlpha.
        View view = ((BaseActivity) context).findViewById(viewId);
        if (!(this instanceof PopupWindow)) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(this, view, Gravity.BOTTOM, 0, 0);
        }
    }


    public void setWindowAlpha(float alpha) {
        // The attributes are edited and then passed back through setAttributes, which is what
        // makes the window apply the new alpha.
        WindowManager.LayoutParams lp = ((BaseActivity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((BaseActivity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Every close path, the two action buttons and the close icon, calls dismiss(), so the
        // window alpha returns to 1 on each of them.
        super.dismiss();
        setWindowAlpha(1f);
    }
}
