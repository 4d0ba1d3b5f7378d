/*
 * Base screen that the older pages extend. It forwards resume, pause and touch events to Umeng and
 * Bugtags, and hides the keyboard when a touch lands outside the focused field. It keeps one
 * lazily created loading dialog, subscription set and parameter map per screen. It inflates the
 * list footer into public fields and funnels many alias methods into a few real ones:
 * showLoadingDialog, dismissLoadingDialog, showToast, showMsg, handleNetworkError,
 * createFooterView, openActivity and finishDefault. onDestroy closes the dialog and unsubscribes
 * everything added through addSubscription.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ConcurrentHashMap;

import retrofit.RetrofitError;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @描述: 旧版页面的基类：加载框、提示、列表底部加载更多、页面跳转和关闭、网络错误处理
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set to 1119 by a screen whose change another screen must show; that screen reloads on
     * resume and sets it back to 0.
     */
    public static int Send_Refresh;

    /**
     * The guide pages show once per version: GuidanceActivity compares the saved one with this.
     */
    public static String currentVersionName = AppConfig.VERSION_NAME;

    /**
     * Logging tag taken from the runtime subclass, so each screen logs under its own class name.
     */
    protected final String TAG = getClass().getSimpleName();
    /** Cleared by a screen that sets up its own title bar (the chat screen). */
    protected boolean defaultInitEnabled = true;
    /** Display mode of a screen's list (0: all). */
    protected int mode;

    /**
     * Created on first show and reused for the life of the screen.
     */
    private DialogFactory loadingDialog;
    /**
     * Subscriptions are unsubscribed together in onDestroy.
     */
    private CompositeSubscription subscriptions;
    private ConcurrentHashMap<String, Object> hashMap;

    /**
     * The list footer (pull_to_load_footer): the "loading more" row, its progress bar and hint,
     * and the "load more" button. The screens know the row and the button under several names.
     */
    public View footerView;
    public LinearLayout pull_to_load_footer_content;
    public LinearLayout footerContent;
    public LinearLayout loadingView;
    public LinearLayout footerLoadingView;
    public LinearLayout loadingFooter;
    public LinearLayout loadMoreView;
    public LinearLayout loadingMoreView;
    public ProgressBar footerProgress;
    public TextView footerHint;
    public TextView loadMoreButton;
    public TextView btnLoadMore;
    public TextView footerLoadMoreButton;
    public TextView loadMoreFooter;

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are paired for both SDKs, so a subclass overriding these must call
        // super.
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the window it belongs to.
        dismissLoadingDialog();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every event, before the keyboard check and normal dispatch.
        Bugtags.onDispatchTouchEvent(this, ev);
        // Only the down event is checked, so the keyboard hides at most once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handleTouchEvent(ev);
        }
        // The event is always dispatched normally, so hiding the keyboard never swallows the
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A touch outside the focused input field hides the soft keyboard.
     */
    public void handleTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: a field at (40, 200) sized 300×60 spans x 40..340 and y 200..260; a touch
            // at (100, 230) is inside, one at (100, 300) hides the keyboard. The comparisons are
            // strict, so the exact edge counts as outside.
            boolean inside = ev.getX() > l[0] && ev.getX() < l[0] + v.getWidth()
                    && ev.getY() > l[1] && ev.getY() < l[1] + v.getHeight();
            if (!inside) {
                hideKeyboard();
            }
        }
    }

    public void hideKeyboard() {
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            // The window token comes from the focused view; with no focus nothing happens.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Hooks of the base screens that extend this one, run once their layout is set.
     */
    protected void onContentViewSet() {
    }

    protected void afterSetContentView() {
    }

    /**
     * The title bar's back button closes the screen.
     */
    public void initBaseViews() {
        // Not every layout has the title bar, hence the null check.
        View back = findViewById(R.id.ibt_back_v3_title_bar);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    // ---------------------------------------------------------------- 加载框

    public void showLoadingDialog() {
        // Failures while creating or showing the dialog are printed and otherwise ignored.
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.create(this);
            }
            // A finishing screen never shows the dialog, and an already showing one is not shown
            // twice.
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            // Safe to call when nothing was ever shown, which onDestroy relies on.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each alias from here to finishLoading routes to the one shared dialog, so any "show" pairs
     * with any "hide".
     */
    public void startProgressDialog() {
        showLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void showLoadingView() {
        showLoadingDialog();
    }

    public void loadLoadingDialog() {
        showLoadingDialog();
    }

    public void stopProgressDialog() {
        dismissLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    public void dismissLoadingView() {
        dismissLoadingDialog();
    }

    public void finishLoading() {
        dismissLoadingDialog();
    }

    // ---------------------------------------------------------------- 提示

    /**
     * type: 1 success, 2 failure, 3 notice (ToastUtils).
     */
    public void showToast(String msg, int type) {
        // Every toast lasts 2000 and uses the given type.
        ToastUtils.show(this, msg, 2000, type);
    }

    /**
     * The error code maps to a toast type as in AppBaseActivity.toastType. Showing a message also
     * closes the loading dialog.
     */
    public void showMsg(int errorCode, CharSequence message, Context context) {
        // A null message is passed on as null.
        showToast(message == null ? null : message.toString(), AppBaseActivity.toastType(errorCode));
        // The dialog closes after the toast, so a screen reporting a result needs no separate
        // dismiss.
        dismissLoadingDialog();
    }

    public void showMsg(String message, int type) {
        showToast(message, type);
    }

    public void showMessage(int errorCode, CharSequence message, Context context) {
        showMsg(errorCode, message, context);
    }

    public void showMessage(String message, int type) {
        showToast(message, type);
    }

    public void showTip(int errorCode, CharSequence message, Context context) {
        showMsg(errorCode, message, context);
    }

    public void showTip(String message, int type) {
        showToast(message, type);
    }

    public void showPrompt(int errorCode, CharSequence message, Context context) {
        showMsg(errorCode, message, context);
    }

    public void showToast(int errorCode, CharSequence message, Context context) {
        showMsg(errorCode, message, context);
    }

    public void showToastOfType(int errorCode, CharSequence message, Context context) {
        showMsg(errorCode, message, context);
    }

    public void myLog(String msg) {
        LogUtils.debug(TAG, msg);
    }

    // ---------------------------------------------------------------- 网络错误

    /**
     * Closes the loading dialog and the footer's loading row; offline shows the network toast,
     * otherwise RxThrowable shows the server's message.
     */
    public void handleNetworkError(RetrofitError error) {
        dismissLoadingDialog();
        if (pull_to_load_footer_content != null) {
            // Hides the footer's loading row so a failed page load does not leave it spinning.
            pull_to_load_footer_content.setVisibility(View.GONE);
        }
        // The network check comes first: offline shows a fixed failure toast, otherwise
        // RxThrowable handles the error itself.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            RxThrowable.showThrowable(error);
        }
    }

    /**
     * Each alias down to onRequestError handles the error the same way.
     */
    public void handleError(RetrofitError error) {
        handleNetworkError(error);
    }

    public void handleRequestError(RetrofitError error) {
        handleNetworkError(error);
    }

    public void handleRetrofitError(RetrofitError error) {
        handleNetworkError(error);
    }

    public void showError(RetrofitError error) {
        handleNetworkError(error);
    }

    public void onRequestError(RetrofitError error) {
        handleNetworkError(error);
    }

    // ---------------------------------------------------------------- 列表底部

    /**
     * Inflates the footer without a parent and keeps its views in the fields above; each call
     * replaces them.
     */
    public View createFooterView() {
        // Inflated without a parent, so the layout params of the footer's root are not applied
        // until a list adds it.
        footerView = getLayoutInflater().inflate(R.layout.pull_to_load_footer, null);
        pull_to_load_footer_content = (LinearLayout) footerView.findViewById(R.id.pull_to_load_footer_content);
        // All six row aliases point at the same LinearLayout, so hiding one hides them all.
        footerContent = pull_to_load_footer_content;
        loadingView = pull_to_load_footer_content;
        footerLoadingView = pull_to_load_footer_content;
        loadingFooter = pull_to_load_footer_content;
        loadMoreView = pull_to_load_footer_content;
        loadingMoreView = pull_to_load_footer_content;
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.pull_to_load_footer_hint_textview);
        loadMoreButton = (TextView) footerView.findViewById(R.id.btn_footer_loadMore);
        // The three button aliases likewise share one view.
        btnLoadMore = loadMoreButton;
        footerLoadMoreButton = loadMoreButton;
        loadMoreFooter = loadMoreButton;
        return footerView;
    }

    /**
     * Every one of these getters inflates a new footer and repoints all the fields at it.
     */
    public View initFooterView() {
        return createFooterView();
    }

    public View getFooterView() {
        return createFooterView();
    }

    public View addFooterBaseView() {
        return createFooterView();
    }

    public View getLoadMoreFooter() {
        return createFooterView();
    }

    /**
     * A page of a list has loaded: the footer's loading row goes.
     */
    public void onDataLoaded() {
        if (footerContent != null) {
            // Uses footerContent, which is null until a footer has been created.
            footerContent.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- 订阅

    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            // Created once per screen. After onDestroy has unsubscribed the set, anything added to
            // it is unsubscribed at once.
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    public void addSubscription(Subscription subscription) {
        getSubscriptions().add(subscription);
    }

    /**
     * Request parameters gathered by a screen.
     */
    public ConcurrentHashMap<String, Object> getHashMap() {
        if (hashMap == null) {
            // The same map is returned on every call, so entries stay until removed and later
            // requests see them.
            hashMap = new ConcurrentHashMap<>();
        }
        return hashMap;
    }

    public ConcurrentHashMap<String, Object> getCacheMap() {
        return getHashMap();
    }

    // ---------------------------------------------------------------- 跳转和关闭

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle opens the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void openDetail(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void openPage(Class<?> cls) {
        openActivity(cls, null);
    }

    public void finishDefault() {
        // All the close aliases below end up in finish().
        finish();
    }

    public void goBack() {
        finishDefault();
    }

    public void closeActivity() {
        finishDefault();
    }

    public void closePage() {
        finishDefault();
    }

    public void exitActivity() {
        finishDefault();
    }

    public void finishCurrent() {
        finishDefault();
    }

    public void finishPage() {
        finishDefault();
    }

    public void finishAfterSave() {
        finishDefault();
    }

    public void onBackButtonClick() {
        finishDefault();
    }
}
