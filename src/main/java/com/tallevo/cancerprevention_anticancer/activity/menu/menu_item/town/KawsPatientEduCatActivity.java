/*
 * Shows a paged, pull-to-refresh list of articles for the id given by the patient_article_id
 * extra, with a title taken from the title_name extra. initViews reads the id and the user key.
 * Both load hooks call loadArticles, which sends those values with the base class's pageIndex.
 * Page 1 replaces the adapter's articles and later pages append. A failed later page steps
 * pageIndex back, so the next load asks for that page again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ArticleAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsPatientEduCatActivity extends KawsListAppBaseActivity {
    private PullToRefreshListView listView2;
    /**
     * From the patient_article_id extra; passed as the first id argument of
     * getPeArticleCategoryArticles.
     */
    private String articleId;
    private String titleName;
    private TextView titleView;
    private String userId;


    private ArticleAdapter articleAdapter;


    @Override
    public void bindView(View view) {
        listView2 = (PullToRefreshListView) view.findViewById(R.id.ptr_square);

    }


    @Override
    protected void loadData() {
        loadArticles(articleId);
    }

    @Override
    public void loadNetData() {
        loadArticles(articleId);
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.fragment_square, null);
    }


    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View v3TitleBar = View.inflate(this, R.layout.v3_tittle_bar, null);
        // If the title_name extra is missing or empty, the layout's own title text stays.
        titleName = getIntent().getStringExtra("title_name");
        titleView = (TextView) v3TitleBar.findViewById(R.id.txt_title_v3_title_bar);
        if (!TextUtils.isEmpty(titleName)) {
            titleView.setText(titleName);
        }
        return v3TitleBar;
    }

    @Override
    public void initViews() {
        // The id and the user key are read here; loadArticles sends whatever these fields hold
        // when it runs.
        articleId = getIntent().getStringExtra("patient_article_id");
        UserDataManager userDataManager = new UserDataManager(this);
        userId = userDataManager.getUserKey();
        hideLoadingView();
    }

    private void loadArticles(String articleId) {

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // handlers can update the list and the loading view.
        Subscription subscribe = ApiManager.getInstance().getCachedV4Api().getPeArticleCategoryArticles(
                ApiManager.getInstance().buildSignature("GET"), articleId, userId, pageIndex,
                ApiManager.getInstance().getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArticlesBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                RxThrowable.showThrowable(throwable);
                if (loadingView != null)
                    loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                // Steps back one page so that the failed page is requested again. For example, a
                // failed page 3 leaves pageIndex at 2; page 1 is never decremented.
                if (pageIndex > 1) pageIndex--;
                if (listView2 != null) listView2.onRefreshComplete();
            }

            @Override
            public void onNext(ArticlesBean articlesBean) {
                handleArticles(articlesBean);
            }

            public void handleArticles(ArticlesBean articlesBeen) {
                dismissLoadingDialog();
                if (loadingView != null) {
                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                }
                if (articlesBeen != null) {

                    // Page 1 replaces the list. The adapter is made on the first data and cleared
                    // and refilled afterwards. An empty first page sets the loading view to EMPTY
                    // and leaves any earlier items in place.
                    if (pageIndex == 1) {
                        if (articlesBeen.getItems() != null && articlesBeen.getItems().size() != 0) {
                            if (articleAdapter == null) {
                                articleAdapter = new ArticleAdapter(KawsPatientEduCatActivity.this, 627);
                                articleAdapter.getArticles().clear();
                                articleAdapter.getArticles().addAll(articlesBeen.getItems());
                                listView2.setAdapter(articleAdapter);
                            } else {
                                articleAdapter.getArticles().clear();
                                articleAdapter.getArticles().addAll(articlesBeen.getItems());
                                articleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (loadingView != null)
                                loadingView.setState(LoadingView.LoadedResult.EMPTY.getState());
                        }
                    } else {
                        // Later pages append their items, or call showNoMoreData when the page has
                        // no items.
                        if (articlesBeen.getItems() == null || articlesBeen.getItems().size() == 0) {
                            showNoMoreData();
                        } else {
                            articleAdapter.getArticles().addAll(articlesBeen.getItems());
                            articleAdapter.notifyDataSetChanged();
                        }
                    }
                    // Reached only for a non-null result.
                    listView2.onRefreshComplete();
                }
            }
        });
        addSubscription(subscribe);
    }
}
