/*
 * Holder-based adapter that inflates one row per butler article item, showing its image, category
 * label and title. The label background is red when the item's category equals the first id in
 * ArticleTypeIds.typeIds and green otherwise. Tapping the row opens the article through JumpRouter
 * with its category id. Tapping "more" opens KawsInformationActivity at the tab index of that
 * category.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsInformationActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseHolderAdapter;
import com.tallevo.cancerprevention_anticancer.constant.ArticleTypeIds;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AnticancerButlerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.SafeClickListener;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;

/**
 * "管家"文章列表
 */
public class AnticanerArticleAdaper extends BaseHolderAdapter<AnticancerButlerBean.ArticleItemsBean> {

    @Override
    protected BaseHolder<AnticancerButlerBean.ArticleItemsBean> createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout_* attributes are not resolved
        // against the list.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_anticaner_article, null);
        return new Holder(view);
    }

    class Holder extends BaseHolder<AnticancerButlerBean.ArticleItemsBean> {
        @BindView(R.id.img_pic)
        ImageView imgPic;
        @BindView(R.id.tv_tip_info)
        TextView tvTipInfo;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_more)
        TextView tvMore;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields. This must happen in the constructor, before any bindData
            // call touches those views.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final AnticancerButlerBean.ArticleItemsBean item, int position) {
            // 第一个分类用红色标签，其余用绿色
            if (item.getType() != null && item.getType().getId() == ArticleTypeIds.typeIds[0]) {
                tvTipInfo.setBackgroundResource(R.drawable.v4_shape_anticaner_red);
            } else {
                tvTipInfo.setBackgroundResource(R.drawable.v4_shape_anticaner_green);
            }
            // An item without a type gets an empty label and falls into the green branch above.
            tvTipInfo.setText(item.getType() != null ? item.getType().getName() : "");

            // Both getArticle() calls assume every item carries an article object.
            ApiManager.getInstance().loadImage(imgPic, item.getArticle().getImageUrl(),8,1);
            tvDesc.setText(item.getArticle().getTitle());
            // Listeners are set again on every bind because holders are reused, and each new
            // listener captures the current item. The row uses a plain OnClickListener, while
            // "more" uses SafeClickListener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpItemBean jbean = new JumpItemBean();
                    jbean.setItem_pk(item.getArticle().getId());
                    JumpRouter.jumpToItem(v.getContext(), jbean, JumpRouter.KAWS_ANTICANCER_BUTLER_ACTIVITY, item.getType().getId());
                }
            });

            tvMore.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Defaults to tab 0 when the item has no type or its id is not in typeIds. For
                    // example, with typeIds {5, 7, 9} a type id of 9 gives position 2, while an id
                    // of 4 gives 0.
                    int position = 0;
                    if(item.getType()!=null) {
                        for (int i = 0; i < ArticleTypeIds.typeIds.length; i++) {
                            if (ArticleTypeIds.typeIds[i] == item.getType().getId()) {
                                position = i;
                                break;
                            }
                        }
                    }
                    //点击更多，跳转到资讯页并定位到该分类
                    Intent intent = new Intent(v.getContext(), KawsInformationActivity.class);
                    // The extra key must match the key the receiving screen reads to pick its
                    // starting tab.
                    intent.putExtra("position", position);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
