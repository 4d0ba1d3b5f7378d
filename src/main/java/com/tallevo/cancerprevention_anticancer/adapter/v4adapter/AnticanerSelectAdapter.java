/*
 * A selectable grid of string pairs, where each row shows a pair's second value on a button. The
 * adapter keeps a separate list of selected pairs, and bind reads it to set each button's selected
 * state. A click adds or removes the pair in that list (single mode clears the list before
 * adding), refreshes every row, then notifies an optional listener. Pairs are matched by equal
 * first and second values, not by identity. setGridView must be called before any row is bound,
 * because bind reads the grid's column count.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AnticanerSelectAdapter extends BaseListAdapter<Pair<String, String>> {
    /**
     * The list passed to setSelectedItems is stored as is, so clicks and clear() change the
     * caller's own list.
     */
    private List<Pair<String, String>> selectedItems = new ArrayList<>();
    public static int MODE_MULTI = 1;
    public static int MODE_SINGLE = 2;
    /**
     * Starts in multi mode; any value other than MODE_SINGLE acts like multi, because a click
     * tests only for MODE_SINGLE.
     */
    private int selectMode = MODE_MULTI;
    private GridView gridView;
    /**
     * When true and a listener is set, clicking a pair that is already selected only calls the
     * listener, and the pair stays selected.
     */
    private boolean clickCallbackEnabled;

    public void setSelectedItems(List<Pair<String, String>> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewItemHolder(parent, viewType);
    }

    protected ViewItemHolder<Pair<String, String>> createViewItemHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_multi_choice_new_ill_note_text, null);
        return new Holder(v);
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }


    @Override
    public void clear() {
        super.clear();
        // Also empties the selection, so no pair stays selected after its rows are gone.
        selectedItems.clear();
    }

    public List<Pair<String, String>> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void removeAll(List<Pair<String, String>> items) {
        super.removeAll(items);
    }

    public boolean isSelected(Pair<String, String> item) {
        if (selectedItems.size() == 0) {
            return false;
        }
        for (Pair<String, String> selectedItem : selectedItems) {
            // Both parts of every stored pair must be non-null, because equals is called on them.
            if (selectedItem.first.equals(item.first) && selectedItem.second.equals(item.second)) {
                return true;
            }
        }
        return false;
    }

    private void removeSelected(Pair<String, String> item) {
        if (selectedItems.size() == 0) {
            return;
        }
        // Matches are gathered first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException; every duplicate match is removed.
        List<Pair<String, String>> deleteList = new ArrayList<>();
        for (Pair<String, String> selectedItem : selectedItems) {
            if (selectedItem.first.equals(item.first) && selectedItem.second.equals(item.second)) {
                deleteList.add(selectedItem);
            }
        }
        selectedItems.removeAll(deleteList);
    }


    public interface ItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public boolean isClickCallbackEnabled() {
        return clickCallbackEnabled;
    }

    public void setClickCallbackEnabled(boolean enabled) {
        clickCallbackEnabled = enabled;
    }

    class Holder extends ViewItemHolder<Pair<String, String>> {
        @BindView(R.id.btn_choice_item_new_ill_note_text)
        Button checked;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Pair<String, String> item, final int position) {
            checked.setText(item.second);
            // For example, a six-character label in a three-column grid gets 12. The same label in
            // a one-column grid gets 15, as does any label of five characters or fewer.
            if (item.second.length() > 5 && gridView.getNumColumns() != 1) {
                checked.setTextSize(12);
            } else {
                checked.setTextSize(15);
            }

            // Set in both cases because a reused row keeps its previous selected state.
            if (isSelected(item)) {
                checked.setSelected(true);
            } else {
                checked.setSelected(false);
            }
            checked.getLayoutParams().height = DensityUtils.dpToPx(checked.getContext(),40);
            checked.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The pair is read back from the adapter's items at the bound position when
                    // the click happens.
                    Pair<String, String> clicked = items.get(position);
                    if (isSelected(clicked)) {
                        if (clickCallbackEnabled && listener != null) {
                            listener.onItemClick(clicked, position);
                            return;
                        } else {
                            removeSelected(item);
                        }
                    } else {
                        checked.setSelected(false);
                        // Single mode drops the earlier choice, so only the clicked pair remains
                        // selected.
                        if (selectMode == MODE_SINGLE) selectedItems.clear();
                        selectedItems.add(item);
                    }
                    // Re-runs bind for all rows, so each button's selected state matches the
                    // updated list.
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onItemClick(clicked, position);
                    }
                }
            });
        }

    }

}
