/*
 * Lists medicines with name, price and an alphabetic section header, and filters them by name as
 * the user types. A snapshot of the starting list is taken at construction, and the filter always
 * matches against that snapshot. Publishing a non-empty result replaces the displayed list with a
 * copy, and restoreItems copies the snapshot back. The four-argument constructor also supplies the
 * empty-state views that publishResults toggles.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MedicineSearchAdapter extends BaseAdapter implements Filterable {
    private Context context;

    private List<PricesItemBean> items;
    private List<PricesItemBean> allItems;

    ImageView emptyIcon;
    FrameLayout emptyContainer;

    public MedicineSearchAdapter(Context context, List<PricesItemBean> items, FrameLayout emptyContainer, ImageView emptyIcon) {
        this.context = context;
        this.items = items;
        // allItems is null at this point in both constructors, so the snapshot is taken every
        // time. Because it is a copy, later changes to the caller's list do not reach the filter
        // source.
        if (allItems == null) {
            this.allItems = new ArrayList<>(this.items);
        }
        this.emptyContainer = emptyContainer;
        this.emptyIcon = emptyIcon;
    }

    /**
     * Leaves emptyContainer and emptyIcon null, and publishResults dereferences both, so filter
     * results need the other constructor.
     */
    public MedicineSearchAdapter(Context context, List<PricesItemBean> items) {
        this.context = context;
        this.items = items;
        if (allItems == null) {
            this.allItems = new ArrayList<>(this.items);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PricesItemBean item = items.get(position);
        MedicineViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_medicseacher_seacher, null);
            holder = new MedicineViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_medicseacher_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.txt_medicseacher_price);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog_medic_seacher);
            convertView.setTag(holder);
        } else {
            holder = (MedicineViewHolder) convertView.getTag();
        }
        // A header is shown only on the first row of its section. With sort letters A, A, B, rows
        // 0 and 2 show "A" and "B", and row 1 hides its header.
        int section = getSectionCode(position);
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(item.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getName());
        holder.priceView.setText(item.getPrice());
        return convertView;
    }

    /**
     * Returns the character code of the item's first sort letter, for example 65 for "A". The sort
     * letters must not be empty.
     */
    public int getSectionCode(int position) {
        return items.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类首字母的Char值获取其第一次出现的位置
     */
    public int getPositionForSection(int section) {
        // Upper-cases each first letter before comparing it with the code. Returns -1 when items
        // is null or no item matches.
        if (items != null) {
            for (int i = 0, size = items.size(); i < size; i++) {
                String sortStr = items.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new MedicineFilter();
    }

    class MedicineFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<PricesItemBean> list = new ArrayList<>();
            // An empty query returns the snapshot itself rather than a copy; publishResults copies
            // it before showing it.
            if (TextUtils.isEmpty(constraint)) {
                results.values = allItems;
            } else {
                // Builds a subsequence pattern: the query "spn" becomes .*, quoted s, .*, quoted
                // p, .*, quoted n and a trailing .*. "Aspirin" matches because s, p and n occur in
                // that order. Quoting makes characters such as "." or "+" literal. Matching is
                // case-sensitive and must cover the whole name.
                String str = "";
                for (int i = 0; i < constraint.length(); i++) {
                    str = str + ".*" + Pattern.quote(String.valueOf(constraint.charAt(i)));
                }
                Pattern pattern = Pattern.compile(str + ".*");
                for (PricesItemBean bean :
                        allItems) {
                    if (pattern.matcher(bean.getName()).matches()) {
                        list.add(bean);
                    }
                }
                results.values = list;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<PricesItemBean> list = (List<PricesItemBean>) results.values;
            // With no matches, the container is made invisible, the empty icon is shown, and items
            // keeps its previous contents.
            if (list.isEmpty()) {
                emptyContainer.setVisibility(View.INVISIBLE);
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.GONE);
                items = new ArrayList<>(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PricesItemBean> getItems() {
        return items;
    }

    public void restoreItems() {
        items = new ArrayList<>(allItems);
        notifyDataSetChanged();
    }

    class MedicineViewHolder {
        TextView nameView, priceView, catalogView;
    }
}
