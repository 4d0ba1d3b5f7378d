/*
 * Shows mood-note search results and opens a tapped note. createHolder inflates
 * v4_item_search_mood_notes into a ViewHolder whose views ButterKnife binds. bind shows the note's
 * highlighted content and formatted creation date. A click starts HeartNoteDetailActivity, passing
 * the note id as an extra.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartNoteDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchMoodNotesBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;

public class SearchMoodNotesAdapter extends BaseListAdapter<SearchMoodNotesBean> {


    /**
     * Overrides the base adapter's holder hook by delegating to createViewHolder.
     */
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchMoodNotesBean> createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the parent does not apply the row root's layout_
        // attributes.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_search_mood_notes, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<SearchMoodNotesBean>{
        @BindView(R.id.tv_mood_note_title)
        TextView tvMoodNoteTitle;
        @BindView(R.id.tv_mood_note_time)
        TextView tvMoodNoteTime;
        @BindView(R.id.v_line)
        View vLine;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final SearchMoodNotesBean item, int position) {
            // A null item leaves the views and the previous click listener unchanged.
            if (item != null) {
                // The title view displays the bean's highlighted content; no separate title field
                // is read.
                tvMoodNoteTitle.setText(HighlightUtils.highlight(item.getHighlightedContent()));
                String time = DateUtils2.formatDate(item.getCreatedAt());
                tvMoodNoteTime.setText(time);
                // Replaced on every bind, so a reused holder opens the note of the item it
                // currently shows.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        Intent intent = new Intent(view.getContext(), HeartNoteDetailActivity.class);
                        // The receiver must read "note_id" with the getter matching getId's return
                        // type, because putExtra chooses its overload from that type.
                        intent.putExtra("note_id", item.getId());
                        view.getContext().startActivity(intent);
                    }
                });

            }
        }
    }



}
