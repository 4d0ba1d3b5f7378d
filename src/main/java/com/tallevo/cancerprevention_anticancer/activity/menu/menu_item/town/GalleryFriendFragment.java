/*
 * Shows a paged grid of users, each with an avatar and a name, fetched from the API's
 * getRecommendedUsers call for one user key, with pull-down to reload from page 1 and pull-up to
 * fetch the next page. The key comes from the arguments set by newInstance, or from
 * UserDataManager when there are none. The loaded rows live in friendGalleryList, which the inner
 * adapter reads directly instead of keeping its own copy, so replacing or clearing that field
 * changes what the grid shows once the adapter is notified. The list is carried across recreation
 * in the saved-instance Bundle, and loads need gridView, which onActivityCreated sets up.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.GalleryFriendBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GalleryFriendFragment extends BaseFragment {

	/**
	 * Page number sent with each request. It starts at 1, is raised before a pull-up load, and is
	 * lowered again when that load fails or returns nothing, so the same page is asked for next
	 * time.
	 */
	private int page = 1;
	private String userKey;

	private PullToRefreshGridView gridView;
	private GalleryFriendAdapter adapter;
	private ApiService friendService;
	private ArrayList<GalleryFriendBean> friendGalleryList = new ArrayList<GalleryFriendBean>();

	/**
	 * Stores the key under "userkey", the name onCreate reads it back from.
	 */
	public static com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.GalleryFriendFragment newInstance(
			String userKey) {
		Bundle bundle = new Bundle();
		bundle.putString("userkey", userKey);
		com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.GalleryFriendFragment fragment = new GalleryFriendFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_friend, null);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendService = ApiManager.getInstance().getApiService();
		// A restored list is used as it stands, so onActivityCreated can show it without a network
		// call.
		if (savedInstanceState != null) {
			friendGalleryList.clear();
			// the list is only saved when it is not empty
			ArrayList<GalleryFriendBean> savedList = savedInstanceState.getParcelableArrayList("friend");
			if (savedList != null) {
				friendGalleryList = savedList;
			}
		}
		Bundle arguments = getArguments();
		if (arguments != null) {
			userKey = arguments.getString("userkey");
		} else {
			// Without arguments, the fragment falls back to the key held by UserDataManager.
			userKey = new UserDataManager(getActivity()).getUserKey();
		}
	}

	// 获取用户上传的图片
	private void loadGallery() {
		// Requests the current page with a signature built for GET plus the client parameter. The
		// callbacks use gridView, so this must only run after onActivityCreated has looked it up;
		// both outcomes end the refresh animation.
		friendService.getRecommendedUsers(ApiManager.getInstance().buildSignature("GET"),
				userKey, "list", page, ApiManager.getInstance().getClientParam(),
				new Callback<ArrayList<GalleryFriendBean>>() {

					@Override
					public void failure(RetrofitError error) {
						// Undoes the increment from a pull-up. For example, if page 3 fails, page
						// goes back to 2, so the next pull-up asks for page 3 again.
						page--;
						gridView.onRefreshComplete();
					}

					@Override
					public void success(ArrayList<GalleryFriendBean> list,
							Response response) {
						// An empty list means a first load, either the initial one or one after a
						// pull-down cleared it. In that case the response becomes the whole list
						// and a fresh adapter is attached. Otherwise the response is a further
						// page and is appended.
						if (friendGalleryList != null
								&& friendGalleryList.isEmpty()) {
							friendGalleryList = new ArrayList<GalleryFriendBean>(
									list);
							adapter = new GalleryFriendAdapter(getActivity());
							adapter.notifyDataSetChanged();
							gridView.setAdapter(adapter);
							gridView.onRefreshComplete();
						} else {
							// An empty page means there is nothing further, so the counter steps
							// back to the last page that had items.
							if (list != null && list.isEmpty()) {
								page--;
							} else {
								adapter.appendItems(list);
							}
						}
						gridView.onRefreshComplete();
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView = (PullToRefreshGridView) getView().findViewById(R.id.ptrfgv);
		gridView.setShowIndicator(false);
		gridView.setOnRefreshListener(refreshListener);
		// The empty view is shown whenever the adapter reports a count of 0.
		gridView.setEmptyView(getView().findViewById(R.id.img_empty));
		// BOTH enables pull-down and pull-up, which refreshListener handles separately.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		// With a restored list the adapter is attached straight away. Otherwise the first page is
		// fetched.
		if (friendGalleryList.isEmpty()) {
			loadGallery();
		} else {
			adapter = new GalleryFriendAdapter(getActivity());
			gridView.setAdapter(adapter);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is written under the "friend" key that onCreate reads back, which requires
		// GalleryFriendBean to be Parcelable.
		if (!friendGalleryList.isEmpty()) {
			outState.putParcelableArrayList("friend", friendGalleryList);
		}
	}

	/**
	 * Serves rows from the enclosing fragment's friendGalleryList by position. getItem and
	 * getItemId return fixed placeholders, so only positions carry meaning.
	 */
	class GalleryFriendAdapter extends BaseAdapter {
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		private Context context;

		public GalleryFriendAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return friendGalleryList.isEmpty() ? 0 : friendGalleryList.size();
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
			ViewHolder holder = null;
			// Recycles row views. A new row is inflated and its ViewHolder is stored as the tag; a
			// recycled row gets its holder back from that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gallery_friend_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ApiManager.getInstance()
					.displayAvatar(holder.avatarView,
							friendGalleryList.get(position).getAvatar_url());
			// The user key is set on the avatar's tag every time the row is bound. A recycled
			// view's click listener therefore opens the profile of the user shown now, passed as
			// the "userKey" extra.
			holder.avatarView.setTag(friendGalleryList.get(position).getUserkey());
			holder.avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							OtherUserInfoActivity.class);
					intent.putExtra("userKey", (String) v.getTag());
					getActivity().startActivity(intent);
				}
			});
			holder.nameView.setText(friendGalleryList.get(position).getUsername());
			return convertView;
		}

		class ViewHolder {
			public RoundImageView avatarView;
			public TextView nameView;

			public ViewHolder(View view) {
				avatarView = (RoundImageView) view.findViewById(R.id.rimg_avatar);
				nameView = (TextView) view.findViewById(R.id.tv_name);
			}
		}

		/**
		 * Null or empty pages are ignored. Anything else is added to the end of the shared list,
		 * and the grid is redrawn.
		 */
		public void appendItems(ArrayList<GalleryFriendBean> items) {
			if (items != null && !items.isEmpty()) {
				if (friendGalleryList == null)
					friendGalleryList = new ArrayList<GalleryFriendBean>();

				friendGalleryList.addAll(items);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Both directions check the network first. With no network, they show a toast and end the
	 * refresh without touching page or the list.
	 */
	PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				page = 1;
				// Clearing the list sends loadGallery's success into the first-load branch, which
				// rebuilds the adapter. Notifying at once empties the grid while the request is
				// pending.
				friendGalleryList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				loadGallery();
			} else {
				showToast("无法连接服务器，请检查网络", 2);
				refreshView.onRefreshComplete();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				page++;
				loadGallery();
			} else {
				showToast("无法连接服务器，请检查网络", 2);
				refreshView.onRefreshComplete();
			}
		}
	};

}
