/*
 * Feeds headline entries to a list view, with each row showing a tag and a title. Tapping a row
 * copies the headline's item key and type into a JumpItemBean. It then hands that bean to
 * JumpRouter.jumpToItem along with a fixed source string and the item type.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AnticancerButlerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;

public class HomeFlipperAdapter extends BaseListAdapter<AnticancerButlerBean.Headlines> {


    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewItemHolder(parent, viewType);
    }

    protected ViewItemHolder<AnticancerButlerBean.Headlines> createViewItemHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.v4_item_home_head_line, null);
        return new ViewHolder(v);
    }

    class ViewHolder extends ViewItemHolder<AnticancerButlerBean.Headlines> {


        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_message)
        TextView tvMessage;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bind(final AnticancerButlerBean.Headlines headline, int position) {

            // A null headline leaves the row's text and click listener as an earlier bind set
            // them.
            if (headline != null) {
                CommonUtil.setTextOrEmpty(headline.getTag(),tvTag);
                CommonUtil.setTextOrEmpty(headline.getTitle(),tvMessage);
                // The listener is replaced on every bind, so a reused row opens the headline it
                // now shows.
                itemView.setOnClickListener( new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        JumpItemBean bean = new JumpItemBean();
                        // The headline's item type fills both type_id on the bean and the last
                        // argument of jumpToItem.
                        bean.setItem_pk(headline.getItem_pk());
                        bean.setType_id(headline.getItem_type());
                        JumpRouter.jumpToItem(v.getContext(), bean, "KawsAnticancerBulterActivity", headline.getItem_type());
                    }
                });

            }
        }
    }
}
