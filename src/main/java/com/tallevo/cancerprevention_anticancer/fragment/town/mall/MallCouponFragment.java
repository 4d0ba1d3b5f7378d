/*
 * Lists a user's mall coupons for one status tag, such as "available", "unavailable", "expired" or
 * "used". Without a checkout id it lists the user's own coupons; with one, it lists the coupons
 * for that checkout. onActivityCreated reads the arguments from newInstance, binds the views, sets
 * up the list and then loads, in that order, because setupList and the observer use the views that
 * bindViews finds. One observer fills the adapter, marks the preselected coupon and posts the
 * coupon count on RxBus under a status code. In checkout mode with available coupons, the commit
 * button posts the selected coupon and closes the host activity.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.mall.MallCouponAdapter;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCouponBeanList;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MallCouponFragment extends BaseFragment {

    /**
     * Argument key for the status tag. The tag must be present, because onActivityCreated calls
     * equals on it.
     */
    private static final String TAG_AVAILABLE_KEY = "tag_available";
    /**
     * Argument key for the checkout id; a null value selects the plain coupon listing.
     */
    public static final String CHECKOUT_ID_KEY = "checkout_id";
    /**
     * Filled in by ButterKnife in onActivityCreated, before bindViews writes to tvNoCoupon.
     */
    @BindView(R.id.ll_blank)
    View blank;
    @BindView(R.id.tv_no_coupon)
    TextView tvNoCoupon;
    private MallCouponAdapter adapter;
    private String tag;
    private boolean available;//优惠券是否可用
    private String checkoutId;
    private ListView listView;
    /**
     * Set through setSelectedId. setupList reads it once to color the commit button, and the
     * observer reads it when results arrive to mark the matching coupon.
     */
    private String selectedId;
    private ProgressBar progressBar;
    private View contentView;
    private View bottomBar;
    private Button commitButton;

    /**
     * Stores both values as arguments so they survive re-creation of the fragment.
     */
    public static MallCouponFragment newInstance(String tag, String checkoutId) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG_AVAILABLE_KEY, tag);
        bundle.putString(CHECKOUT_ID_KEY, checkoutId);
        MallCouponFragment fragment = new MallCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall_coupon, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before bindViews, which sets text on the bound tvNoCoupon.
        ButterKnife.bind(this, getView());

        tag = getArguments().getString(TAG_AVAILABLE_KEY);
        // Only the exact tag "available" counts as usable; every other tag uses the non-red theme.
        if (tag.equals("available")) {
            available = true;
        } else {
            available = false;
        }
        checkoutId = getArguments().getString(CHECKOUT_ID_KEY);
        bindViews();
        setupList();
        // A null id loads the user's own coupons. Any other value, even "", loads the checkout
        // list.
        if (checkoutId == null) {
            loadCoupons();
        } else {
            loadCheckoutCoupons();
        }
    }

    /**
     * 初始化优惠券列表
     */
    private void setupList() {
        adapter = new MallCouponAdapter();
        adapter.setRedTheme(available);
        if (checkoutId == null) {
            // In plain mode, items cannot be selected, and only available coupons open their
            // linked item when tapped.
            adapter.setSelectMode(false);
            if (available) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Builds a jump target from the coupon's item key and description, then
                        // routes by the coupon's item type.
                        MallCouponBeanList.MallCouponBean coup = (MallCouponBeanList.MallCouponBean) adapter.getItems().get(position);
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        jumpItemBean.setItem_pk(coup.getItemPk());
                        jumpItemBean.setInfo_1(coup.getDescStr());
                        JumpRouter.jumpToItem(parent.getContext(), jumpItemBean,
                                            "mall_mallcoupon_activity", coup.getItemType());
                    }
                });
            }
        }
        listView.setAdapter(adapter);
        // The bottom bar is visible only for available coupons with a non-empty checkout id. For
        // example, tag "available" with id "" loads the checkout list but keeps the bar hidden.
        if (!available || TextUtils.isEmpty(checkoutId)) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        commitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Posts the adapter's selected coupon under code 3, then closes the host activity.
                RxBus.getInstance().postWithCode(3, adapter.getSelectedCoupon());
                getActivity().finish();
            }
        });
        // The checked background is applied only when a preselected id was set before setup.
        if (!TextUtils.isEmpty(selectedId)) {
            commitButton.setBackgroundResource(R.drawable.bg_valuation_checked);
        }
    }

    /**
     * 绑定所需控件
     */
    private void bindViews() {
        listView = (ListView) getView().findViewById(R.id.lv_list);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_load);
        contentView = getView().findViewById(R.id.ll_content);
        // This id is resolved from another module's R class, not from the app's own R class.
        bottomBar = getView().findViewById(com.miritec.chat.lib.R.id.rl_bottom);
        commitButton = (Button) getView().findViewById(R.id.btn_commit);
        // Picks the empty-state text for each known tag; an unknown tag leaves the layout's text
        // unchanged.
        switch (tag) {
            case "available":
                if (checkoutId == null) {
                    tvNoCoupon.setText("尚无未使用的优惠券");
                } else {
                    tvNoCoupon.setText("尚无可使用的优惠券");
                }
                break;
            case "unavailable":
                tvNoCoupon.setText("尚无不可用的优惠券");
                break;
            case "expired":
                tvNoCoupon.setText("尚无已过期的优惠券");
                break;
            case "used":
                tvNoCoupon.setText("尚无已使用的优惠券");
                break;
        }
    }

    private Observer<MallCouponBeanList> createCouponObserver() {
        return new Observer<MallCouponBeanList>() {
            @Override
            public void onCompleted() {
                // Called after onNext on success, so the content is shown after the list is
                // filled.
                progressBar.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(getActivity(), "数据加载失败", 2000, 2);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(MallCouponBeanList list) {
                List<MallCouponBeanList.MallCouponBean> items = list.getItems();
                // An empty result shows the blank view, leaves the adapter untouched and posts no
                // count.
                if (items.size() == 0) {
                    blank.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    // The adapter is cleared before adding, so a reload does not duplicate
                    // entries.
                    adapter.clear();
                    if (!TextUtils.isEmpty(selectedId)) {//标记已选中的优惠券
                        // Marks every item whose id equals selectedId; a null item id would throw
                        // here.
                        for (int i = 0; i < items.size(); i++) {
                            MallCouponBeanList.MallCouponBean item = items.get(i);
                            if (item.getId().equals(selectedId)) {
                                item.setSelect(true);
                            }
                        }
                    }
                    adapter.addAll(items);
                    // Maps the tag to an RxBus code: "available" gives 1, "unavailable" or
                    // "expired" gives 2, and "used" or any other tag gives 3.
                    int type = 0;//当前优惠券状态
                    if (tag.equals("available")) {
                        type = 1;
                    } else if (tag.equals("unavailable")
                            || tag.equals("expired")) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                    UserProfile profile = new UserProfile();
                    // The total count from the response is carried in the profile's userId field.
                    profile.setUserId(list.getCount());
                    RxBus.getInstance().postWithCode(type, profile);//发送优惠券数量
                }
            }
        };
    }

    /**
     * 结算界面优惠券列表。
     */
    private void loadCheckoutCoupons() {
        // The request runs on an IO thread and delivers to the main thread. Registering it through
        // addSubscription ties its lifetime to the fragment.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().
                getCheckoutCoupons(HttpUtils.getInstance().buildSignature("GET"),
                        new UserDataManager(getActivity()).getUserKey(), checkoutId, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createCouponObserver()));
    }

    /**
     * 优惠券列表
     */
    private void loadCoupons() {
        addSubscription(HttpUtils.getInstance().getCachedV4Api().
                getSelfCouponsByStatus(HttpUtils.getInstance().buildSignature("GET"),
                        new UserDataManager(getActivity()).getUserKey(), tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createCouponObserver()));
    }

    /**
     * Call this before onActivityCreated, so that the button color and the item marking both see
     * the id.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
