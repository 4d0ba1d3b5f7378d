/*
 * Shows one article, column or service item in a WebView and builds native sections around it:
 * related articles, products and services, a share popup, a collection toggle, a text-size menu
 * and a bottom action bar. onCreate creates the API service and the UserDataManager, then
 * initViews reads the intent extras, binds the views, starts a fake progress animation, configures
 * the WebView and starts the page, share and binding-product requests. When a page finishes,
 * DetailWebViewClient injects scripts that send image and link taps to the registered JavaScript
 * interface, and it fetches the related items. VideoChromeClient handles fullscreen video and file
 * uploads; the upload callbacks wait in fields until onActivityResult answers them. The fake
 * animation and the page callbacks share progressFinished and pageFinished to decide when the
 * progress bar completes and hides.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.RemoteDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ArticlesRelatedBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.ServiceItemsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BindingProduct;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.interfaces.VideoAndImageClickInterface;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.MessageMenuPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.emoji.MatchObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Nearly all behaviour is chosen by typeId and the boolean extras read in initViews. 4002–4009 are
 * service items with a bound product, 4051–4059 and 4101–4109 show a "learn more" bar, and 101
 * loads an outside partner page.
 */
public class InformationArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ArticleDetailActivity";

    /**
     * Request code for the single-Uri chooser. onActivityResult uses it to answer uploadMessage.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;

    /**
     * Request code for the Uri-array chooser used by onShowFileChooser. onActivityResult uses it
     * to answer uploadMessageArray.
     */
    public static final int REQUEST_FILE_CHOOSER_ARRAY = 2;

    /**
     * articleId comes from the "articleId" extra and is the item id in every request, as well as
     * the source id passed to related screens. The share fields stay null until loadShareInfo
     * succeeds.
     */
    private String articleId, shareTitle, shareContent, shareImageUrl, shareLink;

    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebSettings webSettings;
    private WebView webView;
    /**
     * Pending WebView upload callbacks. Each is set when a chooser opens and set back to null
     * after onActivityResult hands it exactly one result.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    /**
     * progressFinished becomes true when the fake animation reaches 900. pageFinished becomes true
     * when the page finished first. Whichever event comes second runs the last stretch of the bar.
     * Only the shown code sets these, and only to true.
     */
    private boolean progressFinished, pageFinished;
    /**
     * Stays null until loadShareInfo succeeds. The share click checks for null and shows a toast
     * instead.
     */
    private SocialSharePopup sharePopup;
    private LinearLayout rootLayout;
    private RelativeLayout titleBar;
    private LinearLayout nextLayout;
    private TextView appointText;
    private ImageButton backButton;
    private Button collectButton;
    private ImageButton shareButton;
    private ImageButton textSizeButton;
    private ProgressBar progressBar;
    /**
     * Each outer layout is a section that is made visible only when its list is non-empty. The
     * "relatived" layouts hold the rows generated for that section.
     */
    private LinearLayout interestingLayout, serviceLayout, productLayout, relatedArticlesLayout,
            relatedProductsLayout, relatedServicesLayout;

    private TextView titleText;
    private ScrollView scrollView;

    /**
     * Filled the first time showSelectionPopup runs, then reused by later calls.
     */
    private List<String> provinces;
    private boolean isColumn, isPathology;
    /**
     * If any of these extras is true, initViews shows the bottom action bar with its layout's own
     * label.
     */
    boolean isOverseas, isGeneDetection, isRecovery, isDiagnosis, isDrugchannel;
    /**
     * partnerUrl is used only when typeId is 101. The request source and source id go out as
     * request headers and in the read-mark call.
     */
    private String partnerUrl, requestFromSource, requestFromSourceId;
    /**
     * Empty until loadBindingProduct returns a vid. While it is non-empty, the action bar opens
     * that product instead of the assistant.
     */
    private String productVid = "";

    // 癌症类型选择菜单的选项
    private String[] cancerTypes = { "肺癌", "肝癌", "胃癌", "食道癌", "直肠癌", "宫颈癌", "乳腺癌", "鼻咽癌", "白血病", "淋巴瘤", "卵巢癌",
            "甲状腺癌", "肾癌", "胰腺癌", "其他" };

    private UserDataManager userDataManager;
    private ApiService apiService;
    /**
     * Falls back to 23 when the "type_id" extra is missing. The range checks in this class use
     * exclusive bounds, so "typeId > 4001 && typeId < 4010" means 4002 through 4009.
     */
    private int typeId;
    /**
     * Kept so hideCustomView can call onHideCustomView on the same instance that showed the video.
     */
    private VideoChromeClient chromeClient;
    /**
     * Starts as the frame from the layout. onShowCustomView replaces it with a new
     * FullscreenHolder attached to the decor view, and onDestroy clears whichever is current.
     */
    private FrameLayout fullscreenContainer;

    /**
     * Non-null only while a video is fullscreen. Back handling and isCustomViewShowing read it.
     */
    private View customView;

    /**
     * apiService is built on the cached V3 adapter and serves collection status, collection
     * posting and share content. The other calls go through HttpUtils' own service. initViews runs
     * last because its loads need both apiService and userDataManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_article_detail);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        apiService = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        userDataManager = new UserDataManager(this);
        initViews();
    }

    /**
     * Reads every extra before touching the views, because visibility, the URL, headers and
     * analytics all depend on them. initWebView must come before loadArticle so the settings and
     * clients are in place when the first page starts.
     */
    public void initViews() {
        partnerUrl = getIntent().getStringExtra("partner_url");
        articleId = getIntent().getStringExtra("articleId");
        isColumn = getIntent().getBooleanExtra("isColumn", false);
        typeId = getIntent().getIntExtra("type_id", 23);
        LogUtils.debug(typeId + "information");
        isOverseas = getIntent().getBooleanExtra("isOverseas", false);
        isGeneDetection = getIntent().getBooleanExtra("isGeneDetection", false);
        isRecovery = getIntent().getBooleanExtra("isRecovery", false);
        isDiagnosis = getIntent().getBooleanExtra("isDiagnosis", false);
        isPathology = getIntent().getBooleanExtra("isPathology", false);
        isDrugchannel = getIntent().getBooleanExtra("isDrugchannel", false);
        requestFromSource = getIntent().getStringExtra("request_from_source");
        requestFromSourceId = getIntent().getStringExtra("request_from_source_id");

        webView = (WebView) findViewById(R.id.webView_info_articleDetail);
        fullscreenContainer = (FrameLayout) findViewById(R.id.video_fullView);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        nextLayout = (LinearLayout) findViewById(R.id.btn_info_articleDetail_next);
        appointText = (TextView) findViewById(R.id.tv_appoint);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_v3);

        shareButton = (ImageButton) findViewById(R.id.btn_use_v4_right_v40);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_the_icon);
        // 加载完分享内容，会设为可点击
        shareButton.setClickable(false);

        collectButton = (Button) findViewById(R.id.btn_use_v4_right_second_v40);
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setBackgroundResource(R.drawable.ic_btn_collect);

        textSizeButton = (ImageButton) findViewById(R.id.btn_use_v4_right_three_v40);
        textSizeButton.setVisibility(View.VISIBLE);
        textSizeButton.setImageResource(R.drawable.v4_text_size);

        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressBar.setVisibility(View.VISIBLE);

        interestingLayout = (LinearLayout) findViewById(R.id.ll_interesting);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        productLayout = (LinearLayout) findViewById(R.id.ll_product);
        relatedArticlesLayout = (LinearLayout) findViewById(R.id.ll_item_relatived);
        relatedProductsLayout = (LinearLayout) findViewById(R.id.ll_item_relatived_product);
        relatedServicesLayout = (LinearLayout) findViewById(R.id.ll_item_relatived_service);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Shows the bar without changing its label. The type-based branches below may set the
        // label.
        if (isOverseas || isGeneDetection || isRecovery || isDiagnosis || isDrugchannel) {
            nextLayout.setVisibility(View.VISIBLE);
        }
        // Only 4002–4009 fetch a bound product. That request also shows the bar, sets its label
        // and hides the collect button.
        if (typeId > 4001 && typeId < 4010) {
            loadBindingProduct();
        }
        // For example, 4055 falls in 4051–4059 and 4103 falls in 4101–4109. Both show the bar with
        // the fixed "learn more" label.
        if ((typeId > 4050 && typeId < 4060) || (typeId > 4100 && typeId < 4110)) {
            nextLayout.setVisibility(View.VISIBLE);
            appointText.setText("进一步了解");
        }

        // Started before the page load so the bar moves at once. onPageFinished may end it earlier
        // than the animation alone would.
        startFakeProgress();
        initWebView();
        bindClickListeners();
        loadArticle();
        loadShareInfo();
        // Each analytics page name covers the three families that share a last digit. For example,
        // 4002, 4052 and 4102 all report gene detections, while 4051 and 4101 have their own name.
        // Ids not listed set no page name here.
        switch (typeId) {
            case 4002:
            case 4052:
            case 4102:
                GrowingIO.getInstance().setPageName(this, "gene_detections_detail");
                break;
            case 4003:
            case 4053:
            case 4103:
                GrowingIO.getInstance().setPageName(this, "overseas_treatments_detail");
                break;
            case 4004:
            case 4054:
            case 4104:
                GrowingIO.getInstance().setPageName(this, "medical_insurances_channels_detail");
                break;
            case 4005:
            case 4055:
            case 4105:
                GrowingIO.getInstance().setPageName(this, "recovery_treatments_detail");
                break;
            case 4006:
            case 4056:
            case 4106:
                GrowingIO.getInstance().setPageName(this, "medicine_purchase_channels_detail");
                break;
            case 4007:
            case 4057:
            case 4107:
                GrowingIO.getInstance().setPageName(this, "cancer_checkups_detail");
                break;
            case 4008:
            case 4058:
            case 4108:
                GrowingIO.getInstance().setPageName(this, "nutritional_supports_detail");
                break;
            case 4009:
            case 4059:
            case 4109:
                GrowingIO.getInstance().setPageName(this, "frontier_technologies_detail");
                break;
            case 4051:
            case 4101:
                GrowingIO.getInstance().setPageName(this, "md_teams_detail");
                break;
        }

    }

    /**
     * Builds one related-product row. The VIP price line appears only when getVip_price is
     * non-zero. The main price text is the product subtitle passed through formatPriceTrimmed. A
     * debounced tap opens ProductDetailActivity with this article as the source.
     */
    private View createProductView(final ArticlesRelatedBean.RelatedProductsBean product) {
        View view = View.inflate(this, R.layout.v4_information_detail_product, null);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_product_photo);
        TextView name = (TextView) view.findViewById(R.id.tv_product_name);
        TextView price = (TextView) view.findViewById(R.id.tv_product_price);
        TextView vipPrice = (TextView) view.findViewById(R.id.tv_vip_price);
        if (product.getVip_price() != 0) {
            vipPrice.setVisibility(View.VISIBLE);
            vipPrice.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(product.getVip_price())));
        } else {
            vipPrice.setVisibility(View.GONE);
        }
        HttpUtils.getInstance().displayWithPlaceholder(photo, product.getImage_url(), 4, 3);
        name.setText(product.getName());
        price.setText(CommonUtil.formatPriceTrimmed(product.getSubtitle()));
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(InformationArticleDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("request_from_source", "article_related");
                intent.putExtra("request_from_source_id", articleId);
                intent.putExtra("goods_id", product.getId());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Builds one related-service row. item_type picks where the subtitle appears: 4001 in the
     * price view, 4003 in the label view, any other non-zero type in the subtitle view, and type 0
     * shows none of them.
     */
    private View createServiceView(final ServiceItemsBean service) {
        View view = View.inflate(this, R.layout.v4_information_detail_service, null);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_service_photo);
        TextView name = (TextView) view.findViewById(R.id.tv_service_name);
        TextView price = (TextView) view.findViewById(R.id.tv_service_price);
        TextView label = (TextView) view.findViewById(R.id.tv_service_label);
        TextView subtitle = (TextView) view.findViewById(R.id.tv_service_subtitle);
        HttpUtils.getInstance().displayRounded(photo, service.getImage_url(), 4);
        name.setText(service.getTitle());
        if (service.getItem_type() != 0) {
            if (service.getItem_type() == 4001) {
                price.setVisibility(View.VISIBLE);
                price.setText(service.getSubtitle());
            } else {
                if (service.getItem_type() == 4003) {
                    label.setVisibility(View.VISIBLE);
                    label.setText(service.getSubtitle());
                } else {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(service.getSubtitle());
                }
            }
        }
        // 4001 opens the expert detail and 4011 the remote doctor screen. Every other type reopens
        // this activity, using the item's type as type_id and its id as articleId. That new
        // instance then picks its URL, bar and binding-product request from that type.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (service.getItem_type() == 4001) {
                    Intent intent = new Intent(InformationArticleDetailActivity.this, KawsExpertDetailActivity.class);
                    intent.putExtra("request_from_source", "article_related");
                    intent.putExtra("request_from_source_id", articleId);
                    intent.putExtra("mdtid", service.getId());
                    startActivity(intent);
                } else if (service.getItem_type() == 4011) {
                    RemoteDoctorDetailActivity.start(InformationArticleDetailActivity.this, service.getId());
                } else {
                    Intent intent = new Intent(InformationArticleDetailActivity.this,
                            InformationArticleDetailActivity.class);
                    intent.putExtra("request_from_source", "article_related");
                    intent.putExtra("request_from_source_id", articleId);
                    // These flags make the reopened screen show its action bar. Other service
                    // types get the bar only from their typeId range.
                    if (4002 == service.getItem_type()) {
                        intent.putExtra("isGeneDetection", true);
                    } else if (4003 == service.getItem_type()) {
                        intent.putExtra("isOverseas", true);
                    } else if (4005 == service.getItem_type()) {
                        intent.putExtra("isRecovery", true);
                    }
                    intent.putExtra("type_id", service.getItem_type());
                    intent.putExtra("articleId", service.getId());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Builds one related-article row with its view-count icon and number hidden. The date shown is
     * the part of created_at before the first "T". An empty created_at shows a backtick
     * placeholder.
     */
    private View createArticleView(final JumpItemBean item) {
        View view = View.inflate(this, R.layout.item_info_article, null);
        ImageView look = (ImageView) view.findViewById(R.id.article_related_look);
        ImageView image = (ImageView) view.findViewById(R.id.img_item_info);
        TextView time = (TextView) view.findViewById(R.id.txt_item_info_time);
        TextView title = (TextView) view.findViewById(R.id.txt_item_info_title);
        TextView lookNum = (TextView) view.findViewById(R.id.txt_item_info_lookNum);
        look.setVisibility(View.GONE);
        lookNum.setVisibility(View.GONE);
        HttpUtils.getInstance().displayWithPlaceholder(image, item.getImage_url(), 5, 1);

        title.setText(item.getTitle());
        String createdAt = item.getCreated_at();
        if (!TextUtils.isEmpty(createdAt)) {
            int i = createdAt.indexOf("T");
            time.setText(item.getCreated_at().substring(0, i));
        } else {
            time.setText("`");
        }

        // Builds a fresh JumpItemBean for the router. item_pk is the related item's id, id is the
        // current articleId and type_id is the related item's type. JumpRouter then picks the
        // screen from the type.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                JumpItemBean item2 = new JumpItemBean();
                item2.setItem_pk("" + item.getId());
                item2.setType_id(item.getItem_type());
                item2.setId(articleId);
                JumpRouter.jumpToItem(InformationArticleDetailActivity.this, item2, "information_article_related",
                        item.getItem_type());
            }
        });
        return view;
    }

    /**
     * Runs on every finished page that is not type 101, so it can run more than once. Each filled
     * section first calls removeAllViews so rows do not pile up. A null or empty list leaves its
     * section exactly as it was.
     */
    private void loadRelatedItems() {
        HttpUtils.getInstance().getApiService().getArticleRelatedItems(HttpUtils.getInstance().buildSignature("GET"),
                articleId,
                new Callback<ArticlesRelatedBean>() {
                    @Override
                    public void success(ArticlesRelatedBean articlesRelatedBean, Response response) {
                        if (articlesRelatedBean != null) {
                            if (articlesRelatedBean.getArticles() != null
                                    && articlesRelatedBean.getArticles().size() != 0) {
                                relatedArticlesLayout.removeAllViews();
                                interestingLayout.setVisibility(View.VISIBLE);
                                for (JumpItemBean item : articlesRelatedBean.getArticles()) {
                                    relatedArticlesLayout.addView(createArticleView(item));
                                }
                            }

                            if (articlesRelatedBean.getProducts() != null
                                    && articlesRelatedBean.getProducts().size() != 0) {
                                relatedProductsLayout.removeAllViews();
                                productLayout.setVisibility(View.VISIBLE);
                                for (ArticlesRelatedBean.RelatedProductsBean item : articlesRelatedBean.getProducts()) {
                                    relatedProductsLayout.addView(createProductView(item));
                                }
                            }

                            if (articlesRelatedBean.getService_items() != null
                                    && articlesRelatedBean.getService_items().size() != 0) {
                                relatedServicesLayout.removeAllViews();
                                serviceLayout.setVisibility(View.VISIBLE);
                                for (ServiceItemsBean item : articlesRelatedBean.getService_items()) {
                                    relatedServicesLayout.addView(createServiceView(item));
                                }
                            }
                            // Scrolls back to the top after rows are added, so the new sections do
                            // not leave the view scrolled away from the article.
                            if (scrollView != null) {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures go to BaseActivity's shared error handler, and the sections
                        // stay as they were.
                        handleRetrofitError(error);
                    }
                });
    }

    /**
     * Posts 900 delayed steps; step i sets progress i+1 after 2·(i+1) ms, so the bar reaches 900
     * after 1.8 s. The last step sets progressFinished and, if the page already finished, calls
     * finishProgress. Each call posts a new batch, so calls from later navigations overlap earlier
     * ones.
     */
    public void startFakeProgress() {
        for (int i = 0; i < 900; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if (progress == 900) {
                        progressFinished = true;
                        if (pageFinished) {
                            finishProgress();
                        }
                    }
                }
            }, (i + 1) * 2);
        }
    }

    /**
     * Posts steps for i from 900 to 1000, setting progress to i+1 after 2·(i+1) ms from the call.
     * The step that sets 1000 (i = 999, about 2.0 s) hides the bar, and one more step sets 1001
     * after that.
     */
    public void finishProgress() {
        for (int i = 900; i <= 1000; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if (progress == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, (i + 1) * 2);
        }
    }

    /**
     * JavaScript is enabled so the page and the scripts injected later can run. DOM storage,
     * narrow-column layout and multiple-window support are set here too. The wide viewport applies
     * only to type-101 partner pages.
     */
    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        if (typeId == 101) {
            webSettings.setUseWideViewPort(true);
        }

        // The text zoom is stored under "kawsUserInfo"/"default_textZoom" and defaults to 110.
        // webSettings is also handed to MessageMenuPopup from the text-size button.
        int textZoom = SharedPrefs.getInt2("kawsUserInfo", "default_textZoom", 110);
        webSettings.setTextZoom(textZoom);
        chromeClient = new VideoChromeClient();
        // The chrome client is passed through VdsAgent. onDestroy clears it the same way, with
        // null.
        VdsAgent.setWebChromeClient(webView, chromeClient);

        // Registered as "injectedObject", the name the scripts in injectClickScripts call as
        // window.injectedObject.
        webView.addJavascriptInterface(new VideoAndImageClickInterface(this), "injectedObject");
        webView.setWebViewClient(new DetailWebViewClient());
    }

    /**
     * Must run after a page has finished, because it walks the DOM as it is at that moment.
     * Elements added later get no handler. Images pass their src and has_link attributes, and
     * links pass kaws_type and kaws_item_pk. Any onclick an element already had is replaced.
     */
    private void injectClickScripts() {
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));}}"
                + "})()");

        webView.loadUrl("javascript:(function(){"
                + "var objs =document.getElementsByTagName(\"a\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.textClick(this.getAttribute(\"kaws_type\"),this.getAttribute(\"kaws_item_pk\"));}}"
                + "})()");
    }

    /**
     * Called only for types 4002–4009. Both success and error show the action bar and hide the
     * collect button. productVid changes only when a non-null product arrives.
     */
    public void loadBindingProduct() {
        String signature = HttpUtils.getInstance().buildSignature("GET");
        addSubscription(HttpUtils.getInstance().getApiService().getBindingProduct(signature, articleId, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<BindingProduct>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                RxThrowable.showThrowable(e);

                                // On error productVid stays empty, so tapping the bar goes to the
                                // assistant path in onClick.
                                nextLayout.setVisibility(View.VISIBLE);
                                appointText.setText("在线预约");
                                collectButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(BindingProduct bindingProduct) {
                                if (bindingProduct != null) {
                                    productVid = bindingProduct.getVid();
                                }
                                nextLayout.setVisibility(View.VISIBLE);
                                collectButton.setVisibility(View.GONE);
                                // The label depends on two things: whether a vid came back, and
                                // the type. 4004 and 4006 share one wording, 4008 has its own, and
                                // all other types share the default. Without a vid, 4008 gets the
                                // same label as 4004 and 4006.
                                if (bindingProduct != null && !TextUtils.isEmpty(bindingProduct.getVid())) {
                                    if (typeId == 4004 || typeId == 4006) {
                                        appointText.setText("在线预购(购买服务卡)");
                                    } else if (typeId == 4008) {
                                        appointText.setText("在线购买");
                                    } else {
                                        appointText.setText("在线预约(购买服务卡)");
                                    }
                                } else {
                                    if (typeId == 4004 || typeId == 4006) {
                                        appointText.setText("在线预购");
                                    } else if (typeId == 4008) {
                                        appointText.setText("在线预购");
                                    } else {
                                        appointText.setText("在线预约");
                                    }
                                }
                            }
                        }));
    }

    /**
     * True while a video is fullscreen, meaning onShowCustomView stored a view and
     * onHideCustomView has not cleared it.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Leaves fullscreen through the same chrome client, then requests portrait again.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Resumes the WebView and its timers. Portrait is forced unless landscape was requested, so
     * fullscreen video keeps landscape when the activity returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Empties the fullscreen container, then detaches the WebView from its parent before
     * destroying it. It loads a blank page, stops loading and clears both clients so no further
     * page callbacks arrive. The field is then nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        fullscreenContainer.removeAllViews();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            VdsAgent.setWebChromeClient(webView, null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

    }

    /**
     * Back first leaves fullscreen video and consumes the key. Otherwise it blanks the page and
     * finishes; there is no step back through WebView history. It returns false for every other
     * case, so default key handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShowing()) {
                hideCustomView();
                return true;
            }

            webView.loadUrl("about:blank");
            finish();
        }
        return false;
    }

    /**
     * Decides for each URL whether the WebView loads it or an intent or the app router handles it.
     * Returning true means the WebView does not load the URL itself.
     */
    public class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with this fixed video-host prefix open in an outside viewer through a
            // browsable ACTION_VIEW intent instead of loading inline.
            if (url.startsWith("http://v.youku.com/")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);

            } else if (url.startsWith("kaws://")) {
                try {
                    String matchStr = null;
                    List<MatchObject> matches = EmojiconHandler.getMatchString(
                            URLDecoder.decode(url, "utf-8"), EmojiconHandler.match);
                    LogUtils.debug("information", URLDecoder.decode(url, "utf-8"));
                    if (matches == null || matches.isEmpty()) {
                        matches = EmojiconHandler.getMatchString(
                                URLDecoder.decode(url, "utf-8"), EmojiconHandler.match1);
                    }
                    if (matches != null && matches.size() != 0) {
                        for (MatchObject m : matches) {
                            matchStr = m.getMatchStr();
                            LogUtils.debug("information", matchStr);
                        }
                        String substring = URLDecoder.decode(matchStr, "utf-8");
                        JumpRouter.openJumpItem(InformationArticleDetailActivity.this, substring,
                                "information_detail_resource");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else {
                // Any other URL loads in this WebView with a new fake progress run. It returns
                // false afterwards.
                startFakeProgress();
                view.loadUrl(url);
                return false;
            }
            return true;
        }

        /**
         * The bar hides directly if the animation already reached 900. Otherwise pageFinished
         * tells the animation's last step to call finishProgress. Without a network connection the
         * bar hides at once.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressFinished) {
                progressBar.setVisibility(View.GONE);
            } else {
                pageFinished = true;
            }
            if (!NetworkUtils.isNetworkAvailable(InformationArticleDetailActivity.this)) {
                progressBar.setVisibility(View.GONE);
            }
            LogUtils.info(TAG, "onPageFinished:" + pageFinished);
            // Scripts are injected and related items reloaded on every finished page, including
            // later in-WebView navigations. Type-101 partner pages get no related sections.
            injectClickScripts();

            super.onPageFinished(view, url);
            if (typeId != 101) {
                loadRelatedItems();
            }
        }
    }

    /**
     * Handles fullscreen video, file uploads and page progress for the WebView. The fullscreen
     * state lives in the activity fields customView, customViewCallback and fullscreenContainer.
     */
    public class VideoChromeClient extends WebChromeClient {

        private View xprogressvideo;

        /**
         * Sends the Uri-array callback to the chooser. Returning true promises the WebView that
         * the callback will be answered, which onActivityResult does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserArray(valueCallback);
            return true;
        }

        /**
         * These openFileChooser overloads are not part of the public WebChromeClient API; older
         * WebView versions called them by name. All three send only the callback to the single-Uri
         * chooser, ignoring the accept type and capture arguments.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            InformationArticleDetailActivity.this.openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            InformationArticleDetailActivity.this.openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            InformationArticleDetailActivity.this.openFileChooser(valueCallback);
        }

        // 进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Page progress is ignored until the fake animation has reached 900. After that, only
            // values above 900 move the bar.
            if (progressFinished) {
                int progress = newProgress * 100;
                LogUtils.info(TAG, "progress:" + progress);
                if (progress > 900) {
                    progressBar.setProgress(progress);
                    if (progress == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Asks for landscape and hides the WebView first. If a video is already fullscreen, the
         * new request is answered as hidden and the existing one stays. Otherwise the video view
         * is wrapped in a black FullscreenHolder on the decor view. The view and callback are kept
         * so onHideCustomView can undo all of this.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            InformationArticleDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(InformationArticleDetailActivity.this);
            fullscreenContainer.addView(view);
            decor.addView(fullscreenContainer);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (customView == null)
                return;
            InformationArticleDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        // 视频加载时显示的进度视图
        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(InformationArticleDetailActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (typeId == 101 && titleText != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * A black frame for fullscreen video. onTouchEvent returns true so touches that reach the
     * frame are consumed and do not fall through to the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * All five buttons share onClick, which switches on the view id. setOnClickListener also makes
     * each view clickable, so shareButton accepts taps before share data arrives; onClick's null
     * check on sharePopup covers that case.
     */
    public void bindClickListeners() {
        backButton.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        textSizeButton.setOnClickListener(this);
    }

    /**
     * Picks the URL in this order: columns use topic_articles, 4002–4009 use service_items with a
     * type query, and everything else uses articles. Plain articles also post a read mark whose
     * result and error are ignored. After loading, it asks for the collection state when a user
     * key exists.
     */
    public void loadArticle() {
        String url;
        if (isColumn) {
            url = "https://endpoint.app.example/v3/topic_articles/" + articleId + ".html";
        } else {
            if (typeId > 4001 && typeId < 4010) {
                url = "https://endpoint.app.example/v4/service_items/" + articleId + ".html?type=" + typeId;
            } else {
                url = "https://endpoint.app.example/v4/articles/" + articleId + ".html";
                String signature = HttpUtils.getInstance().buildSignature("POST");
                addSubscription(HttpUtils.getInstance().getApiService()
                        .markArticleRead(signature, requestFromSource, requestFromSourceId, articleId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ErrorBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ErrorBean errorBean) {
                            }
                        }));
            }
        }
        // Partner pages hide the collect button and replace the URL with the partner_url extra.
        // For a non-column type-101 item, the read mark above has already been posted by this
        // point.
        if (typeId == 101) {
            collectButton.setVisibility(View.GONE);
            url = partnerUrl;
            // 只有本站域名才附带登录信息
            if (Pattern.matches("^https://([^/?#@:\\\\]*)\\.app\\.example(:\\d*)?([/?#][\\s\\S]*)?$", url)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("a", HttpUtils.getInstance().buildSignature("GET"));
                headers.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
                headers.put("userkey", userDataManager.getUserKey());
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url.startsWith("http") ? url : "http://" + url);
            }
        } else {
            // Own pages always carry the signature and token headers; the userkey header is sent
            // only on the partner path. Service items and columns also send ref-type when a source
            // is present. They send ref-id only for the listed sources.
            Map<String, String> headers = new HashMap<>();
            headers.put("a", HttpUtils.getInstance().buildSignature("GET"));
            headers.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
            if ((typeId > 4001 && typeId < 4010) || isColumn) {
                if (!TextUtils.isEmpty(requestFromSource)) {
                    LogUtils.debug("ref_type", requestFromSource);
                    headers.put("ref-type", requestFromSource);
                }
                if (!TextUtils.isEmpty(requestFromSourceId)) {
                    if ("focus_pic".equals(requestFromSource) || "article".equals(requestFromSource)
                            || "article_related".equals(requestFromSource)
                            || "landing_promotion".equals(requestFromSource)
                            || "mall_focus_pic".equals(requestFromSource)
                            || "pg_related".equals(requestFromSource)) {
                        LogUtils.debug("ref_id", requestFromSourceId);
                        headers.put("ref-id", requestFromSourceId);
                    }
                }
            }
            webView.loadUrl(url, headers);
        }
        LogUtils.info(TAG, "url:" + url);

        // Logged-in users get the collect icon set from the server state. A failure leaves the
        // plain icon that initViews set.
        if (userDataManager.getUserKey() != null) {
            apiService.getCollectionStatus(HttpUtils.getInstance().buildSignature("GET"), typeId, articleId,
                    userDataManager.getUserKey(),
                    new Callback<CollectionStatusBean>() {
                        @Override
                        public void success(CollectionStatusBean collectionStatusBean, Response response) {
                            if (collectionStatusBean != null) {
                                if (collectionStatusBean.is_collected()) {
                                    collectButton.setBackgroundResource(R.drawable.ic_btn_collect_check);
                                } else {
                                    collectButton.setBackgroundResource(R.drawable.ic_btn_collect);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }

    }

    /**
     * Dispatches the five header and bar buttons by view id. VdsAgent.onClick runs first for every
     * tap.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_info_articleDetail_next:
                // Service items open the bound product when loadBindingProduct found a vid.
                // Otherwise they call CallDoctorAssistant's static helper. All other types open
                // the CallDoctorAssistant screen in online-message mode.
                if (typeId > 4001 && typeId < 4010) {
                    if (!TextUtils.isEmpty(productVid)) {
                        Intent intent = new Intent(this, ProductDetailActivity.class);
                        intent.putExtra("goods_id", productVid);
                        intent.putExtra("request_from_source", "article");
                        intent.putExtra("request_from_source_id", articleId);
                        startActivity(intent);
                    } else {
                        CallDoctorAssistant.setUdeskGroupDefault(this);
                    }
                } else {
                    Intent intent = new Intent(InformationArticleDetailActivity.this, CallDoctorAssistant.class);
                    intent.putExtra("multi", "online_message");
                    startActivity(intent);
                }
                break;
            case R.id.btn_use_v4_right_second_v40:
                // Collecting needs a user key, and without one the login screen opens. After
                // posting, the icon follows is_collected in the response. A failure leaves the
                // icon unchanged.
                if (userDataManager.getUserKey() == null) {
                    openActivity(LoginActivity.class);
                } else {
                    apiService.postCollection(HttpUtils.getInstance().buildSignature("POST"), typeId, articleId,
                            userDataManager.getUserKey(),
                            new Callback<CollectionStatusBean>() {
                                @Override
                                public void success(CollectionStatusBean collectionStatusBean, Response response) {
                                    if (collectionStatusBean != null) {
                                        if (collectionStatusBean.is_collected()) {
                                            collectButton.setBackgroundResource(R.drawable.ic_btn_collect_check);
                                        } else {
                                            collectButton.setBackgroundResource(R.drawable.ic_btn_collect);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                }
                            });
                }
                break;
            case R.id.btn_use_v4_right_v40:
                // The popup exists only after loadShareInfo succeeded; until then the tap only
                // shows a toast.
                if (sharePopup != null) {
                    VdsAgent.showAtLocation(sharePopup,shareButton, Gravity.BOTTOM, 0, 0);
                    sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    showToast("分享功能初始化失败", 2);
                }
                break;
            case R.id.btn_use_v4_right_three_v40:
                // The text-size menu gets webSettings and typeId. It drops below the title bar,
                // shifted up by 18 dp.
                MessageMenuPopup mPopup = new MessageMenuPopup(this, null, null, webSettings, typeId);
                VdsAgent.showAsDropDown(mPopup,
                        titleBar, 0, -DensityUtils.dpToPx(this, 18.0F));
                break;
        }
    }

    /**
     * Expects oldAddress as "province city". A value with no space is doubled first, so "X"
     * becomes "X X", which means split always runs and gives at least two parts. Provinces are
     * loaded once and cached. Both indexes fall back to 0 when nothing matches, and the last match
     * wins when several do.
     */
    public PopupPicker showSelectionPopup(String oldAddress) {
        int provinceIndex = 0;
        String[] addresslist = null;
        if (provinces == null) {
            final ProvinceData aProvinceAddr = new ProvinceData();
            String[] provinceAry = aProvinceAddr.getProvinces(this);
            provinces = new ArrayList<>();
            Collections.addAll(provinces, provinceAry);
        }
        List<String> cities = new ArrayList<>();
        if (!oldAddress.contains(" ")) {
            oldAddress = oldAddress + " " + oldAddress;
        }
        if (oldAddress.contains(" ")) {
            addresslist = oldAddress.split(" ");
        }

        // 设置省份索引
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).equals(addresslist[0])) {
                provinceIndex = i;
            }
        }

        // 通过傳遞索引值拿到城市数组
        ProvinceData cityData = new ProvinceData();
        // The city list is the row of the shared city table at the chosen province index, so it
        // lines up with the provinces list order.
        String[][] cityAry = cityData.getCities(getApplicationContext());
        for (int i = 0; i < cityAry[provinceIndex].length; i++) {
            cities.add(cityAry[provinceIndex][i]);
        }

        // 设置城市索引
        int cityIndex = 0;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).equals(addresslist[1])) {
                cityIndex = i;
            }
        }

        PopupPicker mPopup = new PopupPicker(this, "findFriends", "");
        mPopup.setLists(provinces, cities, null);
        mPopup.setInitialIndexes(provinceIndex, cityIndex, 0);
        mPopup.setupCascade();
        VdsAgent.showAtLocation(mPopup,nextLayout, Gravity.BOTTOM, 0, 0);
        return mPopup;
    }

    // 显示癌症类型选择菜单
    public PopupPicker showCancerTypePopup(String currentType) {
        // The index is the position of currentType in cancerTypes, or 0 (the first type) when it
        // is absent. The list goes into the picker's middle column, with no first or third column.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, cancerTypes);

        int index = 0;
        for (int i = 0; i < cancerTypes.length; i++) {
            if (list.get(i).equals(currentType)) {
                index = i;
            }
        }

        PopupPicker mPopup = new PopupPicker(this, null, null);
        mPopup.setLists(null, list, null);
        mPopup.setInitialIndexes(0, index, 0);
        mPopup.setupCascade();
        VdsAgent.showAtLocation(mPopup, nextLayout, Gravity.BOTTOM, 0, 0);
        return mPopup;
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (fully transparent) to 1 (opaque).
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * On success, fills the share fields and builds the popup. Content longer than 100 characters
     * is cut to its first 101 characters. Any exception, such as a null shareBean, is caught and
     * printed, and sharePopup stays null. A failed request is ignored.
     */
    private void loadShareInfo() {
        apiService.getShareContent(HttpUtils.getInstance().buildSignature("GET"), articleId, typeId,
                new Callback<ShareBean>() {
                    @Override
                    public void success(ShareBean shareBean, Response response) {
                        try {
                            shareTitle = shareBean.getTitle();
                            if (shareBean.getContent() != null && shareBean.getContent().length() > 100) {
                                shareContent = shareBean.getContent().substring(0, 101);
                            } else {
                                shareContent = shareBean.getContent();
                            }
                            shareImageUrl = shareBean.getImage_url();
                            shareLink = shareBean.getShare_link();
                            sharePopup = new SocialSharePopup(InformationArticleDetailActivity.this, shareTitle,
                                    shareContent, shareImageUrl, shareLink);
                            shareButton.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "文件选择"),
                REQUEST_FILE_CHOOSER);
    }

    /**
     * Same as openFileChooser, but it builds the ACTION_CHOOSER wrapper by hand with its own
     * title. At most one Uri ever comes back through this path.
     */
    private void openFileChooserArray(ValueCallback<Uri[]> uploadMsg) {
        uploadMessageArray = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Intent contentSelectionIntent = new Intent(Intent.ACTION_CHOOSER);
        contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, intent);
        contentSelectionIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");

        startActivityForResult(contentSelectionIntent,
                REQUEST_FILE_CHOOSER_ARRAY);
    }

    /**
     * Each pending callback is answered once and then cleared, so the next chooser request starts
     * clean. A cancelled or empty pick sends null on the single path and an empty array on the
     * array path. A request code whose callback is already null is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (null == uploadMessage) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER_ARRAY) {
            if (null == uploadMessageArray) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (result == null) {
                uploadMessageArray.onReceiveValue(new Uri[] {});
            } else {
                uploadMessageArray.onReceiveValue(new Uri[] { result });
            }
            uploadMessageArray = null;
        }
    }
}
