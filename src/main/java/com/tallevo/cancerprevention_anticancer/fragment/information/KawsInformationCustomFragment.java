/*
 * Shows one row per disease known to DiseasedState, each carrying the stage tags the user chose
 * before, and sends the user's choice back to the server. loadData fetches the filter settings for
 * userKey and keeps the raw list in serverFilters. It turns that list into the per-disease rows,
 * caches them under "save_filterList" and fills the adapter. RxBus event 127 triggers postFilters:
 * true sends serverFilters, false sends the rows that have tags, and success finishes the host
 * with RESULT_OK. Event 128 reloads the cached rows into the adapter. dataCache is set in
 * onActivityCreated before loadNetData, which the response and event handlers both need.
 */
package com.tallevo.cancerprevention_anticancer.fragment.information;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsInformationCustomActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.InformationCustomAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.FilterBean;
import com.tallevo.cancerprevention_anticancer.entity.FiltersPostBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ArticleSettingBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KawsInformationCustomFragment extends KawsListAppBaseFragment {

    /**
     * Comes from the arguments, or from UserDataManager in onResume when empty; loadData makes no
     * request while it is empty.
     */
    private String userKey;
    private KawsInformationCustomActivity customActivity;
    /**
     * Raw filters from the last response. buildDiseaseFilters may remove "6000" from their tag
     * lists in place, and postFilters sends this list as it stands when isAllow is true.
     */
    private List<FilterBean> serverFilters;
    /**
     * Copies of the server filters, with tag lists reduced as described in buildSelectedFilters,
     * or null when the server sent none.
     */
    private List<FilterBean> selectedFilters;
    private InformationCustomAdapter informationAdapter;
    /**
     * Holds the last built row list under the key "save_filterList"; event 128 restores from it.
     */
    private DataCache dataCache;

    public static KawsInformationCustomFragment newInstance(String userKey) {
        KawsInformationCustomFragment fragment = new KawsInformationCustomFragment();
        Bundle args = new Bundle();
        args.putString("userKey", userKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            userKey = getArguments().getString("userKey");
        }
        // This has to come before loadNetData, because the response handler and the event 128
        // handler both use dataCache.
        dataCache = DataCache.get(customActivity);
        loadNetData();


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any host activity other than KawsInformationCustomActivity.
        customActivity = (KawsInformationCustomActivity) activity;
    }

    @Override
    public void loadNetData() {
        showSuccessState();
        // The loading indicator is dismissed at once; the list fills later, when the request
        // started by loadData returns.
        customActivity.dismissLoading();
        loadData();
        initListView();
    }

    /**
     * Despite its name, this only subscribes to the two RxBus events; addSubscription keeps each
     * subscription alongside the network calls.
     */
    private void initListView() {

        //事件127：提交过滤设置
        addSubscription(RxBus.getInstance().observeWithCode(127, Boolean.class)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isAllow) {
                        postFilters(isAllow);
                    }
                }));

        //事件128：恢复缓存的过滤列表
        addSubscription(RxBus.getInstance().observeWithCode(128, Boolean.class)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Nothing can be restored until a first successful load has created the
                        // adapter.
                        if (informationAdapter != null) {

                            List<FilterBean> saveList = null;
                            try {
                                // The cast is unchecked; any failure to read or cast is swallowed
                                // and leaves saveList null.
                                saveList = (ArrayList<FilterBean>) dataCache.getAsObject("save_filterList");
                            } catch (Exception e) {
                                //缓存不可用时保持当前列表
                            }

                            // A missing or empty cache leaves the rows on screen unchanged.
                            if (saveList != null && saveList.size() > 0) {
                                informationAdapter.clear();
                                informationAdapter.addAll(saveList);
                                // Setting the adapter again makes the list show the replaced rows.
                                listView.setAdapter(informationAdapter);
                            }

                        }
                    }
                }));

    }

    /**
     * 要求后台报存
     */
    private void postFilters(Boolean isAllow) {
        // The indicator is dismissed in onCompleted or onError.
        customActivity.showLoading();

        FiltersPostBean filtersPostBean = new FiltersPostBean();
        ArrayList<FilterBean> filterList = new ArrayList<>();
        //传入用户设置的对象集合
        if (isAllow) {
            if (serverFilters != null) {
                filterList.addAll(serverFilters);
            }
        } else {
            // Rows with empty tag lists are dropped, so a disease with no tags is left out of the
            // request rather than sent empty.
            collectCheckedFilters(filterList);
        }

        filtersPostBean.setUserkey(userKey);
        filtersPostBean.setType("filter");
        filtersPostBean.setFilters(filterList);

        // The request is signed for POST, runs on the io scheduler and reports on the main thread.
        addSubscription(ApiManager.getInstance()
                .getCachedV4Api()
                .postFilterSetting(ApiManager.getInstance().buildSignature("POST"), filtersPostBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onCompleted() {
                        customActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        customActivity.dismissLoading();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ErrorBean errorBean) {
                        // On a response, the host finishes with RESULT_OK; onCompleted, which
                        // follows, dismisses the loading indicator.
                        customActivity.setResult(Activity.RESULT_OK);
                        customActivity.finish();
                    }
                }));
    }

    /**
     * 收集用户选择的项目
     */
    private void collectCheckedFilters(ArrayList<FilterBean> list) {
        List<FilterBean> items = null;
        if (informationAdapter != null) {
            items = informationAdapter.getItems();
        }
        // The list is cleared first, so it holds only the collected rows. For example, adapter
        // rows A with tags [x] and B with tags [] give [A].
        list.clear();
        if (items != null && items.size() > 0) {

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getStage_tag_ids() != null && items.get(i).getStage_tag_ids().size() > 0) {
                    list.add(items.get(i));
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only while no key is known: the stored key is fetched and the list reloaded. If
        // that key is also empty, loadData does nothing.
        if (TextUtils.isEmpty(userKey)) {
            userKey = new UserDataManager(customActivity).getUserKey();
            loadData();
        }

    }

    @Override
    protected void loadData() {

        // The list is loaded in one request with pull-to-refresh turned off.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        setNoMoreData(0);

        if (!TextUtils.isEmpty(userKey)) {

            // observeOn comes before map, so the map step runs on the main thread and writes
            // serverFilters there.
            addSubscription(ApiManager.getInstance().getCachedV4Api().getFilterSetting(ApiManager.getInstance().buildSignature("GET"), userKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<ArticleSettingBean, ArrayList<FilterBean>>() {
                        @Override
                        public ArrayList<FilterBean> call(ArticleSettingBean articleSettingBean) {
                            // With no setting bean, serverFilters keeps its earlier value (null on
                            // a first load), and every disease then gets an empty tag list.
                            if (articleSettingBean.getSettingBean() != null) {
                                serverFilters = articleSettingBean.getSettingBean().getFilters();
                                buildSelectedFilters(serverFilters);
                            }
                            return buildDiseaseFilters(serverFilters);
                        }
                    })
                    .subscribe(new Observer<ArrayList<FilterBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            RxThrowable.showThrowable(e);
                            // The error state is shown; the adapter keeps whatever rows it had.
                            showErrorState();
                        }

                        @Override
                        public void onNext(ArrayList<FilterBean> filterBeen) {

                            // The old cached list is removed before the new one is stored, so
                            // event 128 restores the rows from the latest response.
                            if (dataCache.getAsObject("save_filterList") != null) {
                                dataCache.remove("save_filterList");
                            }

                            dataCache.put("save_filterList", filterBeen);

                            // The adapter is created once and then reused, being cleared before
                            // each refill.
                            if (informationAdapter == null) {
                                informationAdapter = new InformationCustomAdapter();
                            } else {
                                informationAdapter.clear();
                            }
                            informationAdapter.addAll(filterBeen);
                            listView.setAdapter(informationAdapter);
                        }
                    }));
        }
    }

    /**
     * 过滤出之前选中的项目
     */
    private void buildSelectedFilters(List<FilterBean> filters) {
        // One copy is added per input item; a null item becomes an empty FilterBean.
        selectedFilters = new ArrayList<>();

        if (filters != null && filters.size() > 0) {

            for (FilterBean item : filters) {
                FilterBean tempFilter = new FilterBean();
                if (item != null) {

                    //筛选出有 状态选择的对象
                    if (item.getStage_tag_ids() != null && item.getStage_tag_ids().size() > 0) {
                        ArrayList<String> temp = new ArrayList<>();
                        // A single tag is kept even when it is "6000". With several tags, every
                        // "6000" is dropped: ["6000","x"] becomes ["x"].
                        if (item.getStage_tag_ids().size() == 1) {

                            temp.add(item.getStage_tag_ids().get(0));
                        } else {
                            //除外6000状态Id
                            for (String stage_tag : item.getStage_tag_ids()) {
                                if (!"6000".equals(stage_tag)) {
                                    temp.add(stage_tag);
                                }
                            }
                        }
                        tempFilter.setStage_tag_ids(temp);
                    }
                    //设置疾病Id
                    tempFilter.setDiseased_state_id(item.getDiseased_state_id());
                }
                selectedFilters.add(tempFilter);

            }
        } else {
            // Null or empty input leaves selectedFilters null rather than an empty list.
            selectedFilters = null;
        }
    }

    /**
     * 构建疾病集合
     */
    private ArrayList<FilterBean> buildDiseaseFilters(List<FilterBean> filters) {

        // The result always has one row per name in DiseasedState.getDiseaseNames, in that order,
        // whatever the server returned.
        ArrayList<FilterBean> resultFilters = new ArrayList<>();

        List<String> diseaseNames = DiseasedState.getDiseaseNames();
        for (int i = 0; i < diseaseNames.size(); i++) {
            FilterBean item = new FilterBean();
            item.setDiseasedName(diseaseNames.get(i));
            String diseasedID = DiseasedState.getDiseasedID(diseaseNames.get(i));
            item.setDiseased_state_id(diseasedID);
            // A disease the user never chose keeps this empty tag list.
            item.setStage_tag_ids(new ArrayList<String>());

            //两种情况
            // 1. 之前未选择当前疾病 --- 返回空标签
            // 2. 之前选择过当前疾病 --- 返回已选择标签
            if (filters != null && filters.size() > 0) {

                for (FilterBean bean : filters) {
                    // String.valueOf lets the id be compared as text, and a null id becomes
                    // "null", which matches no disease id.
                    if (diseasedID.equals(String.valueOf(bean.getDiseased_state_id()))) {

                        //多个标签时移除6000状态Id
                        if (bean.getStage_tag_ids() != null && bean.getStage_tag_ids().size() > 1) {
                            for (int j = 0; j < bean.getStage_tag_ids().size(); j++) {
                                if ("6000".equals(bean.getStage_tag_ids().get(j))) {
                                    bean.getStage_tag_ids().remove("6000");
                                    break;
                                }
                            }
                        }
                        // The row shares the server bean's list object. If two beans have the same
                        // disease id, the later one wins.
                        item.setStage_tag_ids(bean.getStage_tag_ids());
                    }
                }
            }
            resultFilters.add(item);
        }
        return resultFilters;
    }


    @Override
    public View createContentView() {
        // Inflates with getActivity, not the stored customActivity.
        return View.inflate(getActivity(), R.layout.fragment_kaws_information_custom, null);
    }

    @Override
    public void bindView(View contentView) {
        // Binds the annotated views of this fragment to the inflated content.
        ButterKnife.bind(this, contentView);
    }
}
