/*
 * Shows the "more" results for one town search category. It inherits the parent's request and
 * response flattening, but showResults keeps only the first non-empty category list and picks a
 * row adapter that matches its element type. start sets no "search_where" extra, so the parent's
 * loadHeaderInfo falls back to "search_town" and the request is sent. Paging follows that single
 * list's size: page 1 replaces the contents or shows the empty image, and later pages append or
 * report that there is no more data.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchArticlesAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchCommunityAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchFiguresAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchMoodNotesAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchProductsAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchUserAdapter;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchCommunityBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchFiguresBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchMoodNotesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchUsersBean;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.List;

/**
 * [小镇]更多搜索结果页面
 */
public class KawsSearchTownMoreActivity extends KawsSearchTownActivity {

    /**
     * Passes only the keyword and town type; the search mode comes from the parent's default.
     */
    public static void start(Context context, String key, String townType) {
        Intent intent = new Intent(context, KawsSearchTownMoreActivity.class);
        intent.putExtra("keyWord", key);
        intent.putExtra("townType", townType);
        context.startActivity(intent);
    }

    @Override
    public void showResults(List<List<?>> results) {
        if(loadingView!=null && loadingView.getmCurrentState() != LoadingView.LoadedResult.SUCCESS.getState()){
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
        // The parent's mapper drops empty categories, so results.get(0) is the first category that
        // has entries. For example, it is products when the response holds no posts or mood notes.
        if (results!=null && results.size()>0 && results.get(0)!=null) {
            List<?> lists = results.get(0);
            setNoMoreData(lists.size());
            if (pageIndex == 1) {
                if (lists.size() > 0) {
                    if (getImgDoctorNoFond() != null) {
                        getImgDoctorNoFond().setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    if (getImgDoctorNoFond() != null) {
                        getImgDoctorNoFond().setVisibility(View.VISIBLE);
                    }
                }
                // The adapter type is fixed by the first non-empty page-1 result. When lists is
                // empty, no adapter is created and only the empty image shows.
                if (adapter == null && lists!= null && lists.size()>0) {
                    adapter = createAdapter(lists);
                    adapter.addAll(lists);
                    listView.setAdapter(adapter);
                } else if (adapter != null) {
                    adapter.clear();
                    adapter.addAll(lists);
                }
            } else {
                if (lists.size() == 0) {
                    showNoMoreData();
                } else {
                    adapter.addAll(lists);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        }else{
            // 没有搜索结果
            setNoMoreData(0);
            // On page 1 the list is hidden and the empty image is shown; on later pages the end of
            // paging is reported instead.
            if (pageIndex == 1) {
                listView.setVisibility(View.GONE);
                if (getImgDoctorNoFond() != null) {
                    getImgDoctorNoFond().setVisibility(View.VISIBLE);
                }
            }else{
                showNoMoreData();
            }
        }
    }

    /**
     * Chooses the adapter from the runtime class of the first element, checked in the order
     * community, mood notes, products, users, articles, figures. It needs a non-empty list and
     * returns null when the element matches none of these bean types.
     */
    private BaseListAdapter createAdapter(List<?> lists) {
        if (lists.get(0) instanceof SearchCommunityBean) {
            return new SearchCommunityAdapter();
        } else if (lists.get(0) instanceof SearchMoodNotesBean){
            return new SearchMoodNotesAdapter();
        } else if(lists.get(0) instanceof SearchProductsBean){
            return new SearchProductsAdapter();
        }else if(lists.get(0) instanceof SearchUsersBean){
            return new SearchUserAdapter();
        }else if(lists.get(0) instanceof SearchArticlesBean){
            return new SearchArticlesAdapter();
        }else if(lists.get(0) instanceof SearchFiguresBean){
            return new SearchFiguresAdapter();
        }
        return null;
    }
}
