/*
 * Shows one page of a general search result list and picks the list adapter from the type of the
 * first item received. showResults first switches the loading view to success. On page 1 it
 * replaces the list contents, or shows the not-found image when the page is empty. On later pages
 * it appends the items, or calls showNoMoreData when there are none. launch opens this screen with
 * the keyword and search type as intent extras.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.QuestionsAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchArticlesAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchDoctorAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchHospitalsAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchServiceAdapter;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.HospitalsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchDoctorsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchQuestionsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.ServiceItemsBean;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.List;

public class KawsSearchResultMoreActivity extends KawsSearchResultActivity {


    @Override
    public void showResults(List<List<?>> results) {
        // The state is set only when it differs from success, so a second or later page leaves the
        // loading view alone.
        if (loadingView != null && loadingView.getmCurrentState() != LoadingView.LoadedResult.SUCCESS.getState()) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
        // Only the first inner list is read; any further lists in results are ignored.
        if (results != null && results.size() > 0 && results.get(0) != null) {
            final List<?> list = results.get(0);
            // The item count of this page goes to setNoMoreData on every non-null reply, including
            // an empty one.
            setNoMoreData(list.size());
            // Page 1 replaces whatever the list shows; any later page is appended to it.
            if (pageIndex == 1) {
                if (list.size() > 0) {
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
                // The adapter is built lazily from the first non-empty page 1, because
                // createAdapter must look at an element to choose its type.
                if (adapter == null && list.size() > 0) {
                    adapter = createAdapter(list);
                    adapter.addAll(list);
                    listView.setAdapter(adapter);
                } else {
                    adapter.clear();
                    adapter.addAll(list);
                }
            } else {
                if (list.size() == 0) {
                    // An empty page after the first means there is nothing left to load.
                    showNoMoreData();
                } else {
                    adapter.addAll(list);
                }
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else {
            // A null or empty outer list, or a null first list, is treated as zero items.
            setNoMoreData(0);
            if (pageIndex == 1) {
                listView.setVisibility(View.GONE);
                if (getImgDoctorNoFond() != null) {
                    getImgDoctorNoFond().setVisibility(View.VISIBLE);
                }
            } else {
                showNoMoreData();
            }
        }
    }

    /**
     * Checks object.get(0) against each bean type in turn, so a SearchDoctorsBean first element
     * yields SearchDoctorAdapter, and a type matching none of the five yields null. The list must
     * be non-empty, since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    private BaseListAdapter createAdapter(List<?> object) {
        return object.get(0) instanceof SearchQuestionsBean ? new QuestionsAdapter()
                : object.get(0) instanceof SearchArticlesBean ? new SearchArticlesAdapter()
                : object.get(0) instanceof SearchDoctorsBean ? new SearchDoctorAdapter()
                : object.get(0) instanceof ServiceItemsBean ? new SearchServiceAdapter()
                : object.get(0) instanceof HospitalsBean ? new SearchHospitalsAdapter() : null;

    }

    /**
     * Stores the keyword and search type under the extra keys "keyWord" and "searchType", then
     * starts this activity from the given context.
     */
    public static void launch(Context context, String keyword, String searchType) {
        Intent intent = new Intent(context, KawsSearchResultMoreActivity.class);
        intent.putExtra("keyWord", keyword);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

}
