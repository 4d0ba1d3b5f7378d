/*
 * Feeds an expandable list from two string arrays, where group[i] labels group i and child[i]
 * holds the texts under it. Counts come straight from the array lengths. Each row view is inflated
 * from its layout and styled in code with the same blue-grey text colour and padding. Both arrays
 * must be non-null, and child must have an entry for every group index, because getChildrenCount
 * reads child by group position.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MydatumAddressAdapter extends BaseExpandableListAdapter {

	private String group[];

	/**
	 * child[g][c] is the text of child c in group g; each child[g] must be non-null since its
	 * length is read.
	 */
	private String child[][];

	Context context;

	public MydatumAddressAdapter(String group[], String child[][],
			Context context) {
		this.group = group;
		this.child = child;
		this.context = context;
	}

	@Override
	public Object getChild(int arg0, int arg1) {

		return child[arg0][arg1];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty inner array gives a group with no children.
		return child[groupPosition].length;
	}

	/**
	 * 生成子项的视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		//加载子项布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.mydatum_item_child, null);
		// Child rows get a white background set here, while group rows keep whatever their layout
		// defines.
		view.setBackgroundColor(Color.rgb(255, 255, 255));
		TextView textview = (TextView) view.findViewById(R.id.child_text);
		textview.setTextSize(20);
		textview.setText(child[groupPosition][childPosition]);
		textview.setPadding(0, 0, 0, 0);
		textview.setTextColor(Color.rgb(57, 99, 124));
		// Left padding of 5 and vertical padding of 7 match the group rows, so group and child
		// text line up.
		view.setPadding(5, 7, 0, 7);
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public int getGroupCount() {
		return group.length;
	}

	/**
	 * 生成分组项的视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.mydatum_item_group, null);
		TextView textview = (TextView) view.findViewById(R.id.group_text);
		textview.setText(group[groupPosition]);
		textview.setPadding(0, 0, 0, 0);
		textview.setTextColor(Color.rgb(57, 99, 124));
		// Same padding as child rows.
		view.setPadding(5, 7, 0, 7);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets taps on child rows reach the list's child click listener.
		return true;
	}

}
