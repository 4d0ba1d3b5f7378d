/*
 * Lists generic drugs page by page, filtered by three optional keywords: cancer type, drug form
 * and drug type. Each filter has a popup anchored under the filter row. A selection changes the
 * matching index field, resets page to 1 and calls requestData. requestData turns each index into
 * a keyword (null for -1) and fetches with the user token, and showDrugs fills or extends the
 * adapter or shows the empty image. Tapping search collapses the search bar and opens the common
 * search screen, and onResume expands the bar again when the user returns.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.KawsCommonSearchActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsDrugGuideAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.SearchAnimator;
import com.tallevo.cancerprevention_anticancer.widget.popup.ChooseCasePopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.MenuListPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 国内药品指南
 */
public class KawsDrugGuideActivity extends ListAutoLoadActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these view fields. Each id must exist in
     * kaws_activity_drug_guide.
     */
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;//返回
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;//title栏
    @BindView(R.id.tv_drug_search_default_text)
    TextView tvDrugSearchDefaultText;//默认显示的药品昵称
    @BindView(R.id.rl_drug_guide_search)
    RelativeLayout rlDrugGuideSearch;//点击进入搜索界面
    @BindView(R.id.tv_cancer_type)
    TextView tvCancerType;//癌种类别
    @BindView(R.id.rl_cancer_type)
    RelativeLayout rlCancerType;//癌种类别
    @BindView(R.id.tv_drug_type)
    TextView tvDrugType;//药品类型
    @BindView(R.id.rl_drug_type)
    RelativeLayout rlDrugType;//药品类型
    @BindView(R.id.tv_drug_form)
    TextView tvDrugForm;//药品形式
    @BindView(R.id.rl_drug_form)
    RelativeLayout rlDrugForm;//药品形式
    /**
     * Shown in place of the list when page 1 returns no drugs.
     */
    @BindView(R.id.img_drug_no_fond)
    ImageView imgDrugNoFond;
    /**
     * Dim overlay that is visible only while the cancer type popup is open.
     */
    @BindView(R.id.bg_showPop)
    TextView bg_showPop;
    @BindView(R.id.ll_type_layout)
    LinearLayout llTypeLayout;//癌种类别、药品分类、药品形式的选择
    private KawsDrugGuideAdapter adapter;
    private MenuListPopup drugTypePopup;
    private MenuListPopup drugFormPopup;
    /**
     * Popup labels for drug type. Position 0, "全部", clears the filter.
     */
    private static final String[] drugTypes = {"全部", "化疗", "靶向", "营养支持", "增强免疫", "对症治疗", "其他"};
    /**
     * Popup labels for drug form. Position 0, "全部", clears the filter.
     */
    private static final String[] drugForms = {"全部", "口服", "肌肉注射", "静脉注射", "外用"};
    private boolean selectedFromIntent;
    private boolean searchExpanded = true;  //搜索框显示状态
    private ChooseCasePopup cancerTypePopup;
    /**
     * A value of -1 means no filter. requestData turns any other value into its decimal string as
     * the keyword.
     */
    private int cancerTypeIndex = -1;
    private int drugTypeIndex = -1;
    private int drugFormIndex = -1;
    private String defaultSearchText = null;
    protected ApiService drugService;
    private String token;  //用户身份标致
    private String categoryKeyword = null; //肿瘤类别关键字
    private String formKeyword = null; //药品形式关键字
    private String typeKeyword = null; //药品分类关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "isSelected" extra is read from the launching Intent before the base onCreate runs.
        selectedFromIntent = getIntent().getBooleanExtra("isSelected", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaws_activity_drug_guide);
        // Binding must follow setContentView so the views exist, and it must come before any field
        // such as txtTitleV3TitleBar is used.
        ButterKnife.bind(this);

        drugService = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        UserDataManager manager = new UserDataManager(this);
        this.token = manager.getUserKey();

        //标题栏
        txtTitleV3TitleBar.setText("国内药品指南");

        bindClickListeners();

        // Issues the first request with all three filters unset.
        requestData();
    }

    /**
     * All five views share this activity as listener, and onClick dispatches on the view id.
     */
    private void bindClickListeners() {
        //返回
        ibtBackV3TitleBar.setOnClickListener(this);
        //显示癌种类别弹出框
        rlCancerType.setOnClickListener(this);
        //显示药品分类弹出框
        rlDrugType.setOnClickListener(this);
        //显示药品形式弹出框
        rlDrugForm.setOnClickListener(this);
        //转跳搜索界面
        rlDrugGuideSearch.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the id switch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:   //返回
                finish();
                break;
            case R.id.rl_drug_guide_search:    //转跳搜索界面
                openSearch();
                break;
            case R.id.rl_cancer_type:  //显示癌种类别弹出框
                showCancerTypePopup();
                break;
            case R.id.rl_drug_type:  //显示药品分类弹出框
                showDrugTypePopup();
                break;
            case R.id.rl_drug_form:  //显示药品形式弹出框
                showDrugFormPopup();
                break;
        }
    }

    private void openSearch() {
        // Runs only while the bar is expanded, so repeated taps do nothing until onResume sets the
        // flag back to true.
        if (searchExpanded) {
            // 关闭搜索框动画
            SearchAnimator searchAnimator = new SearchAnimator(this);
            Animation tranAnim = searchAnimator.createAnimation(rlDrugGuideSearch, false);
            // The collapse lasts 25 ms. setFillAfter keeps the bar in its collapsed position after
            // the animation ends.
            tranAnim.setDuration(25);   //动画持续时间
            tranAnim.setFillAfter(true);        //设置动画结束后保持动画结束时的状态
            rlDrugGuideSearch.startAnimation(tranAnim);

            searchExpanded = false;
            // 动画开始时跳转搜索界面
            tranAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Intent intent = new Intent(KawsDrugGuideActivity.this, KawsCommonSearchActivity.class);
                    // The "whichOne" extra selects the drug guide mode in the shared search
                    // screen.
                    intent.putExtra("whichOne", "drugGuide");
                    startActivity(intent);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After coming back from search, the bar slides back in over 150 ms and the flag is set
        // back to expanded.
        if (!searchExpanded) {
            SearchAnimator searchAnimator = new SearchAnimator(this);
            Animation tranAnim = searchAnimator.createAnimation(rlDrugGuideSearch, true);
            tranAnim.setDuration(150);
            tranAnim.setFillAfter(true);
            rlDrugGuideSearch.startAnimation(tranAnim);
            searchExpanded = true;
        }
    }

    @Override
    protected void requestData() {
        Observer<GenericMedicinesBean> observer = new Observer<GenericMedicinesBean>() {
            @Override
            public void onCompleted() {
                getSubscriptions();
            }

            @Override
            public void onError(Throwable e) {
                // On error the message is shown, the load error state is set and the pull
                // animation stops. Rows already in the list stay.
                RxThrowable.showThrowable(e);     //显示错误状态
                getSubscriptions();
                showLoadError();
                refreshList.onRefreshComplete();  //关闭刷新动画
            }

            @Override
            public void onNext(GenericMedicinesBean genericMedicinesBean) {
                handleResult(genericMedicinesBean);    //处理数据结果
            }

            private void handleResult(GenericMedicinesBean medicinesBean) {
                showDrugs(medicinesBean);
            }
        };
        // Converts each index into a string keyword for the request. For example, drugTypeIndex 2
        // becomes "2" and -1 becomes null.
        categoryKeyword = cancerTypeIndex == -1 ? null : String.valueOf(cancerTypeIndex);
        formKeyword = drugFormIndex == -1 ? null : String.valueOf(drugFormIndex);
        typeKeyword = drugTypeIndex == -1 ? null : String.valueOf(drugTypeIndex);
        // A logged-out user has a null token, so the request is sent with null in place of the
        // user key.
        if (token == null) {
            addSubscription(
                    HttpUtils.getInstance().getCachedV4Api().getGenericMedicines(
                            HttpUtils.getInstance().buildSignature("GET"), null,
                            categoryKeyword, formKeyword, typeKeyword, page, HttpUtils.getInstance().getPageSize())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer));
        } else {
            addSubscription(
                    HttpUtils.getInstance().getCachedV4Api().getGenericMedicines(
                            HttpUtils.getInstance().buildSignature("GET"), token,
                            categoryKeyword, formKeyword, typeKeyword, page, HttpUtils.getInstance().getPageSize())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer));
        }
    }

    /**
     * A null bean is treated like an empty list. setNoMoreData gets the row count only when a list
     * is present.
     */
    private void showDrugs(GenericMedicinesBean medicinesBean) {
        List<GenericMedicinesItemBean> products = null;
        if (medicinesBean != null) {
            products = medicinesBean.getItems();
        }
        if (products != null) setNoMoreData(products.size());

        // On page 1 the list and the no-data image swap visibility. The adapter is then created
        // once or cleared and refilled, so a new filter replaces the old results.
        if (page == 1) {
            if (products != null && products.size() != 0) {
                imgDrugNoFond.setVisibility(View.GONE);
                refreshList.setVisibility(View.VISIBLE);
            } else {
                refreshList.setVisibility(View.GONE);
                imgDrugNoFond.setVisibility(View.VISIBLE);
            }
            if (adapter == null) {
                adapter = new KawsDrugGuideAdapter(this);
                adapter.addAll(products);
                refreshList.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addAll(products);
            }
        } else {
            // On later pages an empty list shows the no-more-data footer, a non-empty list is
            // appended, and a null list adds nothing.
            if (products != null) {
                if (products.size() == 0) {
                    showNoMoreData();
                } else {
                    adapter.addAll(products);
                }
            }
        }
        // Notifies the adapter and ends the refresh animation on every path.
        adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }
    //药品形式
    private void showDrugFormPopup() {
        rlDrugForm.setSelected(true);
        if (drugFormPopup == null) {
            drugFormPopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // A new filter restarts paging from the first page, so showDrugs replaces the
                    // list instead of appending to it.
                    page = 1;
                    //1.修改标识状态
                    rlDrugForm.setSelected(false);
                    //2.修改显示内容
                    tvDrugForm.setText(drugForms[index]);
                    //3.修改选中序号
                    if (index == 0)
                        drugFormIndex = -1;
                    else if (index > 0 && index < 5)
                        drugFormIndex = index - 1;
                    else if (index == 5)
                        drugFormIndex = index;
                    //4.隐藏弹出窗
                    drugFormPopup.dismiss();
                    //5.刷新列表
                    refreshList.setRefreshing(true);
                    requestData();
                }
            }, drugForms);
        }
        // If the popup is a PopupWindow, it is shown through VdsAgent so GrowingIO can see it.
        // Either way it drops down below the filter row.
        if (!drugFormPopup.isShowing()) {
            //弹出窗口
            MenuListPopup pop = drugFormPopup;
            LinearLayout anchor = llTypeLayout;
            if (!(pop instanceof PopupWindow)) {
                pop.showAsDropDown(anchor);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) pop, anchor);
            }
        }
        // The listener is attached on every open. It clears the highlight even when the popup is
        // dismissed without a choice.
        drugFormPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlDrugForm.setSelected(false);
            }
        });
    }
    //药品分类
    private void showDrugTypePopup() {
        rlDrugType.setSelected(true);
        if (drugTypePopup == null) {
            drugTypePopup = new MenuListPopup(this, new MenuListPopup.SelectListener() {
                @Override
                public void onItemSelected(int index) {
                    page = 1;
                    //1.修改标识状态
                    rlDrugType.setSelected(false);
                    //2.修改显示内容
                    tvDrugType.setText(drugTypes[index]);
                    //3.修改选中序号
                    if (index == 0)
                        drugTypeIndex = -1;
                    else
                        drugTypeIndex = index;
                    //4.隐藏弹出窗
                    drugTypePopup.dismiss();
                    //5.刷新列表
                    refreshList.setRefreshing(true);
                    requestData();
                }
            }, drugTypes);
        }
        if (!drugTypePopup.isShowing()) {
            //弹出窗口
            MenuListPopup pop = drugTypePopup;
            LinearLayout anchor = llTypeLayout;
            if (!(pop instanceof PopupWindow)) {
                pop.showAsDropDown(anchor);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) pop, anchor);
            }
        }
        drugTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlDrugType.setSelected(false);
            }
        });
    }
    /**
     * On dismiss, the label shows the chosen name or falls back to "癌种类别". The selected case is
     * parsed as an int and compared with cancerTypeIndex, and the list reloads from page 1 only
     * when the value changed. For example, moving from -1 to a parsed 3 triggers a reload, while
     * reopening and keeping 3 does not.
     */
    private void showCancerTypePopup() {
        if (cancerTypePopup == null) {
            cancerTypePopup = new ChooseCasePopup(KawsDrugGuideActivity.this,1);
            cancerTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bg_showPop.setVisibility(View.GONE);
                    rlCancerType.setSelected(false);

                    if (TextUtils.isEmpty(cancerTypePopup.getSelectedName())) {
                        tvCancerType.setText("癌种类别");
                    } else {
                        tvCancerType.setText(cancerTypePopup.getSelectedName());
                    }
                    //判断用户的癌种有没有改变，若改变则重新刷新列表，未改变则不刷新
                    if (Integer.parseInt(cancerTypePopup.getSelectedCase()) != cancerTypeIndex) {
                        cancerTypeIndex = Integer.parseInt(cancerTypePopup.getSelectedCase());
                        page=1;
                        refreshList.setRefreshing(true);
                        // The chosen name is written into the popup's selectedCase field.
                        cancerTypePopup.selectedCase = cancerTypePopup.getSelectedName();
                        requestData();
                    }
                }
            });
        }
        //弹出窗口
        ChooseCasePopup pop = cancerTypePopup;
        LinearLayout anchor = llTypeLayout;
        if (!(pop instanceof PopupWindow)) {
            pop.showAsDropDown(anchor);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) pop, anchor);
        }

        // The overlay and highlight are set after the popup is shown, and the dismiss listener
        // clears both.
        bg_showPop.setVisibility(View.VISIBLE);
        rlCancerType.setSelected(true);
    }
}
