/*
 * Renders grouped community search results, where each outer row holds one category's beans inside
 * a collapsible ExpandableView. The category keys come from Constants.CATEGORY_KEYS entries 1
 * through 6, matched to the class of a group's first element. bindSection shows one header item
 * and up to three folded foot items, sizes the nested lists by hand, sets the category label and
 * stores the key and row position in a Bundle tag. The expand listener reads that tag to hide the
 * footer for small groups. After expansion, it turns the footer into a link that starts the
 * more-results screen for that key and the current keyword.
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsSearchTownMoreActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchCommunityBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchFiguresBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchMoodNotesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchUsersBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.view.ExpandableView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

import java.util.List;

/**
 * 广场搜索结果列表(分组显示,每分组需要折叠,不同分组显示类别)
 */
public class SearchResultTownAdapter extends BaseListAdapter<List<?>> {

    /**
     * Bundle keys under which bindSection stores the category key and the outer row index in the
     * ExpandableView tag for the expand listener.
     */
    private static final String KEY_TYPE = "0";
    private static final String KEY_POSITION = "1";

    /**
     * Read only when the footer link is clicked, so setKeyword must be called before the user taps
     * "查看全部"; changing it later also affects rows that are already expanded.
     */
    private String keyword;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {

        return createAllHolder(parent, viewType);
    }

    /**
     * The same group layout is inflated for every view type, so only the nested row adapters
     * differ between categories.
     */
    protected ViewItemHolder<List<?>> createAllHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.v4_item_search_result_all, null);
        return new TownViewHolder(view);
    }

    // 填充每个分组内部数据
    private void bindSubList(String type, List<?> data, ListView listView) {

        // Keeps the nested list from taking focus away from the outer row.
        listView.setFocusable(false);

        // Keys are matched by index into Constants.CATEGORY_KEYS, and entry 0 is never used here;
        // a key outside 1–6 leaves the list's previous adapter in place.
        if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[1])) {
            SearchCommunityAdapter adapter = new SearchCommunityAdapter();
            // The unchecked cast holds only because bind chose this key from the first element's
            // class; a mismatched list would fail inside the row adapter.
            adapter.addAll((List<SearchCommunityBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[2])) {
            SearchMoodNotesAdapter adapter = new SearchMoodNotesAdapter();
            adapter.addAll((List<SearchMoodNotesBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[3])) {
            SearchProductsAdapter adapter = new SearchProductsAdapter();
            adapter.addAll((List<SearchProductsBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[4])) {
            SearchUserAdapter adapter = new SearchUserAdapter();
            adapter.addAll((List<SearchUsersBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[5])) {
            SearchArticlesAdapter adapter = new SearchArticlesAdapter();
            adapter.addAll((List<SearchArticlesBean>) data);
            listView.setAdapter(adapter);
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[6])) {
            SearchFiguresAdapter adapter = new SearchFiguresAdapter();
            adapter.addAll((List<SearchFiguresBean>) data);
            listView.setAdapter(adapter);
        }

    }

    /**
     * Resolves the header, foot and footer views once per inflated row, so bindSection can reuse
     * them on every rebind.
     */
    class TownViewHolder extends ViewItemHolder<List<?>> {

        ExpandableView expandableView;
        TextView stickTypeView;
        MyListView headerList;
        MyListView footList;
        LinearLayout footerLayout;
        TextView footerText;
        View footerLine;

        public TownViewHolder(View convertView) {
            super(convertView);
            expandableView = (ExpandableView) convertView.findViewById(R.id.expandable_view);

            LinearLayout header_title = (LinearLayout) expandableView.getHeaderView().findViewById(
                    R.id.ll_header_title);

            stickTypeView = (TextView) header_title.findViewById(R.id.tv_stick_type);

            headerList = (MyListView) header_title.findViewById(R.id.mlv_program_header_all);
            // The foot list sits in the content area that the ExpandableView folds, while the
            // header list stays visible.
            footList = (MyListView) expandableView.getContentView().findViewById(R.id.mlv_program_foot);

            // footView是一个布局
            footerLayout = (LinearLayout) expandableView.getFooterView();
            footerText = (TextView) expandableView.getFooterView().findViewById(R.id.tv_txt);
            footerLine = expandableView.getFooterView().findViewById(R.id.view_line_footer);
        }

        @Override
        public void bind(List<?> data, int position) {

            // Each group must be non-empty, since get(0) decides the category.
            if (items.get(position).get(0) instanceof SearchCommunityBean) {
                bindSection(this, data, Constants.CATEGORY_KEYS[1], position);
            } else if (items.get(position).get(0) instanceof SearchMoodNotesBean) {
                bindSection(this, data, Constants.CATEGORY_KEYS[2], position);
            } else if (items.get(position).get(0) instanceof SearchProductsBean) {
                bindSection(this, data, Constants.CATEGORY_KEYS[3], position);
            } else if (items.get(position).get(0) instanceof SearchUsersBean) {
                bindSection(this, data, Constants.CATEGORY_KEYS[4], position);
            } else if (items.get(position).get(0) instanceof SearchArticlesBean) {
                bindSection(this, data, Constants.CATEGORY_KEYS[5], position);
            } else if (items.get(position).get(0) instanceof SearchFiguresBean) {
                // An element of any other class skips bindSection entirely, so a recycled row
                // keeps the views and tag from its previous group.
                bindSection(this, data, Constants.CATEGORY_KEYS[6], position);
            }
        }
    }

    // 填充每个分组数据,每个分组 = 头部列表 + 脚部列表
    private void bindSection(TownViewHolder holder, List<?> data, String type, int position) {

        // Example: a single-item group shows only the header. A group of 3 puts item 0 in the
        // header and items 1–2 in the foot. A group of 4 or more shows items 1–3 in the foot.
        if (data.size() < 2)
        {
            // 只有头部数据, 脚部隐藏
            holder.footerLayout.setVisibility(View.GONE);
            holder.footList.setVisibility(View.GONE);

            List<?> headerList = data;
            bindSubList(type, headerList, holder.headerList);
            measureListHeight(holder.headerList);
        }
        else
        {
            // 显示头部下边已折叠的脚部
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.footList.setVisibility(View.VISIBLE);

            // 头部的数据
            List<?> headerList = data.subList(0, 1);
            bindSubList(type, headerList, holder.headerList);

            // 脚部的数据,最多显示三条
            List<?> footList;
            // A group of exactly 4 reaches the else branch and gets subList(1, 4), the same three
            // items this branch would take.
            if (data.size() > 4) {
                footList = data.subList(1, 4);
                bindSubList(type, footList, holder.footList);
            } else {
                footList = data.subList(1, data.size());
                bindSubList(type, footList, holder.footList);
            }

            // Measuring has to follow binding, because measureListHeight works from the adapter
            // that bindSubList has just set.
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

        // 将类别和position存储到bundle中,bundle存储到expandableView的tag中
        Bundle bundle = new Bundle();
        // The listener receives only the ExpandableView, so the key and position stored here are
        // its only link back to the group data.
        bundle.putString(KEY_TYPE, type);
        bundle.putInt(KEY_POSITION, position);
        holder.expandableView.setTag(bundle);

        // 类别标签填充
        if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[1])) {
            // A key outside these six leaves the label unchanged, so a recycled row would keep its
            // previous category name.
            holder.stickTypeView.setText("抗癌广场");
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[2])) {
            holder.stickTypeView.setText("心情笔记");
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[3])) {
            holder.stickTypeView.setText("商品");
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[4])) {
            holder.stickTypeView.setText("朋友");
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[5])) {
            holder.stickTypeView.setText("患教学院");
        } else if (type.equalsIgnoreCase(Constants.CATEGORY_KEYS[6])) {
            holder.stickTypeView.setText("抗癌人物");
        }
    }

    /**
     * Builds a new listener on each bind; it keeps no per-row fields and reads everything from the
     * view's tag.
     */
    private ExpandableView.ExpandableListener createExpandListener() {
        return new ExpandableView.ExpandableListener() {
            @Override
            public void onExpandEnd(final ExpandableView view) {

                // After expansion, the arrow and divider are hidden and the footer reads "查看全部";
                // the click handler depends on that exact text.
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
                // Replaces any earlier footer handler on this view and captures the category key
                // from the tag at expansion time.
                view.getFooterView().setOnClickListener(new DebouncedClickListener() {

                    @Override
                    protected void onDebouncedClick(View v) {

                        /*
                         * 当前textView显示的是"查看全部"时跳转到具体搜索结果页,否则切换伸缩栏
                         */
                        CharSequence changeText = footerText.getText();
                        // Because the decision is based on the displayed text, a rebind that
                        // restores "查看更多" makes the next click toggle the view instead of starting
                        // the more-results screen.
                        if (!changeText.toString().equalsIgnoreCase("查看全部")) {
                            view.toggle();
                            return;
                        }

                        // Opens the full results for one category, passing the keyword as it is at
                        // click time.
                        KawsSearchTownMoreActivity.start(v
                                .getContext(), SearchResultTownAdapter.this.keyword, category);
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
                // of this row for the lookup to reach the right group.
                final Bundle bundle = (Bundle) view.getTag();
                int realPosition = bundle.getInt(KEY_POSITION);
                bundle.getInt(KEY_TYPE);

                // 根据bundle中的position取该分组数据,不足5条时隐藏footer
                List<?> data = items.get(realPosition);

                // Example: 4 items fit in the header plus foot, so nothing is left to open and the
                // footer hides; 5 or more items leave at least one item out, so the footer stays.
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
     * Sets a nested list's height to its full content: each item is inflated fresh, measured with
     * unspecified specs and summed, and dividers are added between items. Example: 2 items of 80px
     * with a 2px divider give 160 + 2 = 162. The params are rewritten on each pass, and the last
     * pass holds the total. An empty adapter leaves the height unchanged.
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
