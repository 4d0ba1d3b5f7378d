/*
 * Shows a list of ArticleItemBean rows, each with a picture, title, date, brief text and read
 * count, and opens the article when the row is tapped. createHolder inflates the item layout and
 * wraps it in a ViewHolder whose fields ButterKnife fills. bind then copies one bean into those
 * views and installs a debounced click listener. The categoryId given to the constructor is read
 * only on click, where it is turned into an int and passed to JumpRouter with the bean's id.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class InformationAdapter extends BaseListAdapter<ArticleItemBean> {

    /**
     * Must be a decimal integer string, because Integer.valueOf throws on a null or non-numeric
     * value when a row is tapped.
     */
    private String categoryId;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public InformationAdapter(String categoryId) {
        super();
        this.categoryId = categoryId;
    }

    protected ViewItemHolder<ArticleItemBean> buildViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so nothing is attached at this point.
        View itemView = View.inflate(parent.getContext(), R.layout.v4_item_inforamtion, null);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends ViewItemHolder<ArticleItemBean>{

        @BindView(R.id.ll_item_information)
        LinearLayout llItemInformation;
        @BindView(R.id.iv_information_photo)
        ImageView ivInformationPhoto;
        @BindView(R.id.tv_information_title)
        TextView tvInformationTitle;
        @BindView(R.id.tv_information_content)
        TextView tvInformationContent;
        @BindView(R.id.tv_information_time)
        TextView tvInformationTime;
        @BindView(R.id.tv_information_read)
        TextView tvInformationRead;
        @BindView(R.id.tv_information_collect)
        TextView tvInformationCollect;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final ArticleItemBean item, int position) {

            if (item != null) {
                HttpUtils.getInstance().displayCircleImage(ivInformationPhoto, item.getImage_url(),4);
                tvInformationTitle.setText(item.getTitle());
                // Only the part before the first 'T' is shown, so a value shaped like
                // yyyy-MM-ddTHH:mm:ss displays as yyyy-MM-dd, and a value with no 'T' is shown
                // whole. An empty or null value leaves the time text as it was.
                if (!TextUtils.isEmpty(item.getCreated_at())){
                    int index = item.getCreated_at().indexOf("T");
                    tvInformationTime.setText(index >= 0 ? item.getCreated_at().substring(0,index) : item.getCreated_at());
                }
                tvInformationContent.setText(item.getBrief());
                tvInformationRead.setText(item.getRead_num());

                llItemInformation.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        // The id is converted to text for setItem_pk.
                        jumpItemBean.setItem_pk(item.getId()+"");
                        JumpRouter.jumpToItem(itemView.getContext(), jumpItemBean, "information", Integer.valueOf(categoryId));
                    }
                });

            }
        }
    }


}
