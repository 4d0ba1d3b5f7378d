/*
 * Runs a two-step telephone consultation flow in a pager. Page 0 holds the payment fragment and
 * page 1 the consultation form fragment, and two buttons act as a step indicator that follows the
 * selected page. onCreate fills the fragments list before attaching the inner pager adapter,
 * because that adapter reads the list directly. Back handling depends on the page, and payment and
 * picture-pick results come back through onActivityResult. RxBus codes drive the flow: code 126
 * closes the screen, and a successful payment posts code 124.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.fragment.KawsTelephoneConsultFragment;
import com.tallevo.cancerprevention_anticancer.fragment.KawsTelephoneConsultPayFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class KawsTelephoneConsultActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Read from the "doctorid" extra, with -1 when the extra is absent.
     */
    private int doctorId;

    private TelephoneConsultPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ViewPager_Town viewPager;
    /**
     * Set by onPageSelected to the selected pager position, starting at 0. onKeyDown and
     * onActivityResult both test it against 1.
     */
    private int currentPage;
    private int initialPage;// 1表示第二页
    private String payInfo;

    private Button payButton;
    private Button confirmButton;
    private String orderId;
    private ImageButton backButton;
    private TextView titleView;

    public ViewPager_Town getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ask_doctor);
        doctorId = this.getIntent().getIntExtra("doctorid", -1);
        orderId = this.getIntent().getStringExtra("order_id");
        initialPage = this.getIntent().getIntExtra("which_page", 0);
        viewPager = (ViewPager_Town) findViewById(R.id.my_page);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        payButton = (Button) findViewById(R.id.but1);
        confirmButton = (Button) findViewById(R.id.but2);
        // Page 0 is the payment step, so the first button starts selected; onPageSelected swaps
        // the selection as pages change.
        payButton.setSelected(true);
        confirmButton.setSelected(false);
        confirmButton.setText("2.确认信息");
        // This listener finishes directly, without the confirmation dialog. initTitleBar rebinds
        // the same button to onClick, which asks first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        titleView.setText("电话咨询");
        fragments = new ArrayList<Fragment>();

        // Order matters: index 0 must be the payment fragment and index 1 the form, to match the
        // page checks in onPageSelected, onKeyDown and onActivityResult.
        fragments.add(new KawsTelephoneConsultPayFragment());

        fragments.add(new KawsTelephoneConsultFragment());
        //------Growing-----------
        GrowingIO.getInstance().setPageName(this, "phone_consulting_before_payment");
        GrowingIO.getInstance().trackFragment(this,fragments.get(0));

        pagerAdapter = new TelephoneConsultPagerAdapter(
                getSupportFragmentManager());

        // Subscribes before the pager is attached, so a code-126 event finishes the activity on
        // either page.
        subscribeEvents();

        viewPager.setAdapter(pagerAdapter);
        viewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        // On the form page the back button is hidden, so leaving goes through
                        // onKeyDown, where the back key is consumed without any action on page 1.
                        if (position == 1) {
                            backButton.setVisibility(View.GONE);
                            confirmButton.setSelected(true);
                            payButton.setSelected(false);
                        }else{
                            payButton.setSelected(true);
                            confirmButton.setSelected(false);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // Opens at the page from the "which_page" extra, which is 0 when absent.
        viewPager.setCurrentItem(initialPage);
    }

    /**
     * Any UserProfile posted with code 126 closes this screen; the payload itself is ignored.
     */
    private void subscribeEvents() {
        addSubscription(RxBus.getInstance()
                .observeWithCode(126, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        finish();
                    }
                }));
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Only reached after initTitleBar has made this activity the back button's listener.
            // Confirming in the dialog calls goBack.
            case R.id.ibt_back_v3_title_bar:

                    AskDialog dialog = new AskDialog(KawsTelephoneConsultActivity.this);
                    dialog.show();
                    dialog.getContent().setText("您确定返回吗？返回后您填写的内容将无法找回。");
                    dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                            goBack();
                        }
                    });
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        TextView title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        title_bar.setText("问医生");
        backButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On page 1 the code falls through to return true, so the key is consumed and nothing
        // happens. On any other page, confirmation is asked before goBack. Keys other than back go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentPage != 1) {
                AskDialog dialog = new AskDialog(KawsTelephoneConsultActivity.this);
                dialog.show();
                dialog.getContent().setText("您确定返回吗？返回后您填写的内容将无法找回。");
                dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        goBack();
                    }
                });
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // While the form page is showing, every result is also handed to the picture picker with
        // that fragment's album grid, whatever the request code.
        if (currentPage == 1) {
            // instantiateItem returns the fragment the pager already holds for position 1, or
            // begins adding one. finishUpdate commits any transaction it started, so the fragment
            // is attached before its album grid is read.
            Fragment item = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
            pagerAdapter.finishUpdate(viewPager);
            if (item != null) {
                if (item instanceof KawsTelephoneConsultFragment) {
                    PicturePicker.handleResult(requestCode, resultCode, data, ((KawsTelephoneConsultFragment) item).getAlbumGrid());

                }
            }
        }

        // Payment result: expects data whose extras hold "pay_result". The values success, fail,
        // cancel and invalid each map to an action; other values and non-OK results do nothing.
        if (requestCode == 2016) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtils.log("--->", "errorMsg :" + errorMsg);
                LogUtils.log("--->", "extraMsg :" + extraMsg);
                pagerAdapter.getItem(0);
                // A successful payment is broadcast on RxBus with code 124 rather than handled in
                // this activity.
                if (result.equals("success")) {
                    // 支付成功
                    RxBus.getInstance().postWithCode(124, new UserProfile());
                } else if (result.equals("fail")) {
                    // 支付失败
                    showMessage("支付失败",2);
                } else if (result.equals("cancel")) {
                    // 支付取消
                    showMessage("用户中途取消",2);
                } else if (result.equals("invalid")) {
                    // 支付结果无效
                    showMessage("微信尚未安装",2);
                }
            }
        } else if (requestCode == 0x394) {
            // For request 0x394, an OK result is passed unchanged to this activity's caller and
            // the screen closes.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }

    public TelephoneConsultPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * An inner, non-static class, so getItem and getCount read the outer fragments list that
     * onCreate filled.
     */
    public class TelephoneConsultPagerAdapter extends FragmentPagerAdapter {

        public TelephoneConsultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
