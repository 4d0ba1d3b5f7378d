/*
 * Connects a SearchMoodNotesAdapter.ViewHolder to its row's title, time and divider views when
 * constructed. unbind nulls them once, and throws on any later call.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SearchMoodNotesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchMoodNotesAdapter.ViewHolder target;

    @UiThread
    public SearchMoodNotesAdapter$ViewHolder_ViewBinding(SearchMoodNotesAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup throws, naming the field, if the id is missing or the view is not a TextView.
        target.tvMoodNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_mood_note_title, "field 'tvMoodNoteTitle'", TextView.class);
        target.tvMoodNoteTime = Utils.findRequiredViewAsType(source, R.id.tv_mood_note_time, "field 'tvMoodNoteTime'", TextView.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMoodNotesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoodNoteTitle = null;
        target.tvMoodNoteTime = null;
        target.vLine = null;
    }
}
