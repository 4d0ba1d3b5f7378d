/*
 * Shows a paged, pull-to-refresh list of mall notifications for the current user, loaded from the
 * v4 API through RxJava. The base class supplies pageIndex, the loading view and the
 * loadData/loadNetData hooks, and both hooks run the same request. Results replace the adapter's
 * items on page 1 and are appended on later pages. An empty first page swaps the list for a
 * placeholder image.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsMallNotificationsAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsMallNotificationsActivity extends KawsListAppBaseActivity {
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;
    @BindView(R.id.img_mall_no_fond)
    ImageView imgMallNoFond;

    private KawsMallNotificationsAdapter adapter;

    /**
     * Set in loadNetData; loadData sends whatever value this already holds.
     */
    private String userId;

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        loadNotifications();
    }

    @Override
    public void loadNetData() {
        // Reads the user key again before each network load, so the request uses the current user.
        userId = new UserDataManager(this).getUserKey();
        loadNotifications();
    }

    private void loadNotifications() {
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // lets the handlers below touch views.
        Subscription subscribe = ApiManager.getInstance().getCachedV4Api().getMallNotifications(ApiManager.getInstance().buildSignature("GET"), userId, pageIndex, ApiManager.getInstance().getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<JumpItemBean>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog();
                RxThrowable.showThrowable(throwable);
                if (loadingView != null)
                    loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                // ptrSquare is bound only once the content has been shown.
                if (ptrSquare != null)
                    ptrSquare.onRefreshComplete();
            }

            @Override
            public void onNext(List<JumpItemBean> jumpItemBeen) {
                handleResult(jumpItemBeen);
            }

            public void handleResult(List<JumpItemBean> jumpItemBeen) {
                if (loadingView != null) {
                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                }
                if (jumpItemBeen != null) {
                    // Passes the number of items received to the base class before branching on
                    // the page.
                    setNoMoreData(jumpItemBeen.size());
                    // Page 1 resets the list. The adapter is created on the first load and cleared
                    // and refilled on later refreshes, and the placeholder image replaces the list
                    // when nothing came back.
                    if (pageIndex == 1) {
                        if (jumpItemBeen.size() != 0) {
                            imgMallNoFond.setVisibility(View.GONE);
                            ptrSquare.setVisibility(View.VISIBLE);
                        } else {
                            ptrSquare.setVisibility(View.INVISIBLE);
                            imgMallNoFond.setVisibility(View.VISIBLE);
                        }
                        if (adapter == null) {
                            adapter = new KawsMallNotificationsAdapter(KawsMallNotificationsActivity.this);
                            adapter.addAll(jumpItemBeen);
                            ptrSquare.setAdapter(adapter);
                        } else {
                            adapter.clear();
                            adapter.addAll(jumpItemBeen);
                        }
                    } else {
                        // Later pages append their items, or call showNoMoreData when the page is
                        // empty.
                        if (jumpItemBeen.size() == 0) {
                            showNoMoreData();
                        } else {
                            adapter.addAll(jumpItemBeen);
                        }
                    }
                }
                // Runs even for a null result once an adapter exists, so the list redraws with the
                // items it currently has.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ptrSquare.onRefreshComplete();
            }
        });
        // Hands the subscription to the base class's addSubscription.
        addSubscription(subscribe);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.kaws_activity_mall_notifications, null);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View v3TitleBar = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView title = (TextView) v3TitleBar.findViewById(R.id.txt_title_v3_title_bar);
        title.setText("喵喵商城通知");
        return v3TitleBar;
    }

    @Override
    public void initViews() {
        hideLoadingView();
    }
}
