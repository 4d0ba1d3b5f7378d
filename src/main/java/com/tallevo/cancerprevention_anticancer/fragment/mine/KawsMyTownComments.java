/*
 * Shows one user's comments in a paged pull-to-refresh list. userId comes from the constructor or
 * from the "userId" argument. loadData, loadNetData and initListView all call requestComments,
 * which fetches page pageIndex with the API page size. Page 1 replaces the list, or switches to a
 * blank-state adapter whose button opens KawsHeartNotesActivity. Later pages append their items,
 * or report that there is no more data. Every result or error ends the pull-to-refresh animation.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsHeartNotesActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MyCommentAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MyAllComment;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsMyTownComments extends KawsListAppBaseFragment {

    /**
     * userId also goes into the arguments, from which a fragment the system rebuilds through the
     * no-argument constructor reads it back in onActivityCreated.
     */
    public KawsMyTownComments(String userId) {
        this.userId = userId;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    private String userId;

    /**
     * Used when the system rebuilds the fragment. userId stays null until onActivityCreated reads
     * it back from the arguments.
     */
    public KawsMyTownComments() {
    }

    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, for example from the no-argument constructor alone, userId keeps its
        // current value, which may be null.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // commentAdapter exists only from here on. A first page that returns items uses it without
        // a null check, so requests that return data must complete after this point.
        commentAdapter = new MyCommentAdapter(getActivity());

        hideLoadingView();
    }

    MyCommentAdapter commentAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View createContentView() {
        // Inflates fragment_square, which must contain ptr_square for bindView.
        return View.inflate(getActivity(), R.layout.fragment_square, null);
    }

    @Override
    public void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * Resets to the first page, so the next result replaces the list instead of appending to it.
     */
    public void initListView() {
        pageIndex = 1;
        requestComments();
    }

    @Override
    protected void loadData() {
        requestComments();
    }

    @Override
    public void loadNetData() {
        requestComments();
    }

    private void requestComments() {
        // pageIndex is the page number to fetch. The request runs on the io scheduler, and
        // showComments and onError run on the main thread.
        Subscription subscription = ApiManager.getInstance().getCachedV4Api().getMyComments(ApiManager.getInstance().buildSignature("GET"), userId, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyAllComment>>() {
                    @Override
                    public void onNext(List<MyAllComment> articleListEntities) {
                        showComments(articleListEntities);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        showRequestError();
                        if (ptrSquare != null) {
                            ptrSquare.onRefreshComplete();
                        }
                    }

                    public void showComments(List<MyAllComment> newsItems) {
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        // The page number decides between replacing and appending. For example,
                        // page 1 with items swaps in commentAdapter, and page 2 with 0 items calls
                        // showNoMoreData and keeps the list as it is.
                        if (pageIndex == 1) {
                            if (newsItems == null || newsItems.size() == 0) {
                                // Empty first page: show a blank-state view that leads to the notes screen
                                ArrayList<Integer> list = new ArrayList<>();
                                list.add(R.drawable.v4_blank_view);
                                list.add(R.drawable.v4_shape_theme_oval);
                                list.add(R.string.my_comment_blank);
                                list.add(R.string.my_commnet_button);
                                list.add(R.string.my_comment_title);
                                EmptyStateAdapter blankAdapter = new EmptyStateAdapter(getActivity(), list, 3);
                                blankAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                                    @Override
                                    public void onAction(int type) {
                                        Intent intent = new Intent(getActivity(), KawsHeartNotesActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                });
                                ptrSquare.setAdapter(blankAdapter);
                            } else {
                                // Old items are cleared before the new page is set, so a page-1
                                // refresh never keeps earlier results.
                                commentAdapter.getItems().clear();
                                commentAdapter.setItems(newsItems);
                                ptrSquare.setAdapter(commentAdapter);

                            }
                        } else {
                            if (newsItems == null || newsItems.size() == 0) {
                                showNoMoreData();
                            } else {
                                // Appends to the adapter's existing list. notifyDataSetChanged
                                // below makes the new rows appear.
                                commentAdapter.getItems().addAll(newsItems);
                            }
                        }
                        // Runs on every branch, including the blank-state one, where
                        // commentAdapter is not the adapter on the list.
                        if (commentAdapter != null) {
                            commentAdapter.notifyDataSetChanged();
                        }
                        if (ptrSquare != null) {
                            ptrSquare.onRefreshComplete();
                        }

                    }
                });
        addSubscription(subscription);
    }


}
