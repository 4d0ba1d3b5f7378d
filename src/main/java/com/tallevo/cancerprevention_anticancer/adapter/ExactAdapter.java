/*
 * Lists user search results, each with an avatar, a name, a level badge and a follow button. The
 * user key is read once from SQuser. The row for the signed-in user hides the follow button and
 * does not open a profile. Tapping another user's row starts OtherUserInfoActivity with that
 * user's key. Pressing follow hides the button, shows a progress bar and calls attention.
 * attention posts through the Retrofit client; on success it marks the bean as followed and
 * refreshes the list, and on failure it only restores the button.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.constants.KawsConstants;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExactAdapter extends BaseAdapter {
    List<SearchForFriendsBean> list_adapter;
	Context context;
	private RetrofitHttpClient retrofitHttpClient;
	private String userKey;

    public ExactAdapter(Context context, List<SearchForFriendsBean> list_adapter) {
        this.context = context;
        this.list_adapter = list_adapter;
		// The client and the user key are fetched once. The key may be null here, in which case
		// attention reads it again before sending.
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
		userKey = new SQuser(context).selectKey();
    }
 
    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list_adapter==null?0:list_adapter.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder;
    	if (convertView == null)
        {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_for_friends_adapter_item,parent,false);
			viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
    	else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SearchForFriendsBean bean = list_adapter.get(position);
		viewHolder.search_for_friends_user_name.setText(bean.getUsername());
		viewHolder.txt_level_search_for_friends.setText("Lv."+bean.getLevel());
		viewHolder.txt_level_search_for_friends.setBackgroundResource(KawsConstants.getLevelBackgourd(bean.getLevel()));
		HttpUtils.getInstance().loadHeadPic(viewHolder.search_for_friends_user_image,bean.getAvatar_url());
		// The follow state is read from the bean, so a row's look always follows the data rather
		// than the recycled view.
		final boolean isAttention = bean.getIs_attentioned();
		// The follow button is hidden for the signed-in user's own entry and shown for everyone
		// else.
		if(userKey != null && userKey.equals(list_adapter.get(position).getUserkey())){
			viewHolder.btn_item_searchResult_attention.setVisibility(View.GONE);
		}else {
			viewHolder.btn_item_searchResult_attention.setVisibility(View.VISIBLE);
		}
		// Followed rows get grey styling and have their listener cleared. Without clearing it, a
		// recycled view would keep the follow handler of an earlier, unfollowed row.
		if(isAttention){
			viewHolder.btn_item_searchResult_attention.setBackgroundResource(R.drawable.bg_attention_false);
			viewHolder.btn_item_searchResult_attention.setTextColor(context.getResources().getColor(R.color.textMainGrey));
			viewHolder.btn_item_searchResult_attention.setText("已关注");
			viewHolder.btn_item_searchResult_attention.setOnClickListener(null);
		}else {
			viewHolder.btn_item_searchResult_attention.setBackgroundResource(R.drawable.bg_attention_true);
			viewHolder.btn_item_searchResult_attention.setTextColor(context.getResources().getColor(R.color.theme));
			viewHolder.btn_item_searchResult_attention.setText("关注");
			// A final copy is needed so the anonymous listener can reach this row's views.
			final ViewHolder holder = viewHolder;
			viewHolder.btn_item_searchResult_attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.btn_item_searchResult_attention.setVisibility(View.GONE);
					holder.bar_item_searchResult.setVisibility(View.VISIBLE);
					attention(position, holder.bar_item_searchResult, holder.btn_item_searchResult_attention);
				}
			});
		}
		viewHolder.txt_level_search_for_friends.setBackgroundResource(KawsConstants.getLevelBackgourd(bean.getLevel()));
		viewHolder.txt_level_search_for_friends.setText("Lv."+ String.valueOf(bean.getLevel()));
		// Only other users' rows are made clickable and open a profile.
		if(userKey != null && userKey.equals(bean.getUserkey())){
			convertView.setClickable(false);
		}else {
			convertView.setClickable(true);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OtherUserInfoActivity.class);
					intent.putExtra("userKey", list_adapter.get(position).getUserkey());
					context.startActivity(intent);
				}
			});
		}

        return convertView;
    }

	/**
	 * Creates an empty list on first use when none was given, so callers can always add to the
	 * returned list.
	 */
	public List<SearchForFriendsBean> getList_adapter() {
		if(list_adapter==null){
			list_adapter = new ArrayList<SearchForFriendsBean>();
		}
		return list_adapter;
	}

	/**
	 * All positions report as disabled, so the list's own item clicks and selection do not fire.
	 * Taps are handled by each row's click listener instead.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * The button and bar are passed in so the callback updates the exact views that started the
	 * request. The target is chosen by position.
	 */
	public void attention(final int position, final ProgressBar bar, final TextView txt){
		if(userKey==null){
			userKey = new SQuser(context).selectKey();
		}
		retrofitHttpClient.attentionUser(HttpUtils.getInstance().getHeaderStr("POST"), userKey, list_adapter.get(position).getUserkey(), new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				txt.setBackgroundResource(R.drawable.bg_attention_false);
				txt.setTextColor(context.getResources().getColor(R.color.textMainGrey));
				txt.setText("已关注");
				// Updating the bean makes later binds of this position show the followed state.
				// notifyDataSetChanged then rebinds the visible rows.
				list_adapter.get(position).setIs_attentioned(true);
				txt.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// The bean is left unchanged, so the row still shows the follow button and can be
				// pressed again.
				txt.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		});
	}
 
    /**
     * Caches the row's views; the level badge is looked up twice, and both lookups assign the same
     * field.
     */
    class ViewHolder {
		 private ImageView search_for_friends_user_image;
		 private TextView search_for_friends_user_name,btn_item_searchResult_attention,txt_level_search_for_friends;
		 private ProgressBar bar_item_searchResult;
          
          public ViewHolder(View view){
        	  search_for_friends_user_image=(ImageView) view.findViewById(R.id.search_for_friends_user_image);
        	  search_for_friends_user_name=(TextView) view.findViewById(R.id.search_for_friends_user_name);
        	  txt_level_search_for_friends=(TextView) view.findViewById(R.id.txt_level_search_for_friends);
        	  btn_item_searchResult_attention=(TextView) view.findViewById(R.id.btn_item_searchResult_attention);
        	  txt_level_search_for_friends=(TextView) view.findViewById(R.id.txt_level_search_for_friends);
        	  bar_item_searchResult=(ProgressBar) view.findViewById(R.id.bar_item_searchResult);
          }
    }
}
