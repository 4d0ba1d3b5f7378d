/*
 * Shows hospital search results and marks the current search keyword inside them. createHolder
 * inflates v4_item_search_hospital into a ViewHolder bound by ButterKnife. bind reads the saved
 * keyword from SharedPrefs and passes it, together with each text field, to SearchHighlighter. A
 * tap builds a JumpItemBean holding the hospital id and routes it through JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.HospitalsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.SearchHighlighter;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;

public class SearchHospitalsAdapter extends BaseListAdapter<HospitalsBean> {


    /**
     * Overrides the base adapter's holder hook by delegating to createViewHolder.
     */
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent,viewType);
    }

    protected ViewItemHolder<HospitalsBean> createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the parent does not apply the row root's layout_
        // attributes.
        View view = View.inflate(parent.getContext(),R.layout.v4_item_search_hospital,null);
        return new ViewHolder(view);
    }

    class ViewHolder  extends ViewItemHolder<HospitalsBean> {
        @BindView(R.id.iv_hospital_photo)
        ImageView ivHospitalPhoto;
        @BindView(R.id.tv_hospital_name)
        TextView tvHospitalName;
        @BindView(R.id.tv_hospital_degree)
        TextView tvHospitalDegree;
        @BindView(R.id.tv_hospital_address)
        TextView tvHospitalAddress;
        @BindView(R.id.v_line)
        View vLine;



        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final HospitalsBean item, int position) {
            // The keyword is read on every bind, before the null check, from store "kawsUserInfo"
            // under "v4_search_keyWord", defaulting to "". Rows bound after the keyword changes
            // therefore highlight the new value.
            String key=  SharedPrefs.getString2("kawsUserInfo", "v4_search_keyWord","");
            if (item != null){
                // The placeholder argument 2 is passed to HttpUtils unchanged.
                HttpUtils.getInstance().displayWithPlaceholder(ivHospitalPhoto,item.getImage_url(),2);
                // Name, degree and area are each highlighted against the same key.
                tvHospitalName.setText(SearchHighlighter.highlight(item.getName(),key));
                tvHospitalDegree.setText(SearchHighlighter.highlight(item.getDegree(),key));
                tvHospitalAddress.setText(SearchHighlighter.highlight(item.getArea(),key));
                // Each bind installs a fresh listener that captures this item, replacing the
                // listener from any earlier binding of the holder.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        jumpItemBean.setItem_pk(item.getId() + "");
                        // Only item_pk is set on the JumpItemBean; the item type reaches
                        // JumpRouter only as the last argument, with the source tag
                        // "home_hospital_search".
                        JumpRouter.jumpToItem(itemView.getContext(),jumpItemBean,"home_hospital_search",item.getItem_type());
                    }
                });
            }
        }
    }

}
