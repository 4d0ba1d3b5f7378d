/*
 * Builds the row that edits or shows one goods line of an after-sales request, and the mode chosen
 * at construction decides which sections of item_exchange_select_goods stay visible. setReturnItem
 * stores the request item and triggers a redraw. getView then inflates a row, looks up its views
 * through ExchangeItemHolder and, when an item is set, hides sections by mode. Only mode 1 writes
 * item data into the views: the variant image, quantity and name, plus a picture picker on the
 * nine-box grid. Modes 2 to 4 only hide sections, and any other mode hides none.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderExchangeActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemInnerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnItemInnerPrimaryBean;
import com.tallevo.cancerprevention_anticancer.view.NumberAddView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 用来编辑申请售后的具体商品
 */
public class ExchangeGoodsAdapter extends BaseAdapter {
    /**
     * Used to inflate each row. In mode 1 it is also cast to the exchange activity so the picture
     * picker can be launched.
     */
    private Context context;
    /**
     * Supplies the data through its line item. It is null until setReturnItem is called, and while
     * it is null getView returns the inflated layout with nothing hidden or filled.
     */
    private MallOrderReturnItemBean returnItem;
    //显示模式，1 到 4 各自隐藏不同的区域
    private int mode;


    /**
     * Replaces the item and asks any attached list to redraw, so the next getView pass reads the
     * new item and applies the mode-based visibility again.
     */
    public void setReturnItem(MallOrderReturnItemBean returnItem) {
        this.returnItem = returnItem;
        notifyDataSetChanged();
    }

    /**
     * The mode is fixed for the adapter's life because there is no setter, so showing a different
     * set of sections needs a new adapter.
     */
    public ExchangeGoodsAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return 0;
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
        // A new row is inflated on each call instead of reusing convertView, so every holder is
        // built from scratch and no hidden sections carry over from an earlier row.
        convertView = View.inflate(context, R.layout.item_exchange_select_goods, null);
        ExchangeItemHolder holder = new ExchangeItemHolder(convertView);
        if (returnItem != null) {
            // Reading the variant requires the item to carry a line item. A null line item throws
            // here, before any mode is checked.
            MallOrderReturnItemInnerBean line_item = returnItem.getLine_item();
            MallOrderReturnItemInnerPrimaryBean varient = line_item.getVarient();
            // Mode 1 hides the read-only sections (valid time, step 2, commit time, quantity,
            // description, picture and money) and leaves the four edit sections on screen.
            if (mode == 1) {
                HttpUtils.getInstance().displayImageOrPlaceholder(holder.goodsImage, varient.getImage_url());
                holder.allQuantityText.setText("x" + line_item.getQuantity());
                holder.titleText.setText(varient.getName());
                // Tapping the nine-box grid opens the picker for that grid. The cast requires the
                // adapter to have been built with a MarketOrderExchangeActivity context; any other
                // context makes the click throw ClassCastException.
                holder.pictureBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        PicturePicker.launchPicker(((MarketOrderExchangeActivity) context), holder.pictureBox);
                    }
                });
                holder.validTimeText.setVisibility(View.GONE);
                holder.step2Layout.setVisibility(View.GONE);
                holder.commitTimeLayout.setVisibility(View.GONE);
                holder.quantityLayout.setVisibility(View.GONE);
                holder.descriptionLayout.setVisibility(View.GONE);
                holder.pictureLayout.setVisibility(View.GONE);
                holder.moneyLayout.setVisibility(View.GONE);
            } else if (mode == 2) {
                holder.step2Layout.setVisibility(View.GONE);
                holder.editSelectLayout.setVisibility(View.GONE);
                holder.editPictureLayout.setVisibility(View.GONE);
                holder.editMoneyLayout.setVisibility(View.GONE);
                holder.editQuantityLayout.setVisibility(View.GONE);
                holder.commitTimeLayout.setVisibility(View.GONE);
            } else if (mode == 3) {
                holder.editSelectLayout.setVisibility(View.GONE);
                holder.editPictureLayout.setVisibility(View.GONE);
                holder.editMoneyLayout.setVisibility(View.GONE);
                holder.editQuantityLayout.setVisibility(View.GONE);
            } else if (mode == 4) {
                holder.editSelectLayout.setVisibility(View.GONE);
                holder.editPictureLayout.setVisibility(View.GONE);
                holder.editMoneyLayout.setVisibility(View.GONE);
                holder.editQuantityLayout.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Caches the views of one freshly inflated row. Each field is assigned once in the
     * constructor, and any id missing from the layout leaves its field null.
     */
    class ExchangeItemHolder {
        ImageView goodsImage;
        TextView orderIdText;
        TextView titleText;
        TextView validTimeText;
        TextView scoreText;
        TextView allQuantityText;
        //分步
        TextView quantityText;
        TextView moneyText;
        NineBox pictureBox;
        TextView commitTimeText;
        TextView descriptionText;
        NumberAddView quantityAdder;
        EditText moneyEdit;
        RadioGroup selectGroup;
        RadioButton selectRadio1;
        RadioButton selectRadio2;
        EditText extraEdit;
        LinearLayout step2Layout;
        LinearLayout quantityLayout;
        LinearLayout moneyLayout;
        LinearLayout pictureLayout;
        LinearLayout commitTimeLayout;
        LinearLayout descriptionLayout;
        LinearLayout editPictureLayout;
        LinearLayout editMoneyLayout;
        LinearLayout editQuantityLayout;
        LinearLayout editSelectLayout;
        LinearLayout picturesLayout;

        public ExchangeItemHolder(View convertView) {
            goodsImage = ((ImageView) convertView.findViewById(R.id.image_goods));
            picturesLayout = ((LinearLayout) convertView.findViewById(R.id.gv_exchange_picture));
            selectGroup = (RadioGroup) convertView.findViewById(R.id.rg_edit_exchange_select);
            selectRadio1 = (RadioButton) convertView.findViewById(R.id.rb_edit_exchange_select1);
            selectRadio2 = (RadioButton) convertView.findViewById(R.id.rb_edit_exchange_select2);
            quantityAdder = (NumberAddView) convertView.findViewById(R.id.nav_edit_exchange_quantitiy);
            moneyEdit = (EditText) convertView.findViewById(R.id.edit_exchange_money);
            pictureBox = (NineBox) convertView.findViewById(R.id.nine_box_picture);
            //布局
            editMoneyLayout = (LinearLayout) convertView.findViewById(R.id.ll_edit_exchange_money);
            editPictureLayout = (LinearLayout) convertView.findViewById(R.id.ll_edit_exchange_picture);
            editQuantityLayout = (LinearLayout) convertView.findViewById(R.id.ll_edit_exchange_quantity);
            editSelectLayout = (LinearLayout) convertView.findViewById(R.id.ll_edit_exchange_select);
            commitTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_commit_time);
            descriptionLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_description);
            moneyLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_money);
            pictureLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_picture);
            quantityLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_quantity);
            step2Layout = (LinearLayout) convertView.findViewById(R.id.ll_step2_second);
            //文字显示
            allQuantityText = (TextView) convertView.findViewById(R.id.tv_all_quantity);
            commitTimeText = (TextView) convertView.findViewById(R.id.tv_exchange_commit_time);
            descriptionText = (TextView) convertView.findViewById(R.id.tv_exchange_description);
            moneyText = (TextView) convertView.findViewById(R.id.tv_exchange_money);
            quantityText = (TextView) convertView.findViewById(R.id.tv_exchange_quantity);
            titleText = (TextView) convertView.findViewById(R.id.tv_goods_title);
            orderIdText = (TextView) convertView.findViewById(R.id.tv_orderid);
            scoreText = (TextView) convertView.findViewById(R.id.tv_score);
            validTimeText = (TextView) convertView.findViewById(R.id.tv_valid_time);
        }
    }

}
