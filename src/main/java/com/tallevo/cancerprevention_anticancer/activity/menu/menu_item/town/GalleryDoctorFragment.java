/*
 * Shows a paged list of doctors for a user key, and tapping a row opens DoctorDetailActivity with
 * that doctor's id. The doctors list is shared by the fragment and the inner DoctorAdapter. The
 * adapter reads the field directly, so when handleDoctors replaces the field, the adapter sees the
 * new list. Whether a response counts as the first page depends on doctors being empty, not on the
 * page number. Pull-to-refresh clears the list and resets page to 1. Reaching the last row or
 * tapping the footer button calls loadMore, which raises page before requesting.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.Doctor;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * 镇里-我的抗癌工具-医生
 * @Title: GalleryDoctorFragment.java
 */
public class GalleryDoctorFragment extends BaseFragment {
	private PullToRefreshListView doctorList;
	private DoctorAdapter adapter;
	/**
	 * Backing data for DoctorAdapter; when it is empty, the next response is handled as a fresh
	 * first page.
	 */
	private ArrayList<Doctor> doctors = new ArrayList<Doctor>();
	private String userKey;
	private ApiService apiService;
	
	/**
	 * One-based page number of the latest request; it is stepped back after an empty or failed
	 * later page.
	 */
	private int page = 1;
	
	PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
		
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// With no network, the refresh is ended at once and the current rows are kept.
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				showMessage("无法连接服务器，请检查网络", 2);
				refreshView.onRefreshComplete();
			} else {
				page = 1;
				// Clearing the list makes handleDoctors rebuild the adapter, and notifying first
				// shows the list empty while the request runs.
				doctors.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				loadDoctors();
			}
		}
	};
	
	/**
	 * Set when a later page is empty; it blocks automatic loading at the list end until a
	 * first-page response clears it.
	 */
	private boolean noMoreData = false;
	
	PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		
		@Override
		public void onLastItemVisible() {
			if (!noMoreData) {
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					showMessage("无法连接服务器，请检查网络", 2);
					doctorList.onRefreshComplete();
				} else {
					loadMore();
				}
			}
		}
	};

	/**
	 * The key is stored under "userkey", the same name onCreate reads back.
	 */
	public static GalleryDoctorFragment newInstance(String userkey) {
		Bundle args = new Bundle();
		args.putString("userkey", userkey);
		GalleryDoctorFragment fragment = new GalleryDoctorFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		apiService = ApiManager.getInstance().getApiService();
		
		// Without arguments, the stored key is read from UserDataManager.
		Bundle arguments = getArguments();
		if (arguments != null) {
			userKey = arguments.getString("userkey");
		} else {
			userKey = new UserDataManager(getActivity()).getUserKey();
		}
	}
	
	/**
	 * 获取医生列表
	 */
	public void loadDoctors() {
		// Sends the GET signature, the user key, the fixed "list" argument, the page number and
		// the common parameters.
		apiService.getDoctors(
				ApiManager.getInstance().buildSignature("GET"),
				userKey,
				"list",
				page,
				ApiManager.getInstance().getCommonParam(),
				new Callback<List<Doctor>>() {

					@Override
					public void success(
							List<Doctor> doctors,
							retrofit.client.Response response) {
						handleDoctors(doctors, response);
					}
					
					public void handleDoctors(List<Doctor> list, retrofit.client.Response response) {
						// A response that arrives after the fragment is detached is dropped
						// without touching the views or page.
						if (getActivity() == null) {
							return;
						}
						LogUtils.log(list.toString());
						loadingView.setVisibility(View.GONE);
						// Example: on first load or after a refresh, doctors is empty, so the
						// response is copied into a new list and a new adapter is attached. If
						// that first page is itself empty, doctors stays empty, and the next
						// response is again treated as a first page.
						if (doctors.isEmpty()) {
							doctors = new ArrayList<Doctor>(list);
							adapter = new DoctorAdapter(getActivity());
							adapter.notifyDataSetChanged();
							doctorList.setAdapter(adapter);
							
							// 操作完毕
							doctorList.onRefreshComplete();
							noMoreData = false;
						} else {
							// Example: page 3 returns nothing, so page goes back to 2 and
							// noMoreData stops further automatic loads.
							if (list.isEmpty()) {
								page--;
								noMoreData = true;
								Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
							} else {
								adapter.addDoctors(list);
							}
						}
						// 操作完毕
						doctorList.onRefreshComplete();
					}
					
					@Override
					public void failure(RetrofitError error) {
						loadingView.setVisibility(View.GONE);
						// A failed page 1 keeps page at 1; a failed later page undoes the
						// increment from loadMore so the same page is retried.
						if (page != 1) {
							page--;
						}
						doctorList.onRefreshComplete();
					}
				});
	}
	
	public void loadMore() {
		// A visible loadingView means a request is already running, so page is not raised a second
		// time.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			page++;
			loadDoctors();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views are looked up here because getView is only available after onCreateView; the
		// first request also starts here.
		doctorList = (PullToRefreshListView) getView().findViewById(R.id.ptrflv);
		// The empty image is shown while the adapter reports no rows, including before the first
		// response.
		doctorList.setEmptyView(getView().findViewById(R.id.img_empty));
		doctorList.setOnRefreshListener(refreshListener);
		doctorList.setOnLastItemVisibleListener(loadMoreListener);
		doctorList.getRefreshableView().addFooterView(createFooterView());
		loadDoctors();
		
		// The click listener is set after the footer has been added at the line above.
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				loadMoreButton.setVisibility(View.GONE);
				loadMore();
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gallery_doctor, null);
	}
	
	/**
	 * 医生列表适配器
	 */
	class DoctorAdapter extends BaseAdapter {
		private Context context;
		
		public DoctorAdapter(Context context) {
			this.context = context;
		}
		
		/**
		 * Reads the current doctors field, so replacing the list in handleDoctors is reflected at
		 * the next notify.
		 */
		public int getCount() {
			return doctors.isEmpty() ? 0 : doctors.size();
		}

		public Object getItem(int position) {
			// Rows take their data straight from doctors by position in getView, not through
			// getItem.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view; its ViewHolder is kept in
			// the view's tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.gallery_doctor_item, null);
				holder = new DoctorAdapter.ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final Doctor doctor = doctors.get(position);
			
			// The title is optional; without it only the name is shown.
			if (doctor.getTitle() != null) {
				holder.nameText.setText(doctor.getName() + " - " + doctor.getTitle().getName());
			} else {
				holder.nameText.setText(doctor.getName());
			}
			holder.hospitalText.setText(doctor.getHospital() + " - " + doctor.getDepartment());
			if (!doctor.hasLabel()) {
				holder.label.setVisibility(View.GONE);
			} else {
				holder.label.setVisibility(View.VISIBLE);
			}
			
			ApiManager.getInstance().displayImage(holder.avatar, doctor.getAvatar());
			
			// The listener is set again on every bind, so a recycled row opens the doctor it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
					intent.putExtra("doctorID", doctor.getId());
					getActivity().startActivity(intent);
				}
			});
			
			return convertView;
		}
		
		/**
		 * A null or empty list changes nothing; otherwise the rows are appended to the shared
		 * field and the list is refreshed.
		 */
		public void addDoctors(List<Doctor> list) {
			if (list != null && !list.isEmpty()) {
				if (doctors == null) {
					doctors = new ArrayList<Doctor>();
				}
				doctors.addAll(list);
				
				notifyDataSetChanged();
			}
		}
		
		class ViewHolder {
			public RoundImageView avatar;
			public TextView nameText;
			public TextView hospitalText;
			public ImageView label;
			
			public ViewHolder(View view) {
				avatar = (RoundImageView) view.findViewById(R.id.rimg_avatar);
				hospitalText = (TextView) view.findViewById(R.id.tv_hospital);
				label = (ImageView) view.findViewById(R.id.img_lable);
				nameText = (TextView) view.findViewById(R.id.tv_name);
			}
		}
	}
}
