/*
 * Lists the articles of one sub-section within a section, paged through the ListAutoLoadFragment
 * base, which supplies pageIndex, isLoading, listView and doctorApi. newInstance packs the user
 * key and both ids into arguments, and onCreateView unpacks them. onActivityCreated triggers the
 * first load. Each response replaces the list on page 1 or appends on later pages, then clears the
 * host activity's loading indicator.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.a.DietListAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.DietItem;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChineseDoctorMedicineFragment extends ListAutoLoadFragment {

	private DietListAdapter adapter;
	private int sectionId;
	private int subSectionId;
	private String userKey;

	/**
	 * The argument keys written here must match those read in onCreateView. Note that subSectionId
	 * comes before sectionId in the parameters.
	 */
	public static ChineseDoctorMedicineFragment newInstance(String userkey,
			int subSectionId, int sectionId) {
		Bundle bundle = new Bundle();
		bundle.putString("userkey", userkey);
		bundle.putInt("sectionId", sectionId);
		bundle.putInt("sub_section_id", subSectionId);
		ChineseDoctorMedicineFragment fragment = new ChineseDoctorMedicineFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			userKey = bundle.getString("userkey");
			// Without arguments both ids stay 0 and the user key is read from UserDao.
			subSectionId = bundle.getInt("sub_section_id", 0);
			sectionId = bundle.getInt("sectionId");
		} else {
			userKey = new UserDao(getActivity()).getUserKey();
		}
		return inflater.inflate(R.layout.chinese_doctor_medicine_fragment,
				null);
	}

	@Override
	protected void loadData() {
		loadDoctors();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load runs only once the activity exists, because the adapter is built from
		// getActivity().
		loadData();
	}

	public void loadDoctors() {
		// Fetches page pageIndex of sectionId's articles filtered by subSectionId, with the shared
		// page size and a GET signature.
		doctorApi.getSectionArticles(ApiManager.getInstance().buildSignature("GET"),
				sectionId, userKey, pageIndex, ApiManager.getInstance()
						.getPageSize(), subSectionId, new Callback<List<DietItem>>() {

					@Override
					public void success(List<DietItem> arg0, Response arg1) {
						handleSuccess(arg0, arg1);
					}

					@Override
					public void failure(RetrofitError arg0) {
						// A failure shows the load-error state and still clears the host's loading
						// indicator. The getActivity() check covers a reply that arrives after the
						// fragment is detached.
						showLoadError();
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).hideLoading();
                        }
                        listView.onRefreshComplete();

						handleError(arg0);
					}

					private void handleSuccess(List<DietItem> list,
							Response response) {
						if (list != null) {
							// The total count is this reply's size. A null reply becomes an empty
							// list so the size and addAll calls below work.
							setTotalCount(list.size());
						} else {
							list = Collections.emptyList();
						}
						if (pageIndex == 1) {
							// The adapter is made on the first page-1 reply, and only while
							// attached. If detached, it stays null, which is why
							// notifyDataSetChanged is guarded.
							if (adapter == null) {
								if (getActivity() != null) {
									adapter = new DietListAdapter(getActivity());
									adapter.getList().addAll(list);
									listView.setAdapter(adapter);
								}
							} else {
								adapter.getList().clear();
								adapter.getList().addAll(list);
								listView.setAdapter(adapter);
							}
							isLoading = false;
						} else {
							// A later page with no items shows the no-more-data notice; the empty
							// list still goes through addAll.
							if (list.size() == 0) {
								showNoMoreData();
							}
							adapter.getList().addAll(list);
						}
						listView.onRefreshComplete();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).hideLoading();
                        }
					}

				});
	}

}
