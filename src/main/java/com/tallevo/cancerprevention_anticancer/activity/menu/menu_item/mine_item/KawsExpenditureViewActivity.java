/*
 * Shows one expenditure record fetched by the id passed in the intent, and lets the user open the
 * edit screen or delete the record. The id read in onCreate drives both the detail request in
 * loadDetail and the delete request in deleteItem. The last loaded record is kept in item, which
 * is handed to the edit screen and carried across instance-state saves under the key "TAG_item".
 * Views are bound in onRefreshUi, and onResume reloads the detail once they exist, so edits show
 * when the user comes back.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ExpenditureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户消费 历史记录 查看
 */

public class KawsExpenditureViewActivity extends AppBaseActivity {
    /**
     * Intent extra key that callers must set to the record id; an empty or missing value is
     * reported but does not stop the screen from opening.
     */
    public static final String EXTRA_ID_KEY = "TAG_ID";
    private String id;
    @BindView(R.id.txt_title_v3_title_bar)
    @Nullable
    TextView title;
    @BindView(R.id.btn_use_v3_title_bar)
    Button modify;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.txt_doctorDetail_bottom)
    TextView txtDoctorDetailBottom;//删除

    /**
     * Last record returned by the detail request; null until a response with a non-null inner item
     * arrives, so the edit screen can receive null.
     */
    private ExpenditureItemBean item;

    @OnClick(R.id.ibt_back_v3_title_bar)
    @Nullable
    void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //接收id
        id = getIntent().getStringExtra(EXTRA_ID_KEY);
        // The id is read before super.onCreate so it is already set if the base class starts a
        // load during creation; an empty id only shows the error, and nothing here stops later
        // requests from using it.
        if (TextUtils.isEmpty(id)) RxThrowable.showThrowable(new Throwable("id must not be null"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        loadNetData();
    }

    @Override
    public void loadNetData() {
        loadDetail();
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_kaws_expenditure_view, null);
    }


    @Override
    public void onRefreshUi(View view) {
        // The bound fields stay null until this call, which the null check in onResume relies on.
        ButterKnife.bind(this, view);
        title.setText("支出详情");
        modify.setBackgroundResource(R.color.bg_toolBar);
        modify.setText("修改");
        modify.setTextColor(getResources().getColor(R.color.theme));
        modify.setVisibility(View.VISIBLE);
        // Opens the edit screen with item under "TAG_item", the same key used for saved instance
        // state; if no detail has loaded yet, item is null.
        modify.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                Intent intent = new Intent(view.getContext(), KawsExpenditureAddOrModify.class);
                intent.putExtra("TAG_item", item);
                startActivity(intent);
            }
        });
        txtDoctorDetailBottom.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Disabling the button and showing the loading dialog block a second delete while
                // one is in flight; each outcome in deleteItem re-enables it.
                txtDoctorDetailBottom.setEnabled(false);
                showLoadingDialog();
                deleteItem();
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return getLayoutInflater().inflate(R.layout.v3_tittle_bar, null);
    }

    //加载数据
    private void loadDetail() {
        // The signature is built for the same HTTP verb as the request, GET here and DELETE in
        // deleteItem, and the user key comes from UserDataManager.
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getExpenditureDetail(ApiManager.getInstance().buildSignature("GET"), id, new UserDataManager(this).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers Object, so the response is cast; a response of
                        // another type would throw ClassCastException here.
                        showDetail((ExpenditureItemBean) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        // Errors are shown to the user and switch the page to its error state.
                        showErrorState();
                    }
                }));
    }


    private void showDetail(ExpenditureItemBean data) {
        // The success state is set even when the response has no inner item; in that case item and
        // the text fields keep their previous values.
        showSuccessState();
        if (data.getItem() != null) {
            item = data;
            tvMoney.setText(data.getItem().getCostStr());
            tvReason.setText(data.getItem().getTitle());
            tvTime.setText(DateUtils2.formatDate(data.getItem().getCosted_at()));
            tvRemark.setText(data.getItem().getContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tvReason is null before the first bind, so the first resume skips this; later resumes,
        // such as returning from the edit screen, reload the record.
        if (tvReason != null) loadDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // item is stored as a Serializable and read back in onRestoreInstanceState under the same
        // key.
        outState.putSerializable("TAG_item", item);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
            item = (ExpenditureItemBean) savedInstanceState.getSerializable("TAG_item");
    }

    private void deleteItem() {
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .deleteExpenditure(ApiManager.getInstance().buildSignature("DELETE"), id, new UserDataManager(this).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onDeleted((ErrorBean) o);
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both close the dialog and re-enable the button,
                        // so a failed delete returns to the idle state without a message.
                        dismissLoadingDialog();
                        txtDoctorDetailBottom.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        txtDoctorDetailBottom.setEnabled(true);
                    }

                    private void onDeleted(ErrorBean errorBean) {
                        dismissLoadingDialog();
                        showToast("删除成功", 1);
                        txtDoctorDetailBottom.setEnabled(true);
                        // Finishing is posted on the button with a 1000 ms delay so the success
                        // toast is visible before the screen closes.
                        txtDoctorDetailBottom.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                }));
    }


}
