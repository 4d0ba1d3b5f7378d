/*
 * A container that shows one of a loading, empty, error or content view according to an integer
 * state, with an optional subclass-supplied title bar kept on top. Subclasses provide the title
 * bar, build the content, fetch data and react when content is shown. Every state change goes
 * through refreshState, which runs applyState on the main thread and rebuilds the child list each
 * time. The content view is created on the first success and reused afterwards. Retrying, whether
 * from reload or the error view's button, moves an empty, error or unset state to loading and
 * calls getNetData.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 加载数据布局
 */

public abstract class LoadingView extends LinearLayout implements View.OnClickListener {

    //未知
    private static final int STATE_NONE = -1;

    //正在加载
    private static final int STATE_LOADING = 0;

    //内容为空
    private static final int STATE_EMPTY = 1;

    //加载失败
    private static final int STATE_ERROR = 2;

    //加载成功
    private static final int STATE_SUCCESS = 3;

    /**
     * 初始状态
     */
    private int currentState = STATE_NONE;

    /**
     * 正在加载状态
     */
    private View loadingView;
    /**
     * 空状态
     */
    private View emptyView;
    /**
     * 错误状态
     */
    private View errorView;
    /**
     * 正确状态
     */
    private View contentView;
    /**
     * 重新加载按钮
     */
    private Button tryNetButton;

    /**
     * Kept so the back button can finish the hosting activity.
     */
    private Context context;

    //返回
    private ImageButton backButton;

    public View titleBarView;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    /**
     * Returns the raw state value, one of the STATE_ constants unless setState or setmCurrentState
     * stored something else.
     */
    public int getmCurrentState() {
        return currentState;
    }

    /**
     * Stores the state without refreshing the view; setState does both.
     */
    public void setmCurrentState(int state) {
        currentState = state;
    }
    protected abstract boolean hasTitleBar();

    protected abstract View createContentView();

    /**
     * Called by reload after the state becomes loading. Nothing here changes the state again, so
     * the loading view stays until setState is called.
     */
    protected abstract void getNetData();

    /**
     * 初始化
     */
    private void init() {

        // Vertical orientation stacks the title bar above whichever state view is shown.
        setOrientation(LinearLayout.VERTICAL);

        //如果有自定义的Title，就加载自定义的Title
        if (hasTitleBar() && titleBarView == null) {
            titleBarView = getTitleBarView();
            if (titleBarView != null) {
                // The back button is looked up by a fixed id inside the title bar; if the title
                // bar lacks it, back clicks are not handled.
                backButton = (ImageButton) titleBarView.findViewById(R.id.ibt_back_v3_title_bar);
                if (backButton != null) {
                    backButton.setOnClickListener(this);
                }
                addView(titleBarView);
            }
        }

        //初始化正在加载状态布局
        if (loadingView == null) {
            // Inflated without a parent, so full-size layout params are set explicitly.
            loadingView = View.inflate(getContext(), R.layout.load_loading_layout, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(layoutParams);
        }
        //初始化空布局状态
        if (emptyView == null) {
            // No params are set here, so addView gives the empty view LinearLayout's default
            // params.
            emptyView = View.inflate(getContext(), R.layout.load_empty_layout, null);
        }
        //初始化错误布局状态
        if (errorView == null) {
            errorView = View.inflate(getContext(), R.layout.load_error_layout, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            errorView.setLayoutParams(layoutParams);
            // The retry button routes through onClick to reload.
            tryNetButton = (Button) errorView.findViewById(R.id.button_try_net);
            tryNetButton.setOnClickListener(this);
        }
        // The state is still STATE_NONE at this point, so the first thing displayed is the loading
        // view.
        refreshState(hasTitleBar());
    }

    /**
     * 刷新界面状态，非主线程时切换到主线程执行
     */
    private void refreshState(final  boolean isHaveTitleBar) {
        // On the main thread the state is applied immediately; from any other thread it is posted
        // to the main handler and applied later.
        if (android.os.Process.myTid() == CancerApplication.getMainThreadId()) {
            applyState(isHaveTitleBar);
        } else {
            CancerApplication.getInstance().getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    applyState(isHaveTitleBar);
                }
            });
        }
    }

    private void applyState(boolean isHaveTitleBar) {
        // The title bar is only re-added if one was actually created.
        isHaveTitleBar = isHaveTitleBar && titleBarView != null;
        // STATE_NONE is shown the same way as loading.
        if (loadingView != null && (currentState == STATE_LOADING || currentState == STATE_NONE)) {
            removeAllViews();
            if (isHaveTitleBar) {
                addView(titleBarView);
            }
            addView(loadingView);
        } else if (emptyView != null && currentState == STATE_EMPTY) {
            removeAllViews();
            if (isHaveTitleBar) {
                addView(titleBarView);
            }
            addView(emptyView);
        } else if (errorView != null && currentState == STATE_ERROR) {
            removeAllViews();
            if (isHaveTitleBar) {
                addView(titleBarView);
            }
            addView(errorView);
        } else if (contentView == null && currentState == STATE_SUCCESS) {
            removeAllViews();
            if (isHaveTitleBar) {
                addView(titleBarView);
            }
            contentView = createContentView();

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(contentView, layoutParams);

            // The argument is this container, not the newly created content view.
            onContentShown(this);
        } else if (contentView != null) {
            contentView.setVisibility(currentState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
            removeAllViews();
            if (isHaveTitleBar) {
                addView(titleBarView);
            }
            addView(contentView);

            onContentShown(this);
        }
    }

    /**
     * 显示界面成功
     */
    public abstract void onContentShown(View contentView);

    /**
     * 重新加载
     */
    public void reload() {
        // Only an empty, error or unset state starts a new load. For example, ERROR becomes
        // LOADING, getNetData runs, then the loading view is shown. From LOADING this only
        // refreshes the view; from SUCCESS it does nothing.
        if (currentState == STATE_EMPTY || currentState == STATE_ERROR || currentState == STATE_NONE) {
            currentState = STATE_LOADING;
            getNetData();
        }
        // Checked after getNetData, so if that call already set SUCCESS synchronously, the extra
        // refresh is skipped.
        if (currentState != STATE_SUCCESS) {
            refreshState(hasTitleBar());
        }
    }

    /**
     * 设置状态并刷新界面
     */
    public void setState(int state) {
        // Any int is accepted. A value matching no constant changes nothing until a content view
        // exists; after that, the content is added but hidden.
        this.currentState = state;
        refreshState(hasTitleBar());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                // The back button only closes the screen when the context is an AppBaseActivity.
                if (context instanceof AppBaseActivity) {
                    ((AppBaseActivity) context).finish();
                }
                break;
            case R.id.button_try_net:

                reload();
                break;
            default:
        }
    }
    public abstract View getTitleBarView();

    /**
     * 当前页面的加载结果
     */
    public enum LoadedResult {
        EMPTY(STATE_EMPTY),
        ERROR(STATE_ERROR),
        SUCCESS(STATE_SUCCESS);
        int state;

        LoadedResult(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
