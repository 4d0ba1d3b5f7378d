/*
 * Shows a paged list of one user's square posts, fetched by the user key and data type that
 * newInstance stores in the arguments and onActivityCreated reads back before the first request.
 * requestData sends the inherited page number. The callback replaces the adapter's articles on
 * page 1 and appends them on later pages. When the first page comes back empty or null, it sets an
 * EmptyStateAdapter whose content depends on dataType instead. initListView restarts from page 1,
 * and a failed request ends the refresh and hands the error to the inherited handlers.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunitySquareActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SquareArticleAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MySquareFragment extends ListAutoLoadFragment{

    /**
     * Created on the first non-empty page 1 and reused after that; it stays null while only empty
     * states have been shown.
     */
    private SquareArticleAdapter adapter;
    private String userKey;
    private String dataType;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_square,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle=getArguments();
        // These keys must match the ones written by newInstance; getArguments returns null when
        // the fragment was built without arguments.
        userKey=bundle.getString("userkey");
        dataType=bundle.getString("dataType");
        requestData();
    }

    public void initListView() {
        // Going back to page 1 makes the next response replace the list instead of appending to
        // it.
        page=1;
        requestData();
    }

    @Override
    protected void requestData() {
        // The signature, user key, data type, current page and the page size from HttpUtils go
        // into the request; the result arrives on the Retrofit callback.
        apiService.getUserSquarePosts(HttpUtils.getInstance().buildSignature("GET"),userKey,dataType,page, HttpUtils.getInstance().getPageSize(), new Callback<List<SquareArticleItemBean>>() {
            @Override
            public void success(List<SquareArticleItemBean> squareArticleItemBeen, Response response) {
                onDataLoaded(squareArticleItemBeen,response);
            }

            public void onDataLoaded(List<SquareArticleItemBean> squareArticleItemBeen, Response response) {
                if (squareArticleItemBeen!=null){
                    // Only a non-null list reports its size to the inherited setNoMoreData; a null
                    // response skips the call.
                    setNoMoreData(squareArticleItemBeen.size());
                }
                if (page==1){
                    if (squareArticleItemBeen!=null&&squareArticleItemBeen.size()!=0){
                        if (adapter==null){
                            adapter=new SquareArticleAdapter(getActivity());
                        }
                        // The adapter is set again even when it is reused, because an empty-state
                        // adapter may have replaced it on an earlier refresh.
                        refreshList.setAdapter(adapter);
                        // Clearing before addAll makes page 1 a full replacement, so a refresh
                        // does not keep rows from the previous load.
                        adapter.getArticles().clear();
                        adapter.getArticles().addAll(squareArticleItemBeen);
                    } else {
                        List<Integer> integers=new ArrayList<>();
                        // For "no_comments" one image is shown with no action. Any other type gets
                        // two drawables and three strings, plus a listener that opens
                        // CommunitySquareActivity.
                        if (dataType.equalsIgnoreCase("no_comments")){
                            integers.add(R.drawable.ic_blank_my_square);
                            EmptyStateAdapter emptyStateAdapter=new EmptyStateAdapter(getActivity(),integers,0);
                            refreshList.setAdapter(emptyStateAdapter);
                        } else {
                            integers.add(R.drawable.v4_blank_view);
                            integers.add(R.drawable.v4_shape_theme_oval);
                            integers.add(R.string.square_blank_content);
                            integers.add(R.string.square_blank_button);
                            integers.add(R.string.square_blank_title);
                            EmptyStateAdapter emptyStateAdapter=new EmptyStateAdapter(getActivity(),integers,3);
                            emptyStateAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                                @Override
                                public void onAction(int position) {
                                    Intent intent=new Intent(getActivity(),CommunitySquareActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            });
                            refreshList.setAdapter(emptyStateAdapter);
                        }
                    }
                } else {
                    // Later pages only append; an empty or null page calls showNoMoreData instead.
                    if (squareArticleItemBeen==null||squareArticleItemBeen.size()==0) {
                        showNoMoreData();
                    } else {
                        adapter.getArticles().addAll(squareArticleItemBeen);
                    }
                }
                // adapter is still null when page 1 was empty, so this check skips notifying an
                // adapter that was never created.
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                // Runs on every success path so the pull-to-refresh indicator stops whether data
                // arrived or not.
                refreshList.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                refreshList.onRefreshComplete();
                showLoadError();
                onRequestError(error);
            }
        });
    }

    /**
     * Packs both values into the arguments Bundle so they are available again when the system
     * recreates the fragment.
     */
    public static MySquareFragment newInstance(String userKey, String dataType){
        Bundle bundle=new Bundle();
        bundle.putString("userkey",userKey);
        bundle.putString("dataType",dataType);
        MySquareFragment fragment = new MySquareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
