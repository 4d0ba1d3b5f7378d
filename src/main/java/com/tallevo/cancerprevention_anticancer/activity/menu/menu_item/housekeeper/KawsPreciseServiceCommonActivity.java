/*
 * Shows one precise-service category as a screen with a sliding banner header, a sticky three-tab
 * bar and a ViewPager of three list fragments. loadNetData reads the category and starting tab
 * from the launching intent, maps the category to a numeric code and fetches the banner items for
 * it. onRefreshUi binds the views and calls setupTabs, which sets the tab labels and search hint
 * for the category and builds the pages. serviceType and whichPage are set only by loadNetData, so
 * setupTabs sees the category only if loadNetData has already run. The sticky header's scroll
 * callbacks restyle the title bar and start or stop the banner, and the activity lifecycle also
 * starts and stops the banner.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsFreeMedicinesActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.FragmentTabAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.fragment.town.PreciseServiceCommonFragment;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KawsPreciseServiceCommonActivity extends AppBaseActivity {

    /**
     * Holds the same three fragments as the fragments list; isCurrentListAtTop reads the visible
     * page back through it.
     */
    FragmentTabAdapter pagerAdapter;
    List<Fragment> fragments;
    @BindView(R.id.slider)
    SliderLayout focusView;
    /**
     * Starting tab, 0 to 2, taken from the which_page extra; -1, the default when the extra is
     * absent, leaves the pager on its first page and checks no radio button from code.
     */
    private int whichPage = -1;// 3种表示
    /**
     * User key read in onRefreshUi and passed unchanged to each of the three fragments.
     */
    String userToken;
    /**
     * Banner items from the last successful banner request; the banner is filled from this stored
     * list.
     */
    List<JumpItemBean> jumpItems;
    /**
     * These three views are looked up with findViewById in onRefreshUi, not through the binding
     * class.
     */
    ImageView butlerLeftImage;
    LinearLayout titleLayout;
    EditText searchEdit;
    /**
     * Category key from the service_type extra; it picks the tab labels, search hint and banner
     * code, and is passed to the fragments and to the search screen.
     */
    private String serviceType;
    /**
     * Banner category sent with the banner request; it keeps its previous value, 0 at first, when
     * serviceType matches none of the known keys.
     */
    private int serviceCode;
    @BindView(R.id.ll_search)
    View llSearch;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;

    /**
     * section 1------------- 3个RadioButton
     */
    @BindView(R.id.select_radiogroup)
    RadioGroup select_radiogroup;
    @BindView(R.id.rb_left)
    RadioButton rb_left;
    @BindView(R.id.rb_middle)
    RadioButton rb_middle;
    @BindView(R.id.rb_right)
    RadioButton rb_right;

    /**
     * Its three pages are in the same order as rb_left, rb_middle and rb_right.
     */
    @BindView(R.id.viewpager_common)
    ViewPager viewpager_common;
    @BindView(R.id.ll_sticky)
    StickHeaderLayout ll_sticky;
    /**
     * Made visible only for the channel category, where it holds the two shortcut buttons.
     */
    @BindView(R.id.ll_button)
    LinearLayout ll_button;

    @Override
    public View createContentView() {
        // Inflated without a parent; onRefreshUi binds the annotated fields against this view.
        return View.inflate(this, R.layout.kaws_activity_precise_service_common, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // 1.初始化View
        ButterKnife.bind(this, contentView);// 2.初始化View
        // 3.arrayList初始化
        fragments = new ArrayList<>();
        userToken = new UserDataManager(this).getUserKey();// 获取userToken
        butlerLeftImage = (ImageView) findViewById(R.id.img_anticancer_butler_left);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setVisibility(View.VISIBLE);
        // Alpha 00 makes the title bar fully transparent over the banner until the scroll callback
        // gives it a solid background.
        titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint("");
        // With both focus flags off, a tap does not raise the keyboard; it reaches the click
        // listener, which opens the search screen.
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        searchEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(KawsPreciseServiceCommonActivity.this, KawsSearchActivity.class);
                // The search screen gets accurate_service as its origin together with the current
                // category.
                intent.putExtra("search_where", "accurate_service");
                intent.putExtra("service_type", serviceType);
                startActivity(intent);
            }
        });
        butlerLeftImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
        // Runs last because the scroll callback it installs restyles titleLayout, butlerLeftImage
        // and llSearch, all set above.
        setupTabs();
    }

    /**
     * 初始化标签项
     */
    private void setupTabs() {
        // Each branch sets the tab labels and a category-specific hint; a null or unknown
        // serviceType matches none, leaving the layout's labels and the empty hint set in
        // onRefreshUi.
        if ("expert".equals(serviceType)) {// 专家团
            rb_left.setText("专家团列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索专家团,资讯");
        } else if ("jene".equals(serviceType)) {// 基因检测
            rb_left.setText("项目列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索检测项目,资讯");
        } else if ("overseas".equals(serviceType)) {// 海外医疗
            rb_left.setText("医院列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索医疗机构,资讯");
        } else if ("insurance".equals(serviceType)) {// 癌症保险
            rb_left.setText("保险列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索保险项目,资讯");
        } else if ("treate".equals(serviceType)) {// 肿瘤康复
            rb_left.setText("项目列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索康复机构,资讯");
        } else if ("channel".equals(serviceType)) {// 销售渠道(药品)
            rb_left.setText("药品列表");
            rb_middle.setText("渠道介绍");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索肿瘤药品,资讯");
            // Only the channel category shows the extra button row and wires its two buttons to
            // separate screens.
            ll_button.setVisibility(View.VISIBLE);
            but1.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(KawsPreciseServiceCommonActivity.this, KawsDrugGuideActivity.class);
                    startActivity(intent);
                }
            });
            but2.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(KawsPreciseServiceCommonActivity.this, KawsFreeMedicinesActivity.class);
                    startActivity(intent);
                }
            });
        } else if ("examnation".equals(serviceType)) {// 体检
            rb_left.setText("体检列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索体检项目,资讯");
        } else if ("support".equals(serviceType)) {// 营养保健
            rb_left.setText("商品列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索营养商品,资讯");
        } else if ("technology".equals(serviceType)) {// 智能科技
            rb_left.setText("服务列表");
            rb_middle.setText("相关资讯");
            rb_right.setText("常见问题");
            searchEdit.setHint("搜索服务项目,资讯");
        }
        if (ll_sticky != null) {
            // 48 dp converted to pixels for the screen density, for example 144 px at density 3.0.
            final int height = DensityUtils.dp2px(KawsPreciseServiceCommonActivity.this, 48.0F);
            ll_sticky.setRetentionHeight(height); // 滑动结束时露出标题栏的高度
            ll_sticky.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {
                @Override
                public void onScrolled(int height, int topDistance) {
                    // When topDistance equals the reported height, the title bar gets the toolbar
                    // color, a grey back icon and the information search background; any other
                    // distance restores the transparent bar, the white icon and the butler search
                    // background.
                    if (topDistance == height) {
                        titleLayout.setBackgroundResource(R.color.bg_toolBar);
                        butlerLeftImage.setImageResource(R.drawable.v4_icon_service_common_grey);
                        llSearch.setBackgroundResource(R.drawable.bg_information_search);

                    } else {
                        llSearch.setBackgroundResource(R.drawable.v4_anticancer_butler_search);
                        titleLayout.setBackgroundResource(android.R.color.transparent);
                        butlerLeftImage.setImageResource(R.drawable.v4_icon_service_common_white);
                    }
                }

                @Override
                public void collapse() {// 折叠(头部图片隐藏)
                    if (focusView != null) {
                        // View.findViewById returns the view itself when its own id matches, so
                        // this is the bound banner; it stops cycling on collapse and restarts in
                        // expand below.
                        SliderLayout sliderLayout = (SliderLayout) focusView.findViewById(R.id.slider);
                        sliderLayout.stopAutoCycle();
                    }
                }

                @Override
                public void expand() {// 展开(头部图片显示)
                    if (focusView != null) {
                        SliderLayout sliderLayout = (SliderLayout) focusView.findViewById(R.id.slider);
                        sliderLayout.startAutoCycle();
                    }
                }

                @Override
                public boolean canScroll() { // 当前内容视图(列表)是否在顶部 回调
                    boolean is;
                    // Any exception in the check, such as a page whose view has not been created
                    // yet, counts as being at the top, so the header is still allowed to scroll.
                    try {
                        is = isCurrentListAtTop();
                    } catch (Exception e) {
                        is = true;
                    }
                    return is;
                }
            });
        }

        // Each fragment gets the same token and category plus a number 1 to 3, which lines up with
        // pager positions 0 to 2 and the three radio buttons.
        fragments.add(PreciseServiceCommonFragment.newInstance(userToken, serviceType, 1));
        fragments.add(PreciseServiceCommonFragment.newInstance(userToken, serviceType, 2));
        fragments.add(PreciseServiceCommonFragment.newInstance(userToken, serviceType, 3));//growingio埋点
        // Only the first fragment is registered for analytics tracking.
        GrowingIO.getInstance().trackFragment(this, fragments.get(0));
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager_common.setAdapter(pagerAdapter);// 设置VP的Adapter
        select_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Maps the checked button id to a pager position; any other id leaves the page
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_left:
                        viewpager_common.setCurrentItem(0);
                        break;
                    case R.id.rb_middle:
                        viewpager_common.setCurrentItem(1);
                        break;
                    case R.id.rb_right:
                        viewpager_common.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // This runs before the page change listener is added, so the matching radio button must be
        // checked here; checking it fires the checked listener above, which sets the same page
        // again. A value above 2 still moves the pager, which clamps it to the last page, but no
        // button gets checked.
        if (whichPage != -1) {
            viewpager_common.setCurrentItem(whichPage);
            if (whichPage == 0) {
                select_radiogroup.check(R.id.rb_left);
            } else if (whichPage == 1) {
                select_radiogroup.check(R.id.rb_middle);
            } else if (whichPage == 2) {
                select_radiogroup.check(R.id.rb_right);
            }
        }

        // Keeps the radio group in step with swipes, while the checked listener keeps the pager in
        // step with taps.
        viewpager_common.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    select_radiogroup.check(R.id.rb_left);
                } else if (arg0 == 1) {
                    select_radiogroup.check(R.id.rb_middle);
                } else if (arg0 == 2) {
                    select_radiogroup.check(R.id.rb_right);
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return false;
    }

    /**
     * 返回true, 当前滑动视图(列表)在最顶部
     */
    private boolean isCurrentListAtTop() {
        // getView returns null before the fragment's view exists, and the lookup expects
        // ptr_square in every page's layout; either failure throws, and canScroll then treats the
        // list as at the top.
        final Fragment fg = pagerAdapter.getItem(viewpager_common.getCurrentItem());
        View view = fg.getView();
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.ptr_square);
        return listView.isReadyForPull();
    }

    @Override
    public View createTitleBar() {
        return null;
    }

    @Override
    public void loadNetData() {
        // setupTabs relies on both of these values.
        serviceType = getIntent().getStringExtra("service_type");// 页面跳转标识
        whichPage = getIntent().getIntExtra("which_page", -1);// 页面跳转标识
        // Maps each known category to a banner code from 4001 to 4009, in the same order as the
        // branches in setupTabs.
        if ("expert".equals(serviceType)) {
            serviceCode = 4001;
        } else if ("jene".equals(serviceType)) {
            serviceCode = 4002;
        } else if ("overseas".equals(serviceType)) {
            serviceCode = 4003;
        } else if ("insurance".equals(serviceType)) {
            serviceCode = 4004;
        } else if ("treate".equals(serviceType)) {
            serviceCode = 4005;
        } else if ("channel".equals(serviceType)) {
            serviceCode = 4006;
        } else if ("examnation".equals(serviceType)) {
            serviceCode = 4007;
        } else if ("support".equals(serviceType)) {
            serviceCode = 4008;
        } else if ("technology".equals(serviceType)) {
            serviceCode = 4009;
        }
        // The request is signed for GET, and its result arrives asynchronously through the
        // Retrofit callback.
        ApiManager.getInstance().getCachedV3Api().getFocusPicsByType(
                ApiManager.getInstance().buildSignature("GET"), serviceCode, new Callback<List<JumpItemBean>>() {

                    @Override
                    public void success(List<JumpItemBean> jumpItems,
                                        Response response) {
                        KawsPreciseServiceCommonActivity.this.jumpItems = jumpItems;
                        // loadingView may already be null, so its state is set only when it still
                        // exists.
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        BannerUtils.fillBanner(KawsPreciseServiceCommonActivity.this, focusView, KawsPreciseServiceCommonActivity.this.jumpItems, 2.3f, "precise_service_common_focus");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors go to the shared network error handler, and the banner is left
                        // unfilled.
                        KawsPreciseServiceCommonActivity.this.handleNetworkError(error);
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        // Hides the base class's loading view; the banner callbacks still guard against it being
        // null.
        hideLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (focusView != null) {
            // The banner cycles only while the screen is in the foreground; focusView stays null
            // until onRefreshUi has bound it.
            focusView.startAutoCycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (focusView != null) {
            focusView.stopAutoCycle();
        }
    }
}
