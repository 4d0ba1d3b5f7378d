/*
 * Shows a paged, pull-to-refresh list of GreenChannelBean items, plus a free-use count and a
 * variant id taken from the same response. requestData fetches the current page, writes
 * remainingTimes and variantId into the binding, and passes the items to showItems. showItems
 * builds, refills or appends to the adapter, or falls back to an empty-state adapter with an
 * animated image. onResume clears the paging state and fetches page 1 again, so the count is
 * refreshed whenever the screen returns. A static helper opens either ProductDetailActivity or
 * KawsSubmitGreenChannelActivity, depending on a quantity.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListBaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.activity.binding.KawsGreenChannelBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.GreenChannelAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class KawsGreenChannelActivity extends ListBaseDataBindingActivity<TitleBarV3Binding, KawsGreenChannelBinding> {
    /**
     * Null until the first non-empty page 1; after that it is refilled on page 1 and appended to
     * on later pages.
     */
    private GreenChannelAdapter adapter;
    protected String userId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_kaws_green_channel;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("预约挂号服务");
    }

    @Override
    public void loadNetData() {
        // This class has no separate loadData, so the first fetch calls requestData directly.
        userId = new UserDataManager(this).getUserKey();

        requestData();
    }

    @Override
    public void bindView(View rootView) {
        // Clears the list's padding so rows reach its edges.
        contentBinding.lvList.setPadding(0, 0, 0, 0);
    }

    @Override
    public int getRefreshListId() {
        // Returns the id of the bound lvList view, so it always matches the layout.
        return contentBinding.lvList.getId();
    }


    @Override
    protected void requestData() {
        // Each response carries both header fields and one page of items. The header fields are
        // rewritten on every page, not only on page 1.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getGreenChannelInfo(
                HttpUtils.getInstance().buildSignature("GET"), userId, page, HttpUtils.getInstance().getPageSize())
                .compose(RxBus.<GreenChannelBean>applySchedulers())
                .subscribe(new Observer<GreenChannelBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page shows the error state. A failed later page keeps the
                        // existing rows and only stops the spinner and shows a load error.
                        if (page == 1) {
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        } else {
                            refreshList.onRefreshComplete();
                            showLoadError();
                        }
                    }

                    @Override
                    public void onNext(GreenChannelBean o) {
                        showSuccessState();
                        // These feed binding variables of the layout directly from the response.
                        contentBinding.setFreeCount(o.getRemainingTimes());
                        contentBinding.setGreenChannelCode(o.getVariantId());
                        showItems(o.getItems());
                    }
                }));
    }

    /**
     * Three resource ids, the image first and then two strings, that EmptyStateAdapter shows when
     * page 1 has no items.
     */
    protected ListAdapter createEmptyAdapter() {
        List<Integer> blankTip = new ArrayList<>();
        blankTip.add(R.drawable.v4_blank_view);
        blankTip.add(R.string.butler_green_channel_info_content);
        blankTip.add(R.string.butler_green_channel_info_title);
        return new EmptyStateAdapter(this, blankTip, 4);
    }

    /**
     * Null or empty items always call setNoMoreData(0). Page 1 builds or replaces the adapter and
     * puts it on the list, or shows the empty state with the animation. Later pages only append.
     */
    protected void showItems(List<GreenChannelBean.ItemsBean> items) {
        if (items == null || items.size() == 0) {
            setNoMoreData(0);
        }

        if (page == 1) {
            if (items != null && items.size() != 0) {
                if (adapter == null) {
                    adapter = new GreenChannelAdapter();
                    adapter.addAll(items);
                    refreshList.setAdapter(adapter);
                } else {
                    adapter.setItems(items);
                    // The adapter is set again because an earlier empty page 1 may have put the
                    // empty-state adapter on the list.
                    refreshList.setAdapter(adapter);
                }

                hideLoading();
            } else {
                refreshList.setAdapter(createEmptyAdapter());
                showLoading();
            }
        } else {
            if (items != null && items.size() != 0) {
                // Appending relies on the adapter built by an earlier non-empty page 1.
                adapter.addAll(items);
            } else {
                showNoMoreData();
            }
        }

        // Guarded because an empty first page leaves adapter null. The spinner is stopped on every
        // path.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        refreshList.onRefreshComplete();
    }

    /**
     * Inflated lazily by showLoading and set back to null by hideLoading, so onPause and onResume
     * act only while the empty state is animating.
     */
    private Animator loadingAnimator;

    public void showLoading() {
        if (loadingAnimator == null) {
            loadingAnimator = AnimatorInflater.loadAnimator(this, R.animator.v4_anim_green_channel);
            // Bound to imgGreenChannelInfo, the image that showLoading shows and hideLoading
            // hides.
            loadingAnimator.setTarget(contentBinding.imgGreenChannelInfo);
        }
        contentBinding.imgGreenChannelInfo.setVisibility(View.VISIBLE);
        loadingAnimator.start();
    }

    public void hideLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }

        contentBinding.imgGreenChannelInfo.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingAnimator != null) {
            // Cancelled but kept, so onResume can start it again.
            loadingAnimator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
        // Each resume fetches the first page again, so the free count is refreshed after
        // returning from another screen. The null check skips this until the base class has set
        // refreshList.
        if (refreshList != null) {
            // Clearing noMoreData lets paging continue past an end reached before. With page at 1,
            // showItems refills the adapter instead of appending to it.
            noMoreData = false;
            page = 1;
            requestData();
        }
    }

    /**
     * Quantity 0 opens ProductDetailActivity with productId under the goods_id extra. Any other
     * value, for example 2 or -1, opens KawsSubmitGreenChannelActivity without passing productId
     * or quantity.
     */
    public static void openProductOrSubmit(View view, String productId, int quantity) {
        if (quantity == 0) {
            Intent intent = new Intent(view.getContext(), ProductDetailActivity.class);
            intent.putExtra("goods_id", productId);
            view.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(view.getContext(), KawsSubmitGreenChannelActivity.class);
            view.getContext().startActivity(intent);
        }
    }
}
