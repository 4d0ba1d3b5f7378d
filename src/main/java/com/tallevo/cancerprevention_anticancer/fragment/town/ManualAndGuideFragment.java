/*
 * Shows one paginated pull-to-refresh list of articles, either a manual list or a guide list,
 * chosen by the "whichOne" argument. newInstance stores the user key and mode in the arguments,
 * onActivityCreated reads them back, and bindView supplies the list and the empty-state image that
 * both loaders share. loadNetData and loadData both route "manual" to initListView and every other
 * value, null included, to loadGuideList; only loadNetData first reloads the user key from
 * UserDataManager. Each loader fetches page pageIndex on an IO thread and handles the result on
 * the main thread. It replaces the list on page 1 and appends on later pages.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsManualAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManualAndGuideFragment extends KawsListAppBaseFragment {
    /**
     * Set in onAttach and used for the content view, UserDataManager and the manual adapter, so
     * those calls need the fragment to be attached.
     */
    private Context context;
    private String userKey;
    private KawsManualAdapter manualAdapter;
    /**
     * Starts empty, so a check made before onActivityCreated takes the guide path. getString may
     * later set it to null, which also takes the guide path.
     */
    private String whichOne = "";
    @BindView(R.id.img_guide_no_fond)
    ImageView imgGuideNoFond;
    /**
     * Created on the first guide page and reused afterwards; it stays null in manual mode.
     */
    KawsCancerGuideAdapter cancerGuideAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * The arguments use the keys "userKey" and "whichOne", which onActivityCreated reads back.
     */
    public static ManualAndGuideFragment newInstance(String userKey, String whichOne) {
        Bundle args = new Bundle();
        args.putString("userKey", userKey);
        args.putString("whichOne", whichOne);
        ManualAndGuideFragment fragment = new ManualAndGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments bundle is dereferenced without a null check, so the fragment is expected
        // to come from newInstance.
        Bundle bundle = getArguments();
        userKey = bundle.getString("userKey");
        whichOne = bundle.getString("whichOne");
        hideLoadingView();
    }

    /**
     * Shared by both modes. Each loader sets its own adapter on this list, toggles its visibility
     * against imgGuideNoFond and ends its refresh state.
     */
    PullToRefreshListView listView3;

    @Override
    public void bindView(View view) {
        // Fills imgGuideNoFond through the generated ManualAndGuideFragment_ViewBinding.
        ButterKnife.bind(this, view);


        listView3 = (PullToRefreshListView) view.findViewById(R.id.ptr_square);

    }


    @Override
    public void loadNetData() {
        // Replaces the key passed to newInstance with the one from UserDataManager before either
        // request uses it.
        UserDataManager userDataManager = new UserDataManager(context);
        userKey = userDataManager.getUserKey();
        if ("manual".equals(whichOne)) {

            initListView();
        } else {

            loadGuideList();
        }
    }

    @Override
    protected void loadData() {
        if ("manual".equals(whichOne)) {
            initListView();
        } else {
            loadGuideList();
        }
    }

    @Override
    public View createContentView() {
        // Inflated without a parent. bindView later receives this view to look up ptr_square and
        // the image.
        return View.inflate(context, R.layout.activity_kaws_cancer_guide, null);
    }


    private void loadGuideList() {
        // Passes 61 as the third argument, where initListView passes 62, and takes the page size
        // from ApiManager. The subscription is handed to the base fragment through
        // addSubscription.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getArticles(ApiManager.getInstance().buildSignature("GET"),
                userKey, 61, null, pageIndex, ApiManager.getInstance().getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The error path reports the throwable and shows the request error state
                        // without touching the list.
                        RxThrowable.showThrowable(e);

                        showRequestError();
                    }

                    @Override
                    public void onNext(Object t) {
                        // The Observer is raw, so the payload is cast here; any value that is not
                        // an ArticlesBean throws ClassCastException.
                        handleArticles((ArticlesBean) t);

                    }

                    public void handleArticles(ArticlesBean articlesBean) {

                        if (loadingView != null) {
                            // The loading view is marked successful even when the page turns out
                            // to be empty.
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        List<ArticleItemBean> items = null;
                        if (articlesBean != null) {
                            items = articlesBean.getItems();
                        }
                        if (items != null && items.size() > 0) {
                            // Only non-empty pages pass their count to setNoMoreData.
                            setNoMoreData(items.size());
                        }
                        // Page 1 replaces the content. For example, a first page with zero items
                        // hides the list and shows the no-content image, while one with three
                        // items shows the list and hides the image.
                        if (pageIndex == 1) {
                            if (items == null || items.size() == 0) {
                                listView3.setVisibility(View.GONE);
                                imgGuideNoFond.setVisibility(View.VISIBLE);
                            } else {
                                listView3.setVisibility(View.VISIBLE);
                                imgGuideNoFond.setVisibility(View.GONE);
                            }

                            // The adapter is built once, then cleared and refilled, so refreshing
                            // page 1 drops any pages appended before.
                            if (cancerGuideAdapter == null) {
                                cancerGuideAdapter = new KawsCancerGuideAdapter();
                                cancerGuideAdapter.addAll(items);
                                listView3.setAdapter(cancerGuideAdapter);
                            } else {
                                cancerGuideAdapter.clear();
                                cancerGuideAdapter.addAll(items);
                            }
                        } else {
                            // Later pages append. A null list changes nothing, and an empty one
                            // calls showNoMoreData.
                            if (items != null) {
                                if (items.size() == 0) {
                                    showNoMoreData();
                                } else {
                                    cancerGuideAdapter.addAll(items);
                                }
                            }
                        }
                        // Runs on every successful result so that the pull-to-refresh indicator
                        // stops.
                        listView3.onRefreshComplete();
                    }
                }));
    }

    /**
     * Guide-mode adapter: one row per ArticleItemBean, showing its title and opening the article's
     * detail screen on tap.
     */
    class KawsCancerGuideAdapter extends BaseListAdapter<ArticleItemBean> {

        @Override
        protected ViewItemHolder<ArticleItemBean> createHolder(ViewGroup parent, int viewType) {
            // Each row inflates v4_item_cancer_guide with no parent and gets its own ViewHolder.
            View view = View.inflate(parent.getContext(), R.layout.v4_item_cancer_guide, null);

            return new ViewHolder(view);
        }

        class ViewHolder extends ViewItemHolder<ArticleItemBean> {
            @BindView(R.id.txt_item_treatmentGuides)
            TextView txtItemTreatmentGuides;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills txtItemTreatmentGuides through the generated ViewHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(final ArticleItemBean item, int position) {
                // A null item leaves the row's text and click listener as they were.
                if (item != null) {
                    txtItemTreatmentGuides.setText(item.getTitle());


                    txtItemTreatmentGuides.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // The click is reported to the GrowingIO agent before the detail
                            // screen is opened.
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(v.getContext(), InformationArticleDetailActivity.class);
                            // item is final and captured by the listener, so a tap opens the
                            // article this row was bound to, passing its id under "articleId".
                            intent.putExtra("articleId", item.getId());
                            ManualAndGuideFragment.this.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    public void initListView() {
        // Manual mode follows the same flow as loadGuideList, but passes 62 and fills a
        // KawsManualAdapter.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getArticles(ApiManager.getInstance().buildSignature("GET"),
                userKey, 62, null, pageIndex, ApiManager.getInstance().getPageSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        RxThrowable.showThrowable(e);

                        showRequestError();
                    }

                    @Override
                    public void onNext(Object t) {
                        handleArticles((ArticlesBean) t);

                    }

                    public void handleArticles(ArticlesBean articlesBean) {

                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        List<ArticleItemBean> items = null;
                        if (articlesBean != null) {
                            items = articlesBean.getItems();
                        }
                        if (items != null && items.size() > 0) {
                            setNoMoreData(items.size());
                        }
                        if (pageIndex == 1) {
                            if (items == null || items.size() == 0) {
                                listView3.setVisibility(View.GONE);
                                imgGuideNoFond.setVisibility(View.VISIBLE);
                            } else {
                                listView3.setVisibility(View.VISIBLE);
                                imgGuideNoFond.setVisibility(View.GONE);
                            }

                            // KawsManualAdapter is built with the attached context and, like the
                            // guide adapter, is created once and then reused.
                            if (manualAdapter == null) {
                                manualAdapter = new KawsManualAdapter(context);
                                manualAdapter.addAll(items);
                                listView3.setAdapter(manualAdapter);
                            } else {
                                manualAdapter.clear();
                                manualAdapter.addAll(items);
                            }
                        } else {
                            if (items != null) {
                                if (items.size() == 0) {
                                    showNoMoreData();
                                } else {
                                    manualAdapter.addAll(items);
                                }
                            }
                        }
                        listView3.onRefreshComplete();
                    }
                }));
    }

}
