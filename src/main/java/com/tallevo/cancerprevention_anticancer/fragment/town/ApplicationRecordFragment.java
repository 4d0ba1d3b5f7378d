/*
 * Lists one user's personal applications page by page, using the user key that newInstance stores
 * and onActivityCreated reads back. initListView refuses to refresh when NetworkUtils reports no
 * connection; otherwise it clears noMoreData and restarts at page 1. The response handler replaces
 * the MineApplicationsAdapter contents on page 1, shows an EmptyStateAdapter with one image when
 * page 1 is an empty list, and appends rows on later pages. After each success it tries to hide
 * the loading view of a MyDoctorActivity host, then ends the refresh and hides the footer.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MyDoctorActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MineApplicationsAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.MineApplicationItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApplicationRecordFragment extends ListAutoLoadFragment {
    /**
     * Created and attached to the list on the first page-1 response, then reused by later
     * refreshes.
     */
    MineApplicationsAdapter adapter;
    String userKey;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_my_square,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle=getArguments();
        // The key must match the one newInstance writes; without arguments getArguments returns
        // null.
        userKey=bundle.getString("userkey");
        requestData();
    }

    public static ApplicationRecordFragment newInstance(String userKey){
        Bundle bundle=new Bundle();
        bundle.putString("userkey",userKey);
        ApplicationRecordFragment applicationRecordFragment =new ApplicationRecordFragment();
        applicationRecordFragment.setArguments(bundle);
        return applicationRecordFragment;
    }

    public void initListView() {
        // With no network only a toast is shown; page and noMoreData keep their values and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(getActivity())){
            showToast("无法连接服务器，请检查网络", 2);
        }else {
            // Clearing noMoreData together with page keeps a refreshed list from carrying over the
            // end-of-list state of the previous load.
            noMoreData=false;
            page=1;
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // Here the page number is sent as a String, alongside the signature, user key and page
        // size.
        apiService.getPersonalApplications(HttpUtils.getInstance().buildSignature("GET"),userKey,String.valueOf(page), HttpUtils.getInstance().getPageSize(), new Callback<List<MineApplicationItemBean>>() {
            @Override
            public void success(List<MineApplicationItemBean> mineApplicationItemBeen, Response response) {
                onDataLoaded(mineApplicationItemBeen,response);
            }

            public void onDataLoaded(List<MineApplicationItemBean> userInfoEntity, Response response) {
                if (userInfoEntity!=null) {
                    setNoMoreData(userInfoEntity.size());
                }
                // The divider is set back to a 1-pixel #e1e1e1 line on every response, because an
                // earlier empty page may have made it transparent.
                refreshList.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#e1e1e1")));
                refreshList.getRefreshableView().setDividerHeight(1);
                if (page==1){
                    // On the very first page-1 response the new adapter is set here and may be
                    // replaced below by the empty-state adapter.
                    if (adapter==null){
                        adapter=new MineApplicationsAdapter(getActivity());
                        refreshList.setAdapter(adapter);
                    }
                    // Only a non-null empty list shows the empty state; a null page 1 falls to the
                    // else branch and leaves the real adapter cleared and empty.
                    if (userInfoEntity!=null&&userInfoEntity.size()==0){
                        refreshList.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
                        List<Integer> integers=new ArrayList<>();
                        integers.add(R.drawable.remind_applyrecord_myapply);
                        EmptyStateAdapter emptyStateAdapter=new EmptyStateAdapter(getActivity(),integers,0);
                        refreshList.setAdapter(emptyStateAdapter);
                    }else {
                        refreshList.setAdapter(adapter);
                        adapter.getApplications().clear();
                        if (userInfoEntity!=null) {
                            adapter.getApplications().addAll(userInfoEntity);
                        }
                    }
                } else {
                    // Later pages append to the existing list; an empty or null page calls
                    // showNoMoreData instead.
                    if (userInfoEntity==null||userInfoEntity.size()==0) {
                        showNoMoreData();
                    } else {
                        adapter.getApplications().addAll(userInfoEntity);
                    }
                }
                // The cast throws when the host is not a MyDoctorActivity, and the catch keeps
                // that from stopping the rest of this handler.
                try {
                    ((MyDoctorActivity)getActivity()).hideLoading();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // adapter can be null only if the first response was not page 1; the check avoids
                // notifying an adapter that does not exist.
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                refreshList.onRefreshComplete();
                // footerContent is inherited and hidden after every successful load, whatever the
                // page held.
                footerContent.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure leaves the list and adapter as they were and only ends the refresh and
                // reports the error.
                showLoadError();
                refreshList.onRefreshComplete();
                onRequestError(error);
            }
        });
    }
}
