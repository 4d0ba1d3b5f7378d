/*
 * Base activity that wraps each screen's content in a lazily built LoadingView and forwards that
 * view's callbacks to the abstract hooks, so subclasses supply only the content, the title bar,
 * the data load and the UI refresh. getLayoutId hands the same LoadingView back on every call,
 * first detaching it from any earlier parent. Subclasses report load outcomes by passing results
 * through toLoadedResult and calling the show*State methods, which switch the LoadingView only
 * when its state actually changes. The class also keeps a lazily created loading dialog, a lazily
 * created CompositeSubscription that is cancelled on destroy, a pull-to-load footer, and banner
 * sliders whose taps are routed through JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static com.tallevo.cancerprevention_anticancer.view.LoadingView.LoadedResult.EMPTY;
import static com.tallevo.cancerprevention_anticancer.view.LoadingView.LoadedResult.ERROR;
import static com.tallevo.cancerprevention_anticancer.view.LoadingView.LoadedResult.SUCCESS;

/**
 * @描述: Activity基类
 */
public abstract class AppBaseActivity extends BaseV4Activity {

    public abstract View createContentView();

    /**
     * Its result is what the LoadingView receives as hasTitleBar, so it decides whether a title
     * bar is expected rather than whether content exists.
     */
    public abstract boolean hasContentView();

    public abstract void loadNetData();

    public abstract void onRefreshUi(View content);

    public abstract View createTitleBar();

    /**
     * Null until the first getLayoutId call, which is why every method that touches it checks for
     * null first.
     */
    protected LoadingView loadingView;


    /**
     * The LoadingView is built only once. Each later call removes it from its current parent
     * before returning it, because Android throws IllegalStateException when a View that already
     * has a parent is added to another ViewGroup.
     */
    @Override
    public View getLayoutId() {
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this) {

                @Override
                public void onContentShown(View contentView) {
                    onRefreshUi(contentView);
                }

                @Override
                protected void getNetData() {
                    loadNetData();
                }

                @Override
                protected boolean hasTitleBar() {
                    return hasContentView();
                }

                @Override
                protected View createContentView() {
                    return AppBaseActivity.this.createContentView();
                }

                @Override
                public View getTitleBarView() {
                    return createTitleBar();
                }
            };
        } else {
            ViewParent p = loadingView.getParent();
            if (p != null && (p instanceof ViewGroup)) {
                ((ViewGroup) p).removeView(loadingView);
            }

        }
        return loadingView;
    }

    /**
     * 重新加载数据
     */
    public void hideLoadingView() {
        // Before getLayoutId has run there is no view, and the call does nothing; otherwise it
        // triggers the LoadingView's reload.
        if (loadingView!=null){
            this.loadingView.reload();
        }
    }

    /**
     * Starts loading the page's data through the LoadingView.
     */
    public void startLoading() {
        // Delegates to hideLoadingView, so both names start the same reload.
        hideLoadingView();
    }

    /**
     * Created on the first show and set back to null on dismiss, so each show after a dismiss
     * builds a new dialog through DialogFactory.
     */
    DialogFactory loadingDialog;

    /**
     * showLoading and showProgress both open the same dialog; hideLoading, dismissProgress and
     * finishLoading all close it.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }

    public void finishLoading() {
        dismissLoadingDialog();
    }

    /**
     * 显示正在加载dialog
     */
    public void showLoadingDialog() {
        // Any exception while creating or showing the dialog is printed and swallowed, so callers
        // never see the failure.
        try {
            if (loadingDialog==null){
                loadingDialog= DialogFactory.create(this);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消dialog
     */
    public void dismissLoadingDialog() {
        try {
            // Only a dialog that is currently showing is dismissed and cleared; a dialog that was
            // created but is not showing stays in the field and is reused by the next show.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 自定义提示
     */
    public void showMessage(final int errorCode, CharSequence errString,
                            Context mContext) {
        // The mContext argument is not used; the toast is shown on this activity, and any open
        // loading dialog is closed afterwards.
        showToast(errString.toString(), toastType(errorCode));

        dismissLoadingDialog();
    }

    /**
     * Maps an error code to a ToastUtils type: 0 gives 2, 1 gives 3, 2 gives 1, and every other
     * code gives 0. It is static so that AppBaseFragment can reuse the same mapping.
     */
    public static int toastType(int errorCode) {
        int type = 0;
        switch (errorCode) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;
                break;
            case 2:
                type = 1;
                break;
            default:
                break;
        }
        return type;
    }

    public void showToast(String msg, int type) {
        // Every toast from this class is shown for 2000 ms.
        ToastUtils.show(this, msg, 2000, type);
    }

    /**
     * Returns EMPTY for null, an empty List or an empty Map, and SUCCESS for everything else,
     * including non-collection objects such as an empty String. It never returns ERROR; callers
     * must report failures themselves.
     */
    protected LoadingView.LoadedResult toLoadedResult(Object result) {
        if (result == null) {
            return EMPTY;
        }
        if (result instanceof List) {
            if (((List) result).size() == 0) {
                return EMPTY;
            }
        } else if (result instanceof Map) {
            if (((Map) result).size() == 0) {
                return EMPTY;
            }
        }
        return SUCCESS;
    }

    /**
     * Created on demand by getSubscriptions or addSubscription.
     */
    private CompositeSubscription subscriptions;

    /**
     * Subscriptions added through the returned object are cancelled together with those added via
     * addSubscription, because both use this same composite.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * These fields stay null until initFooterView runs, which is why handleNetworkError checks
     * footerContent for null.
     */
    public View footerView;
    public LinearLayout footerContent;
    public ProgressBar footerProgress;
    public TextView footerHint;
    public TextView loadMoreButton;

    /**
     * Inflated without a parent, so the caller must attach it, for example as a list footer. Each
     * call builds a new footer and overwrites all five fields, so they always point at the most
     * recent one.
     */
    public View initFooterView() {

        footerView = getLayoutInflater().inflate(
                R.layout.pull_to_load_footer, null);

        footerContent = (LinearLayout) footerView
                .findViewById(R.id.pull_to_load_footer_content);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_load_footer_progressbar);
        footerHint = (TextView) footerView
                .findViewById(R.id.pull_to_load_footer_hint_textview);
        loadMoreButton = (TextView) footerView
                .findViewById(R.id.btn_footer_loadMore);
        return footerView;
    }

    @Override
    protected void onPause() {
        // The analytics and bug-report agents are notified only after the framework's own pause
        // handling has run.
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes only when something was added. In RxJava 1 an unsubscribed
     * CompositeSubscription cancels anything added to it afterwards. The field is therefore reset,
     * so later addSubscription calls use a fresh composite.
     */
    public void unsubscribeAll() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike unsubscribeAll, this leaves the field set, because the activity is finished at
        // this point.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 网络异常
     */
    public void handleNetworkError(RetrofitError e) {
        dismissLoadingDialog();
        // The footer content is hidden so that a failed page load does not leave its loading
        // indicator visible.
        if (footerContent != null) {
            footerContent.setVisibility(View.GONE);
        }
        // Without any connection, a fixed no-network toast of type 2 is shown; when a network
        // exists, the error is handed to RxThrowable to report.
        if (!NetworkUtils.isNetworkAvailable(AppBaseActivity.this)) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            RxThrowable.showThrowable(e);
        }

    }

    /**
     * Builds a clickable, full-size ImageView scaled with FIT_XY and passes it to
     * BaseSliderView.bindEventAndShow, along with the image set through image().
     */
    class DefaultSliderView extends BaseSliderView {

        private DefaultSliderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            bindEventAndShow(imageView, imageView);
            return imageView;
        }
    }

    /**
     * 公共Banner处理
     */
    protected View createBannerView(List<JumpItemBean> image_url_list, float upscale, String sourceType) {

        // The banner height is the screen width divided by upscale; for example, 1080 px / 3.6
        // gives 300 px. One DefaultSliderView is added per item.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (metrics.widthPixels / upscale));
        View adPager = getLayoutInflater().inflate(R.layout.community_pager, null);
        adPager.setLayoutParams(layoutParams);
        SliderLayout slider = (SliderLayout) adPager.findViewById(R.id.slider);
        for (final JumpItemBean item : image_url_list) {
            DefaultSliderView textSliderView1 = new DefaultSliderView(AppBaseActivity.this);
            textSliderView1.setImageLoader(ImageLoader.getInstance());
            textSliderView1.setOptions(HttpUtils.getInstance().getDefaultOptions());
            // If an item has no image, the resulting exception is caught and logged, and the slide
            // is still added without a URL.
            try {
                textSliderView1.image(item.getImage().getUrl());
            } catch (Exception e) {
                LogUtils.debug("焦点图 为空");
            }
            textSliderView1.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // The tapped item, the sourceType and the item's type id are passed to
                    // JumpRouter.
                    JumpRouter.jumpToItem(AppBaseActivity.this, item, sourceType, item.getType_id());
                }
            });
            slider.addSlider(textSliderView1);
        }

        // A single item gives a static slide with no indicator. Two or more items show the
        // indicator and cycle automatically. An empty list matches neither branch, so the slider
        // keeps its defaults.
        if (image_url_list.size() == 1) {
            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            slider.disableCycle();
            slider.setPosition(0);
        } else if (image_url_list.size() != 0) {
            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            slider.enableCycle();
            slider.startAutoCycle();
        }

        return adPager;

    }

    /**
     * 公共Banner处理
     */
    protected View createBannerView(List<JumpItemBean> image_url_list, String sourceType) {
        // Uses the default ratio of 3.6, so the banner is 1/3.6 of the screen width in height.
        return createBannerView(image_url_list, 3.6f, sourceType);
    }

    /**
     * Unlike DefaultSliderView, this view loads its own URL through
     * HttpUtils.displayWithPlaceholder, passing the argument 2 rather than using the slider's
     * image loader. The click listener is optional.
     */
    public class UrlSliderView extends BaseSliderView {
        private View.OnClickListener clickListener;

        private UrlSliderView(Context context) {
            super(context);

        }

        public UrlSliderView(Context context, String url) {
            this(context);
            imageUrl = url;
        }

        private String imageUrl;

        @Override
        public View getView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            HttpUtils.getInstance().displayWithPlaceholder(imageView, imageUrl, 2);
            if (clickListener != null) {
                imageView.setOnClickListener(clickListener);
            }
            return imageView;
        }

        /**
         * The listener is only read in getView, so it must be set before the slider builds the
         * view.
         */
        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * 设置显示状态 为加载成功
     */
    protected void showSuccessState(){
        // The state is set only when it differs from the current one, so repeated calls do not
        // redo the switch. The new state is then logged.
        if (loadingView != null && loadingView.getmCurrentState() != SUCCESS.getState()) {
            loadingView.setState(SUCCESS.getState());
            LogUtils.debug("state "+loadingView.getmCurrentState());
        }
    }

    /**
     * 设置显示状态 为加载失败
     */
    protected void showErrorState(){
        // Exceptions thrown by setState are printed and swallowed, so reporting an error never
        // crashes the caller.
        if (loadingView != null && loadingView.getmCurrentState() != ERROR.getState()) {
            try {
                loadingView.setState(ERROR.getState());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置显示状态 为数据为空
     */
    protected void showEmptyState(){
        // The state is set only when it is not already EMPTY.
        if (loadingView != null && loadingView.getmCurrentState() != EMPTY.getState()) {
            loadingView.setState(EMPTY.getState());
        }

    }
}
