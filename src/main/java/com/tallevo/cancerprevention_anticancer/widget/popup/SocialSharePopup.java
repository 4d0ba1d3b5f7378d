/*
 * Slides up a share sheet that sends one web link, made of a title, description, thumbnail and
 * URL, to one of six targets through the Umeng ShareAction, then reports successful shares to the
 * server. Each constructor fills in defaults, inflates the layout, creates the user session and
 * the cached V3 API, and then calls findViews, setupWindow and bindClickListeners in that order,
 * because binding needs the views found first. onClick first fires the optional ShareCallback and
 * then, if the network is up, builds a UMWeb and starts the share. The platform's onStart
 * dismisses the sheet, and onResult calls reportShare with that platform's code. reportShare sends
 * the extras from setShareExtras and, on success, can post a refresh event.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 社交分享菜单
 */
public class SocialSharePopup extends PopupWindow implements View.OnClickListener {

    /**
     * For Weibo, Moments, WeChat and Qzone this is cast to Activity without a check, so it must be
     * an Activity there. The QQ and favorite paths instead do nothing when it is not an Activity.
     */
    private final Context context;

    private Button weiboButton;
    private Button momentsButton;
    private Button wechatButton;
    private Button qzoneButton;
    private Button cancelButton;
    /**
     * favoriteButton shares to the WeChat favorites target (WEIXIN_FAVORITE).
     */
    private Button qqButton, favoriteButton;
    /**
     * A tap on this filler area dismisses the sheet, just like the cancel button.
     */
    private View spaceView;

    private View contentView;

    private String shareTitle;
    private String shareDescription;
    /**
     * Set once in the constructor and attached to every UMWeb this popup builds.
     */
    private UMImage thumbImage;
    /**
     * Used both as the shared link and as the URL sent in the share report.
     */
    private String targetUrl;

    private UserDataManager userSession;
    private ApiService apiService;
    private ShareCallback shareCallback;

    /**
     * These three default to null, null and false until setShareExtras is called. They are read
     * only when a share succeeds.
     */
    private Integer sourceId = null;
    private String sourceName = null;
    private boolean needRefresh = false;

    /**
     * This constructor always uses the bundled novice-award drawable as the thumbnail.
     */
    public SocialSharePopup(Context context, String shareTitle, String shareDescription, String targetUrl) {
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.thumbImage = new UMImage(context, R.drawable.v4_share_novice_award);
        this.targetUrl = targetUrl;
        // A null or empty title or description is replaced with a default text so the shared card
        // is never blank.
        if (TextUtils.isEmpty(this.shareTitle)) {
            this.shareTitle = "抗癌卫士";
        }
        if (TextUtils.isEmpty(this.shareDescription)) {
            this.shareDescription = "官方内容";
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_social_share, null);
        userSession = new UserDataManager(context);
        apiService = ApiManager.getInstance().getCachedV3Api();

        findViews();
        setupWindow();
        bindClickListeners();
    }


    /**
     * The thumbnail argument chooses the image. Empty gives the app logo, and the keywords
     * "love_sport" and "butler_share_type" pick bundled drawables. Any other string goes to
     * UMImage as is. For example, passing "love_sport" selects R.drawable.sport_share.
     */
    public SocialSharePopup(Context context, String shareTitle, String shareDescription, String thumbImage, String targetUrl) {
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        if (TextUtils.isEmpty(thumbImage)) {
            this.thumbImage = new UMImage(context, R.drawable.v4_denglu_logo);
        } else {
            if ("love_sport".equals(thumbImage)) {
                this.thumbImage = new UMImage(context, R.drawable.sport_share);
            } else if ("butler_share_type".equals(thumbImage)) {//分享使用自定义图片
                this.thumbImage = new UMImage(context, R.drawable.butler_share);
            } else {
                this.thumbImage = new UMImage(context, thumbImage);
            }
        }
        this.targetUrl = targetUrl;
        if (TextUtils.isEmpty(this.shareTitle)) {
            this.shareTitle = "抗癌卫士";
        }
        if (TextUtils.isEmpty(this.shareDescription)) {
            this.shareDescription = "官方内容";
        }

        // From here on, the constructor repeats the first one's tail, including the same order of
        // setup calls.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_social_share, null);
        userSession = new UserDataManager(context);
        apiService = ApiManager.getInstance().getCachedV3Api();

        findViews();
        setupWindow();
        bindClickListeners();
    }

    /**
     * All share buttons, cancel and the filler view go to the single onClick below, which tells
     * them apart by view id.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        spaceView.setOnClickListener(this);
    }

    /**
     * The height wraps the content, so the sheet takes only the space it needs instead of the
     * whole screen.
     */
    private void setupWindow() {
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true); // if touch the neighbour area, then dismiss the popup
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupwindow_style);
        // ColorDrawable(0) is fully transparent. A background is set so touches outside the window
        // can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Must run before bindClickListeners, because that method calls setOnClickListener on these
     * fields.
     */
    private void findViews() {
        weiboButton = (Button) contentView.findViewById(R.id.btn_weibo_popup_social_share);
        momentsButton = (Button) contentView.findViewById(R.id.btn_moments_popup_social_share);
        wechatButton = (Button) contentView.findViewById(R.id.btn_wechat_popup_social_share);
        qzoneButton = (Button) contentView.findViewById(R.id.btn_qzone_popup_social_share);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_popup_social_share);
        qqButton = (Button) contentView.findViewById(R.id.btn_qq_popup_social_share);
        favoriteButton = (Button) contentView.findViewById(R.id.btn_v3_shoucang_popup_social_share);
        spaceView = contentView.findViewById(R.id.view_space);
    }

    /**
     * 设置分享上报的附加参数
     */
    public void setShareExtras(Integer sourceId, String sourceName, boolean needRefresh) {
        // Call this before the user completes a share, since reportShare reads these fields inside
        // the success callback.
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.needRefresh = needRefresh;
    }

    /**
     * 上报分享, 1-微博，2-朋友圈，3-微信，4-微信收藏，5-QQ，6-qq空间
     *
     * @param shareType
     */
    private void reportShare(final Integer shareType) {
        // Sends a POST signature, the session's user key, targetUrl, the platform code and the
        // extras. A failed report is not retried and shows nothing to the user.
        apiService.postSharedLog(ApiManager.getInstance().buildSignature("POST"), userSession.getUserKey(), targetUrl,
                shareType, sourceId, sourceName, new Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean errorBean, Response response) {
                        // The profile refresh is requested only when setShareExtras passed true.
                        if (needRefresh) {
                            // Subscribers to code 115 receive this event after a reported share.
                            RxBus.getInstance().postWithCode(115, new UserProfile());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The first switch notifies ShareCallback for any share button before the network check.
        // So the callback fires even when the share never starts, for example when offline.
        switch (v.getId()) {
            case R.id.btn_weibo_popup_social_share:
            case R.id.btn_moments_popup_social_share:
            case R.id.btn_wechat_popup_social_share:
            case R.id.btn_qzone_popup_social_share:
            case R.id.btn_qq_popup_social_share:
            case R.id.btn_v3_shoucang_popup_social_share:
                if (shareCallback != null) {
                    shareCallback.onShare();
                }
                break;

            default:
                break;
        }

        // The second switch does the actual work for each id: cancel, the filler view or one of
        // the six share targets.
        switch (v.getId()) {
            case R.id.view_space:
            case R.id.btn_cancel_popup_social_share:
                dismiss();
                break;
            case R.id.btn_weibo_popup_social_share:
                // Each share case checks the network first. When offline it shows a toast and
                // leaves the sheet open.
                if (NetworkUtils.isNetworkAvailable(context)) {

                    // The sheet is dismissed only in onStart. onError and onCancel only show a
                    // toast, and only onResult reports the share, here with code 1.
                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "开始微博分享", 2000, -1);
                            dismiss();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "微博分享成功", 2000, 1);
                            reportShare(1);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            ToastUtils.show(context, "微博分享失败", 2000, 2);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "微博分享取消", 2000, 2);
                        }
                    };
                    // The same UMWeb is assembled in every case. Only the platform and the report
                    // code differ.
                    com.umeng.socialize.media.UMWeb UMWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
                    UMWeb.setTitle(shareTitle);//标题
                    UMWeb.setDescription(shareDescription);//描述
                    UMWeb.setThumb(thumbImage);//缩略图
                    // This is an unchecked cast of context, which requires an Activity.
                    new ShareAction((Activity) context)
                            .withMedia(UMWeb)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .share();
                } else {
                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 2);
                }
                break;

            case R.id.btn_moments_popup_social_share:
                if (NetworkUtils.isNetworkAvailable(context)) {

                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "朋友圈开始分享", 2000, -1);
                            dismiss();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "朋友圈分享成功", 2000, 1);
                            // A successful Moments share is reported with code 2.
                            reportShare(2);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            ToastUtils.show(context, "朋友圈分享失败", 2000, 2);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "朋友圈分享取消", 2000, 2);
                        }
                    };
                    com.umeng.socialize.media.UMWeb UMWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
                    UMWeb.setTitle(shareTitle);//标题
                    UMWeb.setDescription(shareDescription);//描述
                    UMWeb.setThumb(thumbImage);//缩略图
                    new ShareAction((Activity) context)
                            .withMedia(UMWeb)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .share();
                } else {
                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 2);
                }

                break;

            case R.id.btn_wechat_popup_social_share:
                if (NetworkUtils.isNetworkAvailable(context)) {

                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "微信开始分享", 2000, -1);
                            dismiss();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "微信分享成功", 2000, 1);
                            // A successful WeChat share is reported with code 3.
                            reportShare(3);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            ToastUtils.show(context, "微信分享失败", 2000, 2);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "微信分享取消", 2000, 2);
                        }
                    };

                    com.umeng.socialize.media.UMWeb UMWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
                    UMWeb.setTitle(shareTitle);//标题
                    UMWeb.setDescription(shareDescription);//描述
                    UMWeb.setThumb(thumbImage);//缩略图

                    new ShareAction((Activity) context)
                            .withMedia(UMWeb)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .share();
                } else {
                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 2);
                }

                break;


            case R.id.btn_qzone_popup_social_share:
                if (NetworkUtils.isNetworkAvailable(context)) {

                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "QQ空间开始分享", 2000, -1);
                            dismiss();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "QQ空间分享成功", 2000, 1);
                            // A successful Qzone share is reported with code 6.
                            reportShare(6);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            ToastUtils.show(context, "QQ空间分享失败", 2000, 2);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "QQ空间分享取消", 2000, 2);
                        }
                    };
                    com.umeng.socialize.media.UMWeb UMWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
                    UMWeb.setTitle(shareTitle);//标题
                    UMWeb.setDescription(shareDescription);//描述
                    UMWeb.setThumb(thumbImage);//缩略图
                    new ShareAction((Activity) context)
                            .withMedia(UMWeb)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .share();
                } else {
                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 2);
                }

                break;

            case R.id.btn_qq_popup_social_share:
                if (NetworkUtils.isNetworkAvailable(context)) {

                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "QQ开始分享", 2000, -1);
                            dismiss();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "QQ分享成功", 2000, 1);
                            // A successful QQ share is reported with code 5.
                            reportShare(5);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            ToastUtils.show(context, "QQ分享失败", 2000, 2);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.show(context, "QQ分享取消", 2000, 2);
                        }
                    };
                    // Unlike the cases above, a non-Activity context here skips the share with no
                    // toast, and the sheet stays open.
                    if (context instanceof Activity) {
                        com.umeng.socialize.media.UMWeb UMWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
                        UMWeb.setTitle(shareTitle);//标题
                        UMWeb.setDescription(shareDescription);//描述
                        UMWeb.setThumb(thumbImage);//缩略图

                        new ShareAction((Activity) context)
                                .withMedia(UMWeb)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .share();
                    }


                } else {
                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 2);
                }

                break;
            //收藏分享
            case R.id.btn_v3_shoucang_popup_social_share:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The Activity check runs before the listener is built, so a non-Activity
                    // context does nothing here.
                    if (context instanceof Activity) {

                        UMShareListener umShareListener = new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA shareMedia) {
                                ToastUtils.show(context, "开始收藏", 2000, -1);
                                dismiss();
                            }

                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                                ToastUtils.show(context, "收藏成功", 2000, 1);
                                // A successful favorite is reported with code 4.
                                reportShare(4);
                            }

                            @Override
                            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                ToastUtils.show(context, "收藏失败", 2000, 2);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {
                                ToastUtils.show(context, "收藏取消", 2000, 2);
                            }
                        };

                        com.umeng.socialize.media.UMWeb UMWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
                        UMWeb.setTitle(shareTitle);//标题
                        UMWeb.setDescription(shareDescription);//描述
                        UMWeb.setThumb(thumbImage);//缩略图

                        new ShareAction((Activity) context)
                                .withMedia(UMWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                                .setCallback(umShareListener)
                                .share();
                    }


                } else {
                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 2);
                }
                break;
            default:
                break;
        }

    }


    /**
     * 点击图标立即执行 回调
     */
    public interface ShareCallback {
        /**
         * Called as soon as any share icon is tapped, before the network check or the share
         * result.
         */
        public void onShare();
    }

    /**
     * Optional. When it is null, share clicks simply skip the notification.
     */
    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

}
