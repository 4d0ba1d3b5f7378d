/*
 * The WebView calls these methods on a background thread of its own, so both hand their UI work to
 * runOnUiThread when the context is an Activity. imageClick needs an Activity to show its popup
 * and drops the tap otherwise. textClick falls back to running the jump directly on the calling
 * thread.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.widget.popup.ImagePreviewPopup;

/**
 * The "injectedObject" of the article pages: the page's script calls imageClick for a tapped
 * picture, which is shown large unless it carries its own link, and textClick for a tapped app
 * link (kaws_type, kaws_item_pk), which opens that item.
 */
public class VideoAndImageClickInterface {

    private final Context context;

    public VideoAndImageClickInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void imageClick(final String src, String hasLink) {
        // hasLink must be exactly "true" to suppress the preview; null, "false" or "TRUE" all show
        // it.
        if (TextUtils.isEmpty(src) || "true".equals(hasLink) || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ImagePreviewPopup(activity, 1, src).showAtLocation(
                        activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    @JavascriptInterface
    public void textClick(String type, String itemPk) {
        final int typeId;
        try {
            // A missing or non-numeric type such as "abc" ends the tap silently, while "12" gives
            // type id 12.
            typeId = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return;
        }
        final JumpItemBean item = new JumpItemBean();
        // itemPk is stored as given, even when it is null or empty.
        item.setItem_pk(itemPk);
        item.setType_id(typeId);
        Runnable open = new Runnable() {
            @Override
            public void run() {
                JumpRouter.jumpToItem(context, item, "VideoAndImageClickInterface", typeId);
            }
        };
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(open);
        } else {
            open.run();
        }
    }
}
