/*
 * Shows one tumour index's history as a chart of values along a weekly (52 slots) or monthly (12
 * slots) axis, with the index name, reference range, latest value and the treatments recorded for
 * one point. Chart data comes from DataCache when present, otherwise from the cached V4 API, and
 * is then stored back in the cache. showChart fills the header texts and treatment list, then
 * applyRefRange sets the view's reference bounds before setupInterval builds the values and colors
 * arrays. showNext, showPrevious and the treatment listener move or refilter the highlighted point
 * by rebuilding colors and pushing them to the chart view. Whenever the highlighted point changes
 * while the fragment is visible, its record date is posted on RxBus.
 */
package com.tallevo.cancerprevention_anticancer.fragment.butler_service;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.FragmentIndexAnalysisDetailBinding;
import com.tallevo.cancerprevention_anticancer.activity.base.NotitleBaseDataBindingFragment;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.TreatmentAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisChartBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.IndexAnalysisView;
import com.tallevo.cancerprevention_anticancer.widget.popup.IndexAnalysisTipPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;

/**
 * 指标分析
 */
public class IndexAnalysisDetailFragment extends NotitleBaseDataBindingFragment<FragmentIndexAnalysisDetailBinding> {
    /**
     * Last chart loaded, kept so bindItem can append its unit to the shown value.
     */
    private IndexAnalysisChartBean chartBean;
    /**
     * Chart values indexed by each item's idx; empty until setupInterval sizes it from the
     * interval.
     */
    private float[] values = {};//所有数据
    private int[] colors = {};//每个数据点的颜色
    /**
     * Set only by setupInterval and only to a non-empty list, so a non-null value means
     * selectedIndex has also been set.
     */
    private List<IndexAnalysisBean> items;
    /**
     * Position in items of the highlighted point; -1 until applyLatestColor first points it at the
     * last item.
     */
    private int selectedIndex = -1;

    private String indexAnalysisId;//指标id
    private String userId;
    private static final String KEY_INDEX_ANALYSIS_ID = "index_analysis_id";
    /**
     * Created on the first tip click from the comment then in the tag, and reused for later
     * clicks.
     */
    private IndexAnalysisTipPopup tagPopup;

    /**
     * The id travels in the arguments Bundle, so onCreate can read it back after the fragment is
     * recreated.
     */
    public static IndexAnalysisDetailFragment newInstance(String indexAnalysisId) {
        IndexAnalysisDetailFragment fragment = new IndexAnalysisDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INDEX_ANALYSIS_ID,indexAnalysisId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onAttach, so loadData must not run before the fragment is attached.
     */
    private DataCache cache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        cache = DataCache.getInstance(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, which holds when the fragment was built through
        // newInstance.
        indexAnalysisId = getArguments().getString(KEY_INDEX_ANALYSIS_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_analysis_detail;

    }

    @Override
    public void loadNetData() {
        // userId must be read before loadData, because the network request sends it.
        UserDataManager manager = new UserDataManager(activity);
        userId = manager.getUserKey();
        loadData();
    }

    @Override
    public void onRefreshUi(View view) {
        // The tip image's tag holds the comment text, set by showChart; with no comment the image
        // is hidden and the click does nothing.
        binding.tipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String comment = (String) v.getTag();
                if (!TextUtils.isEmpty(comment)) {
                    if (tagPopup == null) {
                        List<String> tips = new ArrayList<String>();
                        // Each line of the comment becomes a separate tip in the popup.
                        for (String tip : comment.split("\n")) {
                            tips.add(tip);
                        }
                        tagPopup = new IndexAnalysisTipPopup(v.getContext(), tips, false, null);
                    }
                    if (!tagPopup.isShowing()) {
                        IndexAnalysisTipPopup popup = tagPopup;
                        TextView anchor = binding.referencesText;
                        // The popup is shifted 84dp − 12dp = 72dp right of the reference text and
                        // 12dp up, so it overlaps the line above it.
                        int xOffset = (int) DensityUtils.dpToPx(v.getContext(), 84f)
                                - DensityUtils.dpToPxInt(v.getContext(), 12f);
                        int yOffset = -DensityUtils.dpToPxInt(v.getContext(), 12f);
                        // PopupWindow instances go through the VdsAgent wrapper so the show is
                        // tracked; other types are shown directly.
                        if (!(popup instanceof PopupWindow)) {
                            popup.showAsDropDown(anchor, xOffset, yOffset);
                        } else {
                            VdsAgent.showAsDropDown(popup, anchor, xOffset, yOffset);
                        }
                    }
                }
            }
        });
    }

    protected void loadData() {
        // The cache key combines a fixed prefix with the index id, so each index has its own
        // cached chart.
        chartBean = (IndexAnalysisChartBean) cache.get("index_analysis_id_" + indexAnalysisId);
        if (chartBean != null) {
            showSuccessState();
            showChart(chartBean);
        } else {
            // Cache miss: fetch the chart for this user and index, receiving the result on the
            // scheduler set by applySchedulers.
            addSubscription(HttpUtils.getInstance().getCachedV4Api()
                    .getTumorIndexChart(HttpUtils.getInstance().buildSignature("GET"),
                            userId, indexAnalysisId)
                    .compose(RxBus.<IndexAnalysisChartBean>applySchedulers())
                    .subscribe(new Observer<IndexAnalysisChartBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error state is shown and nothing is cached, so the
                            // next loadData tries the network again.
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        }

                        @Override
                        public void onNext(IndexAnalysisChartBean indexAnalysisChartBean) {
                            handleChart(indexAnalysisChartBean);
                        }

                        public void handleChart(IndexAnalysisChartBean bean) {
                            chartBean = bean;
                            showSuccessState();
                            showChart(bean);
                            // The bean is cached only after it has been drawn, with 300 passed as
                            // the cache lifetime.
                            cache.put("index_analysis_id_" + indexAnalysisId, bean, 300);
                        }

                    }));
        }
    }

    /**
     * 显示指标名称、参考值、最新值，
     * 有温馨提示时显示提示图标
     */
    private void showChart(IndexAnalysisChartBean bean) {
        if (bean != null) {
            CommonUtil.setTextOrEmpty(bean.getName(), binding.indexNameText);
            String refStr = bean.getRefStr();
            // The label is always shown; the reference string is appended only when present.
            CommonUtil.setTextOrEmpty(TextUtils.isEmpty(refStr) ? "正常参考值：" : "正常参考值：" + refStr, binding.referencesText);
            CommonUtil.setTextOrEmpty(formatLatestValue(bean), binding.indexValueText);
            String comment = bean.getComment();
            // With no comment the tip image is hidden, so its click listener can never open an
            // empty popup.
            if (TextUtils.isEmpty(comment)) {
                binding.tipImage.setVisibility(View.GONE);
            } else {
                binding.tipImage.setVisibility(View.VISIBLE);
                binding.tipImage.setTag(comment);
            }
            // The list starts on the newest item, the last one in the list.
            if (bean != null && bean.getItems() != null) {
                bindItem(bean.getItems(), bean.getItems().size() - 1);
                markTreatmentColors(bean.getItems());
            }

            // Must follow the text setup and run last, since it sets the view's bounds that
            // fillValues and applyLatestColor compare against.
            applyRefRange(bean);
        }
    }

    private void applyRefRange(IndexAnalysisChartBean bean) {
        // Bounds go to the chart view first because fillValues reads them back from the view.
        binding.indexAnalysisView.setRefMax(bean.getRefMax());
        binding.indexAnalysisView.setRefMin(bean.getRefMin());
        setupInterval(bean);
    }

    private void setupInterval(IndexAnalysisChartBean bean) {
        String interval = bean.getInterval();
        if (!TextUtils.isEmpty(interval)) {
            // The interval sets the slot count: "week" gives 52 slots, "month" gives 12.
            if (interval.equals("week")) {
                int size = 52;
                values = new float[size];//所有数据
                colors = new int[size];
            } else if (interval.equals("month")) {
                int size = 12;
                values = new float[size];//所有数据
                colors = new int[size];
            } else {
                // Any other interval leaves values, colors and the chart data as they were.
                return;
            }
            Arrays.fill(values, 0f);
            List<IndexAnalysisBean> items = bean.getItems();
            // With no items the arrays stay sized but are never pushed to the view, and items and
            // selectedIndex keep their old values.
            if (items == null) return;
            if (items.size() == 0) return;
            this.items = items;
            fillValues(this.items);
            applyLatestColor(this.items);
            // Gives the view new arrays; later steps only change colors, through setColors.
            binding.indexAnalysisView.setDatas(values, colors);
        }
    }

    /**
     * The UserProfile event is reused as a carrier: nickname holds the index id and address holds
     * the record date, posted with code 130.
     */
    private void postRecordDateEvent(String recordDate) {
        UserProfile profileEvent = new UserProfile();
        profileEvent.setNickname(indexAnalysisId);
        profileEvent.setAddress(recordDate);
        RxBus.getInstance().postWithCode(130, profileEvent);
    }

    /**
     * @return 最新记录
     */
    private String formatLatestValue(IndexAnalysisChartBean bean) {
        // Returns null for a missing chart, no items, or an empty latest value; otherwise the
        // latest value with the unit appended, e.g. "5.2" + "ng/ml".
        if (bean == null) return null;
        if (bean.getItems() == null) return null;
        if (bean.getItems().size() == 0) return null;
        IndexAnalysisBean indexAnalysisBean = bean.getItems().get(bean.getItems().size() - 1);
        if (indexAnalysisBean == null) return null;
        if (TextUtils.isEmpty(indexAnalysisBean.getIndexValue())) return null;
        return indexAnalysisBean.getIndexValue() + bean.getUnit();
    }

    public void showNext() {
        if (items == null) return;
        if (items.size() == 0) return;
        int maxSize = items.size();
        // Stops at the last item, so showNext never moves past the end.
        if (selectedIndex != maxSize - 1) {
            selectedIndex++;
        } else {
            return;
        }
        fillValues(items);
        bindItem(items, selectedIndex);
        applyLatestColor(items);
        // Only the colors change on stepping; the values array stays as set by setupInterval.
        binding.indexAnalysisView.setColors(colors);
    }

    public void showPrevious() {
        if (items == null) return;
        if (items.size() == 0) return;
        // Stops at the first item; when selectedIndex is still -1, items is null and the method
        // has already returned.
        if (selectedIndex != 0) {
            selectedIndex--;
        } else {
            return;
        }
        fillValues(items);
        bindItem(items, selectedIndex);
        applyLatestColor(items);
        binding.indexAnalysisView.setColors(colors);
    }

    public String getCurrentRecordDate() {
        // selectedIndex is valid here because items is set only together with a call to
        // applyLatestColor, which sets it.
        if (items == null) return "";
        return items.get(selectedIndex).getRecordDate();
    }

    public int getCurrentColor() {
        // Grey at the first item and the theme color otherwise, so the colour shows whether
        // showPrevious can still move.
        if (selectedIndex != 0) {
            return getResources().getColor(R.color.themecolor);
        }
        return getResources().getColor(R.color.step_gray);
    }

    public int getIndicatorColor() {
        if (items == null) return getResources().getColor(R.color.step_gray);
        int maxSize = items.size();
        // Grey at the last item and the theme color otherwise, so the colour shows whether
        // showNext can still move.
        if (selectedIndex != maxSize - 1) {
            return getResources().getColor(R.color.themecolor);
        }
        return getResources().getColor(R.color.step_gray);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the record-date event when the page becomes visible, because applyLatestColor
        // posts only while visible.
        if (isVisibleToUser && items != null) {
            postRecordDateEvent(items.get(selectedIndex).getRecordDate());
        }
    }

    private void fillValues(List<IndexAnalysisBean> items) {
        if (items == null) return;
        // Every slot is reset to translucent white first, so earlier highlights and treatment
        // hiding are cleared before recolouring.
        Arrays.fill(colors, IndexAnalysisView.COLOR_WHITE_TRANSLUCENT);
        for (int i = 0; i < items.size(); i++) {
            IndexAnalysisBean bean = items.get(i);
            int idx = bean.getIdx();
            // Items whose idx falls outside the slot range are skipped; e.g. with 12 month slots
            // an idx of 12 is ignored.
            if (idx >= values.length || idx < 0) continue;
            try {
                float value = Float.valueOf(bean.getIndexValue());
                values[idx] = value;
                // Values outside [refMin, refMax] turn translucent red; e.g. with bounds 3–10, a
                // value of 12 at idx 4 makes colors[4] red.
                if (value > binding.indexAnalysisView.getRefMax()
                        || value < binding.indexAnalysisView.getRefMin()) {
                    colors[idx] = IndexAnalysisView.COLOR_RED_TRANSLUCENT;
                }
            } catch (Exception e) {
            }
        }
    }

    private void applyLatestColor(List<IndexAnalysisBean> items) {
        if (items == null) return;
        if (items.size() == 0) return;
        // The first call picks the newest item; later calls keep the position chosen by showNext
        // or showPrevious.
        if (selectedIndex == -1) {
            selectedIndex = items.size() - 1;
        }
        IndexAnalysisBean bean = items.get(selectedIndex);
        // The record date is posted only while the page is visible; setUserVisibleHint covers the
        // later case.
        if (getUserVisibleHint()) {
            postRecordDateEvent(bean.getRecordDate());
        }
        try {
            float value = Float.valueOf(bean.getIndexValue());
            // The selected point is drawn solid red when out of range and solid white otherwise;
            // an unparseable value leaves its slot unchanged.
            if (value > binding.indexAnalysisView.getRefMax()
                    || value < binding.indexAnalysisView.getRefMin()) {
                int idx = bean.getIdx();
                if (idx < colors.length && idx >= 0) {
                    colors[idx] = IndexAnalysisView.COLOR_RED;
                }
            } else {
                int idx = bean.getIdx();
                if (idx < colors.length && idx >= 0) {
                    colors[bean.getIdx()] = IndexAnalysisView.COLOR_WHITE;
                }
            }
        } catch (Exception e) {
        }
    }

    private void doNothing() {
    }

    private void markTreatmentColors(List<IndexAnalysisBean> items) {
        if (items == null) return;
        if (items.size() == 0) return;
        // Treatment filtering applies only when the list shows a TreatmentAdapter with a selected
        // treatment id other than -1.
        ListAdapter adapter = binding.listView.getAdapter();
        if (adapter == null) return;
        if (adapter.getCount() == 0) return;
        if (!(adapter instanceof TreatmentAdapter)) return;
        int selectedId = ((TreatmentAdapter) adapter).getSelectedId();
        if (selectedId == -1) return;
        for (int i = 0; i < items.size(); i++) {
            List<IndexAnalysisBean.Treatment> treatments = items.get(i).getTreatments();
            // Points with no treatments get colour 0, which is fully transparent as an Android
            // ARGB int.
            if (treatments == null) {
                int idx = items.get(i).getIdx();
                if (idx < colors.length && idx >= 0)
                    colors[idx] = 0;
                continue;
            }
            if (treatments.size() == 0) {
                int idx = items.get(i).getIdx();
                if (idx < colors.length && idx >= 0)
                    colors[idx] = 0;
                continue;
            }
            // Points without the selected treatment are hidden; points that have it return to
            // translucent white, which also clears any red set by fillValues.
            if (!containsTreatment(treatments, selectedId)) {
                int idx = items.get(i).getIdx();
                if (idx < colors.length && idx >= 0) colors[idx] = 0;
            } else {
                int idx = items.get(i).getIdx();
                if (idx < colors.length && idx >= 0) colors[idx] = IndexAnalysisView.COLOR_WHITE_TRANSLUCENT;
            }
        }
    }

    private boolean containsTreatment(List<IndexAnalysisBean.Treatment> treatments, int selectedId) {
        for (IndexAnalysisBean.Treatment treatment : treatments) {
            // Null entries in the treatment list are skipped instead of being compared.
            if (treatment == null) continue;
            if (treatment.getId() == selectedId) return true;
        }
        return false;
    }

    //绑定治疗手段
    private void bindItem(List<IndexAnalysisBean> items, int position) {
        if (items == null) return;
        // Out-of-range positions, including -1, leave the list and the value text unchanged.
        if (position > items.size() - 1) return;
        if (position < 0) return;
        List<IndexAnalysisBean.Treatment> current = items.get(position).getTreatments();
        // A new adapter is built for each bind, holding the treatments of the given point and
        // reporting selections to treatmentListener.
        TreatmentAdapter adapter = new TreatmentAdapter();
        adapter.setSelectListener(treatmentListener);
        adapter.addAll(current);
        binding.listView.setAdapter(adapter);
        // With no chart loaded the value is shown without a unit.
        String unit = chartBean == null ? "" : chartBean.getUnit();
        CommonUtil.setTextOrEmpty(items.get(position).getIndexValue() + unit, binding.indexValueText);
    }

    //选中治疗手段后重新着色
    TreatmentAdapter.OnSelectListener treatmentListener = new TreatmentAdapter.OnSelectListener() {
        @Override
        public void onSelect(int id) {
            LogUtils.d("selectTreatmentListener");
            // The order matters: reset all slots, hide points lacking the chosen treatment, then
            // recolour the selected point last so it is always drawn.
            fillValues(items);
            markTreatmentColors(items);
            applyLatestColor(items);
            binding.indexAnalysisView.setColors(colors);
        }
    };
}
