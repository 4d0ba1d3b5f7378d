/*
 * Holder-based adapter for program rows, each showing an article image, a title and a service
 * entrance link. The row and the entrance both call JumpRouter with
 * KAWS_ANTICANCER_BUTLER_ACTIVITY and the article id. The row passes the fixed category 23, while
 * the entrance passes the item's own type id. Both clicks go through SafeClickListener.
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
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseHolderAdapter;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AnticancerButlerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.SafeClickListener;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;

/**
 * "节目"列表
 */
public class AnticanerProgramAdaper extends BaseHolderAdapter<AnticancerButlerBean.ArticleItemsBean> {

    @Override
    protected BaseHolder<AnticancerButlerBean.ArticleItemsBean> createHolder(ViewGroup parent, int viewType) {
        // Same null-parent inflate as the article adapter, so the root layout params come from the
        // layout file alone.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_anticaner_program, null);
        return new Holder(view);
    }

    class Holder extends BaseHolder<AnticancerButlerBean.ArticleItemsBean> {
        @BindView(R.id.img_pic)
        ImageView imgPic;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_service_entrance)
        TextView tvServiceEntrance;

        public Holder(View itemView) {
            super(itemView);
            // Binds the annotated views before bindData can use them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final AnticancerButlerBean.ArticleItemsBean item, int position) {
            // Loads the image with the same arguments the article adapter uses, and also assumes
            // getArticle() is non-null.
            ApiManager.getInstance().loadImage(imgPic, item.getArticle().getImageUrl(),8,1);
            tvDesc.setText(item.getArticle().getTitle());
            // Replaced on each bind because holders are recycled, so the listener always targets
            // the item currently shown.
            itemView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    JumpItemBean jbean = new JumpItemBean();
                    jbean.setItem_pk(item.getArticle().getId());
                    // The category argument is the constant 23 whatever the item's type is, so
                    // every row tap jumps with that same id.
                    JumpRouter.jumpToItem(v.getContext(), jbean, JumpRouter.KAWS_ANTICANCER_BUTLER_ACTIVITY, 23);
                }
            });
            tvServiceEntrance.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    JumpItemBean jbean = new JumpItemBean();
                    jbean.setItem_pk(item.getArticle().getId());
                    // Uses the item's own type id, so the item must carry a type for this tap to
                    // work.
                    JumpRouter.jumpToItem(v.getContext(), jbean, JumpRouter.KAWS_ANTICANCER_BUTLER_ACTIVITY, item.getType().getId());
                }
            });
        }
    }
}
