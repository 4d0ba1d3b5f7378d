/*
 * Lists patient-education articles inside KawsPatientEducationActivity, in one of two modes chosen
 * by the "whichOne" argument. newInstance packs the user key and mode into the fragment arguments;
 * onActivityCreated unpacks them and calls requestData, which sends "article" to loadEduArticles
 * and "patientarticle" to initListView. Both requests page through the API with the inherited page
 * counter. Page 1 creates or refills the adapter and later pages append to it, and the host
 * activity's finishLoading is called on errors and, for plain articles, on completion.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsEduArticleAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.PatientArticleParentBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientEduArticleBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsManualArticleFragment extends ListAutoLoadFragment {
    private String userKey;
    private KawsEduArticleAdapter articleAdapter;
    private String whichOne;
    private KawsPatientEducationActivity educationActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a KawsPatientEducationActivity; attaching to any other activity throws
        // ClassCastException here.
        educationActivity= (KawsPatientEducationActivity) activity;
    }

    public static KawsManualArticleFragment newInstance(String userKey,String whichOne){
        Bundle bundle=new Bundle();
        bundle.putString("userKey",userKey);
        bundle.putString("whichOne",whichOne);
        KawsManualArticleFragment fragment=new KawsManualArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied.
        return inflater.inflate(R.layout.kaws_fragment_manual_article,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle=getArguments();
        userKey=bundle.getString("userKey");
        whichOne=bundle.getString("whichOne");
        requestData();
    }

    @Override
    protected void requestData() {
        // whichOne must be non-null, since switching on a null String throws NullPointerException;
        // any value other than the two cases loads nothing.
        switch (whichOne){
            case "article":
              loadEduArticles();
                break;
            case "patientarticle":
             initListView();
                break;
        }

    }

    private void initListView() {
        // Requests one page of article categories for this user, using the inherited page number
        // and the shared page size.
        Observable<PatientArticleParentBean> articleObservable=HttpUtils.getInstance().getCachedV4Api()
                .getPeArticleCategories(HttpUtils.getInstance().buildSignature("GET"),userKey,page, HttpUtils.getInstance().getPageSize());
        addSubscription(articleObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PatientArticleParentBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                RxThrowable.showThrowable(e);
                educationActivity.finishLoading();
                showLoadError();
                refreshList.onRefreshComplete();
            }
            @Override
            public void onNext(PatientArticleParentBean patientArticleParentBean) {
                onPatientArticlesLoaded(patientArticleParentBean);
            }
            public void onPatientArticlesLoaded(PatientArticleParentBean articleParentBean){
                // setNoMoreData is only given a non-empty page; empty or null replies skip it.
                if (articleParentBean!=null&&articleParentBean.getItems()!=null&&articleParentBean.getItems().size()>0){
                    setNoMoreData(articleParentBean.getItems().size());
                }
                // On page 1 the adapter is created once with its category tag; later page-1 loads,
                // such as a refresh, clear it first so items are replaced rather than duplicated.
                if (page == 1) {
                    if (articleAdapter==null){
                        articleAdapter = new KawsEduArticleAdapter(getActivity(),"zhuanti");
                        articleAdapter.addAll(articleParentBean.getItems());
                        refreshList.setAdapter(articleAdapter);
                    }else {
                        articleAdapter.clear();
                        articleAdapter.addAll(articleParentBean.getItems());
                    }
                } else if (articleParentBean.getItems() != null) {
                    if (articleParentBean.getItems().size() == 0) {
                        showNoMoreData();
                    } else {
                        articleAdapter.addAll(articleParentBean.getItems());
                    }
                }
                // Every successful reply ends the pull spinner, whichever branch ran.
                refreshList.onRefreshComplete();
            }
        }));
    }

    private void loadEduArticles(){
        Observable<List<PatientEduArticleBean>> eduObservable=HttpUtils.getInstance().getCachedV4Api()
                .getPatientEduArticles(HttpUtils.getInstance().buildSignature("GET"),userKey,page, HttpUtils.getInstance().getPageSize());
        addSubscription(eduObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PatientEduArticleBean>>() {
            @Override
            public void onCompleted() {
                // The host activity is told loading finished only once the stream completes, after
                // onNext has filled the list.
                educationActivity.finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                RxThrowable.showThrowable(e);
                educationActivity.finishLoading();
                showLoadError();
                refreshList.onRefreshComplete();
            }

            @Override
            public void onNext(List<PatientEduArticleBean> patientEduArticleBeen) {
                onEduArticlesLoaded(patientEduArticleBeen);
            }
            // Same paging rules as the category list, but the reply is the article list itself and
            // the adapter gets a different tag.
            public void onEduArticlesLoaded(List<PatientEduArticleBean> articleBeenList) {
                if (articleBeenList != null && articleBeenList.size() > 0) {
                    setNoMoreData(articleBeenList.size());
                }
                if (page == 1) {
                    if (articleAdapter==null){
                        articleAdapter = new KawsEduArticleAdapter(getActivity(),"wenzhang");
                        articleAdapter.addAll(articleBeenList);
                        refreshList.setAdapter(articleAdapter);
                    }else {
                        articleAdapter.clear();
                        articleAdapter.addAll(articleBeenList);
                    }
                } else if (articleBeenList != null) {
                    if (articleBeenList.size() == 0) {
                        showNoMoreData();
                    } else {
                        articleAdapter.addAll(articleBeenList);
                    }
                }
                refreshList.onRefreshComplete();
            }
        }));
    }

}
