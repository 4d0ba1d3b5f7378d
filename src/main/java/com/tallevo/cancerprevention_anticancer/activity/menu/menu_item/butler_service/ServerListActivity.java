/*
 * Shows the user's membership service page. On start it fetches the membership for the stored user
 * key; when one arrives it fills the bound layout, loads an introduction web page for the
 * membership type and starts listening for renewal events. The title bar carries a buy-record
 * button and a share button, and these two views plus the renew text route through one debounced
 * listener that picks an action by view id. Renewal events on RxBus code 126 replace the stored
 * membership and redraw the UI, while tapping renew posts code 129. The embedded WebView sends one
 * video-site link prefix to an external app and keeps other links inside.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.ActivityServerListBinding;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerBuyRecordActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MembershipBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

public class ServerListActivity extends AppBaseActivity {

    /**
     * Created in createContentView; the membership callbacks and the WebView code all go through
     * it.
     */
    private ActivityServerListBinding binding;
    /**
     * Set from the first response and later replaced by renewal events; updateMembershipUi and
     * loadIntroUrl read it and assume it is non-null.
     */
    private MembershipBean membership;
    /**
     * Built in createTitleBar; the share click shows a toast instead when it is still null.
     */
    private PopupWindow sharePopup;
    private Button shareButton;
    private ImageButton buyRecordButton;

    @Override
    public void initViews() {
        loadNetData();
    }

    @Override
    public void loadNetData() {
        loadMembership();
    }

    /**
     * Requests the membership with a GET signature and the stored user key; an error dismisses the
     * loading dialog, shows the error state and reports the throwable.
     */
    private void loadMembership() {
        Observable<MembershipBean> observable = ApiManager.getInstance().getApiService()
                .getMembership(ApiManager.getInstance().buildSignature("GET"), new UserDataManager(this).getUserKey());
        addSubscription(observable.compose(RxBus.applySchedulers()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                MembershipBean membershipBean = (MembershipBean) o;
                handleMembership(membershipBean);
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showErrorState();
                RxThrowable.showThrowable(e);
            }

            public void handleMembership(MembershipBean membershipBean) {
                // Only a non-null bean reaches the success path, which stores it, draws it, wires
                // the renew click, configures the WebView and subscribes to renewal events;
                // otherwise a toast reports an empty response.
                if (membershipBean != null && !TextUtils.isEmpty(String.valueOf(membershipBean.getMembership_type_id()))) {
                    showSuccessState();
                    membership = membershipBean;
                    updateMembershipUi();
                    bindRenewClick();
                    configureWebView();
                    observeRenewEvents();
                } else {
                    ToastUtils.show(CancerApplication.getContext(), "返回内容为空", 2000, 2);
                }
            }
        }));
    }

    /**
     * Reloads the intro page and pushes the membership into the binding, running pending bindings
     * at once so the values appear before the text below is set.
     */
    private void updateMembershipUi() {
        loadIntroUrl();
        binding.setMembership(membership);
        binding.executePendingBindings();
        // An enabled membership with due_days 5 shows '5天' remaining and 0 shows the
        // under-24-hours text; a negative count while enabled, or any state other than enabled or
        // expired, leaves the previous text.
        if (membership.getVip_state().equalsIgnoreCase("enabled")) {
            if (membership.getDue_days() > 0) {
                binding.serviceTimeText.setText("距服务截止还有 " + membership.getDue_days() + "天");
            } else if (membership.getDue_days() == 0) {
                binding.serviceTimeText.setText("距服务截止不足24小时");
            }
        } else if (membership.getVip_state().equalsIgnoreCase("expired")) {
            binding.serviceTimeText.setText("您的服务已到期，请续费后使用。");
        }
        ApiManager.getInstance().displayImage(binding.serverIcon, membership.getImage_url(), 8, 3);
    }

    private void observeRenewEvents() {
        // Listens for code 126 events carrying a UserProfile; the subscription is tracked with
        // addSubscription.
        addSubscription(RxBus.getInstance().observeWithCode(126, UserProfile.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        UserProfile profile = (UserProfile) obj;
                        handleRenewEvent(profile);
                    }

                    public void handleRenewEvent(UserProfile profile) {
                        // Events without a membership, or arriving before the binding exists, are
                        // ignored.
                        if (profile.getMembership() != null && binding != null) {
                            membership = profile.getMembership();
                            updateMembershipUi();
                        }
                    }
                }));
    }

    @Override
    public View createContentView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_server_list,
                null, false);
        return binding.getRoot();
    }

    @Override
    public void onRefreshUi(View contentView) {

        // Binds any ButterKnife-annotated fields against the content view.
        ButterKnife.bind(this, contentView);
    }

    private void bindRenewClick() {
        // Only the renew text is wired here; the title-bar buttons get the same listener in
        // createTitleBar and initSharePopup.
        binding.renewText.setOnClickListener(clickListener);
    }

    /**
     * One debounced listener serves the buy-record button, the renew text and the share button,
     * choosing the action by view id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_use_v4_right_v40:
                    UserDataManager userDataManager = new UserDataManager(v.getContext());
                    // Without a user key the login screen opens in place of the purchase records.
                    if (TextUtils.isEmpty(userDataManager.getUserKey()))
                        intent = new Intent(v.getContext(), LoginActivity.class);
                    else
                        intent = new Intent(v.getContext(), KawsManagerBuyRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_renew:
                    // Renewal is only signalled with code 129 and an empty UserProfile; the
                    // refreshed membership is expected back on code 126.
                    RxBus.getInstance().postWithCode(129, new UserProfile());
                    break;
                case R.id.btn_use_v4_right_second_v40: {
                    if (sharePopup != null) {
                        VdsAgent.showAtLocation(sharePopup,shareButton, Gravity.BOTTOM, 0, 0);
                    } else {
                        showToast("分享功能初始化失败", 2);
                    }
                }
            }
        }
    };

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // Inflates the title bar and shows the two right-hand buttons. Attaching a click listener
        // makes a view clickable again, so the setClickable(false) call does not keep taps off the
        // buy-record button.
        View titleLayout = View.inflate(ServerListActivity.this, R.layout.v3_tittle_bar, null);
        TextView title = (TextView) titleLayout.findViewById(R.id.txt_title_v3_title_bar);
        buyRecordButton = (ImageButton)titleLayout.findViewById(R.id.btn_use_v4_right_v40);
        buyRecordButton.setVisibility(View.VISIBLE);
        buyRecordButton.setImageResource(R.drawable.buy_record_the_icon);
        buyRecordButton.setClickable(false);
        shareButton = (Button)titleLayout.findViewById(R.id.btn_use_v4_right_second_v40);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.share_the_icon);
        buyRecordButton.setOnClickListener(clickListener);
        // Must run after shareButton is found, because initSharePopup attaches the listener to it.
        initSharePopup();
        title.setText("服务列表");
        return titleLayout;
    }

    private void initSharePopup() {
        // Builds the share popup with a fixed title, description, share-type key and link.
        sharePopup = new SocialSharePopup(this,
                "抗癌管家解决您抗癌的一切问题",
                "更为你提供医生团队24小时咨询、海外药品渠道、快速挂号、各类诊断报告解读",
                "butler_share_type",
                "https://pages.health-app.example/guanjia_share/introduction.html");
        shareButton.setOnClickListener(clickListener);
    }

    /**
     * Builds the introduction URL from the membership type id and sends the GET signature as
     * header 'a' and the saved token as 'token' through loadUrl's extra-header map.
     */
    private void loadIntroUrl() {
        String url = "https://endpoint.health-app.example/v4/vip/membership_type/introduction?id="
                + membership.getMembership_type_id();
        Map<String, String> param = new HashMap<>();
        param.put("a", ApiManager.getInstance().buildSignature("GET"));
        // The token is read from the user preferences keyed by the current user key.
        param.put("token", new UserPrefs(this, new UserDataManager(this).getUserKey()).getToken());
        binding.serverWebView.loadUrl(url, param);
    }

    private void configureWebView() {
        // Enables JavaScript, DOM storage, app cache and pinch zoom with hidden zoom controls, and
        // sets the client that routes video links.
        WebSettings settings = binding.serverWebView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存
        settings.setUseWideViewPort(false);// 是否使用宽视图模式
        settings.setJavaScriptEnabled(true); // 是否允许执行js
        settings.setBlockNetworkImage(false); // 设置图片为加载模式
        settings.setDomStorageEnabled(true);//开启DOM存储
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        settings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21; there, http resources may load inside https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        binding.serverWebView.setWebViewClient(new VideoLinkWebViewClient());
    }

    /**
     * Links starting with the http video-site prefix open through an external VIEW intent, which
     * returns true; any other link is loaded back into the same WebView.
     */
    public class VideoLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://v.youku.com/")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel();// 证书有误时不继续加载
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ServerListActivity.class);
        context.startActivity(intent);
    }
}
