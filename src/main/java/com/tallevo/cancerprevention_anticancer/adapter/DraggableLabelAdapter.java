/*
 * Shows a list of string labels whose first fixedCount entries are drawn as fixed cells, while the
 * rest can enter an edit mode. A press held for the system long-press timeout without moving more
 * than 5 pixels runs longPressRunnable. The runnable turns editMode on, rebinds every row so the
 * delete icons appear, and hands the pressed holder to longPressListener. In edit mode a press
 * selects its holder at once, and the delete icon removes the label after reporting it to
 * itemListener. editMode, lastClickTime and pressedHolder are shared by the bind code, every row's
 * touch listener and the runnable.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.interfaces.ListAdapterCallback;
import com.tallevo.cancerprevention_anticancer.interfaces.ViewHolderCallback;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DraggableLabelAdapter extends DataListAdapter<String, ChooseCaseViewHolder> {

    private boolean editMode = false;
    private int fixedCount = 1;
    private ViewHolderCallback longPressListener;
    private ListAdapterCallback<String> itemListener;
    /**
     * Time of the last accepted delete click. Both the delete handler and edit-mode presses ignore
     * events that come less than 700 ms after it.
     */
    private long lastClickTime;
    /**
     * Holder that longPressRunnable hands to longPressListener. It is overwritten on every bind
     * and on every press outside edit mode, so it holds the last row pressed when the runnable
     * fires.
     */
    private ChooseCaseViewHolder pressedHolder;

    /**
     * View type returned for the fixed positions; the value equals Integer.MIN_VALUE.
     */
    public static final int ADD_VIEW_TYPE = 0x80000000;

    public DraggableLabelAdapter(ViewHolderCallback longPressListener) {
        this.longPressListener = longPressListener;
    }

    // The first fixedCount labels are fixed and get their own view type
    @Override
    public int getItemViewType(int position) {
        // Positions 0 through fixedCount - 1 count as fixed. With fixedCount 3, positions 0, 1 and
        // 2 return ADD_VIEW_TYPE and position 3 falls through to the parent.
        if (position <= fixedCount - 1) {
            return ADD_VIEW_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(final ChooseCaseViewHolder holder, int position) {

        holder.chooseCaseText.setText(items.get(position));

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A second tap within 700 ms of an accepted delete is dropped. getAdapterPosition
                // is read at click time, so the index reflects earlier removals.
                if (System.currentTimeMillis() - lastClickTime > 700) {
                    lastClickTime = System.currentTimeMillis();
                    onItemRemoved(holder.getAdapterPosition());
                }
            }
        });

        pressedHolder = holder;
        // Fixed rows only get the not-clickable background. Other rows show the delete icon
        // exactly when editMode is on.
        if (holder.getItemViewType() != ADD_VIEW_TYPE) {
            if (editMode) {
                holder.showDelete();
            } else {
                holder.hideDelete();
            }
        } else {
            holder.chooseCaseText.setBackgroundResource(R.drawable.shape_notclickbg);
        }

        // A fresh listener is attached on each bind, so its holder field always matches the holder
        // being bound.
        holder.itemView.setOnTouchListener(new LongPressTouchListener(holder, longPressListener));
    }

    @Override
    public ChooseCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_label, parent, false);
        return new ChooseCaseViewHolder(view);
    }

    @Override
    public void onItemRemoved(int position) {
        // Positions outside the list are ignored, including -1 from a holder no longer in the
        // adapter. The label goes to itemListener.onItemAdded before it is removed, and the range
        // notify rebinds the rows from that position on.
        if (position > -1 && position < items.size()) {
            if (itemListener != null) {
                itemListener.onItemAdded(position, items.get(position));
            }
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        swapItems(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * This moves rather than swaps: the item is removed and reinserted at toPosition, so moving
     * from 0 to 2 in [a, b, c] gives [b, c, a].
     */
    private void swapItems(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            String temp = items.get(fromPosition);
            items.remove(temp);
            items.add(toPosition, temp);
        }
    }

    public void addItem(int position, String data) {
        // Appends to the end of the list and notifies that last index.
        items.add(data);
        notifyItemInserted(items.size() - 1);
        notifyItemRangeChanged(items.size() - 1, items.size());
    }

    public void setFixedCount(int fixedCount) {
        // Rebinds all rows, because changing the count changes which positions get ADD_VIEW_TYPE.
        this.fixedCount = fixedCount;
        notifyDataSetChanged();
    }

    private class LongPressTouchListener implements View.OnTouchListener {

        private ChooseCaseViewHolder holder;
        private float downY;
        private float downX;
        private boolean moved = false;
        private ViewHolderCallback listener;

        public LongPressTouchListener(ChooseCaseViewHolder holder, ViewHolderCallback listener) {
            this.holder = holder;
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (editMode) {
                        if (System.currentTimeMillis() - lastClickTime > 700) {
                            listener.onItemSelected(holder);
                        }
                    } else {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        moved = false;
                        pressedHolder = holder;
                        // The long press fires only if neither ACTION_UP nor a move past 5 pixels
                        // removes this callback first.
                        view.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (!editMode) {
                        // Outside edit mode, every release cancels the pending long press and
                        // reports the row to itemListener through onBindHolder. Once the runnable
                        // has turned editMode on, releases are ignored.
                        view.removeCallbacks(longPressRunnable);
                        if (itemListener != null) {
                            itemListener.onBindHolder(holder, holder.getAdapterPosition());
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!editMode && !moved) {
                        if (Math.abs(motionEvent.getX() - downX) > 5 || Math.abs(motionEvent.getY() - downY) > 5) {
                            moved = true;
                            view.removeCallbacks(longPressRunnable);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
            // coming to this listener.
            return true;
        }
    }

    // Switches into edit mode once a label has been pressed long enough
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // editMode is set before notifyDataSetChanged so that the rebind shows delete icons.
            // The selected holder is whichever row was pressed last.
            editMode = true;
            RxBus.getInstance().postWithCode(123, new UserProfile());
            notifyDataSetChanged();
            longPressListener.onItemSelected(pressedHolder);
            if (itemListener != null) {
                itemListener.onDataCleared();
            }
        }
    };

    public void setItemActionListener(ListAdapterCallback listener) {
        this.itemListener = listener;
    }

    public void exitEditMode() {
        // Rebinds only when actually leaving edit mode, so the delete icons are hidden again.
        // Outside edit mode the call does nothing.
        if (editMode) {
            editMode = false;
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }
}
