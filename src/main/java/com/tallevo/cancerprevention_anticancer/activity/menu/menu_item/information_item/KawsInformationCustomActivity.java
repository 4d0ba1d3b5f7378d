/*
 * Hosts a two-page pager that switches between an "all" information page and a "custom" page, with
 * a tab row whose selected look and a save button follow the current page. State is shared mostly
 * through SharedPrefs flags in the "kawsUserInfo" group: "isClick" marks unsaved custom edits, and
 * "isChooseACustom" records which page was last shown so a later visit can reopen it. Save and
 * back actions on the custom page are posted on RxBus with codes 127 and 128 rather than handled
 * here. Leaving from the all page posts a filter setting of type "all" when a user key exists,
 * then finishes with RESULT_OK.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FragmentListAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.FiltersPostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.fragment.information.KawsInformationAllFragment;
import com.tallevo.cancerprevention_anticancer.fragment.information.KawsInformationCustomFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 资讯定制页面
 */
public class KawsInformationCustomActivity extends BackBaseActivity implements View.OnClickListener {

    /**
     * Built once in initViewPager with the user key known at that moment; later refreshes of
     * userKey in onResume are not passed on to them.
     */
    private KawsInformationAllFragment allFragment;
    private KawsInformationCustomFragment customFragment;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton back;

    @BindView(R.id.btn_use_v3_title_bar)
    Button btnSave;
    @BindView(R.id.tv_information_custom)
    TextView tv_information_custom;

    private FragmentListAdapter pagerAdapter;
    private ArrayList<Fragment> pageFragments;
    @BindView(R.id.ll_tab_two)
    LinearLayout ll_tab_two;
    @BindView(R.id.pager_information_custom)
    ViewPager_Town pagerCustom;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;

    @BindView(R.id.iv_choose_all)
    ImageView ivChooseAll;
    @BindView(R.id.iv_choose_custom)
    ImageView ivChooseCustom;
    /**
     * Read in onCreate and again in onResume, so a login started from selectCustomTab is seen when
     * this screen returns to the front; an empty value means no logged-in user.
     */
    private String userKey;

    /**
     * Copy of the "isClick" preference, re-read right before each check, so the stored preference
     * is what actually decides.
     */
    private boolean isClickPending = false;//定制点击事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaws_infomation_custom);
        ButterKnife.bind(this);
        dismissLoadingDialog();
        setTitleText("资讯订制");
        // Must be read before initViewPager, which hands it to both fragments and uses it to
        // decide whether to restore the custom page.
        userKey = new UserDataManager(this).getUserKey();
        initListeners();
        initViewPager();
    }

    private void initListeners() {
        // The save button starts hidden and is shown only by setTabSelected(false), when the
        // custom page is active.
        btnSave.setVisibility(View.GONE);
        btnSave.setBackgroundColor(getResources().getColor(R.color.transparent));
        btnSave.setText("保存");
        btnSave.setTextColor(Color.parseColor("#22c283"));
        btnSave.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llCustom.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                handleBack();
                break;
            case R.id.ll_all:
                // Does nothing when the all page already shows. With unsaved custom edits
                // ("isClick" true) the discard dialog asks first, with isToParent true; otherwise
                // the pager and tabs switch at once.
                if (pagerCustom.getCurrentItem() != 0) {

                    isClickPending = SharedPrefs.getBoolean2("kawsUserInfo", "isClick", false);
                    if (isClickPending) {
                        showDiscardDialog(true);
                    } else {
                        pagerCustom.setCurrentItem(0);
                        setTabSelected(true);
                    }

                }
                break;
            case R.id.ll_custom:
                selectCustomTab();
                break;

            case R.id.btn_use_v3_title_bar:
                // Saving is handed off over RxBus: code 127 is posted with false here, while both
                // back paths post 127 with true.
                RxBus.getInstance().postWithCode(127, false);
                break;
        }
    }

    /**
     * Posts a filter setting of type "all" for the current user; any emitted response sets
     * RESULT_OK and finishes. The loading dialog opened here is closed in onCompleted or onError.
     */
    private void saveCustomInfo() {
        showLoadingDialog();
        FiltersPostBean bean = new FiltersPostBean();
        bean.setUserkey(userKey);
        bean.setType("all");
        // The request runs on the io scheduler and the callbacks on the main thread, so finishing
        // and dialog work happen on the UI thread.
        ApiManager.getInstance().getCachedV4Api()
                .postFilterSetting(ApiManager.getInstance().buildSignature("POST"), bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object returnBean) {
                        // The raw Observer delivers Object, so the item is cast to ErrorBean; a
                        // response of another type would throw ClassCastException here.
                        handleSaveResult((ErrorBean) returnBean);
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open and the error is reported through
                        // RxThrowable.
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    // The content of the result is not inspected; any emitted item is treated as
                    // success.
                    public void handleSaveResult(ErrorBean result) {

                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }


    /**
     * Without a user key the custom page cannot be reached and the login screen opens instead,
     * leaving the pager where it was. Re-selecting the page is a no-op.
     */
    private void selectCustomTab() {
        if (TextUtils.isEmpty(userKey)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (pagerCustom.getCurrentItem() != 1) {
                pagerCustom.setCurrentItem(1);
                setTabSelected(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read so that a login finished in LoginActivity unlocks the custom tab without
        // recreating this screen.
        userKey = new UserDataManager(this).getUserKey();
    }

    /**
     * 初始化资讯ViewPager and fragments
     */
    private void initViewPager() {

        // Clears the unsaved-edits flag on each setup so a value left from an earlier visit cannot
        // trigger the discard dialog.
        SharedPrefs.putBoolean2("kawsUserInfo", "isClick", false);
        // The null checks let this method run again without creating new fragments or a new
        // adapter; in that case the existing adapter only receives the page list again.
        if (allFragment == null) {
            allFragment = KawsInformationAllFragment.newInstance(userKey);
        }
        if (customFragment == null) {
            customFragment = KawsInformationCustomFragment.newInstance(userKey);
        }
        if (pageFragments == null) {
            pageFragments = new ArrayList<>();
            pageFragments.add(allFragment);
            pageFragments.add(customFragment);
        }

        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        pagerCustom.setOffscreenPageLimit(2);
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), pageFragments);
            pagerCustom.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setPages(pageFragments);
        }

        // Keeps the tab look and the "isChooseACustom" preference in step with swipes as well as
        // tab clicks; positions other than 0 and 1 are ignored.
        pagerCustom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {

                if (arg0 == 0) {
                    setTabSelected(true);
                    SharedPrefs.putBoolean2("kawsUserInfo", "isChooseACustom", false);
                } else if (arg0 == 1) {
                    setTabSelected(false);
                    SharedPrefs.putBoolean2("kawsUserInfo", "isChooseACustom", true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //使默认状态为全部
        pagerCustom.setCurrentItem(0);
        // The pager always starts on the all page. The custom page is restored from the saved
        // preference only for a logged-in user, and through selectCustomTab so the same checks
        // apply.
        setTabSelected(true);
        boolean isChooseCustom = SharedPrefs.getBoolean2("kawsUserInfo", "isChooseACustom", false);
        if (!TextUtils.isEmpty(userKey) && isChooseCustom) {
            selectCustomTab();
        }
    }

    /**
     * Gives other classes access to the pager so they can read or change the current page.
     */
    public ViewPager_Town getPagerCustom() {
        return pagerCustom;
    }

    /**
     * 设置全部，定制选中状态
     */
    public void setTabSelected(boolean isSelected) {
        // true selects the all tab and hides save; false selects the custom tab and shows save.
        // Example: onPageSelected(1) calls setTabSelected(false), so llCustom is selected,
        // ivChooseCustom is visible and btnSave appears.
        if (isSelected) {
            llAll.setSelected(true);
            llCustom.setSelected(false);
            ivChooseAll.setVisibility(View.VISIBLE);
            ivChooseCustom.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
        } else {
            llAll.setSelected(false);
            llCustom.setSelected(true);
            ivChooseAll.setVisibility(View.GONE);
            ivChooseCustom.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the title-bar back button and the hardware back key. On the custom page, unsaved
     * edits open the discard dialog, and otherwise code 127 is posted with true. On the all page a
     * logged-in user saves the "all" filter before closing, and a logged-out user closes at once
     * with RESULT_OK.
     */
    private void handleBack() {

        isClickPending = SharedPrefs.getBoolean2("kawsUserInfo", "isClick", false);
        if (pagerCustom.getCurrentItem() == 1) {
            if (isClickPending) {//当处于定制状态，并有修改条目时，点击返回提示保存
                //还未保存
                showDiscardDialog(false);
            } else {
                RxBus.getInstance().postWithCode(127, true);
            }
        } else {
            if (!TextUtils.isEmpty(userKey)) {
                saveCustomInfo();
            } else {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    /**
     * isToParent true means the user tapped the all tab, so confirming moves to page 0, clears
     * "isClick" and posts code 128 with true. isToParent false means the user pressed back, so
     * confirming posts code 127 with true. The sub button only closes the dialog.
     */
    private void showDiscardDialog(boolean isToParent) {
        final AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.getContent().setText("返回将丢失已编辑的信息\n确认要离开");
        dialog.getCancelButton().setText("返回");

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                if (isToParent) {
                    pagerCustom.setCurrentItem(0);
                    setTabSelected(true);
                    SharedPrefs.putBoolean2("kawsUserInfo", "isClick", false);
                    RxBus.getInstance().postWithCode(128, true);

                } else {
                    RxBus.getInstance().postWithCode(127, true);
                }
            }
        });
        dialog.getSubButton().setText("取消");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it always goes through handleBack instead of the default
        // finish; other keys keep their normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Started for a result with request code 78; the caller gets RESULT_OK when this screen closes
     * through the save path or the logged-out back path.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, KawsInformationCustomActivity.class);
        context.startActivityForResult(starter, 78);
    }
}
