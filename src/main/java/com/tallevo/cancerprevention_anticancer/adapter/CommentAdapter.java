/*
 * Binds comments on an activity detail page to rows. Each row shows the poster's avatar, tags,
 * level icon, disease state and formatted time, and the name is red for VIP users and grey
 * otherwise. A comment that replies to a parent comment is prefixed with "回复", and the parent
 * author's name is colored blue. Tapping the avatar opens that user's profile by userKey. Tapping
 * reply stores the comment id in replyId, which the host reads through getReplyId. If an input was
 * given through setReplyInput, it also asks the host ActionCenterDetailActivity to show the input,
 * sets the hint, raises the keyboard and focuses the field.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ActionCenterDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterDetailParentCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情页评论列表的适配器
 */
public class CommentAdapter extends BaseAdapter
{
	private Context context;
	private List<ActionCommentItemBean> items;
	/**
	 * Tag passed to LogUtils when each bound bean is logged.
	 */
	private String TAG = "ActionCenterDetailAdapter";
	/**
	 * Set by each reply click and kept until setReplyId overwrites it.
	 */
	private String replyId;// 回复该评论的id
	private EmojiconEditText replyInput;

	public CommentAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_heart, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first row shows its separator. `line` refers to the view with id line_top.
		if (i == 0)
		{
			holder.line.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.line.setVisibility(View.GONE);
		}
		ActionCommentItemBean bean = items.get(i);
		LogUtils.log(TAG, bean.toString());
		final UserBean user = bean.getUser();
		// Avatar, name, tags, level, disease state, time and content are bound only when the
		// comment has a user.
		if (user != null)
		{
			String avatarUrl = user.getAvatar_url();
			HttpUtils.getInstance().displayAvatar(holder.head, avatarUrl);
			holder.head.setOnClickListener(new OnClickListener()
			{

				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
					Intent i = new Intent(context, OtherUserInfoActivity.class);
					i.putExtra("userKey", user.getUserkey());
					context.startActivity(i);
				}
			});
			if (user.is_vip())
			{
				holder.vipImage.setVisibility(View.VISIBLE);
				holder.name.setTextColor(Color.parseColor("#f23030"));
			}
			else
			{
				holder.vipImage.setVisibility(View.GONE);
				String colorStr = "#999999";
				holder.name.setTextColor(Color.parseColor(colorStr));
			}
			holder.tags.setTagBeanList(user.getSocial_Tags());
			holder.name.setText(user.getUsername());
			int grade = user.getLevel();
			// Constants.getGradeIcon turns the numeric level into the background drawable for the
			// level badge.
			holder.level.setBackgroundResource(Constants.getGradeIcon(grade));
			if (user.getDiseased_state() != null)
			{
				holder.caseType.setVisibility(View.VISIBLE);
				holder.caseType.setText(user.getDiseased_state().getName());
			}
			else
			{
				// INVISIBLE keeps the label's space in the layout, unlike GONE.
				holder.caseType.setVisibility(View.INVISIBLE);
			}
			holder.time.setText(DateUtils2.formatTime(bean.getCreated_at()));
			ActionCenterDetailParentCommentBean parentCommentBean = bean.getParentCommentBean();
			if (parentCommentBean != null && parentCommentBean.getUser() != null)
			{
				// For parent author "A" and content "hi", this builds "回复A : hi". replyExactName
				// "A : " is found at index 2, so end is 2 + 4 = 6 and characters 2 to 5 turn blue.
				String totalContent = "回复" + parentCommentBean.getUser().getUsername() + " : " + bean.getContent();
				String replyExactName = parentCommentBean.getUser().getUsername() + " : ";
				int blueResId = Color.parseColor("#2bb8ed");
				ForegroundColorSpan span = new ForegroundColorSpan(blueResId);
				int start = totalContent.indexOf(replyExactName);
				int end = start + replyExactName.length();
				SpannableStringBuilder ssb = new SpannableStringBuilder(totalContent);
				// EXCLUSIVE_INCLUSIVE means text inserted right after the name, but not before it,
				// would take the same color.
				ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.content.setText(ssb);
			}
			else
			{
				holder.content.setText(bean.getContent());
			}
			JumpRouter.bindSpanClickListener(context, holder.content);
		}
		// 为回复按钮增加监听器
		holder.replyButton.setOnClickListener(new OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// The id is read from the list at click time, using the position captured when the
				// row was bound.
				replyId = items.get(i).getId(); // 被回复评论的ID
				// Without a reply input set, a click only records replyId.
				if (replyInput != null)
				{
					try
					{
						((ActionCenterDetailActivity) context).showCommentInput(); // 显示EditText
						replyInput.setHint("回复:" + items.get(i).getUser().getUsername()); // 修改hint属性
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Toggling shows the keyboard when it is hidden, and the following
						// requestFocus directs typing into the reply field.
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示键盘
						replyInput.requestFocus();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		return convertView;
	}

	private class ViewHolder
	{
		private RoundImageView head;
		private TextView name;
		private ImageView level;
		private TextView time;
		private EmojiconTextView content;
		private TextView replyButton; // 回复按钮
		private RelativeLayout layout;
		private TextView caseType;
		private ImageView vipImage;
		private MyTagImageView tags;
		private View lineTop;
		private View line;

		public ViewHolder(View v)
		{
			// The fields are crossed over: lineTop holds the view with id line, and line holds the
			// view with id line_top.
			lineTop = v.findViewById(R.id.line);
			line = v.findViewById(R.id.line_top);
			head = (RoundImageView) v.findViewById(R.id.img_item_squareDetail_head);
			name = (TextView) v.findViewById(R.id.txt_item_squareDetail_name);
			level = (ImageView) v.findViewById(R.id.image_item_squareDetail_level);
			time = (TextView) v.findViewById(R.id.txt_item_squareDetail_time);
			caseType = (TextView) v.findViewById(R.id.txt_item_squareDetail_caseType);
			content = (EmojiconTextView) v.findViewById(R.id.txt_item_squareDetail_comment);
			replyButton = (TextView) v.findViewById(R.id.btn_squareDetail_reply);
			layout = (RelativeLayout) v.findViewById(R.id.layout_item_squareDetail);
			vipImage = (ImageView) v.findViewById(R.id.image_vip);
			tags = (MyTagImageView) v.findViewById(R.id.ll_mark);
		}
	}

	/**
	 * Created lazily; the caller fills this live list before the adapter is shown.
	 */
	public List<ActionCommentItemBean> getItems()
	{
		if (items == null)
		{
			items = new ArrayList<>();
		}
		return items;
	}

	public String getReplyId()
	{
		return replyId;
	}

	public void setReplyId(String replyId)
	{
		this.replyId = replyId;
	}

	/**
	 * 设置谁是评论输入框
	 */
	public void setReplyInput(EmojiconEditText edt)
	{
		replyInput = edt;
	}
}
