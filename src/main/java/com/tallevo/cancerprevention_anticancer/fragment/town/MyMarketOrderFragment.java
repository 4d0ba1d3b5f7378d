/*
 * Shows the user's mall orders of one status, or their return orders, as a paginated list with an
 * empty-state screen. newInstance puts the user key, dataType and a parameter map into the
 * arguments. onActivityCreated reads them, builds one adapter for orders and one for returns,
 * subscribes to profile events and requests page 1. loadOrders sends "pending", "processing" and
 * "finished" to getMallOrders, and any other dataType, null included, to getMallReturnOrders. Page
 * 1 replaces the list or swaps in the empty-state adapter, later pages append, and a UserProfile
 * event on the bus reloads from page 1.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.KawsMarketIndex;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MallOrderAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.mall.MallOrderReturnAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemInnerBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class MyMarketOrderFragment extends ListAutoLoadFragment {
    
    /**
     * Shown in onActivityCreated and hidden when either request returns, on success or failure.
     */
    private ProgressBar progressBar;
    private MallOrderAdapter orderListAdapter;
    private MallOrderReturnAdapter mallAdapter;
    
    private String dataType;
    private String userKey;
    private View rootView;
    /**
     * Serializable map taken from the arguments and handed only to MallOrderAdapter.
     */
    private HashMap<String, String> params;

    @Override
    protected void requestData() {
        loadOrders();
    }

    /**
     * The keys are "userkey" with a lower-case k, "dataType" and "hashMap"; onActivityCreated must
     * read exactly these.
     */
    public static MyMarketOrderFragment newInstance(String userkey, String dataType, HashMap<String, String> params) {
        Bundle args = new Bundle();
        args.putString("userkey", userkey);
        args.putString("dataType", dataType);
        args.putSerializable("hashMap", params);
        MyMarketOrderFragment fragment = new MyMarketOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initListView(){
        // Listens for UserProfile events posted with code 0. Each event logs dataType and restarts
        // from page 1.
        addSubscription(RxBus.getInstance().observeWithCode(0, UserProfile.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onUserProfile((UserProfile) o);

            }
            public void onUserProfile(UserProfile userProfile) {

                LogUtils.log(dataType);
                setPage(1);
            }
        }));

    }
    /**
     * Rebuilt on every empty first page and set on refreshList in place of the data adapter.
     */
    EmptyStateAdapter emptyStateAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because onActivityCreated looks up the progress bar inside it.
        rootView = View.inflate(getActivity(), R.layout.fragment_square, null);
        return rootView;
    }

    /**
     * Setting page 1 here makes the next result replace the list instead of appending to it.
     */
    public void setPage(int page){
        this.page = page;
        loadOrders();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        userKey = arguments.getString("userkey");
        dataType = arguments.getString("dataType");
        params = (HashMap<String, String>) arguments.getSerializable("hashMap");
        // Starts on page 1 so that the first response takes the replace-or-empty branch.
        page = 1;
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        progressBar.setVisibility(View.VISIBLE);
        // Both adapters exist before any request, so later pages can append to whichever one
        // matches dataType.
        orderListAdapter = new MallOrderAdapter(getActivity(),userKey,dataType,params);
        mallAdapter = new MallOrderReturnAdapter(getActivity(),userKey);
        initListView();
        requestData();
    }

   /**
    * Reused list of four resource ids for the empty state: two drawables, then two strings, in
    * that order. It is cleared before each refill so repeated empty loads do not add duplicate
    * entries.
    */
   List<Integer> emptyItems = new ArrayList<Integer>();
    private void loadOrders() {

        if("pending".equals(dataType) || "processing".equals(dataType) || "finished".equals(dataType)){
            ApiManager.getInstance().getCachedV4Api().getMallOrders(ApiManager.getInstance().buildSignature("GET"),userKey, dataType, page, ApiManager.getInstance().getPageSize(), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    // The Callback is raw, so the body is cast to a list of MallOrderListBean.
                    onOrderList((List<MallOrderListBean>) o, response);

                }
                public void onOrderList(List<MallOrderListBean> data, Response response) {
                    progressBar.setVisibility(View.GONE);
                    if (page == 1) {
            
                        // Reset on each first page, then set to true again if that page is empty.
                        noMoreData = false;
                        if (data == null || data.size() == 0) {
                            noMoreData = true;
                            emptyItems.clear();
                            emptyItems.add(R.drawable.v4_dingdan_kongbaitu);
                            emptyItems.add(R.drawable.v4_shape_shopping);
                            emptyItems.add(R.string.blank_content);
                            emptyItems.add(R.string.button_content);
                            emptyStateAdapter = new EmptyStateAdapter(getActivity(), emptyItems, 1);
                            // The empty-state action opens KawsMarketIndex, whatever type it
                            // receives.
                            emptyStateAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                                @Override
                                public void onAction(int type) {
                                    //点击事件
                                    Intent intent = new Intent(getActivity(), KawsMarketIndex.class);
                                    getActivity().startActivity(intent);
                                }
                            });
                            refreshList.setAdapter(emptyStateAdapter);
                            if (dataType.equals("pending")) {
                            } else if (dataType.equals("processing")) {
                            } else if (dataType.equals("finished")) {
                            }
                            
                        } else {
        
                            if ("pending".equals(dataType)) {
                                // turn the remaining seconds into an absolute deadline in epoch seconds
                                for (int i = 0; i < data.size(); i++) {
                                    // Example: a remaining time of 90.7 becomes 90 after
                                    // longValue, and with the clock at 5000 seconds since the
                                    // epoch the stored value is 5090. The conversion runs once per
                                    // fetch, so afterwards the field no longer holds a duration.
                                    data.get(i).setPay_remaining_time(Double.valueOf(data.get(i).getPay_remaining_time()).longValue() + System.currentTimeMillis() / 1000);
                
                                }
                            }
                            // A first page with data installs the orders adapter, replacing the
                            // empty-state adapter if one was showing.
                            orderListAdapter.setOrders(data);
                            refreshList.setAdapter(orderListAdapter);
                        }
                    } else {
        
                        if (data != null) {
                            // On later pages a non-null list passes its size to setNoMoreData. A
                            // null or empty list shows the no-more-data state; otherwise the rows
                            // are appended.
                            setNoMoreData(data.size());
                        }
                        if (data == null || data.size() == 0) {
                            showNoMoreData();
                        } else {
            
                            if ("pending".equals(dataType)) {
                                for (int i = 0; i < data.size(); i++) {
                                    // Appended pending rows get the same deadline conversion.
                                    data.get(i).setPay_remaining_time(Double.valueOf(data.get(i).getPay_remaining_time()).longValue() + System.currentTimeMillis() / 1000);
            
                                }
                            }
                            // Appends straight into the list returned by getOrders; the notify
                            // call after the branch redraws it.
                            orderListAdapter.getOrders().addAll(data);
                        }
                    }
                    // Runs after every success so that the pull-to-refresh state ends.
                    orderListAdapter.notifyDataSetChanged();
                    refreshList.onRefreshComplete();
    
                }

                @Override
                public void failure(RetrofitError error) {
                    progressBar.setVisibility(View.GONE);
                    // Hides the progress bar and leaves the rest of the error handling to
                    // onRequestError.
                    onRequestError(error);
                }
            });
        }else{
            // Return orders take no status filter; only the user key and paging values are sent.
            ApiManager.getInstance().getCachedV4Api().getMallReturnOrders(ApiManager.getInstance().buildSignature("GET"),userKey, page, ApiManager.getInstance().getPageSize(), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    onReturnList((List<MallOrderReturnItemInnerBean>) o, response);

                }
                public void onReturnList(List<MallOrderReturnItemInnerBean> data, Response response) {
                    progressBar.setVisibility(View.GONE);
                    if (page == 1) {
                        noMoreData = false;
                        if (data == null || data.size() == 0) {
                            // Same empty-state setup as the orders branch, with the same action
                            // that opens the market screen.
                            noMoreData = true;
                            emptyItems.clear();
                            emptyItems.add(R.drawable.v4_dingdan_kongbaitu);
                            emptyItems.add(R.drawable.v4_shape_shopping);
                            emptyItems.add(R.string.blank_content);
                            emptyItems.add(R.string.button_content);
                            emptyStateAdapter = new EmptyStateAdapter(getActivity(), emptyItems, 1);
                            emptyStateAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                                @Override
                                public void onAction(int type) {
                                    //点击事件
                                    Intent intent = new Intent(getActivity(), KawsMarketIndex.class);
                                    getActivity().startActivity(intent);
                                }
                            });
                            refreshList.setAdapter(emptyStateAdapter);
                        } else {
                            // A first page with data replaces the return adapter's items and
                            // installs that adapter.
                            mallAdapter.setItems(data);
                            refreshList.setAdapter(mallAdapter);
                        }
                    } else {
                        if (data != null) {
                            setNoMoreData(data.size());
                        }
                        if (data == null || data.size() == 0) {
                            showNoMoreData();
                        } else {
                            // Later non-empty pages append to getItems and rely on the notify call
                            // below to redraw.
                            mallAdapter.getItems().addAll(data);
                        }
                    }
                    mallAdapter.notifyDataSetChanged();
                    refreshList.onRefreshComplete();
                }
                @Override
                public void failure(RetrofitError error) {
                    // Ends the pull-to-refresh state and hides the progress bar, then passes the
                    // error to onRequestError.
                    refreshList.onRefreshComplete();
                    progressBar.setVisibility(View.GONE);
                    onRequestError(error);
                }
            });
        }
    }
    
    
    
}
