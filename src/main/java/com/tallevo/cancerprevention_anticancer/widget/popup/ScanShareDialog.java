/*
 * Fetches QR-code share data for a level and shows it in a full-screen dialog with a transparent
 * window. showShare shows a loading dialog and requests a ShareBean on the io scheduler. On the
 * main thread, populateAndShow builds the dialog, highlights the note inside the title, loads the
 * QR image and wires the share and close buttons. The static showing flag is true from display
 * until dismissal.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanShareDialog extends Dialog {
    /**
     * This flag is static and shared by every instance; it holds the state of the most recently
     * shown dialog.
     */
    public static boolean showing = false;
    private TextView titleView;
    private ImageView qrCodeView;
    private ImageView shareButton;
    private ImageView closeButton;

    public ScanShareDialog(Context context) {
        super(context, R.style.TipsDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_scan_share);
        setCanceledOnTouchOutside(true);
        shareButton = (ImageView) ButterKnife.findById(this, R.id.iv_scan_share);
        qrCodeView = (ImageView) ButterKnife.findById(this, R.id.iv_scan_erweima);
        titleView = (TextView) ButterKnife.findById(this, R.id.tv_scan_tip);
        closeButton = (ImageView) ButterKnife.findById(this, R.id.image_close);
    }

    /**
     * These private getters are used by the static populateAndShow in this class, after show() has
     * filled the fields.
     */
    private TextView getTitleView() {
        return titleView;
    }

    private ImageView getQrCodeView() {
        return qrCodeView;
    }

    private ImageView getShareButton() {
        return shareButton;
    }

    private ImageView getCloseButton() {
        return closeButton;
    }

    public static void showShare(final AppBaseActivity activity, String levelId, final View mPopupParent) {
        // The loading dialog is dismissed on error or after a ShareBean arrives.
        activity.showLoadingDialog();
        // The subscription is registered with the activity through addSubscription.
        activity.addSubscription(ApiManager.getInstance().getCachedV4Api().getQrCodeShare(ApiManager.getInstance().buildSignature("GET"), levelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ShareBean shareBean) {
                        onShareLoaded(shareBean);
                    }

                    public void onShareLoaded(ShareBean data) {
                        populateAndShow(activity, data, mPopupParent);
                        // The share dialog is shown before the loading dialog is removed.
                        activity.dismissLoadingDialog();
                    }
                }));

    }

    private static void populateAndShow(final AppBaseActivity activity, ShareBean data, final View mPopupParent) {
        // A null bean shows nothing, but the loading dialog is still dismissed by the caller.
        if (data != null) {
            final ScanShareDialog dialog = new ScanShareDialog(activity);
            // show() must come first, because it triggers onCreate, which finds the views the
            // getters return.
            dialog.show();
            String text = data.getTitle();
            // The first occurrence of the note inside the title is colored. For example, title
            // "Scan to get 3 days" with note "3 days" spans indices 12 to 18. An empty note
            // matches at 0 and gives a zero-length span.
            if (text.contains(data.getNote())) {
                String title = data.getTitle();
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.vivid_orange));
                builder.setSpan(redSpan, title.indexOf(data.getNote()), title.indexOf(data.getNote()) + data.getNote().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                dialog.getTitleView().setText(builder);
            } else {
                dialog.getTitleView().setText(text);
            }
            ImageUtils.displayImage(activity, data.getContent(), dialog.getQrCodeView(), R.drawable.v4_qr_code);

            String shareLink = data.getShare_link();
            // One share popup is built per dialog, with fixed title and description text, an empty
            // third argument and the bean's share link.
            final SocialSharePopup socialSharePopup = new SocialSharePopup(activity, "抗癌卫士——肿瘤私人管家", "整合抗癌防癌上下游产业链的资源优势为肿瘤群体提供管家式服务。", "", shareLink);
            dialog.getShareButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SocialSharePopup popup = socialSharePopup;
                    // Both branches show the share popup at the bottom, anchored to the tapped
                    // view; the PopupWindow branch goes through VdsAgent.
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    } else {
                        VdsAgent.showAtLocation((PopupWindow) popup, view, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
            dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.dismiss();
                }
            });
            // The flag is set once the dialog is already showing, and the dismiss listener below
            // clears it.
            ScanShareDialog.showing = true;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ScanShareDialog.showing = false;
                }
            });
        }
    }

    @Override
    public void show() {
        // The window attributes are set after super.show(), so the full-screen size, transparent
        // background and centering are reapplied on every show.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }
}
