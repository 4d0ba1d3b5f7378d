/*
 * Shows a paged list of recommended hospitals, fetched through the cached V4 API with a GET
 * signature, the stored user key, the mark argument and the base list fragment's current page. A
 * page-1 response replaces the adapter's list, creating the adapter on first use, while later
 * pages append to it. The adapter is then refreshed and the list's refresh is ended. A failed
 * request shows a load error and passes the error to the base class.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.adapter.RecommendHospitalAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.RecommendHospitalBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 推荐医院列表
 */


public class RecommendHospitalListFragment_All extends ListAutoLoadFragment {

    private RecommendHospitalAdapter adapter;
    /**
     * Read from the "mark" argument, defaulting to 0, and sent with every request.
     */
    private int mark;
    // Never assigned here, so requests are sent without a location
    private String location;
    private String userKey;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommened_hospital, null);

        UserDataManager userDataManager = new UserDataManager(getActivity());
        userKey = userDataManager.getUserKey();
        // Build this fragment through newInstance; without arguments, getArguments() returns null
        // and this line throws.
        mark = getArguments().getInt("mark", 0);

        initListView();
        return view;
    }

    /**
     * Puts the user key and mark into the fragment's arguments bundle, which the framework keeps
     * when it recreates the fragment.
     */
    public static RecommendHospitalListFragment_All newInstance(String userkey, int mark) {

        Bundle arguments = new Bundle();
        arguments.putString("userkey", userkey);
        arguments.putInt("mark", mark);
        RecommendHospitalListFragment_All instance = new RecommendHospitalListFragment_All();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    /**
     * Called by the base class to load; it reissues the same request for the current page.
     */
    @Override
    protected void requestData() {
        initListView();
    }

    public void initListView() {

        String sig = ApiManager.getInstance().buildSignature("GET");

        ApiManager.getInstance().getCachedV4Api().getRecommendHospitals(sig, userKey, location, mark, String.valueOf(page), ApiManager.getInstance().getPageSize(), new Callback<RecommendHospitalBean>() {
            @Override
            public void success(RecommendHospitalBean recommendHospitalBean, Response response) {

                footerContent.setVisibility(View.GONE);
                // A null body or item list skips every update below, including onRefreshComplete.
                if (recommendHospitalBean != null && recommendHospitalBean.getItems() != null) {
                    setNoMoreData(recommendHospitalBean.getItems().size());
                    if (page == 1) {
                        // The adapter is created on the first page 1. A later page 1, such as
                        // after a pull-to-refresh, reuses it and swaps its contents in place.
                        if (adapter == null) {
                            adapter = new RecommendHospitalAdapter(getActivity());
                            adapter.setHospitals(recommendHospitalBean.getItems());
                            refreshList.setAdapter(adapter);
                        } else {
                            adapter.getHospitals().clear();
                            adapter.getHospitals().addAll(recommendHospitalBean.getItems());
                        }
                        // Clears the end-of-data flag so a refreshed list can page again.
                        noMoreData = false;
                    } else {
                        // An empty later page, such as page 3 returning 0 items, marks the end,
                        // and appending the empty list changes nothing.
                        if (recommendHospitalBean.getItems().size() == 0) {
                            showNoMoreData();
                        }
                        adapter.getHospitals().addAll(recommendHospitalBean.getItems());
                    }
                    adapter.notifyDataSetChanged();
                    refreshList.onRefreshComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showLoadError();
                refreshList.onRefreshComplete();
                onRequestError(error);
            }
        });

    }


}
