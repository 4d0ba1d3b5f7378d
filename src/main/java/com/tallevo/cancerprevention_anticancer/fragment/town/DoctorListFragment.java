/*
 * Shows the paged list returned by the personal-subscriptions endpoint for one user key, in a
 * pull-to-refresh list. onActivityCreated reads the key from the arguments, shows the host's
 * loading indicator and calls requestData for the page the base class holds. initListView restarts
 * from page 1 after a network check. Each response either replaces the list (page 1), swaps in a
 * one-image empty-state adapter when page 1 is empty, or appends to the existing adapter. page,
 * noMoreData, refreshList and footerView are state shared with ListAutoLoadFragment.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MineDoctorAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MineDoctorItem;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorListFragment extends ListAutoLoadFragment {

    /**
     * Created by the first page-1 response and reused afterwards, so each refresh refills the same
     * instance.
     */
    MineDoctorAdapter adapter;
    /**
     * Filled from the "userkey" argument in onActivityCreated; requestData sends it, so it must be
     * read first.
     */
    String userKey;

    @Override
    protected void requestData() {
        // Signed GET with the user key, the current page as a string and ApiManager's page size;
        // one callback handles both the first page and later pages.
        apiService.getPersonalSubscriptions(ApiManager.getInstance().buildSignature("GET"), userKey, String.valueOf(page), ApiManager.getInstance().getPageSize(), new Callback<List<MineDoctorItem>>() {
            @Override
            public void success(List<MineDoctorItem> doctors, Response response) {
                try {
                    ((MyDoctorActivity) getActivity()).hideLoading();
                    if (doctors != null) {
                        // Lets the base class judge from the count whether more pages remain; a
                        // null body skips this.
                        setNoMoreData(doctors.size());
                    }
                    ((ListView) refreshList.getRefreshableView()).setDivider(new ColorDrawable(Color.parseColor("#e1e1e1")));
                    ((ListView) refreshList.getRefreshableView()).setDividerHeight(1);
                    // Page 1 replaces content, e.g. the reload after initListView sets page back
                    // to 1.
                    if (page == 1) {
                        if (adapter == null) {
                            adapter = new MineDoctorAdapter(getActivity());
                            refreshList.setAdapter(adapter);
                        }

                        // Only an empty, non-null first page switches to the empty-state adapter;
                        // a null body goes to the else branch and shows the normal adapter with no
                        // rows.
                        if (doctors != null && doctors.size() == 0) {
                            // no doctors yet: show the reminder image instead of the list
                            ((ListView) refreshList.getRefreshableView()).setDivider(new ColorDrawable(0));
                            List<Integer> ids = new ArrayList<Integer>();
                            ids.add(R.drawable.remind_applymydoctor_applylist);
                            EmptyStateAdapter emptyAdapter = new EmptyStateAdapter(getActivity(), ids, 0);
                            refreshList.setAdapter(emptyAdapter);
                        } else {
                            // Clearing first makes a repeated page-1 load replace rather than
                            // duplicate rows, and setting the adapter again also replaces an
                            // empty-state adapter shown earlier.
                            adapter.getDoctors().clear();
                            if (doctors != null) {
                                adapter.getDoctors().addAll(doctors);
                            }
                            refreshList.setAdapter(adapter);
                        }
                    } else {
                        // For later pages a null or empty result only shows the no-more-data state
                        // and appends nothing.
                        if (doctors == null || doctors.size() == 0) {
                            showNoMoreData();
                        } else {
                            adapter.getDoctors().addAll(doctors);
                        }
                    }
                    // The adapter is null only if no page-1 response has created it yet.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Ends the refresh animation and hides the load-more footer, whichever branch
                    // ran.
                    refreshList.onRefreshComplete();
                    footerView.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the base class shows its error state and handles the RetrofitError
                // after the refresh animation is stopped.
                showLoadError();
                refreshList.onRefreshComplete();
                onRequestError(error);
            }
        });
    }

    /**
     * 实例化医生列表
     * @param userKey 用户的Key
     * @return DoctorListFragment
     */
    public static DoctorListFragment newInstance(String userKey) {
        // The key is kept in the arguments Bundle under "userkey", which the framework restores
        // when it re-creates the fragment; onActivityCreated reads it back under the same key.
        Bundle args = new Bundle();
        args.putString("userkey", userKey);
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View view = inflater.inflate(R.layout.activity_my_square, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((BaseActivity)getActivity()).showLoading();
        } catch (Exception e) {
        }
        // Must come before requestData, which sends userKey with the request.
        userKey = getArguments().getString("userkey");

        requestData();
    }

    /**
     * Reloads from page 1; when offline it only shows a toast and leaves the list as it is.
     */
    public void initListView() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("无法连接服务器，请检查网络", 2);
            return;
        }

        // Resetting noMoreData and page before the request sends the response down the page-1
        // replace path and lets paging start again.
        noMoreData = false;
        page = 1;

        requestData();
    }
}
