/*
 * Runs a paged article search for the keyword and information type passed in the Intent, and shows
 * the results in the list inherited from the base activity. `start` packs both extras, and
 * `loadHeaderInfo` reads `informationType` back before any request uses it. `fetchResults` sends
 * `keyword`, `informationType` and `pageIndex` to the search API and returns the response on the
 * main thread. There the first page replaces the list contents and later pages are appended. The
 * shared `pageIndex`, `listView` and `loadingView` come from the base class, and each response
 * also reports its article count through `setNoMoreData`.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsSearchResultBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchArticlesAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsSearchResultArticlesActivity extends KawsSearchResultBaseActivity {
	
	private SearchArticlesAdapter articlesAdapter;
	/**
	 * Stays null when the activity is started without an Intent, and is then sent to the search
	 * call as null.
	 */
	private String informationType = null;


	@Override
	protected void loadHeaderInfo() {
		if(getIntent() != null){
			informationType = getIntent().getStringExtra("informationType");
		}
	}
	
	public static void start(Context context, String keyWord,String informationType) {
		Intent intent = new Intent(context, KawsSearchResultArticlesActivity.class);
		// The key "keyWord" must match what the base class reads; this method only writes it.
		intent.putExtra("keyWord", keyWord);
		intent.putExtra("informationType", informationType);
		context.startActivity(intent);
	}

	@Override
	protected void fetchResults() {
		// The subscription is handed to the base class through addSubscription; the request runs
		// on the io scheduler and every callback below runs on the main thread.
		addSubscription(
				ApiManager.getInstance().getCachedV4Api().searchArticles(ApiManager.getInstance().buildSignature("GET"),
						keyword,informationType,pageIndex,ApiManager.getInstance().getPageSize())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer() {
							@Override
							public void onNext(Object o) {
								// The raw Observer gets an Object, so each emitted item is cast to
								// SearchBean here.
								showArticles((SearchBean) o);
							}

							@Override
							public void onCompleted() {
								// onCompleted only dismisses the dialog, because onNext has
								// already updated the list.
								dismissLoadingDialog();
							}

							@Override
							public void onError(Throwable e) {
								dismissLoadingDialog();
								RxThrowable.showThrowable(e);
								// The pull-to-refresh spinner is stopped on failure too; otherwise
								// it would keep spinning.
								listView.onRefreshComplete();

								if (loadingView != null) {
									loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
								}
							}

							public void showArticles(SearchBean searchBean){
								// The loading view is switched to SUCCESS only once, on the first
								// response that arrives while it is in another state.
								if (loadingView != null && loadingView.getmCurrentState() != LoadingView.LoadedResult.SUCCESS.getState()) {
									loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
								}

								if(searchBean != null){
									// The number of returned articles is reported on every page,
									// including an empty one.
									setNoMoreData(searchBean.getArticles().size());

									if(pageIndex == 1){
										// An empty first page hides the list (INVISIBLE) and shows
										// the placeholder image instead.
										if(searchBean.getArticles().size() != 0)
										{
											if(getImgDoctorNoFond() != null){
												getImgDoctorNoFond().setVisibility(View.GONE);
											}
											listView.setVisibility(View.VISIBLE);
										}else {
											listView.setVisibility(View.INVISIBLE);
											if(getImgDoctorNoFond() != null){
												getImgDoctorNoFond().setVisibility(View.VISIBLE);
											}
										}

										// The adapter is created and attached only on the first
										// page-1 response; later page-1 responses reuse it and
										// replace its contents.
										if(articlesAdapter == null){
											articlesAdapter = new SearchArticlesAdapter();
											articlesAdapter.addAll(searchBean.getArticles());
											listView.setAdapter(articlesAdapter);
										}else{
											articlesAdapter.clear();
											articlesAdapter.addAll(searchBean.getArticles());
										}

									}
									else
									{
										// An empty later page calls showNoMoreData and leaves the
										// list unchanged; a non-empty one is appended to the
										// adapter that an earlier page-1 response created.
										if(searchBean.getArticles().size() == 0){
											showNoMoreData();
										}else {
											articlesAdapter.addAll(searchBean.getArticles());
										}

									}
								}


								// The null check covers a null searchBean arriving before any
								// adapter exists.
								if (articlesAdapter != null) {
									articlesAdapter.notifyDataSetChanged();
								}
								listView.onRefreshComplete();
							}


						})
		);
	}

}
