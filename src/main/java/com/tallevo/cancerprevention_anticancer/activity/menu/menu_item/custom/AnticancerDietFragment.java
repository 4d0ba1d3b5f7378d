/*
 * Loads one tab of the diet pager, the list for one section and sub-section from getDiets, using
 * paging state inherited from ListAutoLoadFragment: currentPage, noMoreData, listView,
 * loadingFooter and apiService. newInstance stores the ids and user key as arguments, and
 * onCreateView reads them back. The first fetch starts once the activity is created. The adapter
 * is created on the first page-1 response that arrives while the fragment is attached.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.adapter.DietListAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.DietItem;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnticancerDietFragment extends ListAutoLoadFragment {
    private String userKey;
    private DietListAdapter listAdapter;
    private int subSectionId;
    private int sectionId;

    /**
     * These argument keys must match the ones onCreateView reads.
     */
    public static AnticancerDietFragment newInstance(String userKey, int subSectionId, int sectionId) {
        Bundle arguments = new Bundle();
        arguments.putString("userkey", userKey);
        arguments.putInt("sectionId", sectionId);
        arguments.putInt("sub_section_id", subSectionId);
        AnticancerDietFragment fragment = new AnticancerDietFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recommened_doctor, null);
        Bundle bundle = getArguments();
        // Without arguments, userKey comes from UserDao and both ids keep the int default of 0.
        if (bundle != null) {
            userKey = bundle.getString("userkey");
            subSectionId = bundle.getInt("sub_section_id", 0);
            sectionId = bundle.getInt("sectionId");
        } else {
            UserDao userDao = new UserDao(getActivity());
            userKey = userDao.getUserKey();
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is started once the host activity exists, because the response handler
        // uses getActivity.
        onListReady();
    }

    @Override
    protected void onListReady() {
        fetchDiets();
    }


    /**
     * Requests currentPage for sectionId and subSectionId, and handles the reply in handleDiets or
     * failure.
     */
    public void fetchDiets() {
                apiService.getDiets(ApiManager.getInstance().buildSignature("GET"), sectionId,
                        userKey, currentPage,
                        ApiManager.getInstance().getPageSize(), subSectionId, new Callback<List<DietItem>>() {
                            @Override
                            public void success(List<DietItem> dietItems, Response response) {
                                handleDiets(dietItems, response);
                            }

                            public void handleDiets(List<DietItem> items, Response response) {
                                loadingFooter.setVisibility(View.GONE);
                                // The response can arrive after the fragment has left its
                                // activity, so every activity access is null-checked.
                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                                }
                                if (currentPage == 1) {
                                    // The adapter is created only on the first page-1 response,
                                    // seeded with those items and attached to the list. Later
                                    // page-1 responses replace its contents.
                                    if (listAdapter == null) {
                                        if (getActivity() != null) {
                                            listAdapter = new DietListAdapter(getActivity());
                                            listAdapter.getItems().addAll(items);
                                            listView.setAdapter(listAdapter);
                                        }
                                    } else {
                                        listAdapter.getItems().clear();
                                        listAdapter.getItems().addAll(items);
                                    }
                                    noMoreData = false;
                                } else {
                                    // An empty later page shows a toast, steps currentPage back
                                    // and sets noMoreData. For example, if page 3 is empty,
                                    // currentPage returns to 2.
                                    if (items.size() == 0) {
                                        showToast("没有更多数据", -1);
                                        currentPage--;
                                        noMoreData = true;
                                    }
                                    listAdapter.getItems().addAll(items);
                                }
                                // The adapter may still be null if no page-1 response has arrived
                                // while the fragment was attached.
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                                listView.onRefreshComplete();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure it reports to the base class, logs, stops the pull
                                // indicator, passes the error on and dismisses the host's loading
                                // dialog.
                                onLoadFailed();
                                LogUtils.error("====================失败=================" + error.toString());
                                listView.onRefreshComplete();
                                handleRequestError(error);
                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                                }
                            }
                        });
            }
        }
