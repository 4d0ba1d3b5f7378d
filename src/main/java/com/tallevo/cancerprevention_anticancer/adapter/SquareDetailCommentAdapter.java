/*
 * Feeds a list view with the comments under a square post and turns each row's reply button into
 * the trigger for a shared reply box. Each row shows the author's avatar, name, tags, VIP mark,
 * level icon, disease state, time and text. A reply to another comment gets a "回复name : " prefix
 * with the name coloured. Tapping reply stores that comment's id in replyToId and, for a logged-in
 * user, fills in the host's input hint, shows the reply panel and opens the keyboard. The host
 * supplies the input and panels through the setters and fills rows through getComments().
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SquareParentCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class SquareDetailCommentAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Stays null until getComments() creates it, so the adapter can be attached before any data
	 * arrives.
	 */
	private List<NewSquareDetailCommentBean> comments = null;
	private EmojiconEditText inputEditText = null;
	/**
	 * Written by the reply button and read back through getReplyToId(); nothing in this adapter
	 * clears it.
	 */
	private String replyToId = null;
	/**
	 * The panel, emoji and input fields are optional; while unset, the reply click only records
	 * replyToId or sends the user to login.
	 */
	private RelativeLayout replyPanel = null;
	private LinearLayout emojiPanel =null;
	private EmojiView emojiView;

	private String logTag = "SquareDetailAdapter";

	public SquareDetailCommentAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list means zero rows, so getView is never asked for a position before data
		// exists.
		if (this.comments == null) {
			return 0;
		} else {
			return (this.comments.size());
		}
	}

	@Override
	public Object getItem(int position) {

		return (this.comments.get(position));
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as its id, so ids change whenever the list is reordered.
		return (position);
	}

	/**
	 * Caches the row's child views on the row via setTag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private RoundImageView avatar = null;
		private TextView nameText = null;
		private ImageView levelIcon = null;
		private TextView timeText = null;
		private TextView diseaseText = null;
		private ImageView vipIcon = null;
		private EmojiconTextView contentText = null;
		private TextView replyText = null;
		private RelativeLayout itemLayout = null;
		private View topLine = null;
		private MyTagImageView tagImage=null;

		public ViewHolder(View convertView) {
			avatar = (RoundImageView) convertView.findViewById(R.id.img_item_squareDetail_head);
			nameText = (TextView) convertView.findViewById(R.id.txt_item_squareDetail_name);
			levelIcon = (ImageView) convertView.findViewById(R.id.image_item_squareDetail_level);
			timeText = (TextView) convertView.findViewById(R.id.txt_item_squareDetail_time);
			diseaseText = (TextView) convertView.findViewById(R.id.txt_item_squareDetail_caseType);
			contentText = (EmojiconTextView) convertView.findViewById(R.id.txt_item_squareDetail_comment);
			replyText = (TextView) convertView.findViewById(R.id.btn_squareDetail_reply);
			itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item_squareDetail);
			topLine = convertView.findViewById(R.id.line_top);
			vipIcon = (ImageView) convertView.findViewById(R.id.image_vip);
			tagImage=(MyTagImageView) convertView.findViewById(R.id.ll_mark);

		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			// Inflated with no parent, so the row gets its layout params from the per-row
			// setLayoutParams calls below.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_comment_heart, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first row shows the top divider; both branches are needed because a recycled
		// row may carry the other state.
		if (position == 0) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		NewSquareDetailCommentBean comment = this.comments.get(position);
		if (comment.getId() != null) {//正常评论项
			// Restores full size because a recycled view may last have been a one-pixel
			// placeholder.
			holder.itemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			UserBean user = comment.getUser();
			if (user != null) {
				HttpUtils.getInstance().displayAvatar(holder.avatar, user.getAvatar_url());
				holder.nameText.setText(user.getUsername());
				int level = user.getLevel();
				holder.tagImage.setTagBeanList(user.getSocial_Tags());
				// VIP authors get the icon and a red name; everyone else gets a grey name with the
				// icon hidden.
				if (user.is_vip()) {
					holder.vipIcon.setVisibility(View.VISIBLE);
					holder.nameText.setTextColor(Color.parseColor("#f23030"));
				} else {
					holder.vipIcon.setVisibility(View.GONE);
					holder.nameText.setTextColor(Color.parseColor("#999999"));
				}
				holder.levelIcon.setBackgroundResource(Constants.getGradeIcon(level));
				DiseasedStateBean state = user.getDiseased_state();
				if (state != null) {
					holder.diseaseText.setVisibility(View.VISIBLE);
					holder.diseaseText.setText(state.getName());
				} else {
					holder.diseaseText.setVisibility(View.INVISIBLE);
				}
			}
			holder.timeText.setText(DateUtils2.formatTime(comment.getCreated_at()));
			com.tallevo.cancerprevention_anticancer.entity.SquareParentCommentBean parent_comment = comments.get(position).getParent_comment();
			if (parent_comment != null && parent_comment.getUser() != null) {
				// Worked example: parent author "Ann", content "hi" gives text "回复Ann : hi" and
				// text2 "Ann : ". indexOf returns 2 and endIndex 8, so the span colours "Ann : "
				// and leaves the prefix and the reply body uncoloured.
				String text = "回复" + parent_comment.getUser().getUsername() + " : " + comment.getContent();
				String text2 = parent_comment.getUser().getUsername() + " : ";
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2bb8ed"));
				int index = text.indexOf(text2);
				int endIndex = index + text2.length();
				SpannableStringBuilder tClickedSpanString = new SpannableStringBuilder(text);
				tClickedSpanString.setSpan(colorSpan, index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentText.setText(tClickedSpanString);
			} else {
				holder.contentText.setText(comment.getContent());
			}
			JumpRouter.bindSpanClickListener(this.context, holder.contentText);
			// The click handlers look up comments.get(position) at tap time, not at bind time, so
			// they act on whatever sits at that index when tapped.
			holder.replyText.setOnClickListener(//跳转 回复或登录
					new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							// The id is recorded before the login check, so it is set even when
							// the user is sent to log in.
							SquareDetailCommentAdapter.this.replyToId = SquareDetailCommentAdapter.this.comments.get(position).getId();
							UserDataManager userDataManager = new UserDataManager(context);
							String userKey = userDataManager.getUserKey();
							// A null user key means nobody is logged in; the cast requires the
							// adapter's context to be a BaseActivity.
							if (userKey == null) {
								((BaseActivity) context).openActivity(LoginActivity.class);
							} else {
								if (SquareDetailCommentAdapter.this.inputEditText != null) {
									// A comment with no user still gets a hint, just "回复:" with an
									// empty name.
									String content = comments.get(position).getUser() == null ? "" : comments.get(position).getUser().getUsername();
									inputEditText.setHint("回复:" + content);
									// Panels are switched only when both were supplied; the emoji
									// panel is hidden and the reply panel shown.
									if (emojiPanel != null && replyPanel != null) {
										emojiPanel.setVisibility(View.GONE);
										if (emojiView != null)
											emojiView.setVisibility(View.VISIBLE);
										replyPanel.setVisibility(View.VISIBLE);
									}

									InputMethodManager inputMethodManager = (InputMethodManager) SquareDetailCommentAdapter.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
									// toggleSoftInput flips the keyboard state, so this opens it
									// when it is hidden; focus then moves to the input.
									inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
									inputEditText.requestFocus();
								}
							}
						}
					}
			);

			holder.avatar.setOnClickListener(
					new View.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							// An avatar tap does nothing for a comment without a user; otherwise
							// it opens that user's profile, passing their key as the "userKey"
							// extra.
							if (comments.get(position).getUser() == null) {
								return;
							}
							Intent it = new Intent(context, OtherUserInfoActivity.class);
							it.putExtra("userKey", comments.get(position).getUser().getUserkey());
							context.startActivity(it);
						}
					});
		} else {//空项占位
			// Rows whose comment has no id become one-pixel-high placeholders with no content
			// bound.
			holder.itemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));

		}

		return (convertView);
	}

	/**
	 * Returns the live backing list, creating it on first call; callers add or remove items here
	 * and must call notifyDataSetChanged for the list view to show the change.
	 */
	public List<NewSquareDetailCommentBean> getComments() {
		if (this.comments == null) {
			this.comments = new ArrayList<>();
		}
		return comments;
	}

	/**
	 * Gives the id of the comment last chosen via a reply button, or whatever setReplyToId stored,
	 * or null if neither happened.
	 */
	public String getReplyToId() {
		return this.replyToId;
	}

	public void setReplyToId(String replyToId) {
		this.replyToId = replyToId;
	}

	/**
	 * Without this input, the reply button records the target id but shows no hint, panel or
	 * keyboard.
	 */
	public void setInputEditText(EmojiconEditText inputEditText) {
		this.inputEditText = inputEditText;
	}

	public void setEmojiPanel(LinearLayout emojiPanel) {
		this.emojiPanel = emojiPanel;
	}

	public void setReplyPanel(RelativeLayout replyPanel) {
		this.replyPanel = replyPanel;
	}

	/**
	 * Shown alongside the reply panel when a reply starts, if both panels are set.
	 */
	public void setEmojiView(EmojiView emojiView) {
		this.emojiView = emojiView;
	}
}
