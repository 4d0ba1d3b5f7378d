/*
 * Shows service search results. Each ServiceItemsBean row gets a department label, an image, a
 * title and subtitle with the current search keyword highlighted, and a tap that opens a screen
 * chosen by the item's type. The keyword is read from shared preferences on every bind, so the
 * last value stored under v4_search_keyWord decides the highlighting. Types 4001 and 4011 get a
 * round avatar and their own detail screens. Every other type shows a plain image and opens the
 * article detail screen, with an extra flag for some types.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.RemoteDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.ServiceItemsBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.SearchHighlighter;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SearchServiceAdapter extends BaseListAdapter<ServiceItemsBean> {

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    /**
     * The layout is inflated with a null parent; the holder then binds its fields from the
     * inflated view.
     */
    protected ViewItemHolder<ServiceItemsBean> createViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.v4_item_search_service, null);
        return new ViewHolder(view);
    }

    /**
     * ButterKnife.bind fills the fields in the constructor, so they are ready before the first
     * bind.
     */
    class ViewHolder extends ViewItemHolder<ServiceItemsBean> {

        @BindView(R.id.riv_circle_photo)
        RoundImageView rivCirclePhoto;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_service_title)
        TextView tvServiceTitle;
        @BindView(R.id.tv_service_subtitle)
        TextView tvServiceSubtitle;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.tv_service_department)
        TextView tvServiceDepartment;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final ServiceItemsBean bean, int pos) {
            // The keyword is read fresh for each row, so highlighting follows the latest stored
            // value.
            String searchKey = SharedPrefs.getString2("kawsUserInfo", "v4_search_keyWord", "");
            // A null bean leaves the row unchanged, views and click listener included, from
            // whichever item last used it.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getDepartment())){
                    tvServiceDepartment.setText(bean.getDepartment());
                }else{
                    // Cleared explicitly so a recycled row does not keep the previous item's
                    // department.
                    tvServiceDepartment.setText("");
                }
                // Only one of the two image views is visible at a time. Types 4001 and 4011 use
                // the round view loaded as an avatar, and all other types use the square view with
                // a placeholder.
                if (bean.getItem_type()==4001||bean.getItem_type()==4011){
                    rivCirclePhoto.setVisibility(View.VISIBLE);
                    ivPhoto.setVisibility(View.GONE);
                    HttpUtils.getInstance().displayAvatar(rivCirclePhoto,bean.getImage_url());
                }else {
                    rivCirclePhoto.setVisibility(View.GONE);
                    ivPhoto.setVisibility(View.VISIBLE);
                    HttpUtils.getInstance().displayWithPlaceholder(ivPhoto,bean.getImage_url(),1);
                }
                tvServiceTitle.setText(SearchHighlighter.highlight(bean.getTitle(),searchKey));
                tvServiceSubtitle.setText(SearchHighlighter.highlight(bean.getSubtitle(),searchKey));
                // The listener is replaced on each bind and captures the final bean, so a tap
                // routes by that item's type.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (bean.getItem_type() == 4001) {
                            Intent intent = new Intent(itemView.getContext(), KawsExpertDetailActivity.class);
                            // The expert screen receives the id as mdtid, along with the source
                            // tag v4_home_search.
                            intent.putExtra("mdtid", bean.getId());
                            intent.putExtra("request_from_source","v4_home_search");
                            itemView.getContext().startActivity(intent);
                        } else if (bean.getItem_type() == 4011) {
                            RemoteDoctorDetailActivity.start(itemView.getContext(), bean.getId());
                        } else {
                            Intent intent = new Intent(itemView.getContext(), InformationArticleDetailActivity.class);
                            if (4002 == bean.getItem_type()) {
                                intent.putExtra("isGeneDetection", true);
                            } else if (4003 == bean.getItem_type()) {
                                intent.putExtra("isOverseas", true);
                            } else if (4005 == bean.getItem_type()){
                                intent.putExtra("isRecovery", true);
                            }
                            intent.putExtra("request_from_source", "v4_home_search");
                            intent.putExtra("type_id", bean.getItem_type());
                            intent.putExtra("articleId", bean.getId());
                            itemView.getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
