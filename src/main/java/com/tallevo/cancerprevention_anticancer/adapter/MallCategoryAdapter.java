/*
 * Shows goods categories as a list of sections, each with a title and a nested grid of
 * sub-categories. The base list adapter asks createHolder for a holder, which inflates the section
 * layout. The holder's bind sets the title and gives its grid a new GoodsGridAdapter over the
 * section's taxons. Tapping a grid cell opens the goods list screen with that category's id and
 * name, using the context passed to the outer adapter.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.GoodsListActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.KawsMallGoodsCatBean;
import com.tallevo.cancerprevention_anticancer.entity.KawsMallGoodsCatParentBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;

import java.util.List;

public class MallCategoryAdapter extends BaseListAdapter<KawsMallGoodsCatParentBean> {

    /**
     * Used by grid cells to start the goods list activity; the holder inflates with the parent's
     * context instead.
     */
    private Context context;



    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same section holder.
        return createViewItemHolder(parent,viewType);
    }
    public MallCategoryAdapter(Context context){
        this.context = context;
    }



    protected ViewItemHolder<KawsMallGoodsCatParentBean> createViewItemHolder(ViewGroup parent,int viewType) {
        View view = View.inflate(parent.getContext(),R.layout.mallgoods_second, null);

        return new SecondLevelHolder(view);
    }

    class SecondLevelHolder extends ViewItemHolder<KawsMallGoodsCatParentBean> {
        TextView titleView;
        MyGridView grid;
        public SecondLevelHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_second);
            grid = (MyGridView)itemView.findViewById(R.id.third_grid);
        }

        @Override
        public void bind(KawsMallGoodsCatParentBean data, int position) {
            // A null section skips all binding, so the recycled holder keeps what it last showed.
            if (data != null){
                // An empty or null title is shown as empty text.
                if (TextUtils.isEmpty(data.getTitle())){
                    titleView.setText("");
                }else{
                    titleView.setText(data.getTitle());
                }
                List<KawsMallGoodsCatBean> goods = data.getTaxons();
                // A new grid adapter is built on every bind; null or empty taxons clear the grid
                // by setting a null adapter.
                if (goods != null && goods.size() > 0){
                    grid.setAdapter(new GoodsGridAdapter(goods));
                }else{
                    grid.setAdapter(null);
                }
            }

        }
    }

    class GoodsGridAdapter extends BaseAdapter {
        List<KawsMallGoodsCatBean> goods;
        public GoodsGridAdapter(List<KawsMallGoodsCatBean> data){
            this.goods = data;

        }
        @Override
        public int getCount() {
            // goods is never null here, because bind builds this adapter only for a non-empty
            // list.
            return goods.size();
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
            if (convertView == null){
                // Cells are recycled through convertView, so the code below resets the text, the
                // image and the click handler on every call.
                convertView = View.inflate(parent.getContext(),R.layout.item_goods_gridview,null);
            }
            TextView name = (TextView)convertView.findViewById(R.id.tv_title);
            ImageView imageView = (ImageView)convertView.findViewById(cn.udesk.R.id.image);
            // The image side comes from the screen width minus 220 dp of fixed space, halved.
            // Example: a 1080 px screen at 3 px per dp gives 1080 - 660 = 420, so each image is
            // 210 by 210 px.
            int width = CommonUtil.getScreenWidth(parent.getContext()) - DensityUtils.dpToPx(parent.getContext(),20 + 150 + 20 + 30);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width / 2;
            // Height copies width so the image is square.
            params.height = params.width;
            imageView.setLayoutParams(params);
            final KawsMallGoodsCatBean bean = goods.get(position);
            if (bean != null){
                name.setText(bean.getName());
                HttpUtils.getInstance().displayCircleImage(imageView,bean.getImage_url(),0);
            }else{
                name.setText("");
                HttpUtils.getInstance().displayCircleImage(imageView,"",0);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured per cell; a null entry makes the tap do nothing.
                    if (bean == null){
                        return;
                    }
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("taxon_id", bean.getId());
                    intent.putExtra("title_name", bean.getName());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }

}
