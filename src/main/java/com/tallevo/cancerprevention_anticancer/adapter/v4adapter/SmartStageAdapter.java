/*
 * Drives a step-by-step stage picker as one list of mixed rows: String items show as section
 * titles, and StageSelection items show a question with its chosen option. Callers append rows
 * with setTitle and addSelection, trim the list with removeOptionsAfter, and collect the answers
 * with getSelectedIds. A row tap changes nothing by itself; it reports the row position, the
 * option index and the options to the OptionSelectListener. Row type depends only on whether the
 * item is a String.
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
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartStageBean.StageOption;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartStageBean.StageSelection;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class SmartStageAdapter extends BaseListAdapter<Object> {
    /**
     * Set through setListener. Rows bound while it is null get no click handler, so it must be set
     * before binding for taps to work.
     */
    private OptionSelectListener listener;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<Object> createViewHolder(ViewGroup parent, int viewType) {
        ViewItemHolder holder;
        if (getItemViewType(viewType) == 1) {
            View view = View.inflate(parent.getContext(), R.layout.v4_item_smart_stage_tile, null);
            holder = new TitleHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.v4_item_smart_stage_selection, null);
            holder = new SelectionHolder(view);
        }
        return holder;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Strings are section titles, everything else is a selectable stage
    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? 1 : 0;
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A stage's title goes in as a String row, so it shows as a section title above its selection.
     */
    public void setTitle(String title) {
        // A null title adds no row, so the selection that follows has no heading.
        if (title != null) {
            add(title);
        }
    }

    public void addSelection(StageSelection selection) {
        add(selection);
    }

    /**
     * Keeps rows 0 through position and drops the rest, then redraws; with position 2, a list of
     * six rows keeps three.
     */
    public void removeOptionsAfter(int position) {
        items = items.subList(0, position + 1);
        notifyDataSetChanged();
    }

    /**
     * Adds one entry for each StageSelection flagged isSelectLast. The key is the chosen option's
     * type plus _id, and the value is that option's id; an option of type t with id 7 gives t_id
     * mapped to 7. A later row with the same type overwrites an earlier one, and title rows are
     * skipped.
     */
    public HashMap<String, String> getSelectedIds() {
        HashMap<String, String> hashMap = new HashMap<>();
        for (Object item : items) {
            if (item instanceof StageSelection && ((StageSelection) item).isSelectLast()) {
                List<StageOption> stageOptions = ((StageSelection) item).getStageOptions();
                String typeKey = stageOptions.get(((StageSelection) item).getOptionIndex()).getType();
                String typeValue = stageOptions.get(((StageSelection) item).getOptionIndex()).getId();
                hashMap.put(typeKey + "_id", typeValue);
            }
        }
        return hashMap;
    }

    class SelectionHolder extends ViewItemHolder {

        @BindView(R.id.tv_selection)
        TextView tvSelection;
        @BindView(R.id.tv_option)
        TextView tvOption;

        public SelectionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Object data, final int pos) {
            final StageSelection item = (StageSelection) data;
            int optionIndex = item.getOptionIndex();
            // -1 marks a selection with no option chosen yet, which shows as blank.
            if (optionIndex == -1) {
                tvOption.setText("");
            } else {
                CommonUtil.setTextOrEmpty(item.getStageOptions().get(optionIndex).getName(), tvOption);
            }
            CommonUtil.setTextOrEmpty(item.getTitle(), tvSelection);
            if (listener != null) {
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // The index is read at tap time, not at bind time, so a choice made since
                        // binding is used; with no choice yet, the picker starts at the first
                        // option.
                        int selectIndex = item.getOptionIndex();
                        if (selectIndex == -1) {
                            selectIndex = 0;
                        }
                        // pos identifies the tapped row within the adapter's list.
                        listener.onOptionSelected(pos, selectIndex, item.getStageOptions());
                    }
                });
            }
        }
    }

    class TitleHolder extends ViewItemHolder {

        @BindView(R.id.tv_titile)
        TextView tvTitile;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Object data, int pos) {
            // Title rows are the String items, so the item is cast to String.
            CommonUtil.setTextOrEmpty((String) data, tvTitile);
        }
    }

    /**
     * Called once per debounced tap on a selection row, with that row's position, the option index
     * to start from (0 when none is chosen) and the row's option list.
     */
    public interface OptionSelectListener {
        public void onOptionSelected(int position, int selectIndex, List<StageOption> options);
    }
}
