/*
 * Shows special-column items as list rows, reusing each inflated row through a view holder kept in
 * the row's tag. Callers fill the list returned by getList_adapter, which creates it on first use.
 * getCount and getView read that same list. Each bind loads the item's image through the HttpUtils
 * singleton and fills in the title and read count.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.SpecialColumnClickItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnClickAdapter extends BaseAdapter {

    private Context mContext;
    private List<SpecialColumnClickItemBean> list_adapter;

    public SpecialColumnClickAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A list that has not been created yet counts as empty, so the list view can be attached
        // before any data arrives.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie inside the current list; with no list yet the count is zero and no
        // position is valid.
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        // A row is inflated only when no recycled view is passed in; storing the holder in the tag
        // lets later reuse skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_special_column_click, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        SpecialColumnClickItemBean columnClickItem = list_adapter.get(position);

        // Image, title and read count are set on every bind, so a recycled row never keeps values
        // from its previous position.
        HttpUtils.getInstance().loadImage(mHolder.img_item_specialColumn_head, columnClickItem.getImage_url());

        mHolder.txt_item_specialColumn_title.setText(columnClickItem.getTitle());
        // String.valueOf turns the read count into text before it is shown.
        mHolder.txt_item_specialColumn_readNum.setText(String.valueOf(columnClickItem.getRead_num()));

        return view;
    }

    /**
     * The list returned here is the one getView reads, so items added to it appear the next time
     * the list view redraws.
     */
    public List<SpecialColumnClickItemBean> getList_adapter() {
        if (list_adapter == null)
            list_adapter = new ArrayList<SpecialColumnClickItemBean>();
        return list_adapter;
    }

    /**
     * <p>
     * ViewHolder定义
     */
    class ViewHolder {
        private ImageView img_item_specialColumn_head;
        private TextView txt_item_specialColumn_title;
        private TextView txt_item_specialColumn_detail;
        private TextView txt_item_specialColumn_readNum;

        /**
         * Each child view is looked up once, when the row is first inflated.
         */
        public ViewHolder(View mView) {
            img_item_specialColumn_head = (ImageView) mView.findViewById(R.id.img_item_specialColumn_head);
            txt_item_specialColumn_title = (TextView) mView.findViewById(R.id.txt_item_specialColumn_title);
            txt_item_specialColumn_detail = (TextView) mView.findViewById(R.id.txt_item_specialColumn_detail);
            txt_item_specialColumn_readNum = (TextView) mView.findViewById(R.id.txt_item_specialColumn_readNum);
        }
    }
}
