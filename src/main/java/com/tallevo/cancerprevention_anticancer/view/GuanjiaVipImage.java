/*
 * Routes a tap on this image by the user's membership state: it reads the stored user key and, for
 * that key, the saved butler home membership state. With no key, or with the state "none", it
 * opens the butler home page with "joinVip"; otherwise it opens the service list. Each constructor
 * registers the view as its own click listener, so no caller setup is needed.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerHomeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ServerListActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * "加入会员"的图片
 * 点击时根据用户的会员状态,进入管家首页(加入会员)或服务列表页面
 */
public class GuanjiaVipImage extends ImageView implements View.OnClickListener {

    /**
     * Kept for building the data and preference helpers and for starting activities in onClick.
     */
    private Context context;

    public GuanjiaVipImage(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    public GuanjiaVipImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    public GuanjiaVipImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before any navigation happens.
        VdsAgent.onClick(this, v);
        LogUtils.log("click vip");
        UserDataManager userDataManager = new UserDataManager(context);
        String userKey = userDataManager.getUserKey();
        // A null or empty key means there is no user, so per-user preferences cannot be read and
        // the join page is shown.
        if (TextUtils.isEmpty(userKey)) {
            ButlerHomeActivity.start(context, "joinVip");
            return;
        }
        UserPrefs userPrefs = new UserPrefs(context, userKey);
        String butlerHomeVipState = userPrefs.getButlerHomeVipState();
        // Only the exact string "none" sends the user to the join page; any other value, including
        // null, falls through to the service list.
        if ("none".equals(butlerHomeVipState)) {
            ButlerHomeActivity.start(context, "joinVip");
            return;
        }
        ServerListActivity.start(context);
    }
}
