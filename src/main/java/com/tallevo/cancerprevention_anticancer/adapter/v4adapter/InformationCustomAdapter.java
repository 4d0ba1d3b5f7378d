/*
 * Lists FilterBean rows, each showing a disease name followed by six stage chips, and lets the
 * user choose stages by tapping them. The chosen stages live in each bean's stage_tag_ids list as
 * string ids: "6000" means all stages, and "6001" to "6006" are the six chips in order. bind
 * resets the chips and selects them from that list. A tap reads the row position stored as the
 * view's tag, edits the list in place through toggleAll or toggleStage, then calls
 * notifyDataSetChanged so every row is bound again from its list.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.FilterBean;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯定制需要设计到多选的 adapter
 */

public class InformationCustomAdapter extends BaseListAdapter<FilterBean> {

    /**
     * Index 0 is the all id, and indexes 1 to 6 line up with the chips tvStageZero to tvStageFive.
     * bind and toggleStage look ids up in this order.
     */
    private String[] stageTagIds;

    //全部，0期，1期，2期，3期，4期，5期
    public InformationCustomAdapter() {
        super();
        stageTagIds = new String[] {"6000","6001","6002","6003","6004","6005","6006"};
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    protected ViewItemHolder<FilterBean> buildViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.v4_item_information_custom, null);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends ViewItemHolder<FilterBean> implements View.OnClickListener {

        @BindView(R.id.tv_cancel_name)
        TextView tvCancelName;
        @BindView(R.id.tv_stage_zero)
        TextView tvStageZero;
        @BindView(R.id.tv_stage_one)
        TextView tvStageOne;
        @BindView(R.id.tv_stage_two)
        TextView tvStageTwo;
        @BindView(R.id.tv_stage_three)
        TextView tvStageThree;
        @BindView(R.id.tv_stage_four)
        TextView tvStageFour;
        @BindView(R.id.tv_stage_five)
        TextView tvStageFive;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FilterBean data, int position) {
            if (data != null) {
                tvCancelName.setText(data.getDiseasedName());
                bindTags(position);
                // The cast needs the bean to hold an ArrayList or null.
                ArrayList<String> stage_tag_ids = (ArrayList<String>)data.getStage_tag_ids();

                // Cleared first because a holder is reused across rows, and selectStage only ever
                // sets chips and never clears them.
                setAllSelected(false);
                if (stage_tag_ids != null && stage_tag_ids.size() > 0) {
                    // A single entry is either the all id, which lights every chip, or one stage
                    // id. With several entries, each known id goes to selectStage, so
                    // ["6001","6003"] lights tvStageZero and tvStageTwo. A "6000" among several
                    // entries matches index 0, but selectStage has no case for it.
                    if (stage_tag_ids.size() < 2) {
                        if ("6000".equals(stage_tag_ids.get(0))) {
                            setAllSelected(true);
                        }else {
                            selectStage(stage_tag_ids.get(0));
                        }

                    }else {

                        for (int i = 0 ;i < stage_tag_ids.size() ; i++) {
                            for (int j = 0 ;j < stageTagIds.length ; j++) {
                                if (stage_tag_ids.get(i).equals(stageTagIds[j])) {
                                    selectStage(stageTagIds[j]);
                                }
                            }
                        }

                    }
                }

            }

        }

        private void bindTags(int position) {
            // The position travels with the view so onClick knows which bean to edit. Every bind
            // rewrites it for the row now shown.
            tvCancelName.setTag(position);
            tvCancelName.setOnClickListener(this);

            tvStageZero.setTag(position);
            tvStageZero.setOnClickListener(this);

            tvStageOne.setTag(position);
            tvStageOne.setOnClickListener(this);

            tvStageTwo.setTag(position);
            tvStageTwo.setOnClickListener(this);

            tvStageThree.setTag(position);
            tvStageThree.setOnClickListener(this);

            tvStageFour.setTag(position);
            tvStageFour.setOnClickListener(this);

            tvStageFive.setTag(position);
            tvStageFive.setOnClickListener(this);

        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag was stored as an Integer by bindTags and is unboxed here.
            int position = (int)v.getTag();
            // Every tap, on the name or on any chip, stores true under isClick in the kawsUserInfo
            // preferences before the list is changed.
            SharedPrefs.putBoolean2("kawsUserInfo","isClick",true);
            // The name toggles all stages, and each chip passes its own stage id from stageTagIds.
            switch (v.getId()) {
                case R.id.tv_cancel_name:
                    toggleAll(position);
                    break;
                case R.id.tv_stage_zero:
                    toggleStage(tvStageZero, "6001",position);
                    break;
                case R.id.tv_stage_one:
                    toggleStage(tvStageOne, "6002",position);
                    break;
                case R.id.tv_stage_two:
                    toggleStage(tvStageTwo, "6003",position);
                    break;
                case R.id.tv_stage_three:
                    toggleStage(tvStageThree, "6004",position);
                    break;
                case R.id.tv_stage_four:
                    toggleStage(tvStageFour, "6005",position);
                    break;
                case R.id.tv_stage_five:
                    toggleStage(tvStageFive, "6006",position);
                    break;
            }
        }

        /**
         * 根据stagetagid 选中 textview
         * @param stageTagId
         */
        private void selectStage(String stageTagId) {
            //默认没有选中
            switch (stageTagId) {
                // Ids outside 6001 to 6006, including the all id, fall through without selecting
                // anything.
                case "6001":
                    tvStageZero.setSelected(true);
                    break;
                case "6002":
                    tvStageOne.setSelected(true);
                    break;
                case "6003":
                    tvStageTwo.setSelected(true);
                    break;
                case "6004":
                    tvStageThree.setSelected(true);
                    break;
                case "6005":
                    tvStageFour.setSelected(true);
                    break;
                case "6006":
                    tvStageFive.setSelected(true);
                    break;
            }
        }

        private void setAllSelected(boolean isSelected) {
            tvStageZero.setSelected(isSelected);
            tvStageOne.setSelected(isSelected);
            tvStageTwo.setSelected(isSelected);
            tvStageThree.setSelected(isSelected);
            tvStageFour.setSelected(isSelected);
            tvStageFive.setSelected(isSelected);
        }


        private void toggleAll(int position) {
            List<String> list = items.get(position).getStage_tag_ids();

            // Only the first entry decides the result, since both branches break on the first
            // pass. A leading "6000" clears the list and the chips, and anything else replaces the
            // list with ["6000"]. For example, ["6002","6004"] becomes ["6000"], and ["6000"]
            // becomes empty.
            if (list != null && list.size() > 0) {
                int size = list.size();
                //说明 不是全部都选中了
                if (size < 6) {
                    //假设 是全部已经选中了,然后所有的都置为 未 选中,删除所有
                    for (int i = 0; i < list.size(); i++) {

                        if ("6000".equals(list.get(i))) {
                            setAllSelected(false);
                            list.clear();
                            break;

                        }else {
                            setAllSelected(true);
                            list.clear();
                            list.add("6000");
                            break;

                        }

                    }

                }else {
                    // Six or more entries count as everything chosen, which is how six single
                    // picks from toggleStage end up, so the list is emptied.
                    setAllSelected(false);
                    list.clear();
                }

            }else {
                //需要添加元素 stageTagIds[0]

                setAllSelected(true);
                // An empty list gains the all id. A null list only lights the chips, with nothing
                // stored for the next bind.
                if (list != null) {
                    list.add("6000");
                }
            }

            // Rebinding every row redraws the chips from the edited lists, replacing the
            // setSelected calls made just above.
            notifyDataSetChanged();
        }

        /**
         * dateOfMonth holds the stage id of the tapped chip, and the chip's current selected state
         * decides whether that id is removed or added.
         */
        private void toggleStage(TextView textView, String dateOfMonth ,int position ) {

            List<String> list = items.get(position).getStage_tag_ids();

            if (textView.isSelected()) {
                //假如 添加了,就是选中了,
                textView.setSelected(false);

                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        // When the all id is found, the list is rebuilt as the five other stage
                        // ids. For example, ["6000"] with tvStageTwo tapped ("6003") becomes
                        // ["6001","6002","6004","6005","6006"].
                        if ("6000".equals(list.get(i))) {
                            //是全选,此时,需要先去除全选,将其他添加到数组
                            list.remove("6000");
                            list.clear();
                            for (int k = 0; k < stageTagIds.length; k++) {

                                if (!"6000".equals(stageTagIds[k])) {

                                    if (!stageTagIds[k].equals(dateOfMonth)) {
                                        list.add(stageTagIds[k]);
                                    }
                                }

                            }

                            break;

                        }else {

                            //直接找对应的元素去除就可以了,不需要管全选按钮
                            if (dateOfMonth.equals(list.get(i))) {
                                // Without the all id, the tapped id is removed by value.
                                list.remove(dateOfMonth);
                            }

                        }
                    }


                }

            }else {
                // Selecting only appends the id and never adds or removes "6000".
                textView.setSelected(true);
                if (list != null) {
                    list.add(dateOfMonth);

                }
            }

            notifyDataSetChanged();

        }

    }

}
