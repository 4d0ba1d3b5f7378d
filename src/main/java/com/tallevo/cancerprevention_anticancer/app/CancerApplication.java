/*
 * Keeps the application object and the main thread id in statics, sets up shared services in
 * onCreate, and tracks the screens of one flow so they can be closed together. Screens join with
 * addActivity. killLoginActivity and killForgetpwdActivity finish every listed screen still open
 * and empty the list, while popActivity and onActivityDestroyed only drop entries. The static
 * getters return null and 0 until onCreate runs.
 */
package com.tallevo.cancerprevention_anticancer.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: Application：启动时准备图片加载，并管理登录等流程中一起关闭的页面
 */
public class CancerApplication extends Application {

    private static CancerApplication instance;
    /**
     * Set in onCreate, which the system runs on the main thread, so it holds that thread's id.
     */
    private static int mainThreadId;

    /**
     * Screens of one flow (login/register, product details) that are closed together.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadId = android.os.Process.myTid();

        // Every screen displays through ImageLoader.getInstance(), which must be configured first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The logged-out mall cart lives in the app cache; login and registration merge it.
        LocalMallCartStore.init(this);
        // The API client outlives an application made again (tests): its headers, network check
        // and prefs read this one.
        ApiManager.getInstance().setContext(this);
        EaseUIHelper.getInstance().init(this);
    }

    public static CancerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the screen added last.
     */
    public void popActivity() {
        if (!activityStack.isEmpty()) {
            // Drops the newest entry without finishing it and does nothing on an empty list.
            activityStack.remove(activityStack.size() - 1);
        }
    }

    /**
     * 注册或登录完成，关闭登录流程中的页面
     */
    public void killLoginActivity() {
        finishAll();
    }

    /**
     * 密码修改完成，关闭找回密码流程中的页面
     */
    public void killForgetpwdActivity() {
        // Same effect as killLoginActivity: every listed screen is finished, whichever flow added
        // it.
        finishAll();
    }

    /**
     * Drops the screens that have finished, so the list keeps no closed activity.
     */
    public void onActivityDestroyed() {
        // Walks from the end so that removing an index does not shift entries still to be checked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
    }

    public void releaseResources() {
        onActivityDestroyed();
        // Frees ImageLoader's in-memory bitmaps; images are loaded again the next time they are
        // shown.
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void finishAll() {
        for (Activity activity : activityStack) {
            // Skips screens that are already finishing, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, because removing inside a for-each would throw
        // ConcurrentModificationException.
        activityStack.clear();
    }
}
