/*
 * Shows one paged list for a precise-service screen, choosing both the request and the list
 * adapter from two arguments: a serviceType string and a dataType of 1, 2 or 3. newInstance stores
 * the arguments, onActivityCreated reads them back and subscribes to login messages on RxBus, and
 * bindView attaches either the MDT adapter or the general item adapter to the pull-to-refresh
 * list. loadData and loadNetData both go through loadData(boolean), which dispatches to one
 * loader. Each loader sends a signed GET for the inherited pageIndex on the io scheduler and
 * handles the result on the main thread, in showArticles or showMdtMembers. Those methods replace
 * the rows on page 1 and append on later pages. The userKey field is shared by every request and
 * changes whenever a login or register message arrives.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.PreciseServiceMDTAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.V4ItemAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTMemberListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.NewMDTListItemBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Relies on the base class for pageIndex, loadingView, addSubscription and the no-more-data
 * helpers. This class decides which endpoint to call and how the returned rows fill the two
 * adapters.
 */
public class PreciseServiceCommonFragment extends KawsListAppBaseFragment {

    /**
     * Bound in bindView through ButterKnife, which also sets its adapter there. onRefreshComplete
     * is called on it each time showArticles or showMdtMembers finishes handling a result.
     */
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;
    /**
     * Holds MDT member rows. It is attached to the list only when serviceType is "expert" and
     * dataType is 1, and only showMdtMembers writes to it.
     */
    PreciseServiceMDTAdapter mdtAdapter;
    /**
     * Holds rows for every other serviceType and dataType pair. showArticles always writes here,
     * whichever loader produced the data.
     */
    V4ItemAdapter adapter;

    /**
     * Keeps the fragment_precise layout inflated in createContentView.
     */
    View rootView;

    /**
     * Must be one of the nine strings tested in loadData, such as "expert" or "jene". Any other
     * value, including null, makes loadData request nothing.
     */
    private String serviceType;
    /**
     * Sent with every request. It starts as the argument value, is replaced by UserDataManager's
     * stored key in onActivityCreated, and is read again after each login or register message.
     */
    private String userKey;

    /**
     * A value of 1 selects the service's own list endpoint, while 2 and 3 select article
     * collections. Any other value makes loadData request nothing.
     */
    private int dataType;

    /**
     * param1 is the user key, param2 the serviceType and param3 the dataType. The bundle keys must
     * match the ones read in onActivityCreated; a missing key reads back as null for the strings
     * and 0 for dataType.
     */
    public static PreciseServiceCommonFragment newInstance(String param1, String param2, int param3) {
        Bundle args = new Bundle();
        args.putString("userkey", param1);
        args.putString("serviceType", param2);
        args.putInt("dataType", param3);

        PreciseServiceCommonFragment fragment = new PreciseServiceCommonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is used without a null check, so the fragment must have been given arguments,
        // as newInstance does.
        Bundle bundle = getArguments();
        userKey = bundle.getString("userkey");
        serviceType = bundle.getString("serviceType");
        dataType = bundle.getInt("dataType");

        // Registers the login listener. It only updates userKey and never touches the list, so its
        // order relative to binding does not matter.
        initListView();
        UserDataManager dataManager = new UserDataManager(getActivity());
        // Overwrites the key read from the arguments a few lines above, so requests send whatever
        // key UserDataManager holds at this point.
        userKey = dataManager.getUserKey();
        hideLoadingView();
    }


    /**
     * Listens for MessageHolder messages sent with code 0 and hands the subscription to
     * addSubscription along with the fragment's requests. It does not reload the list, so a new
     * key takes effect only on the next load.
     */
    private void initListView() {
        // Refresh the user key whenever the user logs in or registers
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder messageHolder) {
                        onMessage(messageHolder);
                    }

                    public void onMessage(MessageHolder holder) {
                        // Only these three exact strings refresh the key. Because equals is called
                        // on the literal, a null message is ignored instead of throwing.
                        if ("login_success".equals(holder.getMessage()) || "register_success".equals(holder.getMessage()) ||
                                "quick_register_success".equals(holder.getMessage())) {
                            // Reads the key the same way onActivityCreated does, through a new
                            // UserDataManager built on the current activity.
                            UserDataManager dataManager = new UserDataManager(getActivity());
                            userKey = dataManager.getUserKey();
                        }
                    }
                }));
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        adapter = new V4ItemAdapter(serviceType, dataType, getActivity());
        mdtAdapter = new PreciseServiceMDTAdapter(getActivity());
        // Must stay in step with loadData. "expert" with dataType 1 is the only case routed to
        // loadMdtMembers, which fills mdtAdapter; every other case fills adapter through
        // showArticles.
        if ("expert".equals(serviceType) && dataType == 1) {
            ptrSquare.setAdapter(mdtAdapter);
        } else {
            ptrSquare.setAdapter(adapter);
        }
    }

    @Override
    protected void loadData() {
        loadData(false);
    }

    @Override
    public void loadNetData() {
        loadData(true);
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_precise, null);
        return rootView;
    }


    /**
     * Each serviceType branch first sets the GrowingIO page name and then picks a loader by
     * dataType. dataType 1 calls the service's own endpoint, and dataTypes 2 and 3 call
     * loadArticles with codes running in branch order, from 4051 and 4101 for "expert" to 4059 and
     * 4109 for "technology". For example, "channel" with dataType 3 calls loadArticles(4106,
     * isRefresh). The page name is set even when dataType is outside 1 to 3, and in that case no
     * request is made.
     */
    public void loadData(boolean isRefresh) {
        // The strings are matched exactly as written, including "jene", "treate" and "examnation".
        // Callers must pass these exact values.
        if ("expert".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "md_teams");
            if (dataType == 1) {
                loadMdtMembers(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4051, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4101, isRefresh);
            }
        } else if ("jene".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "gene_detection");
            if (dataType == 1) {
                loadGeneTests(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4052, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4102, isRefresh);
            }

        } else if ("overseas".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "overseas_treatments");
            if (dataType == 1) {
                loadOverseas(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4053, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4103, isRefresh);
            }
        } else if ("insurance".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "medical_insurance");
            if (dataType == 1) {
                loadInsurance(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4054, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4104, isRefresh);
            }
        } else if ("treate".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "recovery_treatment");
            if (dataType == 1) {
                loadRecovery(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4055, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4105, isRefresh);
            }
        } else if ("channel".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "medicine_purchase");
            if (dataType == 1) {
                loadMedicine(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4056, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4106, isRefresh);
            }
        } else if ("examnation".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "cancer_checkup");
            if (dataType == 1) {
                loadExamination(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4057, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4107, isRefresh);
            }
        } else if ("support".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "nutritional_support");
            if (dataType == 1) {
                loadNutrition(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4058, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4108, isRefresh);
            }
        } else if ("technology".equals(serviceType)) {
            GrowingIO.getInstance().setPageName(this, "frontier_technologies");
            if (dataType == 1) {
                loadTechnology(isRefresh);
            } else if (dataType == 2) {
                loadArticles(4059, isRefresh);
            } else if (dataType == 3) {
                loadArticles(4109, isRefresh);
            }
        }
    }


    /**
     * Requests one page of the collection given by collectionType. It passes null as the fourth
     * getArticles argument, then the inherited pageIndex and ApiManager's page size, and signs the
     * request for GET. pageIndex is read when the call is built, so changing it later does not
     * affect a request already in flight. Callbacks run on the main thread because they touch
     * loadingView and the adapter.
     */
    public void loadArticles(int collectionType, final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getArticles(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, collectionType, null, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 // Every failure is reported through RxThrowable. loadingView
                                 // switches to ERROR only for refresh loads, and the list rows
                                 // stay as they were.
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 // SUCCESS is set before delegating, so an empty first page can
                                 // still override it with EMPTY inside the outer showArticles.
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 // Qualified with the outer class because this anonymous Observer
                                 // declares its own showArticles; an unqualified call would call
                                 // itself.
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }

                ));
    }

    /**
     * On page 1 the rows are replaced only when the response has at least one item. A missing or
     * empty page 1 leaves the old rows in place and sets loadingView to EMPTY. Later pages first
     * pass the item count to setNoMoreData, then append the items, or call showNoMoreData when
     * none came back. For example, page 2 with 0 items calls setNoMoreData(0) and then
     * showNoMoreData, while page 2 with a null item list skips setNoMoreData and only calls
     * showNoMoreData.
     */
    private void showArticles(ArticlesBean articlesBean) {
        if (pageIndex == 1) {
            if (articlesBean != null && articlesBean.getItems() != null && articlesBean.getItems().size() > 0) {
                // Clearing before addAll keeps a repeated page 1 load from duplicating rows.
                adapter.getItems().clear();
                adapter.getItems().addAll(articlesBean.getItems());
            } else if (loadingView != null) {
                loadingView.setState(LoadingView.LoadedResult.EMPTY.getState());
            }
        } else {
            if (articlesBean != null && articlesBean.getItems() != null) {
                setNoMoreData(articlesBean.getItems().size());
            }
            if (articlesBean != null && articlesBean.getItems() != null && articlesBean.getItems().size() != 0) {
                adapter.getItems().addAll(articlesBean.getItems());
            } else {
                showNoMoreData();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Stops the pull indicator after the change is published, whether or not any rows were
        // added.
        ptrSquare.onRefreshComplete();
    }


    /**
     * Follows the same flow as loadArticles but calls the gene detection endpoint, which takes no
     * collection type. The result is also cast to ArticlesBean and goes into the shared adapter.
     */
    private void loadGeneTests(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getGeneDetections(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * Calls the overseas treatment endpoint and is handled exactly like loadGeneTests. The
     * response must be an ArticlesBean, or the cast in onNext throws ClassCastException.
     */
    private void loadOverseas(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getOverseasTreatments(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * Calls the medical insurance endpoint with the same paging arguments and callbacks as the
     * other single-list loaders.
     */
    private void loadInsurance(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getMedicalInsurances(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * Calls the recovery treatment endpoint. As in every loader, isRefresh is final so the
     * anonymous Observer can read it.
     */
    private void loadRecovery(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getRecoveryTreatments(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }

    /**
     * Calls the medicine purchase channel endpoint with the same request shape: a GET signature,
     * userKey, pageIndex and page size.
     */
    private void loadMedicine(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getMedicinePurchaseChannels(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * Calls the cancer checkup endpoint. It is public, so other code can start it directly, but it
     * still pages with this fragment's pageIndex and userKey.
     */
    public void loadExamination(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getCancerCheckups(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * Calls the nutritional support endpoint; its results pass through showArticles into adapter
     * like every non-MDT loader.
     */
    public void loadNutrition(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getNutritionalSupports(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * Calls the frontier technology endpoint, the last dataType 1 loader that feeds adapter
     * through showArticles.
     */
    public void loadTechnology(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getFrontierTechnologies(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object articlesBean) {
                                 showArticles((ArticlesBean) articlesBean);
                             }

                             public void showArticles(ArticlesBean articlesBean) {
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showArticles(articlesBean);
                             }
                         }


                ));
    }


    /**
     * The only loader whose result is not an ArticlesBean. getMdtTeams must emit a
     * NewMDTListItemBean, and that bean's member list goes on to showMdtMembers and mdtAdapter.
     */
    public void loadMdtMembers(final boolean isRefresh) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().getMdtTeams(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                             @Override
                             public void onCompleted() {

                             }

                             @Override
                             public void onError(Throwable e) {
                                 RxThrowable.showThrowable(e);
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                                 }
                             }

                             @Override
                             public void onNext(Object o) {
                                 // The cast requires the MDT endpoint to emit NewMDTListItemBean
                                 // and not ArticlesBean.
                                 showMdtMembers((NewMDTListItemBean) o);
                             }

                             public void showMdtMembers(NewMDTListItemBean data) {
                                 // SUCCESS is set first, as in the article loaders, then the
                                 // member list is unwrapped. data itself must be non-null; only
                                 // its member list may be null, and the outer method treats a null
                                 // list as empty.
                                 if (isRefresh && loadingView != null) {
                                     loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                 }
                                 PreciseServiceCommonFragment.this.showMdtMembers(data.getMdtMemberListBeen());
                             }
                         }


                ));
    }


    /**
     * Mirrors showArticles for mdtAdapter. Page 1 replaces the rows only when there are members
     * and otherwise sets EMPTY. Later pages report the count to setNoMoreData and append the
     * members, or call showNoMoreData for a null or empty list. For example, page 3 returning 5
     * members calls setNoMoreData(5) and appends all five.
     */
    private void showMdtMembers(List<MDTMemberListBean> beans) {
        if (pageIndex == 1) {
            if (beans != null && beans.size() > 0) {
                mdtAdapter.getItems().clear();
                mdtAdapter.getItems().addAll(beans);
            } else if (loadingView != null) {
                loadingView.setState(LoadingView.LoadedResult.EMPTY.getState());
            }
        } else {
            if (beans != null) {
                setNoMoreData(beans.size());
            }
            if (beans != null && beans.size() != 0) {
                // An exception thrown while appending is printed and swallowed, so
                // notifyDataSetChanged and onRefreshComplete below still run.
                try {
                    mdtAdapter.getItems().addAll(beans);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                showNoMoreData();
            }
        }
        if (mdtAdapter != null) {
            mdtAdapter.notifyDataSetChanged();
        }
        ptrSquare.onRefreshComplete();
    }

}
