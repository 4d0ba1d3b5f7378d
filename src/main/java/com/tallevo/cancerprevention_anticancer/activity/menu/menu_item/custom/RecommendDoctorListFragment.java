/*
 * Fragment form of the recommended-doctor list. Once the activity exists, loadData requests the
 * banner and page `page` of doctors; page numbering, noMoreData, api, listView and the footer are
 * inherited from ListAutoLoadFragment. A first page replaces the adapter's list, later pages
 * append, an empty later page steps `page` back and sets noMoreData, and the banner is added as a
 * header only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiClient;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.Doctor;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecommendDoctorListFragment extends ListAutoLoadFragment {
  private String accessToken;
  private String departmentId;
  private int subSectionId;
  private DoctorListAdapter adapter;
  View headerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // getArguments() is null unless the fragment was created with arguments; a missing key gives
    // 0.
    subSectionId = getArguments().getInt("sub_section_id", 0);
    accessToken = new UserDao(getActivity())
        .getUserKey();
    return inflater.inflate(R.layout.recommened_doctor, null);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Loading starts here rather than in onCreateView, because the adapter and the banner need
    // getActivity().
    loadData();
  }

  @Override
  protected void loadData() {
    loadBanner();
    loadDoctors();
  }

  @SuppressWarnings("unchecked")
  public void loadDoctors() {
    api.getRecommendDoctors(ApiClient.getInstance().buildSignature("GET"),
        accessToken, page, ApiClient.getInstance().getPageSize(),
        departmentId, new Callback<List<Doctor>>() {
          @Override
          public void success(List<Doctor> doctors,
                              Response response) {
            footerLoadingView.setVisibility(View.GONE);
            // A null response is turned into an empty list, so the branches below need no null
            // checks; onPageLoaded is called only when the response is non-null.
            if (doctors != null) {
              onPageLoaded(doctors.size());
            } else {
              doctors = new ArrayList<Doctor>();
            }
            if (page == 1) {
              if (adapter == null) {
                adapter = new DoctorListAdapter(
                    getActivity());
                adapter.getList().addAll(doctors);
                listView.setAdapter(adapter);
              } else {
                List<Doctor> list = adapter.getList();
                list.clear();
                list.addAll(doctors);
              }
              noMoreData = false;
            } else {
              // An empty later page means the end was reached: `page` steps back to the last
              // filled page and noMoreData is set.
              if (doctors.size() == 0) {
                showToast("没有更多数据", -1);
                page--;
                noMoreData = true;
              }
              adapter.getList().addAll(doctors);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
          }

          @Override
          public void failure(RetrofitError error) {
            // On failure the refresh indicator is ended, then onLoadFailed is called; `page` is
            // not stepped back here.
            handleError(error);
            listView.onRefreshComplete();
            onLoadFailed();
          }
        });
  }

  @SuppressWarnings("unchecked")
  public void loadBanner() {
    api.getJumpItems(ApiClient.getInstance().buildSignature("GET"),
        28, new Callback<List<JumpItemBean>>() {
          @Override
          public void success(List<JumpItemBean> items, Response response) {
            showHeaderBanner(items);
          }

          @Override
          public void failure(RetrofitError error) {
          }
        });
  }

  public void showHeaderBanner(List<JumpItemBean> items) {
    headerView = createBannerView(items);
    // The banner is added only while the list has exactly one header, so once it is in place, a
    // second loadData adds no duplicate.
    if (listView.getRefreshableView()
        .getHeaderViewsCount() == 1) {
      listView.getRefreshableView().addHeaderView(headerView);
    }
  }
}
