/*
 * Shows goods that can be exchanged for contribution value as ListView rows of
 * item_mine_contribution, each with name, price and an image sized to the width and height given
 * at construction. Tapping a row's layout, when UserPrefs.requireLogin returns true, starts
 * GoodsDetailsActivity for a result, passing the goods id, the user's contribution value and the
 * goods price as strings. The list and contribution value are fixed at construction. The Context
 * must be a ContributionGoodsActivity, because the click handler casts it to start the activity
 * for a result.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ContributionGoodsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.GoodsDetailsActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ContributionGoodsBean;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * @describe:贡献值兑换清单
 */
public class ContributionGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ContributionGoodsBean> items;
    private String contributionValue;//用户贡献值
    private DisplayImageOptions displayOptions;
    private int imageWidth;
    private int imageHeight;

    /**
     * imgWidth and imgHeight are pixel sizes, applied as the image's RelativeLayout params in
     * every row.
     */
    public ContributionGoodsAdapter(Context context, List<ContributionGoodsBean> items,String contributionValue,int imgWidth,int imgHeight) {
        this.context = context;
        this.items = items;
        this.contributionValue=contributionValue;
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_loading_focus_pic_failed)
                .showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
                .showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        imageWidth =imgWidth;
        imageHeight = imgHeight;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContributionViewHolder holder;
            // Inflates a row and looks up its four views once, storing them in the holder on the
            // tag; recycled rows reuse that holder.
            if(convertView==null){
                holder=new ContributionViewHolder();
                convertView=LayoutInflater.from(context).inflate(R.layout.item_mine_contribution,null);
                holder.nameView=(TextView)convertView.findViewById(R.id.txt_item_contibution_name);
                holder.priceView=(TextView)convertView.findViewById(R.id.txt_item_contibution_cost);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.img_item_contribution);
                holder.layoutView=(RelativeLayout) convertView.findViewById(R.id.layout_item_contribution);
                convertView.setTag(holder);
            }else{
                holder = (ContributionViewHolder) convertView.getTag();
            }
        String name=items.get(position).getName();
        String price=items.get(position).getPrice();
            holder.nameView.setText(name);
            holder.priceView.setText(price);
            // New LayoutParams are set on each bind so every image keeps the configured size,
            // whether the row is fresh or recycled.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth,imageHeight);
            holder.imageView.setLayoutParams(layoutParams);
            HttpUtils.getInstance().displayRoundedWithListener(holder.imageView,items.get(position).getImage_url(),10,3,1);
        // position is final so the listener reads the item bound here when clicked. The listener
        // sits on layoutView because isEnabled returns false for every row.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                    // Request code 0 is used, so the result comes back to
                    // ContributionGoodsActivity's onActivityResult with that code.
                    if(UserPrefs.requireLogin(context)) {
                        Intent intent = new Intent(context, GoodsDetailsActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("goodsid",items.get(position).getId());
                        bundle.putString("convalue",contributionValue);
                        bundle.putString("goodscost",items.get(position).getPrice());
                        intent.putExtras(bundle);
                        ((ContributionGoodsActivity)context).startActivityForResult(intent,0);
                    }
            }
        });

        return convertView;
    }

    /**
     * Cached in each row's tag so findViewById runs only when a row is inflated.
     */
    class ContributionViewHolder {
        private TextView nameView;
        private TextView priceView;
        private ImageView imageView;
        private RelativeLayout layoutView;
    }

    /**
     * Every row reports itself disabled, so the ListView does not handle taps as item clicks; taps
     * reach only the layoutView listener set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
