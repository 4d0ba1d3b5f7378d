/*
 * Shows a paged list of free-medicine entries with a focus-banner header on top. A full network
 * load rereads the user token, requests the banner and then page pageIndex of the list; loadData
 * requests only the list, using whatever userToken already holds. List responses are handled on
 * the main thread. Page 1 replaces the adapter contents and toggles an empty-state image, and
 * later pages append to the list. The list and image views are bound through ButterKnife against
 * the content view created here.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsFreeMedicinesAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsFreeMedicinesActivity extends KawsListAppBaseActivity {

  @BindView(R.id.ptr_square) PullToRefreshListView ptrSquare;
  @BindView(R.id.img_medicines_no_fond) ImageView imgMedicinesNoFond;
  private KawsFreeMedicinesAdapter adapter;

  @Override public void bindView(View v) {
    ButterKnife.bind(this, v);
  }

  @Override protected void loadData() {
    loadMedicines();
  }

  @Override public void loadNetData() {
    // The token is refreshed before both requests so they use the current user.
    userToken = new UserDataManager(this).getUserKey();
    loadFocusBanner();
    loadMedicines();
  }

  /**
   * Fetches on the io scheduler and delivers on the main thread so the handlers can touch views.
   * The subscription is registered through addSubscription.
   */
  private void loadMedicines() {
    addSubscription(ApiManager.getInstance()
        .getCachedV4Api()
        .getFreeMedicines(ApiManager.getInstance().buildSignature("GET"), userToken, pageIndex,
            ApiManager.getInstance().getPageSize())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ArticlesBean>() {

          @Override public void onNext(ArticlesBean articlesBean) {
            handleArticles(articlesBean);
          }

          @Override public void onCompleted() {
            dismissLoadingDialog();
          }

          // After a failed load, the loading view shows its empty state.
          @Override public void onError(Throwable e) {
            dismissLoadingDialog();
            RxThrowable.showThrowable(e);
            if (loadingView != null) {
              loadingView.setState(LoadingView.LoadedResult.EMPTY.getState());
            }
          }

          public void handleArticles(ArticlesBean data) {
            if (loadingView != null) {
              loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
            }
            if (data != null) {
              //是否禁用加载更多
              setNoMoreData(data.getItems().size());
              // Page 1 replaces everything. For example, a refresh returning 0 items hides the
              // list and shows the not-found image, while 5 items clear the adapter and refill it
              // with those 5.
              if (pageIndex == 1) {

                if (data.getItems().size() != 0) {
                  imgMedicinesNoFond.setVisibility(View.GONE);
                  ptrSquare.setVisibility(View.VISIBLE);
                } else {
                  ptrSquare.setVisibility(View.INVISIBLE);
                  imgMedicinesNoFond.setVisibility(View.VISIBLE);
                }

                // The adapter is created on the first page-1 response. Later pages call addAll on
                // it directly, so they rely on page 1 having arrived first.
                if (adapter == null) {
                  adapter = new KawsFreeMedicinesAdapter(KawsFreeMedicinesActivity.this);
                  adapter.addAll(data.getItems());
                  ptrSquare.setAdapter(adapter);
                } else {
                  adapter.clear();
                  adapter.addAll(data.getItems());
                }
              } else {
                //不是第一页
                if (data.getItems().size() == 0) {
                  // An empty later page means the end of the list has been reached.
                  showNoMoreData();
                } else {
                  adapter.addAll(data.getItems());
                }
              }
            }
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            // Runs on every successful response so the pull-to-refresh indicator always stops.
            ptrSquare.onRefreshComplete();
          }
        }));
  }

  /**
   * Banner type 22 is requested. Failures are ignored, so the list then shows without a header.
   */
  public void loadFocusBanner() {
    ApiManager.getInstance()
        .getCachedV3Api()
        .getFocusPicsByType(ApiManager.getInstance().buildSignature("GET"), 22,
            new Callback<List<JumpItemBean>>() {
              @Override public void success(List<JumpItemBean> jumpItemBeans, Response response) {
                handleResult(jumpItemBeans, response);
              }

              public void handleResult(List<JumpItemBean> data, Response response) {
                showFocusBanner(data);
              }

              @Override public void failure(RetrofitError error) {
              }
            });
  }

  private View focusHeaderView;

  /**
   * Each call builds a banner from the returned items and adds it as another header view on the
   * list.
   */
  public void showFocusBanner(List<JumpItemBean> beans) {
    if (loadingView != null) {
      loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
    }
    focusHeaderView = createBannerView(beans, "freeMedicine_focus");
    ptrSquare.getRefreshableView().addHeaderView(focusHeaderView);
  }

  @Override public View createContentView() {
    View v = View.inflate(this, R.layout.kaws_activity_free_medicines, null);
    return v;
  }

  @Override public boolean hasContentView() {
    return true;
  }

  @Override public View createTitleBar() {
    View v = View.inflate(this, R.layout.v3_tittle_bar, null);
    TextView title = (TextView) v.findViewById(R.id.txt_title_v3_title_bar);
    title.setText("慈善赠药");
    return v;
  }

  private String userToken;

  /**
   * Starts with the loading view hidden.
   */
  @Override public void initViews() {
    hideLoadingView();
  }
}
