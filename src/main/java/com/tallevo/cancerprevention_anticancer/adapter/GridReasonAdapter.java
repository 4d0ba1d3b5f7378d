/*
 * Builds a grid of checkbox reasons from a list of strings and reports selection changes to a
 * listener. In multi-choice mode each checkbox reports its own checked state. In single-choice
 * mode a click walks the grid's laid-out children: it checks the clicked box, clears the rest
 * after a 50 ms delay, and reports the clicked position as selected. setReasons must run before
 * items appear, and setListener before any box is touched, because both click paths call the
 * listener directly.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.tallevo.cancerprevention_anticancer.activity.R;

import java.util.ArrayList;

public class GridReasonAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> reasons;
    private OnReasonSelectedListener listener;
    private boolean singleChoice;                                       //是否只能单选
    /**
     * The grid that hosts these items; single-choice clicks read its children and first visible
     * position to reach sibling checkboxes.
     */
    private GridView gridView;

    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public GridReasonAdapter(Context context, boolean singleChoice, GridView gridView) {
        this.context = context;
        this.singleChoice = singleChoice;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // A null list means setReasons has not run yet, so the grid shows no cells.
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and convertView is ignored, so each item gets a
        // new checkbox with a new listener.
        View view = View.inflate(context, R.layout.item_perfect_reason, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_reason);
        checkBox.setText(reasons.get(position));
        if (singleChoice){                          //单选
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (singleChoice){          //所有的checkBox只能单选
                        // Grid child i is treated as reason (first visible position + i); only the
                        // laid-out children are visited.
                        for (int i = 0; i < gridView.getChildCount(); i++){
                            final CheckBox otherBox = (CheckBox) gridView.getChildAt(i).findViewById(R.id.item_reason);

                            // Example: if the first visible position is 4 and position 6 was
                            // clicked, child 2 matches because 4 + 2 = 6; every other laid-out
                            // child is cleared.
                            if (gridView.getFirstVisiblePosition() + i == position){
                                // The listener hears of the selection at once, while the visible
                                // check state changes only when the posted task runs 50 ms later.
                                listener.onReasonSelected(position,true);
                                otherBox.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        otherBox.setChecked(true);
                                    }
                                },50);
                            }else{
                                otherBox.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        otherBox.setChecked(false);
                                    }
                                },50);
                            }
                        }
                    }
                }
            });
        }else{                                      //多选
            // The listener fires on every change, including unchecks, so it receives false when a
            // box is cleared.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onReasonSelected(position,isChecked);
                }
            });
        }

        return view;
    }

    public void setReasons(ArrayList<String> reasons) {
        // Stores the caller's list reference, then notifyDataSetChanged makes the grid rebuild its
        // cells from it.
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    /**
     * Callback that receives the reason index and whether that reason is now selected.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(int position, boolean selected);
    }
}
