/*
 * Shows the butler-service introduction for users who have not bought it. A WebView loads the
 * introduction page inside a scroll view, and the scroll position slides a small buy banner into
 * view as the big banner scrolls away. newInstance stores the arguments and onCreate reads them
 * back. onRefreshUi then builds the share popup, sets up the WebView, adapts the header to the
 * entry point, loads both banners and wires the click handlers. WebView errors set loadFailed,
 * which reloadWebView checks before loading again with fresh headers.
 */
package com.tallevo.cancerprevention_anticancer.fragment.butler_service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.NotitleBaseDataBindingFragment;
import com.tallevo.cancerprevention_anticancer.activity.binding.FragmentButlerHomeNeedBuyBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerBuyRecordActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerHomeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.interfaces.ProgressCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.collection.GrowingIO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 管家首页模式（未购买用户）
 */
public class ButlerHomeNeedBuyFragment extends NotitleBaseDataBindingFragment<FragmentButlerHomeNeedBuyBinding> {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both must use the same keys.
     */
    private static final String IMAGE_URL_KEY = "image_url";
    private static final String MINI_IMAGE_URL_KEY = "mini_image_url";
    private static final String FROM_WHERE_KEY = "fromWhere";
    /**
     * imageUrl feeds the big banner and miniImageUrl the small one; a fromWhere of "joinVip"
     * switches the header to the back-button layout.
     */
    private String imageUrl, miniImageUrl, fromWhere;
    private SocialSharePopup sharePopup;//分享框
    /**
     * Set by either WebViewClient error callback and cleared by reloadWebView, so a reload only
     * happens after a failure.
     */
    private boolean loadFailed = false;

    /**
     * onCreate calls getArguments() without a null check, so create this fragment through this
     * method rather than the bare constructor.
     */
    public static ButlerHomeNeedBuyFragment newInstance(String imageUrl, String miniImageUrl, String fromWhere) {
        ButlerHomeNeedBuyFragment fragment = new ButlerHomeNeedBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_KEY, imageUrl);
        bundle.putString(MINI_IMAGE_URL_KEY, miniImageUrl);
        bundle.putString(FROM_WHERE_KEY, fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments().getString(IMAGE_URL_KEY);
        miniImageUrl = getArguments().getString(MINI_IMAGE_URL_KEY);
        fromWhere = getArguments().getString(FROM_WHERE_KEY);
    }


    @Override
    public void loadNetData() {
        // No request is made here; the page content comes from the WebView and the image loader,
        // so success is reported at once.
        this.showSuccessState();
    }

    @Override
    public void onRefreshUi(View parentView) {
        // The share popup is built before the share click handler is wired; that handler shows a
        // toast if sharePopup is still null.
        initSharePopup();//初始化分享框
        initWebView();//初始化Web页面
        //判断是否从VIP标识进来
        String from = getActivity().getIntent().getStringExtra("viptab");

        //第一次加载传递token
        Map<String, String> heards = new HashMap<String, String>();
        // The WebView sends extra headers only with the request they are passed to, so
        // reloadWebView builds the signature and token again instead of reusing this map.
        heards.put("a", ApiManager.getInstance().buildSignature("GET"));
        heards.put("token", new UserPrefs(activity, new UserDataManager(activity).getUserKey()).getToken());
        // Tags this page's root view with a tab name for analytics.
        GrowingIO.setTabName(binding.getRoot(), "vip_not_buy");
        binding.webView.loadUrl("https://endpoint.app.example/v4/vip/introduction.html", heards);

        //滚动监听
        binding.discoverScroll.setCallBack_scrollChanged(new ProgressCallback() {

            // If scrolling starts while the small banner is only partly revealed, snap to where it
            // is fully shown. With bigHeight 600 and smallHeight 100, any scrollY between 400 and
            // 500 (exclusive) jumps to 500.
            @Override
            public void onStart() {
                int scrollY = binding.discoverScroll.getScrollY();
                int smallHeight = binding.buyHeightSmallImage.getHeight();
                int bigHeight = binding.buyHeightBigImage.getHeight();
                int endVar =  bigHeight - 2*smallHeight;
                if(endVar < scrollY && scrollY < bigHeight - smallHeight){
                    binding.discoverScroll.smoothScrollTo(0,bigHeight - smallHeight);
                }
            }

            @Override
            public void onProgress(int scrollY) {
                // Slides the small banner down from fully hidden (topMargin -smallHeight) to fully
                // shown (0) over the last smallHeight pixels before the big banner scrolls out.
                // With big 600 and small 100, startVar is 400; scrollY 450 gives -100 + 50 = -50,
                // and 500 or more gives 0.
                int smallHeight = binding.buyHeightSmallImage.getHeight();
                int bigHeight = binding.buyHeightBigImage.getHeight();
                int startVar =  bigHeight - 2*smallHeight;
                // The cast requires the small banner's parent to be a RelativeLayout;
                // loadBannerImage keeps these params for the small banner so topMargin survives.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.buyHeightSmallImage.getLayoutParams();
                if(startVar >= scrollY){
                    layoutParams.topMargin = - smallHeight ;
                }else if (startVar < scrollY  && scrollY < bigHeight - smallHeight){
                    layoutParams.topMargin = -smallHeight + (scrollY -startVar) ;
                }else {
                    layoutParams.topMargin = 0 ;
                }
                binding.buyHeightSmallImage.setLayoutParams(layoutParams);
            }

        });

        //处理管家不同入口的样式
        ViewGroup.LayoutParams statusBarParams = binding.statusBarView.getLayoutParams();
        // The "joinVip" entry shows a back button and title, hides buy records and messages, and
        // collapses the status bar spacer to zero height.
        if ("joinVip".equals(fromWhere)) {
            binding.backImage.setVisibility(View.VISIBLE);
            binding.joinVipTitleText.setVisibility(View.VISIBLE);
            binding.bugRecordText.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.GONE);
            statusBarParams.height = 0;
            binding.statusBarView.setLayoutParams(statusBarParams);
        } else {
            binding.backImage.setVisibility(View.GONE);
            binding.joinVipTitleText.setVisibility(View.GONE);
            binding.bugRecordText.setVisibility(View.VISIBLE);
            binding.messageLayout.setVisibility(View.VISIBLE);
            // On KitKat and above the spacer takes the status bar height so the header sits below
            // it; older systems get zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上系统预留状态栏高度
                statusBarParams.height = StatusBarUtils.getStatusBarHeight(activity);
            } else {
                statusBarParams.height = 0;
            }
            binding.statusBarView.setLayoutParams(statusBarParams);
        }

        //获取上个界面传递的数据，并加载图片
        loadBannerImage(imageUrl, binding.buyHeightBigImage, R.drawable.v4_icon_butler_default, true);
        // Passing false makes loadBannerImage change only the height of the existing params,
        // keeping the RelativeLayout topMargin that onProgress drives.
        loadBannerImage(miniImageUrl, binding.buyHeightSmallImage, R.drawable.v4_icon_butler_buy, false);

        // Both banners share one debounced listener, so a tap on either triggers the same buy
        // event.
        binding.buyHeightSmallImage.setOnClickListener(buyClickListener);//点击购买
        binding.buyHeightBigImage.setOnClickListener(buyClickListener);//点击购买

        binding.butlerPhoneImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the user still presses call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                startActivity(intent);
            }
        });

        //返回键
        binding.backImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Back only closes the host when it is a ButlerHomeActivity; in any other host
                // this tap does nothing.
                if (getActivity() != null && getActivity() instanceof ButlerHomeActivity) {
                    getActivity().finish();
                }
            }
        });


        binding.bugRecordText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                Intent intent;
                // An empty user key means no one is logged in, so the login screen opens instead
                // of the buy record list.
                if (TextUtils.isEmpty(new UserDataManager(view.getContext()).getUserKey())) {
                    intent = new Intent(view.getContext(), LoginActivity.class);
                } else {
                    intent = new Intent(view.getContext(), KawsManagerBuyRecordActivity.class);
                }
                startActivity(intent);
            }
        });

        //分享
        binding.shareImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (sharePopup != null) {
                    sharePopup.showAtLocation(binding.shareImage, Gravity.BOTTOM, 0, 0);
                } else {
                    showToast("分享功能初始化失败", 2);
                }
            }
        });

        //跳转消息列表
        binding.messageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // 判断是否登录
                if (UserPrefs.requireLogin(view.getContext())) {
                    // Reached only when requireLogin returns true, which gates the message center
                    // behind login.
                    Intent intent = new Intent(view.getContext(), KawsMessageCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        //更新消息数目
        ChatHelper.getInstance().setUnreadBadge4(binding.redMessageImage);
        // Registers the badge view first so the count pushed next has a view to draw on; onResume
        // pushes the count again and onDestroy unregisters the view.
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);

        // Runs after the entry-point branch, so an activity started with viptab "vip_mark"
        // overrides it: back is shown with a listener that finishes any host activity, and buy
        // records, phone and share are hidden.
        if ("vip_mark".equals(from)) {
            binding.bugRecordText.setVisibility(View.GONE);
            binding.backImage.setVisibility(View.VISIBLE);
            binding.backImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    getActivity().finish();
                }
            });
            binding.joinVipTitleText.setVisibility(View.GONE);
            binding.butlerPhoneImage.setVisibility(View.GONE);
            binding.shareImage.setVisibility(View.GONE);
        }
    }

    /**
     * 购买按钮点击事件
     */
    private View.OnClickListener buyClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            // Posts code 129 with an empty UserProfile; what buying means is left to the
            // subscribers of that code.
            RxBus.getInstance().postWithCode(129, new UserProfile());
        }
    };


    /**
     * 初始化分享弹窗
     */
    private void initSharePopup() {
        // The popup holds the share title, description, type key and landing page; it is created
        // on each onRefreshUi call.
        sharePopup = new SocialSharePopup(getContext(), "抗癌管家解决您抗癌的一切问题", "更为你提供医生团队24小时咨询、海外药品渠道、快速挂号、各类诊断报告解读", "butler_share_type", "https://pages.app.example/guanjia_share/introduction.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_butler_home_need_buy;
    }

    /**
     * Loads url into bannerImage, showing defaultImageId while loading, on failure and for an
     * empty url. On success it scales the view height to the screen width. type true replaces the
     * params with a match-parent LinearLayout.LayoutParams, while false keeps the existing params
     * and sets only the height.
     */
    public void loadBannerImage(String url, final ImageView bannerImage, final int defaultImageId, final boolean type) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions default_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageId) // 设置图片下载期间显示的图片
                .showImageOnFail(defaultImageId) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageForEmptyUri(defaultImageId) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Config.RGB_565) // 可以减少系统内存的占用
                .build();

        // Read once before loading so the callback scales against the width at the time of the
        // request.
        final int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        imageLoader.loadImage(url, default_options, new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap data) {
                // A null bitmap leaves the placeholder and the current size in place. Otherwise,
                // for a 750x300 bitmap on a 1080-wide screen, the height becomes 300 * 1080 / 750
                // = 432; multiplying before dividing keeps integer precision.
                if (data != null) {
                    int bmW = data.getWidth();
                    int bmH = data.getHeight();
                    // 按屏幕宽度等比缩放高度
                    int scaledHeight = bmH * screenWidth / bmW;
                    if (type) {
                        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaledHeight);
                        bannerImage.setLayoutParams(bannerParams);
                    } else {
                        ViewGroup.LayoutParams bannerParams = bannerImage.getLayoutParams();
                        bannerParams.height = scaledHeight;
                        bannerImage.setLayoutParams(bannerParams);
                    }

                    bannerImage.setImageBitmap(data);
                    // FIT_XY stretches nothing visible because the view now has the bitmap's
                    // aspect ratio at full width.
                    bannerImage.setScaleType(ScaleType.FIT_XY);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingStarted(String uri, final View view) {

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the badge view so ChatHelper holds no reference to this fragment's views after
        // destroy.
        ChatHelper.getInstance().setUnreadBadge4(null);
    }

    /**
     * 重新加载页面
     */
    public void reloadWebView() {
        // The flag is cleared before reloading so a new error can set it again; the scroll view
        // then returns to the top.
        if (loadFailed) {
            loadFailed = false;

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("a", ApiManager.getInstance().buildSignature("GET"));
            headers.put("token", new UserPrefs(activity, new UserDataManager(activity).getUserKey()).getToken());
            binding.webView.loadUrl("https://endpoint.app.example/v4/vip/introduction.html", headers);
            binding.discoverScroll.smoothScrollTo(0,0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is made unfocusable on each resume so it does not keep focus when the page
        // comes back.
        binding.webView.clearFocus();
        binding.webView.setFocusable(false);

        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);

    }

    private void initWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        //设置WebView是否使用预览模式加载界面。
        webSettings.setLoadWithOverviewMode(false);

        //设置WebView属性，能够执行Javascript脚本
        //设置在WebView内部是否允许使用js
        webSettings.setJavaScriptEnabled(true);

        //设置WebView底层的缓存模式
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached content when valid and fetches from the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //不使用宽视口
        webSettings.setUseWideViewPort(false);
        webSettings.setSaveFormData(true);
        // Zoom gestures stay enabled while the on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // 支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 支持自动加载图片
        webSettings.setBlockNetworkImage(false);

        // 设置是否允许localStorage
        webSettings.setDomStorageEnabled(true);

        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above this lets pages loaded over https load http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Every link opened from the page goes to ThirdPartnerActivity with the url, type
                // 101 and sharing off. Returning true stops this WebView from navigating, so it
                // stays on the introduction page.
                Intent intent = new Intent(view.getContext(), ThirdPartnerActivity.class);
                intent.putExtra("type_id", 101);//地址的类型
                intent.putExtra("show_share", false);//分享
                intent.putExtra("partner_url", url);//地址
                intent.putExtra("jump_from", "ButlerHomeNeedBuyFragment");//来源
                view.getContext().startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older overload reports main-page load errors on systems below M.
                loadFailed = true;
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On M and above this overload also reports subresource errors, so one failed
                // resource is enough to allow a reload.
                loadFailed = true;
            }
        });
    }
}
