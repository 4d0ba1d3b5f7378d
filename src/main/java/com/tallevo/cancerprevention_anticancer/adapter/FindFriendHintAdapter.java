/*
 * Backs a friend-search suggestion list of styled text. changeData swaps the contents and sets a
 * single flag that picks the icon for every row, local or remote. getItemData returns a row's
 * plain text and treats the position just past the last item as a footer.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

import java.util.ArrayList;
import java.util.List;

public class FindFriendHintAdapter extends BaseAdapter{

	private Context context;
	private List<SpannableStringBuilder> list_adapter;
	private boolean isLocal = false;
	public FindFriendHintAdapter(Context context){
		this.context = context;
		// The list is created here and only refilled later, so it is never null.
		list_adapter = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return list_adapter==null ? 0:list_adapter.size() ;
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_autotxt_find_friends, null);
			mHolder.txt_item_autoTxt_findFriends = (TextView)convertView.findViewById(R.id.txt_item_autoTxt_findFriends);
			mHolder.ic_find_friends_search = (ImageView) convertView.findViewById(R.id.ic_find_friends_search);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.txt_item_autoTxt_findFriends.setText(list_adapter.get(position));
		// One flag applies to all rows at once; it cannot vary per item.
		if(isLocal){
			mHolder.ic_find_friends_search.setImageResource(R.drawable.ic_find_friends_search_local);
		}else {
			mHolder.ic_find_friends_search.setImageResource(R.drawable.ic_find_friends_search);
		}
		return convertView;
	}

	/**
	 * Clears, then copies the caller's items into this adapter's own list, so later changes to the
	 * caller's list do not alter what is shown.
	 */
	public void changeData(List<SpannableStringBuilder> list,boolean isLocal){
		list_adapter.clear();
		this.isLocal = isLocal;
		list_adapter.addAll(list);
		notifyDataSetChanged();
	}

	public String getItemData(int position){
		// With three items, positions 0 to 2 return their text without styling, and position 3
		// returns "footer".
		return position==list_adapter.size()?"footer":list_adapter.get(position).toString();
	}
	class ViewHolder{
		private ImageView ic_find_friends_search;
		private TextView txt_item_autoTxt_findFriends;
	}
}
