/*
 * Lets the user rate one butler item with good, average or bad, scored 10, 5 and 0, plus an
 * optional comment. loadNetData reads "id" and "position" from the intent, then loadRating asks
 * the server whether this id is already rated. The answer chooses between the finished layout and
 * the input layout, and only in the second case does the title bar submit button appear and get
 * wired. onNext uses submitButton, set in createTitleBar, and the layouts bound by ButterKnife in
 * onRefreshUi, so both must have run first. Submitting posts the rating, shows a toast, sends
 * position on RxBus code 137 and finishes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.HasRatingBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observer;

/**
 * 管家-评价
 */

public class ButlerEvaluateActivity extends AppBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_eva_good)
    TextView tvEvaGood;
    @BindView(R.id.tv_eva_middle)
    TextView tvEvaMiddle;
    @BindView(R.id.tv_eva_bad)
    TextView tvEvaBad;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.et_butler_evaluate)
    EditText etButlerEvaluate;
    /**
     * This button is not bound by ButterKnife; createTitleBar takes it from the inflated title
     * bar.
     */
    Button submitButton;
    @BindView(R.id.ll_butler_evaluate_start)
    LinearLayout llButlerEvaluateStart;
    @BindView(R.id.ll_butler_evaluate_over)
    LinearLayout llButlerEvaluateOver;
    private String userToken;
    private String butlerId;
    /**
     * This is -1 when the intent has no "position" extra, and it is sent back unchanged on RxBus
     * code 137 after a rating.
     */
    private int position;

    /**
     * 评级分数，不满意 ：0 ，一般 ： 5 ，满意 ：10
     */
    private int rating = 10;

    @Override
    public void initViews() {
        // All loading starts from loadNetData; initViews does nothing else.
        loadNetData();
    }

    @Override
    public void loadNetData() {
        userToken = new UserDataManager(ButlerEvaluateActivity.this).getUserKey();
        // Without an intent, butlerId stays null and position stays 0, and loadRating still runs
        // with those values.
        if (getIntent() != null) {
            butlerId = getIntent().getStringExtra("id");
            position = getIntent().getIntExtra("position", -1);
        }
        loadRating();
    }

    private void loadRating() {
        addSubscription(ApiManager.getInstance().getCachedV4Api().hasVipMessageRating(ApiManager.getInstance().buildSignature("GET"), userToken, butlerId)
                .compose(RxBus.applySchedulers())
                .subscribe(new Observer<HasRatingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check shows the error state, so neither layout is made visible.
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    @Override
                    public void onNext(HasRatingBean o) {
                        dismissLoadingDialog();
                        showSuccessState();
                        // For a null response the success state is shown, but every layout keeps
                        // the visibility it has in the XML.
                        if (o != null)
                            if (o.isHas_rating()) {
                                llButlerEvaluateOver.setVisibility(View.VISIBLE);
                                llButlerEvaluateStart.setVisibility(View.GONE);
                                submitButton.setVisibility(View.GONE);
                            } else {
                                llButlerEvaluateStart.setVisibility(View.VISIBLE);
                                llButlerEvaluateOver.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                                submitButton.setOnClickListener(ButlerEvaluateActivity.this);
                            }
                    }
                }));
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_butler_evaluate, null);
    }

    @Override
    public void onRefreshUi(View view) {
        // The bind must come first, because every field used below is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, view);

        // Preselecting "good" matches the default rating of 10, so an untouched form submits 10.
        tvEvaGood.setSelected(true);
        tvEvaGood.setOnClickListener(this);
        tvEvaMiddle.setOnClickListener(this);
        tvEvaBad.setOnClickListener(this);
        etButlerEvaluate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (v.getId()) {
                    case R.id.et_butler_evaluate:
                        // 触摸输入框时禁止父布局拦截，抬起后恢复
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }

                // Returning false lets the EditText still get its own focus and scrolling from the
                // touch.
                return false;
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View titleView = View.inflate(this, R.layout.v3_tittle_bar, null);
        ((TextView) titleView.findViewById(R.id.txt_title_v3_title_bar)).setText("评价");
        // submitButton is assigned here and used later by loadRating's onNext, so the title bar
        // must be created before that response arrives.
        submitButton = (Button) titleView.findViewById(R.id.btn_use_v3_title_bar);
        submitButton.setText("提交");
        return titleView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        // Each choice marks its own view as selected, clears the other two and sets rating to 10,
        // 5 or 0.
        switch (v.getId()) {
            case R.id.tv_eva_good:
                selectRating(tvEvaGood, tvEvaMiddle, tvEvaBad);
                rating = 10;
                break;
            case R.id.tv_eva_middle:
                selectRating(tvEvaMiddle, tvEvaGood, tvEvaBad);
                rating = 5;
                break;
            case R.id.tv_eva_bad:
                selectRating(tvEvaBad, tvEvaMiddle, tvEvaGood);
                rating = 0;
                break;
            case R.id.btn_use_v3_title_bar:
                submitEvaluation();
                break;
        }
    }

    private void submitEvaluation() {
        // The comment is trimmed and may be empty; it is sent with rating, butlerId and the user
        // token in a POST.
        String content = etButlerEvaluate.getText().toString().trim();
        addSubscription(ApiManager.getInstance().getCachedV4Api().rateVipMessage(ApiManager.getInstance().buildSignature("POST"), userToken, butlerId, rating, content)
                .compose(RxBus.applySchedulers())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ErrorBean o) {
                        onEvaluated(o);
                    }

                    // The ErrorBean is not inspected, so any onNext shows "提交成功", posts position
                    // on code 137 and closes the screen.
                    public void onEvaluated(ErrorBean response) {
                        ToastUtils.show(ButlerEvaluateActivity.this, "提交成功", 2000, 1);
                        // 事件
                        RxBus.getInstance().postWithCode(137, position);
                        // 结束
                        finish();
                    }
                }));
    }


    /**
     * Only the first argument ends up selected; the order of the other two makes no difference.
     */
    private void selectRating(TextView view1, TextView view2, TextView view3) {
        view1.setSelected(true);
        view2.setSelected(false);
        view3.setSelected(false);
    }

    /**
     * 启动该页面
     *
     * @param context  from
     * @param butlerId 评价对象id
     * @param position pos
     */
    public static void launch(Context context, String butlerId, int position) {
        // The keys "id" and "position" must match the ones read in loadNetData.
        Intent intent = new Intent(context, ButlerEvaluateActivity.class);
        intent.putExtra("id", butlerId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
