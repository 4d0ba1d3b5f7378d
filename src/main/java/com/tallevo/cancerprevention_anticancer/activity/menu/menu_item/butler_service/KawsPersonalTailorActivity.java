/*
 * Shows a paged, pull-to-refresh list of butler messages of one action type, read from the
 * launching intent, with the title and empty-state text chosen by that type. loadNetData reads the
 * user key and calls loadData, which requests the current page of getVipFolderMessages for
 * getActionType and feeds the messages to showList. The base class reaches loadData through
 * requestData for later pages. Subclasses override getActionType, loadData, bindTitleBarViews or
 * createEmptyAdapter to show other message sources in the same list. launchNews and launchDiet are
 * the static entry points that put the type into the intent.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListBaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerServiceActivityBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.ButlerHomeAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class KawsPersonalTailorActivity extends ListBaseDataBindingActivity<TitleBarV3Binding, ButlerServiceActivityBinding> {
    /**
     * Protected so subclasses share it through showList. It stays null until the first non-empty
     * page 1.
     */
    protected ButlerHomeAdapter adapter;
    /**
     * Set in loadNetData before the first request; subclass loadData overrides send it too.
     */
    protected String userId;

    @Override
    public void loadNetData() {
        userId = new UserDataManager(this).getUserKey();
        loadData();
    }

    @Override
    public void bindView(View rootView) {
        contentBinding.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A bottom padding of 10dp, converted to pixels by DensityUtils, stays below the last row.
        contentBinding.listView.getRefreshableView().setPadding(0, 0, 0,
                DensityUtils.dip2px(this, 10.0F));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_butler_service;
    }

    @Override
    public int getRefreshListId() {
        return R.id.lv_list;
    }

    @Override
    protected void requestData() {
        loadData();
    }

    protected void loadData() {
        // getActionType is called on each request, so a subclass override changes what every page
        // asks for.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getVipFolderMessages(
                HttpUtils.getInstance().buildSignature("GET"), userId, getActionType(), page, HttpUtils.getInstance().getPageSize())
                .compose(RxBus.<BulterMessageBean>applySchedulers())
                .subscribe(new Observer<BulterMessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed first page replaces the screen with the error state; later
                        // failures keep the rows and stop the spinner.
                        if (page == 1) {
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        } else {
                            refreshList.onRefreshComplete();
                            showLoadError();
                        }
                    }

                    @Override
                    public void onNext(BulterMessageBean bulterMessageBean) {
                        showSuccessState();
                        showList(bulterMessageBean.getMessages());
                    }
                }));
    }

    protected String getActionType() {
        // Returns null when the launching intent lacks the extra; launchNews and launchDiet always
        // set it.
        return getIntent().getStringExtra(EXTRA_ACTION_TYPE);
    }

    @Override
    protected void bindTitleBarViews() {
        // Any type other than news, including diet, gets the second title.
        if (getActionType().equals("news"))
            titleBarBinding.tvTitle.setText("精准抗癌资讯");
        else
            titleBarBinding.tvTitle.setText("饮食康复指导");
    }

    protected ListAdapter createEmptyAdapter() {
        List<Integer> blankTip = new ArrayList<>();
        blankTip.add(R.drawable.v4_blank_view);
        // Comparing from the literal side means a null type falls back to the diet strings.
        if ("news".equals(getActionType())) {
            blankTip.add(R.string.butler_news_title);
            blankTip.add(R.string.butler_news_content);
        } else {
            blankTip.add(R.string.butler_diet_title);
            blankTip.add(R.string.butler_diet_content);
        }

        return new EmptyStateAdapter(this, blankTip, 4);
    }

    /**
     * Shared by launch and getActionType, so writing and reading the extra use the same key.
     */
    private static final String EXTRA_ACTION_TYPE = "ACITON_TYPE";

    /**
     * Private, so outside callers go through launchNews or launchDiet and pass one of those two
     * types.
     */
    private static void launch(Context context, String actionType) {
        Intent intent = new Intent(context, KawsPersonalTailorActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        context.startActivity(intent);
    }

    public static void launchNews(Context context) {
        launch(context, "news");
    }

    public static void launchDiet(Context context) {
        launch(context, "diet");
    }

    /**
     * Null or empty messages always call setNoMoreData(0). Unlike the sibling screens, an empty
     * page 1 only switches to the empty-state adapter and starts no animation; a later page 1 with
     * messages puts the list's adapter back. Later pages append to the adapter built on page 1.
     */
    protected void showList(List<BulterMessageBean.MessagesBean> messages) {
        if (messages == null || messages.size() == 0) {
            setNoMoreData(0);
        }
        if (page == 1) {
            if (messages != null && messages.size() != 0) {
                if (adapter == null) {
                    adapter = new ButlerHomeAdapter();
                    adapter.addAll(messages);
                    refreshList.setAdapter(adapter);
                } else {
                    adapter.setItems(messages);
                    // Set again because an earlier empty page 1 may have put the empty-state
                    // adapter on the list.
                    refreshList.setAdapter(adapter);
                }

            } else {
                refreshList.setAdapter(createEmptyAdapter());
            }
        } else {
            // Appending relies on the adapter built by an earlier non-empty page 1.
            if (messages != null && messages.size() != 0)
                adapter.addAll(messages);
            else
                showNoMoreData();
        }
        // Guarded because an empty first page leaves adapter null. The spinner is stopped on every
        // path.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }
}
