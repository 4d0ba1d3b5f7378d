/*
 * Shows a paged list of users for one account key in one of three modes, where the mode picks
 * which remote endpoint supplies the list. newInstance puts the key and mode in the fragment
 * arguments, and onActivityCreated reads them back and makes the first request. Each response goes
 * to showUsers. On page 1 it either puts an empty-state picture in the list or fills or replaces a
 * single reused FollowersAdapter; on later pages it appends to that adapter. When the host is
 * Followers_Following_Collection_Activity, it is told when loading starts and when a page arrives.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Find_Friends_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Followers_Following_Collection_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.FollowersAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @Description: 查看我的好友( 粉丝列表 , 关注列表 等)
 * 界面公共 , 但是展示形式不同
 */
public class FriendFragment extends ListAutoLoadFragment {

    private String userKey;
    /**
     * Selects the endpoint in requestData and the empty-state picture in showUsers: 1, 2 or 3; any
     * other value makes requestData send no request at all.
     */
    private int style; //区分界面的种类 .
    /**
     * Created on the first non-empty page 1 and kept for later loads, so later pages append to the
     * same list.
     */
    private FollowersAdapter adapter;
    /**
     * Only handed to the adapter at the moment the adapter is created, so it must be set before
     * the first non-empty page 1 arrives to take effect.
     */
    private Find_Friends_Activity.UserSelectListener listener;

    /**
     * The keys written here must match the ones read back in onActivityCreated.
     */
    public static FriendFragment newInstance(String userkey, int style) {
        Bundle args = new Bundle();
        args.putString("userkey", userkey);
        args.putInt("style", style);
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        userKey = bundle.getString("userkey");
        // getInt returns 0 when the key is missing, which matches no branch in requestData.
        style = bundle.getInt("style");

        //通知activity开始加载
        if (getActivity() != null && getActivity() instanceof Followers_Following_Collection_Activity) {
            ((Followers_Following_Collection_Activity) getActivity()).onFriendListLoading();
        }
        requestData();
    }

    /**
     * 请求数据 .
     */
    @Override
    protected void requestData() {
        // The three branches differ only in the service call; style 3 also passes the fixed "list"
        // argument. page comes from the base class, so the same call serves a refresh and a load
        // of the next page.
        if (style == 1) {
            FriendService.getFollowers(ApiManager.getInstance().buildSignature("GET"),
                    userKey, page, ApiManager.getInstance().getPageSize(), new Callback<List<UserBean>>() {
                        @Override
                        public void success(List<UserBean> userBeans, Response response) {
                            if (getActivity() != null && getActivity() instanceof Followers_Following_Collection_Activity) {
                                ((Followers_Following_Collection_Activity) getActivity()).onFriendListLoaded();
                            }
                            showUsers(userBeans);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Stops the pull-to-refresh indicator here because showUsers, which
                            // normally stops it, is not reached on failure.
                            refreshList.onRefreshComplete();
                            showLoadError(); //显示加载错误 .
                            onRequestError(error);
                        }
                    });
        } else if (style == 2) {
            FriendService.getFollowings(ApiManager.getInstance().buildSignature("GET"),
                    userKey, page, ApiManager.getInstance().getPageSize(), new Callback<List<UserBean>>() {
                        @Override

                        public void success(List<UserBean> userBeans, Response response) {
                            if (getActivity() != null && getActivity() instanceof Followers_Following_Collection_Activity) {
                                ((Followers_Following_Collection_Activity) getActivity()).onFriendListLoaded();
                            }
                            showUsers(userBeans);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            refreshList.onRefreshComplete();
                            showLoadError();
                            onRequestError(error);
                        }
                    });
        } else if (style == 3) {
            FriendService.getUserList(ApiManager.getInstance().buildSignature("GET"), userKey, "list", page, ApiManager.getInstance().getPageSize(), new Callback<List<UserBean>>() {
                @Override
                public void success(List<UserBean> userBeen, Response response) {
                    if (getActivity() != null && getActivity() instanceof Followers_Following_Collection_Activity) {
                        ((Followers_Following_Collection_Activity) getActivity()).onFriendListLoaded();
                    }
                    showUsers(userBeen);
                }

                @Override
                public void failure(RetrofitError error) {
                    refreshList.onRefreshComplete();
                    showLoadError();
                    onRequestError(error);
                }
            });
        }
    }

    private void showUsers(List<UserBean> users) {
        // Any null or empty response marks the end of data, on page 1 as well as on later pages.
        if (users == null || users.size() == 0) {
            setNoMoreData(0);
        }

        if (page == 1) {
            if (users == null || users.size() == 0) {
                // Page 1 with no users swaps the list to a one-picture EmptyStateAdapter; the
                // picture depends on style, and an unknown style leaves the picture list empty.
                List<Integer> imgIds = new ArrayList<>();
                if (style == 1) {
                    imgIds.add(R.drawable.remind_myfans_remindfocus);
                } else if (style == 2) {
                    imgIds.add(R.drawable.remind_myfocus_remindfocus);
                } else if (style == 3) {
                    imgIds.add(R.drawable.ic_deer_welcome);
                }
                EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(getActivity(), imgIds, 0);
                refreshList.setAdapter(emptyStateAdapter);
            } else if (adapter == null) {
                adapter = new FollowersAdapter(getActivity(), users);
                refreshList.setAdapter(adapter);
                if (listener != null) {
                    adapter.setListener(listener);
                }
            } else {
                // The list may still hold the empty-state adapter from an earlier empty load, so
                // the FollowersAdapter is set on it again after its users are replaced.
                adapter.replaceUsers(users);
                refreshList.setAdapter(adapter);
            }
        } else {
            // Later pages extend the existing adapter; an empty later page shows the no-more-data
            // state instead.
            if (users != null && users.size() != 0) {
                adapter.appendUsers(users);
            } else {
                showNoMoreData();
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged(); // 更新界面
        }
        // Runs on every success path so the refresh indicator always stops.
        refreshList.onRefreshComplete();
    }

    public void setListener(Find_Friends_Activity.UserSelectListener listener) {
        this.listener = listener;
    }
}
