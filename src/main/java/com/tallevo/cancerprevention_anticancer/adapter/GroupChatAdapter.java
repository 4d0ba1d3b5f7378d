/*
 * Displays group chat messages, choosing one of two row layouts by comparing each message's
 * username with name. A match uses the own-message layout with text only; any other username uses
 * the layout that also shows the sender. Because the two layouts differ, every call inflates a
 * fresh row instead of reusing a recycled one.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.GroupChatEntity;

import java.util.List;

/**
 * 群聊消息适配器
 */
public class GroupChatAdapter extends BaseAdapter {
	private List<GroupChatEntity> grouplist;
	private Context context;
	private String name;

	public GroupChatAdapter(Context context, String name, List<GroupChatEntity> grouplist) {
		this.context = context;
		this.name = name;
		this.grouplist = grouplist;
	}

	public List<GroupChatEntity> getGrouplist() {
		return grouplist;
	}

	public void setGrouplist(List<GroupChatEntity> grouplist) {
		// Replaces the list without notifying; the caller must call notifyDataSetChanged.
		this.grouplist = grouplist;
	}

	@Override
	public int getCount() {
		// grouplist must be non-null, or this throws NullPointerException.
		return grouplist.size();
	}

	@Override
	public Object getItem(int position) {
		return grouplist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tag read from a recycled view is replaced below whenever the entry is non-null.
		ViewHolder viewHolder = null;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// name must be non-null for equals; a null username simply counts as another user's
		// message.
		String holderName = grouplist.get(position).getUsername();
		boolean isself = false;// 是否是自己发的消息。
		if (name.equals(holderName)) {
			isself = true;
		}
		GroupChatEntity groupChatEntity = grouplist.get(position);
		if (groupChatEntity != null) {
			viewHolder = new ViewHolder();
			if (isself == true) {
				convertView = LayoutInflater.from(context).inflate(R.layout.groupchat_me, null);
				viewHolder.msg = (TextView) convertView.findViewById(R.id.msg_me);
				convertView.setTag(viewHolder);
				viewHolder.msg.setText(groupChatEntity.getMsg());
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.groupchatother, null);
				viewHolder.msg = (TextView) convertView.findViewById(R.id.group_other);
				viewHolder.name = (TextView) convertView.findViewById(R.id.groupname);
				convertView.setTag(viewHolder);
				viewHolder.name.setText(groupChatEntity.getUsername());
				viewHolder.msg.setText(groupChatEntity.getMsg());
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView msg;
	}
}
