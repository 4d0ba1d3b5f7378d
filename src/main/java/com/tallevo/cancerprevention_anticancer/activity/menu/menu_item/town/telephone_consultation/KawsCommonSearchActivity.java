/*
 * Search screen with two modes chosen by the "whichOne" extra: "drugGuide" pages through a
 * medicine search, and "follow" looks up a doctor by a numeric code. searchType must be read
 * before initViews, because the hint and the input type depend on it. A search from the keyboard
 * or the button trims the keyword, rejects an empty one, resets page to 1 and calls requestData,
 * which shows the loading dialog and dispatches on searchType. Each Rx result switches which of
 * the list, the blank view, the empty image or the follow blank layout is visible.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsDrugGuideAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsMyFollowSearchAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorSearchBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用搜索界面
 */
public class KawsCommonSearchActivity extends ListAutoLoadActivity implements View.OnClickListener {
    /**
     * Tapping it closes the screen; every result hides it.
     */
    private View blankView;
    private TextView cancelButton;
    private ImageView clearButton;
    private EditText searchEdit;
    private LinearLayout followBlankLayout;
    private ImageView emptyImage;
    /**
     * Created on the first page-1 drug result and reused by later searches, which clear and refill
     * it.
     */
    private KawsDrugGuideAdapter drugGuideAdapter;
    /**
     * Replaced with a new adapter on every successful follow lookup.
     */
    private KawsMyFollowSearchAdapter followSearchAdapter;

    /**
     * Only "drugGuide" and "follow" match a case; any other value sets no hint and requestData
     * then sends no request.
     */
    private String searchType;//搜索类型
    private String keyword;//关键词
    /**
     * Read once when the screen opens and used only by the drug search; the follow search fetches
     * the key again on each call.
     */
    private String userCode;//登录用户的code



    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_common_search);
        // Runs first because initViews calls applySearchHint, which switches on searchType.
        initListView();
        initViews();
        setListeners();
        hideLoadingDialog();
    }


    private void initListView() {
        if (getIntent() != null) {
            searchType = getIntent().getStringExtra("whichOne");
        }
        //当前登录用户的code
        userCode = new UserDataManager(KawsCommonSearchActivity.this).getUserKey();

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.edt_find_search);
        clearButton = (ImageView) findViewById(R.id.ic_personalCustom_clearEdt);
        cancelButton = (TextView) findViewById(R.id.btn_personalCustom_cancel);
        emptyImage = (ImageView) findViewById(R.id.ic_find_searchNone);
        blankView = findViewById(R.id.blank_view);

        followBlankLayout = (LinearLayout) findViewById(R.id.ll_my_follow_search_blank);

        applySearchHint();
    }


    private void applySearchHint() {
        switch (searchType) {
            case "drugGuide":
                searchEdit.setHint("搜索药品、癌种、种类、剂型");
                break;
            case "follow":
                searchEdit.setHint("请输入医生识别码");
                // Doctor codes are numeric, so the keyboard is restricted to digits.
                searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }


    /**
     * 设置监听
     */
    private void setListeners() {
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        blankView.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel button's label also selects its action in onClick: "搜索" searches, and
                // "取消" closes the screen.
                if (searchEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("搜索");
                } else {
                    clearButton.setVisibility(View.GONE);
                    cancelButton.setText("取消");
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. An empty keyword shows a toast and
                // consumes the event; otherwise the method returns false, so the editor's default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(KawsCommonSearchActivity.this,
                                "搜索关键字不能为空！", 2000, 2);
                        return true;
                    }
                    // Each new keyword restarts paging from the first page.
                    page = 1;
                    requestData();
                }
                return false;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            //取消按钮
            case R.id.btn_personalCustom_cancel:
                // The label text, kept up to date by afterTextChanged, decides whether the button
                // closes the screen or searches.
                if ("取消".equals(cancelButton.getText().toString())) {
                    ChatUtils.hideSoftKeyboard(this);
                    finish();

                } else {
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(KawsCommonSearchActivity.this,
                                "搜索关键字不能为空！", 2000, 2);
                    } else {
                        page = 1;
                        requestData();
                    }
                }
                break;
            //清除按钮
            case R.id.ic_personalCustom_clearEdt:
                // Clearing fires afterTextChanged, which hides this button and resets the label to
                // "取消".
                searchEdit.setText("");
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                // Focus is requested before the keyboard is shown, so input goes straight into the
                // emptied field.
                ChatUtils.showSoftKeyboard(KawsCommonSearchActivity.this, searchEdit);
                break;

            case R.id.blank_view:
                finish();
                break;
        }
    }


    @Override
    protected void requestData() {
        showLoadingDialog();
        // Each mode has its own request and result handling; page only matters to the drug search.
        switch (searchType) {
            case "drugGuide":
                searchDrugGuide();
                break;
            case "follow":
                searchFollowDoctors();
                break;
        }
    }

    private void searchFollowDoctors() {
        // The keyword is sent as the doctor code. Unlike the drug search, this subscription is
        // registered through addSubscription.
        Observable<FollowDoctorSearchBean> observable = HttpUtils.getInstance().getCachedV4Api().getFollowCodeDoctor(
                HttpUtils.getInstance().buildSignature("GET"), new UserDataManager(KawsCommonSearchActivity.this).getUserKey(), keyword);
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowDoctorSearchBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the follow blank layout instead of the list.
                        refreshList.setVisibility(View.GONE);
                        blankView.setVisibility(View.GONE);
                        followBlankLayout.setVisibility(View.VISIBLE);

                        hideLoadingDialog();
                        refreshList.onRefreshComplete();
                    }

                    @Override
                    public void onNext(FollowDoctorSearchBean resp) {
                        if (resp != null) {
                            //没有加载数据
                            setNoMoreData(0);

                            refreshList.setVisibility(View.VISIBLE);
                            blankView.setVisibility(View.GONE);
                            followBlankLayout.setVisibility(View.GONE);

                            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);

                            // The single response is wrapped in a fresh adapter, so the list shows
                            // only the latest lookup.
                            followSearchAdapter = new KawsMyFollowSearchAdapter(KawsCommonSearchActivity.this);
                            followSearchAdapter.add(resp);

                            refreshList.setAdapter(followSearchAdapter);
                        } else {
                            refreshList.setVisibility(View.GONE);
                            blankView.setVisibility(View.GONE);
                            followBlankLayout.setVisibility(View.VISIBLE);
                        }

                        refreshList.onRefreshComplete();
                    }
                }));
    }

    private void searchDrugGuide() {
        // Sends the current page number and the shared page size from HttpUtils.
        Observable<GenericMedicinesBean> observable = HttpUtils.getInstance().getCachedV4Api().searchGenericMedicines(
                HttpUtils.getInstance().buildSignature("GET"), userCode, keyword, page, HttpUtils.getInstance()
                .getPageSize());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GenericMedicinesBean>() {
            @Override
            public void onCompleted() {
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The error is shown and the refresh animation stopped, but the adapter's current
                // items are kept.
                hideLoadingDialog();
                RxThrowable.showThrowable(e);
                showLoadError();
                refreshList.onRefreshComplete();
            }

            @Override
            public void onNext(GenericMedicinesBean resp) {
                List<GenericMedicinesItemBean> items;
                items = null;
                // A null response or a null item list changes nothing, and the refresh is not
                // marked complete.
                if (resp != null) {
                    items = resp.getItems();
                }
                if (items != null) {
                    // The count of the returned page is reported to the list base class.
                    setNoMoreData(items.size());
                    // Page 1 replaces the content: a non-empty result shows the list, and an empty
                    // one shows the empty image instead.
                    if (page == 1) {
                        if (items.size() != 0) {
                            refreshList.setVisibility(View.VISIBLE);
                            blankView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.GONE);
                        } else {
                            refreshList.setVisibility(View.GONE);
                            blankView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.VISIBLE);
                        }
                        // The adapter is set on the list only once; later first pages clear and
                        // refill the same instance.
                        if (drugGuideAdapter == null) {
                            drugGuideAdapter = new KawsDrugGuideAdapter(KawsCommonSearchActivity.this);
                            drugGuideAdapter.addAll(items);
                            refreshList.setAdapter(drugGuideAdapter);
                        } else {
                            drugGuideAdapter.clear();
                            drugGuideAdapter.addAll(items);
                        }

                    } else {
                        // A later page with no items calls showNoMoreData instead of appending.
                        if (items.size() == 0) {
                            showNoMoreData();
                        } else {
                            drugGuideAdapter.addAll(items);
                        }
                    }
                    // Runs after both the replace and the append paths so the list redraws once.
                    drugGuideAdapter.notifyDataSetChanged();
                    refreshList.onRefreshComplete();
                }
            }
        });
    }
}
