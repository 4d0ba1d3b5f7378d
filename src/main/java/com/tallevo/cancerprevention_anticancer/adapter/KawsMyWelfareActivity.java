/*
 * Activity that lists the user's available coupons in a pull-to-refresh list, under a header
 * showing a contribution value and the amount it can deduct. loadData and loadNetData both start
 * loadCoupons, which runs a paged request on the io scheduler and delivers the result to an
 * observer on the main thread. The observer installs the first page, or an empty-state adapter,
 * and appends later pages. It then stops the refresh indicator and requests the contribution
 * figures through a Retrofit callback. The coupon adapter is built once in the constructor and
 * reused for every page.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ContributionValueBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCouponBeanList;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 我的福利
 */
public class KawsMyWelfareActivity extends KawsListAppBaseActivity {

  @BindView(R.id.ptr_square)
  PullToRefreshListView ptrSquare;

  @BindView(R.id.txt_title_v3_title_bar)
  TextView txt_title_v3_title_bar;

  @BindView(R.id.rl_title)
  RelativeLayout rl_title;

  @BindView(R.id.ibt_back_v3_title_bar)
  ImageButton ibt_back_v3_title_bar;

  @BindView(R.id.vew_line_v3_title_bar)
  View vew_line_v3_title_bar;

  /**
   * Header row added once to the list; its two text views receive the contribution figures.
   */
  private View headerView;
  private TextView contributionText;
  private TextView amountText;
  private MyCouponAdapter couponAdapter;

  public KawsMyWelfareActivity() {
    this.couponAdapter = new MyCouponAdapter(this);
  }

  @Override
  public void bindView(View view) {
    ButterKnife.bind(this, view);

    // The null check stops a repeated bindView from adding a second header to the list.
    if (headerView == null) {
      headerView = View.inflate(this, R.layout.header_mywelfare, null);
      ptrSquare.getRefreshableView().addHeaderView(headerView);
      contributionText = (TextView) headerView.findViewById(R.id.tv_contribution);
      amountText = (TextView) headerView.findViewById(R.id.tv_amount);
    }

    txt_title_v3_title_bar.setText("我的福利");
    txt_title_v3_title_bar.setTextColor(Color.parseColor("#ffffff"));
    rl_title.setBackgroundColor(Color.parseColor("#f23030"));
    ibt_back_v3_title_bar.setImageResource(R.drawable.v4_icon_service_common_white);
    ibt_back_v3_title_bar.setBackgroundColor(Color.parseColor("#f23030"));
    vew_line_v3_title_bar.setBackgroundColor(Color.parseColor("#f23030"));

  }

  private void loadContribution() {
    // Sends a signed GET with the stored user key; the raw Callback hands back an Object, which
    // success casts to ContributionValueBean.
    HttpUtils.getInstance().getCachedV3Api().getContributionValue(
        HttpUtils.getInstance().buildSignature("GET"),
        new UserDataManager(this).getUserKey(),
        new Callback() {
          @Override
          public void success(Object o, Response response) {
            showContribution((ContributionValueBean) o, response);
          }

          public void showContribution(ContributionValueBean bean, Response response) {
            contributionText.setText(String.valueOf(bean.getContribution_value()));
            String value = CommonUtil.formatCurrency(bean.getCredits_deduct_amount());
            // Only text ending in ".00" is trimmed: its first character and the ".00" suffix are
            // dropped, so a six-character result keeps just characters 1 and 2. Any other text is
            // shown whole.
            if (value.endsWith(".00")) {
              value = value.substring(1, value.length() - 3);
            }
            amountText.setText(String.format("可抵扣%s元/人民币", value));
          }

          @Override
          public void failure(RetrofitError error) {
            handleNetworkError(error);
          }
        }
    );
  }

  private void loadCoupons() {
    // Requests only "available" coupons for the current pageIndex and page size, and hands the
    // resulting subscription to addSubscription.
    addSubscription(HttpUtils.getInstance().getCachedV4Api().getSelfCoupons(
        HttpUtils.getInstance().buildSignature("GET"),
        new UserDataManager(this).getUserKey(),
        "available", pageIndex, HttpUtils.getInstance().getPageSize())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(createCouponObserver()));
  }

  private Observer<MallCouponBeanList> createCouponObserver() {
    return new Observer<MallCouponBeanList>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Stops the refresh indicator even on failure. Only a RetrofitError goes to
        // handleNetworkError; other errors are dropped, and the contribution is still requested.
        if (ptrSquare != null) {
          ptrSquare.onRefreshComplete();
        }
        if (e instanceof RetrofitError) {
          handleNetworkError((RetrofitError) e);
        }
        loadContribution();
      }

      @Override
      public void onNext(MallCouponBeanList response) {
        showCoupons(response);
      }

      public void showCoupons(MallCouponBeanList response) {
        if (loadingView != null) {
          loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }

        List<MallCouponBeanList.MallCouponBean> items = response.getItems();

        // The first page replaces the list's adapter. When nothing comes back it uses an
        // EmptyStateAdapter built from a drawable id, a string id and 2; otherwise it uses the
        // coupon adapter holding these items.
        if (pageIndex == 1) {
          if (items == null || items.size() == 0) {
            ArrayList<Integer> messages = new ArrayList<>();
            messages.add(R.drawable.v4_blank_view);
            messages.add(R.string.youhuiquan_blank);
            EmptyStateAdapter emptyAdapter = new EmptyStateAdapter(KawsMyWelfareActivity.this, messages, 2);
            ptrSquare.setAdapter(emptyAdapter);
          } else {
            couponAdapter.setItems(items);
            ptrSquare.setAdapter(couponAdapter);
          }
        } else {
          // Later pages pass their size to setNoMoreData, then either show the no-more-data state
          // when empty or append to the coupon adapter's list.
          if (items != null) {
            setNoMoreData(items.size());
          }
          if (items == null || items.size() == 0) {
            showNoMoreData();
          } else {
            couponAdapter.getItems().addAll(items);
          }
        }

        if (couponAdapter != null) {
          couponAdapter.notifyDataSetChanged();
        }

        //取消刷新
        if (ptrSquare != null) {
          ptrSquare.onRefreshComplete();
        }

        // Also runs after a failed coupon load, so the contribution is still fetched.
        loadContribution();
      }
    };
  }

  @Override
  protected void loadData() {
    loadCoupons();
  }

  /**
   * Does the same as loadData: both fetch the coupon page at the current pageIndex.
   */
  @Override
  public void loadNetData() {
    loadCoupons();
  }

  @Override
  public boolean hasContentView() {
    return true;
  }

  @Override
  public View createTitleBar() {
    return View.inflate(this, R.layout.v3_tittle_bar, null);
  }

  @Override
  public View createContentView() {
    View view = View.inflate(this, R.layout.fragment_square, null);
    return view;
  }

  @Override
  public void initViews() {
    // Hides the loading view at start; showCoupons sets it to SUCCESS once data arrives.
    hideLoadingView();
  }

}
