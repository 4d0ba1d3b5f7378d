/*
 * Backs a two-level expandable list of case types. Groups are ChooseCaseTypeEntity titles, and
 * children are the strings from each entity's getChild_title list. The group arrow icon follows
 * the expanded state on every bind.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.ChooseCaseTypeEntity;

import java.util.List;

/**
 *选择病例类型Adapter
 */
public class ChooseCaseTypeAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<ChooseCaseTypeEntity> list_adapter;

	public ChooseCaseTypeAdapter(Context context,List<ChooseCaseTypeEntity> list_adapter){
		this.context=context;
		this.list_adapter=list_adapter;
	}
	@Override
	public int getGroupCount() {
		return list_adapter==null?0:list_adapter.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children, so the list never asks for child views of
		// that group.
		List<String> child_title=list_adapter.get(groupPosition).getChild_title();
		return child_title==null?0:child_title.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null when there is no list, although getGroupCount already reports 0 in that
		// case.
		return list_adapter==null?null:list_adapter.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's whole child title list, not a single title; callers must index it
		// with childPosition themselves.
		return list_adapter.get(groupPosition).getChild_title();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds returns false, so the list does not treat ids
		// as tied to the data.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// Group rows are inflated once and their views cached in the tag, so recycled rows skip
		// the lookups.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_choose_case_type, null);
			mHolder.txt_adapter_choose_case_type=(TextView) convertView.findViewById(R.id.txt_adapter_choose_case_type);
			mHolder.img_adapter_choose_case_type=(ImageView) convertView.findViewById(R.id.img_adapter_choose_case_type);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, because a recycled group view may have last shown the opposite state:
		// down arrow when expanded, up arrow when collapsed.
		if(isExpanded){
			mHolder.img_adapter_choose_case_type.setImageResource(R.drawable.arrow_right_choose_case_type_down);
		}else{
			mHolder.img_adapter_choose_case_type.setImageResource(R.drawable.arrow_right_choose_case_type_up);
		}
		String title=list_adapter.get(groupPosition).getTitle();
		mHolder.txt_adapter_choose_case_type.setText(title);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_child_choose_case_type, null);
			mHolder.txt_adapter_child_choose_case_type=(TextView) convertView.findViewById(R.id.txt_adapter_child_choose_case_type);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ChildViewHolder) convertView.getTag();
		}
		// Indexes the child list directly; the list asks only for childPosition below
		// getChildrenCount, so a null list never reaches here.
		String title=list_adapter.get(groupPosition).getChild_title().get(childPosition);
		mHolder.txt_adapter_child_choose_case_type.setText(title);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be selected, so child-click listeners on the expandable list receive
		// taps.
		return true;
	}

	class ViewHolder {
		private TextView txt_adapter_choose_case_type;
		private ImageView img_adapter_choose_case_type;
	}
	class ChildViewHolder {
		private TextView txt_adapter_child_choose_case_type;
	}
}
