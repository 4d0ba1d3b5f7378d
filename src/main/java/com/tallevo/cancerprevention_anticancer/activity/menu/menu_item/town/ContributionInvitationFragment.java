/*
 * Shows the user's invitation statistics in a list header and the invitation records in a
 * pull-to-refresh list. The host must be ContributionMyDetailActivity: this fragment dismisses the
 * host's loading view and passes request errors to the host's handler. onActivityCreated builds
 * the list and then loads data, and pulling down from the top repeats the load. The root view is
 * inflated once and reused for each new view creation, and onDestroyView detaches it so it can be
 * attached again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.InvitationRecordAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.InviteInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContributionInvitationFragment extends BaseFragment {
	private TextView invitedCountView;
	private TextView totalRewardView;
	private PullToRefreshListView listView;
	private UserDataManager requestParams;
	private ApiService apiService;
	private InvitationRecordAdapter inviteAdapter;
	private View headerView;
	InviteInfoBean inviteInfo = null;
	View rootView = null;
	private EmptyAdapter emptyAdapter;
	private ContributionMyDetailActivity parentActivity;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		apiService = HttpUtils.getInstance().getCachedV3Api();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating only once keeps the list, its header and its adapter when the view is created
		// again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.contribution_invitation, null);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the host is any other activity.
		parentActivity = (ContributionMyDetailActivity) getActivity();
		parentActivity.showLoadingView();
		// The list and header text views must exist before loadInviteInfo, because its callback
		// writes to them.
		initListView();
		loadInviteInfo();

	}

	private void loadInviteInfo() {
		requestParams = new UserDataManager(getActivity());
		apiService.getRegInviteInfo(
				HttpUtils.getInstance().buildSignature("GET"),
				requestParams.getUserKey(), new Callback<InviteInfoBean>() {

					@Override
					public void success(InviteInfoBean result, Response arg1) {
						onInviteInfoLoaded(result, arg1);
					}

					public void onInviteInfoLoaded(InviteInfoBean result,
							Response arg1) {
						// The host may already be gone, so the null check guards the call.
						if(parentActivity!=null){
							parentActivity.dismissLoadingView();
						}
						// A null result leaves the header and the list untouched.
						if (result != null) {
							invitedCountView.setText(result
									.getInvited_users_count());
							totalRewardView.setText(result
									.getGot_contribution_value());
							// With a null or empty detail list, the single-row EmptyAdapter is
							// shown; it is created on first need and reused after that.
							if (result.getInvite_details() == null
									|| result.getInvite_details().size() == 0) {
								if (emptyAdapter == null) {
									emptyAdapter = new EmptyAdapter(
											getActivity());
									listView.setAdapter(emptyAdapter);
								} else {
									listView.setAdapter(emptyAdapter);
								}
								listView.onRefreshComplete();
							} else {
								// A new adapter is built for each successful load and replaces the
								// previous one.
								inviteAdapter = new InvitationRecordAdapter(
										result.getInvite_details(),
										getActivity());
								listView.setAdapter(inviteAdapter);
								listView.onRefreshComplete();
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// Errors go to the host's handleRequestError only while the fragment is
						// attached to a ContributionMyDetailActivity.
						if (getActivity() != null
								&& getActivity() instanceof ContributionMyDetailActivity) {
							((ContributionMyDetailActivity) getActivity())
									.handleRequestError(error);
						}
						if (listView!=null)
						listView.onRefreshComplete();
					}
				});
	}
	/**
	 * Always reports exactly one row: the item_empty layout with its button hidden. Each call
	 * inflates a fresh view and ignores convertView.
	 */
	class EmptyAdapter extends BaseAdapter {

		Context context;
		public EmptyAdapter(Context baseActivity) {
			this.context =  baseActivity;
		}
		
		@Override
		public int getCount() {
			return 1;

		}

		@Override
		public Object getItem(int position) {

			return null;

		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = View.inflate(context, R.layout.item_empty, null);
			Button button = (Button) view.findViewById(R.id.btn_appoint);
			button.setVisibility(View.GONE);
			return view;

		}

	}

	private void initHeaderViews() {
		headerView = View.inflate(getActivity(), R.layout.head_invitationrecord, null);
		invitedCountView = (TextView) headerView.findViewById(R.id.tv_invitation_count);
		totalRewardView = (TextView) headerView.findViewById(R.id.tv_total_jiangjin);
	}

	private void initListView() {
		// A non-null headerView means the cached rootView is being reused, and that list already
		// carries the header; adding it again would show it twice.
		boolean headerAdded = headerView != null;
		if (!headerAdded) {
			initHeaderViews();
		}

		/*
		 * 初始化PullToRefreshListView
		 */
		listView = (PullToRefreshListView) getView().findViewById(R.id.lv_refreshlistview);
		if (!headerAdded) {
			listView.getRefreshableView().addHeaderView(headerView);
		}

		// Only pull-from-start is enabled, which is the one mode that onRefresh reacts to.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// 监听下拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {

				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉刷新
					// 重新获取数据
					loadInviteInfo();

				}
			}

		});

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// The cached rootView still has its old parent. A view that has a parent cannot be added
		// to a new container, so it is removed here before onCreateView returns it again.
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
}
