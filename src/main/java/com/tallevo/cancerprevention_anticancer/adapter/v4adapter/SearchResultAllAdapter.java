/*
 * Renders grouped search results, where each outer row is one category's list of beans shown
 * inside a collapsible ExpandableView. bind picks the category from the class of the group's first
 * element. bindSection then splits the group into a one-item header list and up to three foot
 * items, sizes both nested lists by hand, resets the footer and stores the category and row
 * position in a Bundle tag. The listener created for each row reads that tag: onExpandStart hides
 * the footer for groups under five items. onExpandEnd turns the footer into a link that opens the
 * full result screen for the stored category and the current keyword.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSearchResultMoreActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.HospitalsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchDoctorsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchQuestionsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.ServiceItemsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.view.ExpandableView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

import java.util.List;

/**
 * 全部搜索结果列表(分组显示,每分组需要折叠,不同分组显示类别)
 */
public class SearchResultAllAdapter extends BaseListAdapter<List<?>> {

    /**
     * Category keys compared case-insensitively in bindSubList and bindSection; the matched key
     * also travels in the row tag and is handed to the more-results screen as the category.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_QUESTIONS = "questions";
    public static final String TYPE_ARTICLES = "articles";
    public static final String TYPE_SERVICE_ITEMS = "service_items";
    public static final String TYPE_DOCTORS = "doctors";
    public static final String TYPE_HOSPITALS = "hospitals";

    /**
     * Bundle keys under which bindSection stores the category and the outer row index in the
     * ExpandableView tag for the expand listener.
     */
    private static final String KEY_TYPE = "0";
    private static final String KEY_POSITION = "1";

    /**
     * Read only when the footer link is clicked, so setKeyword must run before the user taps
     * "查看全部"; a later call also affects rows that are already expanded.
     */
    private String keyword;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {

        return createAllHolder(parent, viewType);
    }

    /**
     * Every view type inflates the same group layout, because all categories share one
     * header-plus-foot structure.
     */
    protected ViewItemHolder<List<?>> createAllHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.v4_item_search_result_all, null);
        return new AllViewHolder(view);
    }

    /**
     * 绑定每个分组数据
     *
     * @param type     --- 类别
     * @param data     --- 某一类别下的数据
     * @param listView --- 某一类别下的数据显示控件
     */
    private void bindSubList(String type, List<?> data, ListView listView) {

        // Keeps the nested list from taking focus away from the outer row.
        listView.setFocusable(false);

        // A type that matches none of these branches leaves the list's previous adapter in place,
        // which on a recycled row would show another group's items.
        if (type.equalsIgnoreCase(TYPE_QUESTIONS)) {
            QuestionsAdapter adapter = new QuestionsAdapter();
            // The unchecked cast holds only because bind derived the type from the element class;
            // a mismatch would surface later as a ClassCastException inside the row adapter.
            adapter.addAll((List<SearchQuestionsBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(TYPE_DOCTORS)) {
            SearchDoctorAdapter adapter = new SearchDoctorAdapter();
            adapter.addAll((List<SearchDoctorsBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(TYPE_HOSPITALS)) {
            SearchHospitalsAdapter adapter = new SearchHospitalsAdapter();
            adapter.addAll((List<HospitalsBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(TYPE_SERVICE_ITEMS)) {
            SearchServiceAdapter adapter = new SearchServiceAdapter();
            adapter.addAll((List<ServiceItemsBean>) data);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Resolves the header, foot and footer views of the group layout once, so bindSection can
     * reuse them on every rebind of a recycled row.
     */
    class AllViewHolder extends ViewItemHolder<List<?>> {

        ExpandableView expandableView;
        TextView keywordView;
        TextView stickTypeView;
        MyListView headerList;
        MyListView footList;
        LinearLayout footerLayout;
        TextView footerText;
        View footerLine;

        public AllViewHolder(View convertView) {
            super(convertView);
            expandableView = (ExpandableView) convertView.findViewById(R.id.expandable_view);

            LinearLayout header_title = (LinearLayout) expandableView.getHeaderView().findViewById(
                    R.id.ll_header_title);

            keywordView = (TextView) header_title.findViewById(R.id.tv_header_all_keyword);
            stickTypeView = (TextView) header_title.findViewById(R.id.tv_stick_type);

            headerList = (MyListView) header_title.findViewById(R.id.mlv_program_header_all);
            // The foot list lives in the content area that the ExpandableView folds, while the
            // header list always stays visible.
            footList = (MyListView) expandableView.getContentView().findViewById(R.id.mlv_program_foot);

            // footView是一个布局
            footerLayout = (LinearLayout) expandableView.getFooterView();
            footerText = (TextView) expandableView.getFooterView().findViewById(R.id.tv_txt);
            footerLine = expandableView.getFooterView().findViewById(R.id.view_line_footer);
        }

        @Override
        public void bind(List<?> data, int position) {

            // Each group must be non-empty, since get(0) is read to decide the category.
            if (items.get(position).get(0) instanceof SearchQuestionsBean) {
                bindSection(this, data, TYPE_QUESTIONS, position);
            } else if (items.get(position).get(0) instanceof SearchDoctorsBean) {
                bindSection(this, data, TYPE_DOCTORS, position);
            } else if (items.get(position).get(0) instanceof ServiceItemsBean) {
                bindSection(this, data, TYPE_SERVICE_ITEMS, position);
            } else
            {
                // Any element class not tested above, including article beans, is bound as
                // hospitals.
                bindSection(this, data, TYPE_HOSPITALS, position);
            }
        }
    }

    /**
     * 填充每个分组数据,每个分组 = 头部列表 + 脚部列表
     */
    private void bindSection(AllViewHolder holder, List<?> data, String type, int position) {

        // Example: a group of 1 shows only the header item. A group of 3 shows item 0 in the
        // header and items 1–2 in the foot. Groups of 4 or more show item 0 plus items 1–3, so at
        // most four items appear before the full-results screen.
        if (data.size() < 2) {
            // 只有头部数据, 脚部隐藏
            holder.footerLayout.setVisibility(View.GONE);
            holder.footList.setVisibility(View.GONE);

            List<?> headerList = data;
            bindSubList(type, headerList, holder.headerList);
            measureListHeight(holder.headerList);
        } else {
            // 显示头部下边已折叠的脚部
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.footList.setVisibility(View.VISIBLE);

            // 头部的数据
            List<?> headerList = data.subList(0, 1);
            bindSubList(type, headerList, holder.headerList);

            // 脚部的数据,最多显示三条
            List<?> footList;
            // For a size of exactly 4, the else branch yields subList(1, 4), the same range as
            // this branch.
            if (data.size() > 4) {
                footList = data.subList(1, 4);
                bindSubList(type, footList, holder.footList);
            } else {
                footList = data.subList(1, data.size());
                bindSubList(type, footList, holder.footList);
            }

            // Heights are measured after binding because measureListHeight reads the adapter that
            // bindSubList has just installed.
            measureListHeight(holder.headerList);
            measureListHeight(holder.footList);
        }

        // 底部默认显示"查看更多"
        holder.footerText.setText("查看更多");

        // 增加一个箭头显示
        holder.expandableView.findViewById(R.id.expandable_footer_arrow)
                .setVisibility(View.VISIBLE);

        // 默认伸缩栏是关闭状态
        holder.expandableView.setExpanded(false, false);

        // 设置监听
        holder.expandableView.setExpandableViewListener(createExpandListener());

        // 头部取消点击事件
        holder.expandableView.getHeaderView().setOnClickListener(null);

        // footView的分隔线
        holder.footerLine.setVisibility(View.INVISIBLE);

        /**
         * 将类别和position存储到bundle中,bundle存储到expandableView的tag中
         * position是用于取数据
         * type是区分数据类别
         */
        Bundle bundle = new Bundle();
        // The type string is stored together with the row position because the listener is not
        // given the holder and can only reach the group through this tag.
        bundle.putString(KEY_TYPE, type);
        bundle.putInt(KEY_POSITION, position);
        holder.expandableView.setTag(bundle);

        // 类别标签填充
        if (type.equalsIgnoreCase(TYPE_QUESTIONS)) {
            // Cleared on every bind so a recycled row never keeps text from an earlier use.
            holder.keywordView.setText("");
            holder.stickTypeView.setText("问答");
        } else if (type.equalsIgnoreCase(TYPE_DOCTORS)) {
            holder.keywordView.setText("");
            holder.stickTypeView.setText("医生");
        } else if (type.equalsIgnoreCase(TYPE_HOSPITALS)) {
            holder.keywordView.setText("");
            holder.stickTypeView.setText("医院");
        } else if (type.equalsIgnoreCase(TYPE_SERVICE_ITEMS)) {
            holder.keywordView.setText("");
            holder.stickTypeView.setText("服务");
        }
    }

    /**
     * Creates a new listener on each bind. All row-specific data comes from the view's tag, so the
     * listener itself holds no per-row state.
     */
    private ExpandableView.ExpandableListener createExpandListener() {
        return new ExpandableView.ExpandableListener() {
            @Override
            public void onExpandEnd(final ExpandableView view) {

                // After expansion, the arrow and divider are hidden and the footer text switches
                // to "查看全部"; that text is what the click handler below checks.
                ImageView footer_arrow = (ImageView) view
                        .findViewById(R.id.expandable_footer_arrow);
                // 脚部的分隔线
                view.findViewById(R.id.view_line_footer).setVisibility(View.INVISIBLE);

                // 隐藏footer箭头显示
                footer_arrow.setVisibility(View.GONE);

                final TextView footerText = (TextView) view.getFooterView().findViewById(
                        R.id.tv_txt);
                // 设置查看全部
                footerText.setText("查看全部");

                // 点击区域(作用一: 判断是切换伸缩栏还是跳转;作用二:传类别)
                // 类别取自expandableView的tag中的bundle
                final String category = ((Bundle) view.getTag()).getString(KEY_TYPE);
                // Replaces any earlier footer click handler on this view; the category is captured
                // from the tag at the moment of expansion.
                view.getFooterView().setOnClickListener(new DebouncedClickListener() {

                    @Override
                    protected void onDebouncedClick(View v) {

                        /*
                         * 当前textView显示的是"查看全部"时跳转到具体搜索结果页,否则切换伸缩栏
                         */
                        CharSequence changeText = footerText.getText();
                        // The check is based on the displayed text, so a rebind that resets the
                        // footer to "查看更多" makes a click toggle the view instead of opening the
                        // more-results screen.
                        if (!changeText.toString().equalsIgnoreCase("查看全部")) {
                            view.toggle();
                            return;
                        }

                        // 跳转更多页面
                        KawsSearchResultMoreActivity.launch(v
                                .getContext(), SearchResultAllAdapter.this.keyword, category);
                    }
                });
            }

            @Override
            public void onCollapseEnd(ExpandableView view) {
            }

            @Override
            public void onExpandProgress(ExpandableView view, float value) {
            }

            @Override
            public boolean canCollapse(ExpandableView view) {
                return false;
            }

            @Override
            public boolean canExpand(ExpandableView view) {
                return true;
            }

            @Override
            public void onExpandStart(ExpandableView view) {

                // realPosition indexes items directly, so the tag must come from the latest bind
                // of this row for the lookup to hit the right group.
                final Bundle bundle = (Bundle) view.getTag();
                int realPosition = bundle.getInt(KEY_POSITION);
                bundle.getInt(KEY_TYPE);

                // 根据bundle中的position取该分组数据,不足5条时隐藏footer
                List<?> data = items.get(realPosition);

                // Example: a group of 4 is fully shown as 1 header item plus 3 foot items, so the
                // footer is hidden; with 5 or more items, at least one item is left out and the
                // footer stays as the way into the full list.
                if (data.size() < 5) {
                    view.getFooterView().setVisibility(View.GONE);
                } else {
                    view.getFooterView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCollapseStart(ExpandableView view) {
            }
        };
    }

    /**
     * Forces a nested list to its full content height: each item is inflated fresh and measured
     * with unspecified specs, the heights are summed, and one divider is added between each pair.
     * Example: 3 items of 60px with a 1px divider give 180 + 2 = 182. The layout params are
     * rewritten on every pass, and the last pass leaves the full total. An empty adapter leaves
     * the height unchanged.
     */
    private void measureListHeight(MyListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();

            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();

                //设置高度
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
                listView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Stores the query text that the footer link passes to the more-results screen.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
