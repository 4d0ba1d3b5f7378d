/*
 * Shows a fixed empty "my reports" screen inside AppBaseActivity's title bar, content and loading
 * framework. The content comes from report_empty and the loading view is hidden at setup.
 * onRefreshUi binds the views through ButterKnife and then sets their texts, image and visibility.
 * Each of the three buttons only shows its own label as a toast, through a debounced listener.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

public class ReportEmptyActivity extends AppBaseActivity {

    /**
     * Makes no request; it only moves the loading view, when there is one, to the success state.
     */
    @Override
    public void loadNetData() {
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    /**
     * The field name differs from its id: btn_appoint is bound to R.id.btn3.
     */
    @BindView(R.id.btn3)
    Button btn_appoint;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.tv_blank_content2)
    TextView tv_blank_content2;
    @BindView(R.id.tv_blankcontent)
    TextView tv_blankcontent;
    @BindView(R.id.tv_blank_title)
    TextView tv_blank_title;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.report_empty, null);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }

    @Override
    public void initViews() {
        hideLoadingView();
    }
    /**
     * The bind must come first, because every annotated field stays null until ButterKnife fills
     * it from renderView.
     */
    @Override
    public void onRefreshUi(View renderView) {
        ButterKnife.bind(this, renderView);
        img_empty.setImageResource(R.drawable.v4_blank_view);
        btn1.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar_white);
        btn2.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar_white);
        btn_appoint.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar_white);
        btn_appoint.setText("基因检测,帮您进行筛查");
        btn_appoint.setTextColor(Color.parseColor("#22c283"));
        btn1.setText("肿瘤体检,了解病情发展");
        btn2.setText("专家会诊,面对面诊断");
        txt_title_v3_title_bar.setText("我的报告");
        tv_blank_content2.setText("获取报告,方便管理,携带便捷");
        tv_blank_title.setText("没有找到任何的报告");
        tv_blank_title.setVisibility(View.VISIBLE);
        tv_blank_content2.setVisibility(View.VISIBLE);
        // Only the title and the second content line are shown; the first content line is hidden.
        tv_blankcontent.setVisibility(View.GONE);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn_appoint.setVisibility(View.VISIBLE);
        // Each debounced listener echoes its button's current text, so changing a label also
        // changes its toast.
        btn_appoint.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showToast(btn_appoint.getText().toString(),2);
            }
        });
        btn2.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showToast(btn2.getText().toString(),2);
            }
        });
        btn1.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showToast(btn1.getText().toString(),2);
            }
        });
    }
}
