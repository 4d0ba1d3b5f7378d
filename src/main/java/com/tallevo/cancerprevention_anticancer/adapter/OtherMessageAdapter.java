/*
 * Lists a user's notifications, one row per JumpItemBean, showing avatar, reply name, title, reply
 * text, formatted time and a category tag chosen from the item's type. A tap first marks the
 * notification read on the server; only after that succeeds does it clear the unread dot and route
 * through JumpRouter. A long press asks for confirmation, then deletes the notification on the
 * server before dropping it from the list. Both calls send the user key read in the constructor
 * and use the hosting BaseActivity's loading indicator, so the context must be a BaseActivity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtherMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * User key read once when the adapter is built and sent with both the read and delete
	 * requests.
	 */
	private String userToken;
	/**
	 * Optional view that deleteItem shows when the list becomes empty; while it is null, nothing
	 * is toggled.
	 */
	private ImageView emptyView;
	
	public OtherMessageAdapter(Context context){
		this.context = context;
		UserDataManager userDataManager = new UserDataManager(context);
		userToken = userDataManager.getUserKey();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OtherMessageViewHolder holder;
		// There is only one layout, so a recycled row's tag is always an OtherMessageViewHolder
		// created in the branch above.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_other_message, null);
			holder = new OtherMessageViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (OtherMessageViewHolder) convertView.getTag();
		}
		final JumpItemBean jumpItemBean = items.get(position);
		HttpUtils.getInstance().displayAvatar(holder.avatarView, jumpItemBean.getImage_url());
		holder.replyNameView.setText(jumpItemBean.getInfo_1());
		holder.titleView.setText(jumpItemBean.getTitle());
		holder.replyContentView.setText(jumpItemBean.getInfo_2());
		holder.timeView.setText(DateUtils2.formatTime(jumpItemBean.getCreated_at()));
		
		// Visibility is reset to VISIBLE first because an earlier item may have hidden the tag on
		// this recycled row. Types 7, 14, 5 and 13 each get their own label and background; every
		// other type hides the tag.
		holder.typeTag.setVisibility(View.VISIBLE);
		if(jumpItemBean.getType() == 7){
			holder.typeTag.setBackgroundResource(R.drawable.bg_level_15_red);
			holder.typeTag.setText("心情");
		}else if(jumpItemBean.getType() == 14){
			holder.typeTag.setBackgroundResource(R.drawable.bg_level_20_orange);
			holder.typeTag.setText("广场");
		}else if(jumpItemBean.getType() == 5){
			holder.typeTag.setBackgroundResource(R.drawable.bg_level_10_blue);
			holder.typeTag.setText("活动");
		}else if(jumpItemBean.getType() == 13){
			holder.typeTag.setBackgroundResource(R.drawable.bg_level_5_green);
			holder.typeTag.setText("医院");
		}else if(jumpItemBean.getType() == 40){
			//去掉type标签
			holder.typeTag.setVisibility(View.GONE);
			// For type 40, when info_1 contains the marker phrase, the name line keeps only the
			// text before it and the reply line is replaced by fixed text; e.g. 'A关注了您' shows the
			// name 'A'. This branch needs info_1 to be non-null.
			if(jumpItemBean.getInfo_1().contains("关注了")){
				holder.replyNameView.setText(jumpItemBean.getInfo_1().substring(0, jumpItemBean.getInfo_1().indexOf("关注了")));
				holder.replyContentView.setText("关注了您，赶快去打招呼吧！");
			}
		}else if(jumpItemBean.getType() == 1001){
			//去掉type标签
			holder.typeTag.setVisibility(View.GONE);
		}else{
			holder.typeTag.setVisibility(View.GONE);
		}
		
		// The unread dot follows has_read, which markAsRead sets to true once the server confirms.
		if(jumpItemBean.isHas_read()){
			holder.unreadIcon.setVisibility(View.GONE);
		}else{
			holder.unreadIcon.setVisibility(View.VISIBLE);
		}
		
		// A new listener on each bind captures this row's bean and holder, so the read request and
		// routing use the item bound here.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				markAsRead(jumpItemBean.getId(), holder.unreadIcon, jumpItemBean);
			}
		});
		JumpRouter.bindSpanClickListener(context, holder.titleView);
		JumpRouter.bindSpanClickListener(context, holder.replyContentView);

		// Returning true consumes the long press, so the click listener does not also fire. The
		// dialog's confirm button reads the id at the bound position only when it is pressed.
		convertView.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				final AskDialog dialog = new AskDialog(context);
				dialog.show();
				dialog.getTitle().setText("是否删除");
				dialog.getContent().setText("是否删除本条消息");
				dialog.getSubButton().setText("删除");
				dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View view) {
						VdsAgent.onClick(this, view);
						dialog.dismiss();
						deleteItem(items.get(position).getId(),position);
					}
				});
				return true;
			}
		});
		return convertView;
	}
	
	/**
	 * Shows loading and sends a PUT signed for that method with the message id and user key. On
	 * success it hides loading, clears the dot, flags the bean read and refreshes, then routes
	 * with the 'OtherMessage' source and the item's type. Navigation happens only on success;
	 * failures go to the activity's handleError.
	 */
	public void markAsRead(String messageId, final ImageView unreadIcon, final JumpItemBean item){
		((BaseActivity)context).showLoading();
		HttpUtils.getInstance().getCachedV1Api().markUserNotificationRead(HttpUtils.getInstance().buildSignature("PUT"), messageId, userToken,
				new Callback<String>() {
					@Override
					public void success(String response, Response arg1) {
						((BaseActivity)context).hideLoading();
						if(unreadIcon != null){
							unreadIcon.setVisibility(View.GONE);
							item.setHas_read(true);
							OtherMessageAdapter.this.notifyDataSetChanged();
						}
						JumpRouter.jumpToItem(context, item, "OtherMessage", item.getType());
					}
					
					@Override
					public void failure(RetrofitError error) {
						((BaseActivity)context).handleError(error);
					}
				});
	}

	/**
	 * On success it removes the row at position from items, refreshes, hides loading, and shows
	 * emptyView only when the list is now empty. On failure it hides loading and shows a network
	 * toast when offline. Otherwise RxThrowable reports the error, and a generic retry toast
	 * appears only if that call throws.
	 */
	public void deleteItem(String messageId,final int position){
		((BaseActivity)context).showLoading();
		HttpUtils.getInstance().getCachedV1Api().deleteUserNotification(HttpUtils.getInstance().buildSignature("DELETE"), messageId, userToken,
				new Callback<String>() {
					@Override
					public void success(String response, Response arg1) {
						items.remove(position);
						notifyDataSetChanged();
						((BaseActivity)context).hideLoading();
						if(items.size() == 0 && emptyView!=null){
							emptyView.setVisibility(View.VISIBLE);
						}else if(emptyView != null){
							emptyView.setVisibility(View.GONE);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						((BaseActivity)context).hideLoading();
						if (!NetworkUtils.isNetworkAvailable(context)) {
							((BaseActivity)context).showToast("无法连接服务器，请检查网络", 2);
							return;
						}
						if (error != null) {
							try {
								RxThrowable.showThrowable(error);
							} catch (Exception e) {
								((BaseActivity)context).showToast("删除失败,请重试", 2);
								return;
							}
						}
					}
				});
	}

	/**
	 * Null until getItems creates it; getCount treats null as empty, while getItem and getView
	 * expect it to exist.
	 */
	private List<JumpItemBean> items;
	
	
	
	public void setEmptyView(ImageView emptyView){
		this.emptyView = emptyView;
	}
	/**
	 * Returns the live list, creating it on first use, so callers fill it directly and the adapter
	 * sees the same instance.
	 */
	public List<JumpItemBean> getItems(){
		if(items == null){
			items = new ArrayList<JumpItemBean>();
		}
		return items;
	}
	
	class OtherMessageViewHolder {
		private RoundImageView avatarView;
		private TextView typeTag;
		private EmojiconTextView titleView;
		private TextView timeView;
		private TextView replyNameView;
		private EmojiconTextView replyContentView;
		private ImageView unreadIcon;

		public OtherMessageViewHolder(View rootView) {
			avatarView = (RoundImageView) rootView.findViewById(R.id.img_item_otherMessage_avatar);
			typeTag = (TextView)rootView.findViewById(R.id.txt_item_otherMessage_type);
			titleView = (EmojiconTextView)rootView.findViewById(R.id.txt_item_otherMessage_title);
			timeView = (TextView)rootView.findViewById(R.id.txt_item_otherMessage_time);
			replyNameView = (TextView)rootView.findViewById(R.id.txt_item_otherMessage_replyName);
			replyContentView = (EmojiconTextView)rootView.findViewById(R.id.txt_item_otherMessage_replyContent);
			unreadIcon = (ImageView)rootView.findViewById(R.id.ic_item_otherMessage_unRead);
		}
	}
}
