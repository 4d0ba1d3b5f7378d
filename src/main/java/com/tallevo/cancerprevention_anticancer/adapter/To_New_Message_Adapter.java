/*
 * Lists chat conversations with each peer's name, avatar, unread marker and last-message preview,
 * fetching the peer's profile over HTTP once per user name. userInfo maps each conversation's user
 * name to a small map holding a "LoadState" marker and, after a successful fetch, the "user" bean.
 * getUserInfo creates a loading entry and calls loadUser for every name not yet seen. A successful
 * response fills that entry and calls notifyDataSetChanged, which redraws the rows and rescans the
 * list so newly added conversations get fetched too. The list is the caller's own reference, so a
 * caller that changes it should call notifyDataSetChanged before the next redraw.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.SmackImpl;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tallevo.cancerprevention_anticancer.utils.SmileUtils;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class To_New_Message_Adapter extends BaseAdapter{

	private String tag = "To_New_Message_Adapter";

	private Context context;
	
	private List<EMConversation> list_adapter;
	
	/**
	 * Keyed by conversation user name. An entry is created once and never removed, so each name is
	 * requested at most once per adapter.
	 */
	private Map<String,Map<String, Object>> userInfo=new HashMap<String,Map<String, Object>>();
	
	/**
	 * These two markers are only compared with each other to tell loading from loaded.
	 */
	private final int LOAD_STATE_LOADING=136;
	
	private final int LOAD_STATE_LOAD=119;
	
	private RetrofitHttpClient retrofitHttpClient;

	private SQuser sQuser;
	
	public To_New_Message_Adapter(Context context,List<EMConversation> list_adapter){
		this.context=context;
		this.list_adapter=list_adapter;

		sQuser=new SQuser(context);
		
		retrofitHttpClient=HttpUtils.getInstance().getApiServer();
		getUserInfo();
	}
	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.to_new_message_adapter_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EMConversation emConversation =(EMConversation) getItem(position);
		String userKey=emConversation.getUserName();
		// Relies on getUserInfo having already made an entry for this name; a name added to the
		// list without a notifyDataSetChanged has none, and userInfo.get returns null. Until the
		// profile arrives, the row shows an empty name and the placeholder avatar.
		if(Integer.parseInt(userInfo.get(userKey).get("LoadState").toString())==LOAD_STATE_LOAD){
			ChatListUserBean user=(ChatListUserBean) userInfo.get(userKey).get("user");
			String headUrl=user.getAvatar_url();
			String nickName=user.getUsername();
			viewHolder.to_new_message_adapter_user_name.setText(nickName);
			HttpUtils.getInstance().loadHeadPic(viewHolder.to_new_message_adapter_user_image, headUrl);
			
		}else{
			viewHolder.to_new_message_adapter_user_name.setText("");
			viewHolder.to_new_message_adapter_user_image.setImageResource(R.drawable.ic_load_head_false);
		}
		
		if (emConversation.getUnreadMsgCount() > 0) {
			viewHolder.ic_chat_new_message.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ic_chat_new_message.setVisibility(View.GONE);
		}

		// The preview and time are written only when the conversation has at least one message.
		if (emConversation.getMsgCount() != 0) {
			EMMessage lastMessage = emConversation.getLastMessage();
			viewHolder.to_new_message_adapter_content.setText(SmileUtils.getSmiledText(
						context, SmackImpl.getInstance().getMessageDigest(
								lastMessage, (this.context))),
						TextView.BufferType.SPANNABLE);
			viewHolder.to_new_message_adapter_time.setText(DateUtils
						.getTimestampString(new Date(lastMessage.getMsgTime())));
		}
		return convertView;
	}
	
	
	/**
	 * Names that already have an entry are skipped, so the repeated calls from
	 * notifyDataSetChanged start no duplicate requests.
	 */
	public void getUserInfo(){

		for(EMConversation emConversation:list_adapter){
			
			String userKey=emConversation.getUserName();
			
			Map<String, Object> info=userInfo.get(userKey);
			
			if(null==info){
				info=new HashMap<String, Object>();
				info.put("LoadState", LOAD_STATE_LOADING);
				userInfo.put(userKey, info);
				loadUser(userKey);
			}
		}
	}
	
	public void loadUser(final String userKey){
		retrofitHttpClient.getChatListUser(HttpUtils.getInstance().getHeaderStr("GET"), userKey, "chat", new Callback<ChatListUserBean>() {

			@Override
			public void success(ChatListUserBean userBean,
					Response response) {
				
				// The entry was created by getUserInfo before the request, so it exists here.
				// Setting the state last and then notifying redraws every row waiting on this
				// user.
				userInfo.get(userKey).put("user", userBean);
				userInfo.get(userKey).put("LoadState", LOAD_STATE_LOAD);
				notifyDataSetChanged();
			}
	
			// On failure the entry stays in the loading state. Because getUserInfo skips existing
			// entries, this user is not requested again and keeps the placeholder.
			@Override
			public void failure(RetrofitError retrofitError) {
				
			}
		});
		
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
		// Rescanning after each change starts fetches for any user names newly present in the
		// list.
		getUserInfo();
	}
	
	/**
	 * Returns null while the profile is loading or after its fetch failed; a name never listed has
	 * no entry at all.
	 */
	public ChatListUserBean getUser(String userKey){
	
		ChatListUserBean user=(ChatListUserBean) userInfo.get(userKey).get("user");
		return user;
	}
	
	class ViewHolder {

		private ImageView to_new_message_adapter_user_image;
		private TextView to_new_message_adapter_user_name;
		private EmojiconTextView to_new_message_adapter_content;
		private TextView to_new_message_adapter_time;
		private ImageView ic_chat_new_message;


		public ViewHolder(View view) {
			this.to_new_message_adapter_user_image = (ImageView) view
					.findViewById(R.id.to_new_message_adapter_user_image);
			this.to_new_message_adapter_user_name = (TextView) view
					.findViewById(R.id.to_new_message_adapter_user_name);
			this.to_new_message_adapter_content = (EmojiconTextView) view
					.findViewById(R.id.to_new_message_adapter_content);
			this.to_new_message_adapter_time = (TextView) view
					.findViewById(R.id.to_new_message_adapter_time);
			this.ic_chat_new_message = (ImageView) view
					.findViewById(R.id.ic_chat_new_message);
		}

	}
}
