/*
 * Shipping log adapter drawn as a vertical timeline. For each row, the holder first styles the
 * connecting lines and the dot from the row's position in items, then writes the entry text and
 * its formatted time, leaving either blank when it is missing. Because rows are recycled, each
 * styling branch sets every size and visibility it touches rather than relying on the view's
 * previous state.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallShippingLogsBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;

public class MallLogisticsAdapter extends BaseListAdapter < MallShippingLogsBean.ItemsBean > {
    @Override
    protected ItemHolder<MallShippingLogsBean.ItemsBean> createHolder ( ViewGroup parent, int position ) {
        return newHolder ( parent , position );
    }

    protected ViewItemHolder < MallShippingLogsBean.ItemsBean > newHolder ( ViewGroup parent, int position ) {
        View view = View.inflate ( parent.getContext () , R.layout.item_mall_view_logistics , null);
        return new Holder (view);
    }

    class Holder extends ViewItemHolder<MallShippingLogsBean.ItemsBean> {
        @BindView (R.id.tv_content)
        TextView tvContent;
        @BindView (R.id.tv_time)
        TextView tvTime;

        private View topLine;
        private View dot;
        private View bottomLine;
        /**
         * The line and dot views are looked up by hand; the two text fields come from
         * ButterKnife.bind.
         */
        public Holder ( View itemView ) {
            super ( itemView );
            topLine = itemView.findViewById ( R.id.v_line_top );
            bottomLine = itemView.findViewById ( R.id.v_line_bottom );
            dot = itemView.findViewById ( R.id.v_dot );
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind ( MallShippingLogsBean.ItemsBean bean , int position ) {
            applyTimelineStyle ( position );
            String content = bean.getContent ();
            // TextUtils.isEmpty covers both null and empty text. Setting an explicit empty string
            // clears text left on a recycled view.
            if (TextUtils.isEmpty ( content )) {
                tvContent.setText ( "" );
            } else {
                tvContent.setText ( content );
            }

            String timeAt = bean.getTimeAt();
            if (TextUtils.isEmpty ( timeAt )) {
                tvTime.setText ( "" );
            } else {
                // Only non-empty times reach DateUtils2.formatDateTime.
                tvTime.setText ( DateUtils2.formatDateTime ( timeAt ) );
            }
        }
        /**
         * Example with three items: row 0 gets a hidden 20dp top line, an 18dp dot and a visible
         * bottom line. Row 1 gets a visible 24dp top line, a 10dp dot and a visible bottom line.
         * Row 2 matches row 1 but hides its bottom line. The casts need these views to sit in a
         * LinearLayout.
         */
        private void applyTimelineStyle ( int position ) {
            if ( position == 0 ) {
                LinearLayout.LayoutParams topLineLParams = (LinearLayout.LayoutParams) topLine.getLayoutParams ();
                topLineLParams.height = DensityUtils.dp2px ( itemView.getContext () , 20.0f );
                topLine.setLayoutParams ( topLineLParams );
                topLine.setVisibility ( View.INVISIBLE );
                LinearLayout.LayoutParams dotLParams = (LinearLayout.LayoutParams) dot.getLayoutParams ();
                dotLParams.width = DensityUtils.dp2px ( itemView.getContext () , 18.0f );
                dotLParams.height = DensityUtils.dp2px ( itemView.getContext () , 18.0f );
                dot.setLayoutParams ( dotLParams );
                bottomLine.setVisibility ( View.VISIBLE );
                // With a single item, row 0 is also the last, so its bottom line is GONE and takes
                // no space. A last row at a later position keeps an INVISIBLE line instead.
                if ( position == items.size () - 1 ) {
                    bottomLine.setVisibility ( View.GONE );
                }
            } else if ( position == items.size () - 1 ) {
                LinearLayout.LayoutParams topLineLParams = (LinearLayout.LayoutParams) topLine.getLayoutParams ();
                topLineLParams.height = DensityUtils.dp2px ( itemView.getContext () , 24.0f );
                topLine.setLayoutParams ( topLineLParams );
                topLine.setVisibility ( View.VISIBLE );
                LinearLayout.LayoutParams dotLParams = (LinearLayout.LayoutParams) dot.getLayoutParams ();
                dotLParams.width = DensityUtils.dp2px ( itemView.getContext () , 10.0f );
                dotLParams.height = DensityUtils.dp2px ( itemView.getContext () , 10.0f );
                dot.setLayoutParams ( dotLParams );
                bottomLine.setVisibility ( View.INVISIBLE );
            } else {
                LinearLayout.LayoutParams topLineLParams = (LinearLayout.LayoutParams) topLine.getLayoutParams ();
                topLineLParams.height = DensityUtils.dp2px ( itemView.getContext () , 24.0f );
                topLine.setLayoutParams ( topLineLParams );
                topLine.setVisibility ( View.VISIBLE );
                LinearLayout.LayoutParams dotLParams = (LinearLayout.LayoutParams) dot.getLayoutParams ();
                dotLParams.width = DensityUtils.dp2px ( itemView.getContext () , 10.0f );
                dotLParams.height = DensityUtils.dp2px ( itemView.getContext () , 10.0f );
                dot.setLayoutParams ( dotLParams );
                bottomLine.setVisibility ( View.VISIBLE );
            }
        }
    }
}
