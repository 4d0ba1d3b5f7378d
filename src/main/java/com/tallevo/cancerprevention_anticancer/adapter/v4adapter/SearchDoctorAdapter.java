/*
 * Shows doctor search results. Each row has an avatar, and the name and degree, hospital and
 * department are highlighted against the saved search keyword; the row also shows the
 * positive-rating percentage. createHolder hands off to createItemHolder, which inflates
 * v4_item_search_doctor into a ButterKnife-bound ViewHolder. A click routes the doctor through
 * JumpRouter.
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
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchDoctorsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.SearchHighlighter;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

/**
 * 医师adapter
 *
 */

public class SearchDoctorAdapter extends BaseListAdapter<SearchDoctorsBean> {


    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchDoctorsBean> createItemHolder(ViewGroup parent, int viewType) {
        // Every row uses this layout regardless of viewType, and it is inflated without a parent.
        View convertView = View.inflate(parent.getContext(), R.layout.v4_item_search_doctor, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    class ViewHolder extends ViewItemHolder<SearchDoctorsBean> {

        @BindView(R.id.roundimage_doctor)
        RoundImageView roundimageDoctor;
        @BindView(R.id.tv_search_doctor_name_degree)
        TextView tvSearchDoctorNameDegree;
        @BindView(R.id.tv_search_doctor_hospital)
        TextView tvSearchDoctorHospital;
        @BindView(R.id.tv_search_doctor_department)
        TextView tvSearchDoctorDepartment;
        @BindView(R.id.tv_search_doctor_rate)
        TextView tvSearchDoctorRate;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(SearchDoctorsBean data, int position) {
            // The keyword is read from SharedPrefs on every bind, even for a null item. It
            // defaults to an empty string, so rows reflect whatever keyword was stored last.
            String keyWord = SharedPrefs.getString("kawsUserInfo", "v4_search_keyWord", "");
            if (data != null) {
                HttpUtils.getInstance().displayAvatar(roundimageDoctor, data.getAvatar_url());
                // Name and degree name are joined with a hyphen before highlighting. This line
                // calls getName on getDegree's result, so it needs a non-null degree.
                tvSearchDoctorNameDegree.setText(SearchHighlighter.highlight(data.getName() + "-" + data.getDegree().getName(), keyWord));
                tvSearchDoctorHospital.setText(SearchHighlighter.highlight(data.getHospital_name(), keyWord));
                tvSearchDoctorDepartment.setText(SearchHighlighter.highlight(data.getDepartment(), keyWord));
                // The rate is wrapped in a label and a percent sign; for example 95 displays as
                // "好评度95%".
                tvSearchDoctorRate.setText("好评度" + data.getGood_evaluation_rate() + "%");
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        // Only item_pk is set on the JumpItemBean. The item type reaches
                        // JumpRouter solely as the last argument, and the source tag is
                        // "home_doctor_search".
                        jumpItemBean.setItem_pk(data.getId() + "");
                        JumpRouter.jumpToItem(itemView.getContext(), jumpItemBean, "home_doctor_search", data.getItem_type());
                    }
                });
            }
        }
    }
}
