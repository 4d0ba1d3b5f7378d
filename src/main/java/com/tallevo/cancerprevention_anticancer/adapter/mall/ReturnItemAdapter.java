/*
 * Shows the items of an order in a grid so one of them can be picked for a return or exchange.
 * Each call to getView inflates a fresh cell, sizes its image from the container width, and shows
 * either a 退换中 label or, for "can_apply" items, a checkbox driven by taps on the whole cell. A tap
 * unchecks the other visible cells, toggles this one, records the choice in checkedPosition and
 * reports the line item id and new state to the hosting MarketOrderExchangeActivity. setGridView
 * must be called before any tap, and the context must be that activity.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderExchangeActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemInnerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnItemInnerPrimaryBean;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 可退货的订单商品选择adapter
 */

public class ReturnItemAdapter extends BaseAdapter {
    /**
     * At most one 'can_apply' item is checked at a time. The checked position is kept in
     * checkedPosition so that a rebound cell shows it again.
     */
    private Context context;
    /**
     * -1 means no item is selected; otherwise it holds the adapter position of the selected item.
     */
    private int checkedPosition = -1;
    private List<MallOrderReturnItemBean> returnItems;
    /**
     * Pixel width of the grid area that each cell's image size is derived from.
     */
    private int containerWidth;
    /**
     * Needed by the tap handler to reach the other cells currently on screen.
     */
    private GridView gridView;
    private int columnCount;

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public ReturnItemAdapter(Context context, int containerWidth, int columnCount,
                             List<MallOrderReturnItemBean> returnItems){
        this.context = context;
        this.containerWidth = containerWidth;
        this.columnCount = columnCount;
        this.returnItems = returnItems ;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
        return returnItems == null ? 0 : returnItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every bind builds a new cell, so the checkbox state and tap
        // listener always start fresh instead of carrying over from another position.
        final View view = View.inflate(context, R.layout.item_goods_select, null);
        final MallOrderReturnItemBean returnItem = returnItems.get(position);
        // 根据总体布局宽度确定item width（每行3个）
        int paddings = DensityUtils.dpToPx(context, 48);
        // Subtracts 48 dp of padding and splits the rest into three square cells. If the 48 dp
        // comes to 144 px, a 1080 px container gives (1080 - 144) / 3 = 312 px per side.
        int itemWidth = (containerWidth - paddings) / 3;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        ImageView imageView = (ImageView) view.findViewById(cn.udesk.R.id.image);
        imageView.setLayoutParams(lp);
        final CheckBox checkBox = (CheckBox) view.findViewById(cn.udesk.R.id.checkbox);
        TextView describe = (TextView) view.findViewById(R.id.tv_describe);
        TextView state = (TextView) view.findViewById(R.id.tv_return_state);

        if (returnItem != null) {
            MallOrderReturnItemInnerBean lineItem = returnItem.getLine_item();
            if (lineItem != null) {
                MallOrderReturnItemInnerPrimaryBean varient = lineItem.getVarient();
                if (varient != null) {
                    HttpUtils.getInstance().displayImageOrPlaceholder(imageView,
                            varient.getImage_url());
                    describe.setText(varient.getName());
                }
            }

            // Items under review, and any state other than "can_apply", show the 退换中 label with no
            // checkbox, so only "can_apply" items can be selected.
            if ("reviewing".equals(returnItem.getState())) {
                state.setVisibility(View.VISIBLE);
                state.setText("退换中");
                checkBox.setVisibility(View.GONE);
            } else if ("can_apply".equals(returnItem.getState())) {
                state.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                // The checkbox itself ignores taps, so the cell's click listener is the only path
                // that changes it.
                checkBox.setClickable(false);
                // Restores the selection when the cell is rebuilt, e.g. after scrolling back.
                checkBox.setChecked(checkedPosition == position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // 点击之前，先将其他item都不选中
                        for (int currPosition = 0; currPosition < returnItems.size(); currPosition++) {
                            if (currPosition == position) {
                                continue;
                            } else {
                                // Child views are indexed from the first visible position: with
                                // position 6 first on screen, item 8 is child 2. Off-screen items
                                // have no child and are skipped; they pick up their state from
                                // checkedPosition when rebuilt.
                                View itemView = gridView.getChildAt(currPosition - gridView.getFirstVisiblePosition());
                                if (itemView == null) {
                                    continue;
                                }
                                CheckBox currCheckBox = (CheckBox) itemView.findViewById(cn.udesk.R.id.checkbox);
                                currCheckBox.setChecked(false);
                            }
                        }

                        // Tapping the selected item clears the selection, and tapping any other
                        // selects it. Either way the activity gets the line item id and the new
                        // state; the cast fails if the context is any other class.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            checkedPosition = -1;
                            ((MarketOrderExchangeActivity)context).onStatusChanged(returnItem.getLine_item().getId(),
                                    false);
                        } else {
                            checkBox.setChecked(true);
                            checkedPosition = position;
                            ((MarketOrderExchangeActivity)context).onStatusChanged(returnItem.getLine_item().getId(),
                                    true);
                        }
                    }
                });
            } else {
                state.setText("退换中");
                state.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
