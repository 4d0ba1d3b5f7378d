/*
 * Feeds a list of replies that other users left on the current user's comments, one row per
 * CommentmineEntity. Each row shows the replier's avatar, name and time, the text being answered
 * and the user's own text, plus the user's nickname, which is read from SQuser on every bind.
 * Tapping the answer area opens ReplyActivity with extras that identify the article, the comment
 * being answered, the top comment and the target user. Rows are recycled through a ViewHolder kept
 * in the view's tag, so layouts are inflated only when no view is offered for reuse.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.ReplyActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommentmineEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentMineAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentmineEntity> list;
	/**
	 * The library's process-wide instance, so every row's avatar load goes through one loader and
	 * its caches.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once in the constructor and reused for every row, so all avatars share the same
	 * placeholder and caching rules.
	 */
	DisplayImageOptions options;
	/**
	 * Opened with the adapter's context and queried once per bound row for the nickname.
	 */
	private SQuser sQuser;

	public CommentMineAdapter(Context context, ArrayList<CommentmineEntity> list) {
		this.context = context;
		this.list = list;
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.head_station_bitmap)
				.showImageForEmptyUri(R.drawable.head_station_bitmap)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.head_station_bitmap)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
		// Each adapter instance gets its own SQuser, created before any row can be bound.
		sQuser = new SQuser(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;
		// A fresh row is inflated only without a recycled one; the holder saves the findViewById
		// lookups on later binds.
		if (convertView == null) {
			view = View.inflate(context, R.layout.item_comment_mine, null);
			holder = new ViewHolder();
			holder.riv_comment_mine_headpicture = (ImageView) view.findViewById(R.id.riv_comment_mine_headpicture);
			holder.tv_commentmine_answerartical = (TextView) view.findViewById(R.id.tv_commentmine_answerartical);
			holder.tv_commentmine_myartical = (TextView) view.findViewById(R.id.tv_commentmine_myartical);
			holder.tv_commentmine_myname = (TextView) view.findViewById(R.id.tv_commentmine_myname);
			holder.tv_commentmine_name = (TextView) view.findViewById(R.id.tv_commentmine_name);
			holder.tv_commentmine_timetonow = (TextView) view.findViewById(R.id.tv_commentmine_timetonow);
			holder.rl_commentmine_answer = (RelativeLayout) view.findViewById(R.id.rl_commentmine_answer);
			holder.list_item_replyInfo = (ListView)view.findViewById(R.id.list_item_replyInfo);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// The entity is captured as final so the click listener below can read it; because a new
		// listener is set on each bind, a recycled row always replies to the item it currently
		// shows.
		final CommentmineEntity commentmineEntity = list.get(position);
		// 加载头像
		String imageUrl = commentmineEntity.getImageUrl();
		// A null or empty URL and a failed load both show head_station_bitmap; RGB_565 uses 2
		// bytes per pixel instead of 4 for ARGB_8888.
		imageLoader.displayImage(imageUrl, holder.riv_comment_mine_headpicture,
				options);
		// 被回复的评论内容
		holder.tv_commentmine_answerartical.setText(commentmineEntity
				.getCommentArtical());
		// 我回复的内容
		holder.tv_commentmine_myartical.setText(commentmineEntity.getArtical());

		// 本人昵称
		holder.tv_commentmine_myname.setText(sQuser.selectNickName() + ":  ");
		// 从接口传过来的用户名字
		holder.tv_commentmine_name.setText(commentmineEntity.getCommentName());
		// 时间
		holder.tv_commentmine_timetonow.setText(commentmineEntity
				.getCommentTime());
		
		// 点击回复内容区域回复对方
		holder.rl_commentmine_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every extra is taken from the entity captured at bind time, so the reply targets
				// this row's comment and article.
				Intent intent = new Intent(context, ReplyActivity.class);
				// 文章类型
				intent.putExtra("type", commentmineEntity.getArticleType());
				// 被回复的评论id
				intent.putExtra("parentCommentid",
						commentmineEntity.getCommentUserCommentid());
				// 用户名
				intent.putExtra("toUserName", commentmineEntity.getCommentName());
				// 文章id
				intent.putExtra("articleid", commentmineEntity.getArticleid());
				// active值 设置为0
				intent.putExtra("active", 0);
				// 回复你的人
				intent.putExtra("toUserName", commentmineEntity.getCommentName());
				// 用户key
				intent.putExtra("toUserkey", commentmineEntity.getCommentUserkey());
				// The top comment id is passed along with the parent comment id, so ReplyActivity
				// receives both.
				intent.putExtra("topCommentId",commentmineEntity.getTopCommentId());
				// The "mark" value is passed as the string "2", not as an int.
				intent.putExtra("mark", "2");
				context.startActivity(intent);
			}
		});
		
		return view;
	}

	/**
	 * One holder per inflated row, holding its child views for reuse across binds.
	 */
	class ViewHolder {
		ImageView riv_comment_mine_headpicture;
		TextView tv_commentmine_answerartical;
		TextView tv_commentmine_myartical;
		TextView tv_commentmine_myname;
		TextView tv_commentmine_name;
		TextView tv_commentmine_timetonow;
		RelativeLayout rl_commentmine_answer;
		private ListView list_item_replyInfo;
	}
	
}
