/*
 * Lists mood notes in a ListView, one plain text row per note showing its content. getView reuses
 * a recycled row when one is passed in and inflates the platform's one-line layout otherwise.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.entity.HeartNote;

import java.util.List;

/**
 * 心情纸笺列表：每行一条纸笺的内容
 */
public class NoteListAdapter extends BaseAdapter {
    private Context context;
    private List<HeartNote> notes;

    public NoteListAdapter(Context context, List<HeartNote> notes, boolean offline) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever notes are added or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(notes.get(position).getContent());
        return convertView;
    }
}
