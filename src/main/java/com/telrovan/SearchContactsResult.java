/*
 * Screen that runs a paged user search for the 'keyWord' intent extra and returns the tapped
 * user's username to its caller. onCreate looks up the views, sets the title and item click, then
 * calls requestData, which searches only for a non-empty keyword. The page counter and api client
 * are inherited. Page 1 replaces the list and switches between the list and the empty image; later
 * pages append. A tap finishes with RESULT_OK and the username under 'SearchContacts', the key
 * FriendSearchWatcher reads.
 */
package com.telrovan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FriendSearchAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedItemClickListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 搜索结果界面
 */
public class SearchContactsResult extends ListAutoLoadActivity {

    private String keyWord;
    private ImageView emptyView;
    private FriendSearchAdapter adapter;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_search_contacts_result);

        // May be null or empty; requestData then sends no request and the list gets no adapter.
        keyWord =getIntent().getStringExtra("keyWord");

        //findViews，初始化监听
        findViews();
        // initListView writes titleView, so findViews above must run first. requestData comes last
        // so the click handler is set before any results arrive.
        initListView();
        requestData();
    }

    /**
     * 初始化列表
     * */
    private void initListView(){
        titleView.setText("网络搜索");
        refreshList.setOnItemClickListener(new DebouncedItemClickListener() {

          @Override
         public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
             // setResult must come before closeActivity so the caller receives RESULT_OK together
             // with the username.
             Intent intent=new Intent();
             intent.putExtra("SearchContacts",adapter.getUsernameAt(position));
             SearchContactsResult.this.setResult(RESULT_OK, intent);

              closeActivity();
         }
         });
        refreshList.getRefreshableView().setFooterDividersEnabled(true);
    }

    @Override
    protected void requestData() {
        if(!TextUtils.isEmpty(keyWord)){
            search(keyWord);
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        emptyView=(ImageView) findViewById(R.id.ic_searchUser_nothing);
    }



    /**
     * 搜索符合条件的用户
     */
    public void search(String keyWord) {
        // The empty image is hidden while a request is running. The callbacks show it again only
        // when page 1 is empty or fails.
        emptyView.setVisibility(View.GONE);
        // The signature and user key are built fresh for each request. The page and page size
        // select which slice of results comes back.
        api.searchUsersByName(HttpUtils.getInstance().buildSignature("GET"), new UserDataManager(this).getUserKey(), keyWord, page,
                HttpUtils.getInstance().getPageSize(), new Callback<List<SearchForFriendsBean>>() {
                    @Override
                    public void success(List<SearchForFriendsBean> searchForFriendsBean, Response response) {
                        handleSuccess(searchForFriendsBean, response);
                    }

                    public void handleSuccess(List<SearchForFriendsBean> searchForFriendsBean, Response response) {
                        if (searchForFriendsBean != null) {
                            // A null response counts as zero results.
                            setNoMoreData(searchForFriendsBean.size());
                        } else {
                            setNoMoreData(0);
                        }
                        // Page 1 replaces the data. For example, a new search returning 3 users
                        // clears the old rows and shows those 3, while an empty or null page 1
                        // swaps the list for the empty image.
                        if (page == 1) {
                            if (searchForFriendsBean == null|| searchForFriendsBean.size() == 0 ) {
                                refreshList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                refreshList.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }

                            // The first response wraps the returned list itself in a new adapter.
                            // Later page-1 responses reuse that adapter and refill its list in
                            // place.
                            if (adapter == null) {
                                adapter = new FriendSearchAdapter(searchForFriendsBean, SearchContactsResult.this);
                                refreshList.setAdapter(adapter);
                            } else {
                                adapter.getFriends().clear();
                                if (searchForFriendsBean != null) {
                                    adapter.getFriends().addAll(searchForFriendsBean);
                                }
                            }
                        } else {
                            // Later pages append their rows; an empty page shows the no-more-data
                            // state instead.
                            if (searchForFriendsBean != null && searchForFriendsBean.size() != 0) {
                                adapter.getFriends().addAll(searchForFriendsBean);
                            } else {
                                showNoMoreData();
                            }
                        }
                        // Runs on every successful response, so the refresh indicator and loading
                        // view are cleared whatever the page.
                        adapter.notifyDataSetChanged();
                        refreshList.onRefreshComplete();
                        hideLoadingView();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showLoadError();
                        // On failure only page 1 switches to the empty image; a failed later page
                        // keeps the rows already shown.
                        if (page == 1) {
                            refreshList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        refreshList.onRefreshComplete();

                        handleRetrofitError(error);

                       hideLoadingView();
                    }
                });
    }
}
