/*
 * Shows two kinds of rows: header rows built from squareItems, then question-and-answer rows built
 * from askItems. An ask row shows the post's author, a content preview cut to three lines, an
 * image grid and a nested comment list run by CommentAdapter. A list position maps to an ask item
 * as position minus squareItemCount, so setSquareItems must run before the header count changes
 * what is drawn. setAskItems clears textCache because that cache is keyed by position. Neither
 * setter notifies the view, so callers must call notifyDataSetChanged. Row, title, content and
 * comment taps open AskMeAnythingActivity with the post id.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskMeAnythingActivity;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.AskMeAnythingInfo;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.CenteredImageSpan;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 肿瘤广场adapter
 */
public class AskMeAnythingAdapter extends BaseAdapter {
	private static final String TAG = "CommuntitySquareAdapter";

	// *****************准备用到的属性****************
	private final Context context;

	/**
	 * Holds squareItems.size() as of the last setSquareItems call. getCount uses it, and getView
	 * subtracts it from a position to find the ask item.
	 */
	private int squareItemCount = 0;

	/**
	 * The two type values are returned by getItemViewType and used as switch labels in getView.
	 * They must stay within 0 to getViewTypeCount() - 1.
	 */
	private final int topViewType = 1;

	private final int normalViewType = 0;

	private long unusedTime;

	/**
	 * Shortened text keyed by row position. It is cleared whenever the ask items are replaced.
	 */
	public Map<Integer, String> textCache = new HashMap<>();

	/**
	 * Header rows come from these posts and fill the first positions of the list.
	 */
	List<SquareArticleItemBean> squareItems;
	List<AskMeAnythingInfo> askItems;
	/**
	 * Replaced on every ask-row bind that has comments, so it refers only to the most recently
	 * built comment adapter.
	 */
	CommentAdapter commentAdapter;

	public AskMeAnythingAdapter(Context context) {
		this.context = context;
	}

	// ***************生成数据*********************
	@Override
	public int getCount() {
		// For example, two square items and five ask items give seven rows: positions 0 and 1 are
		// headers, and positions 2 to 6 map to ask indexes 0 to 4.
		return (askItems != null ? askItems.size() : 0) + squareItemCount;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// A row uses the header layout if it lies in the square range. Every other row uses the
		// ask layout.
		return squareItems != null && squareItems.size() != 0
				&& position < squareItems.size() ? topViewType
				: normalViewType;
	}

	@Override
	public int getViewTypeCount() {
		// With two declared types the list recycles header rows and ask rows separately, so the
		// tag casts below can assume the holder type that matches the row.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final AskMeViewHolder holder;
		HeaderViewHolder headerHolder;
		// A new row inflates the layout for its type and stores the matching holder as its tag.
		if (convertView == null) {
			switch (type) {
			case normalViewType:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_ama, null);
				holder = new AskMeViewHolder(convertView);
				convertView.setTag(holder);
				headerHolder = null;
				break;
			case topViewType:
				holder = null;
				convertView = LayoutInflater.from(context).inflate(
						R.layout.head_amafragment, null);
				headerHolder = new HeaderViewHolder(convertView);
				convertView.setTag(headerHolder);
				break;
			default:
				holder = null;
				headerHolder = null;
				break;
			}
		} else {
			// A recycled row has the same view type as the position, so its tag already holds the
			// matching holder.
			switch (type) {
			case normalViewType:
				holder = (AskMeViewHolder) convertView.getTag();
				headerHolder = null;
				break;

			case topViewType:
				holder = null;
				headerHolder = (HeaderViewHolder) convertView.getTag();
				break;
			default:
				headerHolder = null;
				holder = null;
				break;
			}
		}
		switch (type) {
		case normalViewType:
			// When there are no header rows, the first ask row hides its separator so the list
			// does not open with a gap. After headers, every ask row shows its separator.
			if (squareItems == null || squareItems.size() == 0) {
				if (position == 0) {
					holder.spanLineView.setVisibility(View.GONE);
					holder.spanView.setVisibility(View.GONE);
				} else {
					holder.spanLineView.setVisibility(View.VISIBLE);
					holder.spanView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.spanLineView.setVisibility(View.VISIBLE);
				holder.spanView.setVisibility(View.VISIBLE);
			}
			// Ask rows start after the headers. For example, with three headers, position 3 reads
			// askItems index 0.
			AskMeAnythingInfo askMeAnythingInfo = askItems.get(position
					- squareItemCount);
			List<NewSquareDetailCommentBean> comments = askMeAnythingInfo
					.getThreads();
			SquareArticleItemBean squareArticleItem = askMeAnythingInfo
					.getPost();
			final UserBean userBean = squareArticleItem.getUser();
			List<ImageBean> images = squareArticleItem.getImages();
			// 作者
			holder.landlordView.setVisibility(View.GONE);
			// newImVIew
			if (squareArticleItem.is_recent()) {
				holder.newView.setVisibility(View.VISIBLE);
			} else {
				holder.newView.setVisibility(View.GONE);
			}
			// 精华
			if (squareArticleItem.is_recommended()) {
				holder.essenceView.setVisibility(View.VISIBLE);
			} else {
				holder.essenceView.setVisibility(View.GONE);
			}
			// 标题
			holder.titleView.setText(squareArticleItem.getTitle());
			JumpRouter.bindSpanClickListener(context, holder.titleView);

			// The author block runs only when the post has a user, and its views are left as they
			// were otherwise.
			if (userBean != null) {
				// 社交标签
				holder.markView.setTagBeanList(userBean.getSocial_Tags());
				// 设置等级
				holder.levelView.setBackgroundResource(Constants
						.getGradeIcon(userBean.getLevel()));
				// VIP authors get the badge and a red name, and other authors get a green name.
				if (userBean.is_vip()) {
					holder.vipView.setVisibility(View.VISIBLE);
					holder.nameView.setTextColor(Color.parseColor("#f23030"));
				} else {
					holder.vipView.setVisibility(View.GONE);
					holder.nameView.setTextColor(Color.parseColor("#22c283"));
				}
				// 病情状态
				if (userBean.getDiseased_state() != null) {
					holder.timeView.setText(userBean.getDiseased_state()
							.getName()
							+ " · "
							+ DateUtils2.formatTime(userBean.getLatest_posted_at()));
				} else {
					holder.timeView.setText(DateUtils2.formatTime(userBean
							.getLatest_posted_at()));
				}
				// 名字
				holder.nameView.setText(userBean.getUsername());
				HttpUtils.getInstance().displayAvatar(holder.avatarView,
						userBean.getAvatar_url());
				// 点头像
				holder.avatarView.setOnClickListener(new OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						UserDataManager mgr = new UserDataManager(context);
						String userKey = mgr.getUserKey();
						// Opens the author's profile when no user key is stored or the stored key
						// differs from the author's, so tapping your own avatar does nothing.
						if (TextUtils.isEmpty(userKey)
								|| (!TextUtils.isEmpty(userKey) && !userKey
										.equals(userBean.getUserkey()))) {
							Intent intent = new Intent(context,
									OtherUserInfoActivity.class);
							intent.putExtra("userKey", userBean.getUserkey());
							context.startActivity(intent);
						}
					}
				});
			}
			// 内容

			holder.detailView.setTag(R.id.txt_ama_detail, position);
			// The position is tagged onto detailView first so the posted task can tell whether the
			// view was rebound to another row before it ran. If the text for this position was
			// already shortened, the cached copy is used and no measuring is done.
			if (TextUtils.isEmpty(textCache.get(position))) {
				holder.detailView.setText(squareArticleItem.getContent());
				JumpRouter.bindSpanClickListener(context, holder.detailView);
				// post defers the check to a later turn of the message loop, by which time the
				// text has normally been laid out, so getLineCount and getLayout reflect the
				// content just set.
				holder.detailView.post(new Runnable() {
					@Override
					public void run() {
						// If the view now shows another position, the task stops so that row's
						// text is not overwritten.
						if (!Integer.valueOf(position).equals(
								holder.detailView.getTag(R.id.txt_ama_detail))) {
							return;
						}
						if (holder.detailView.getLineCount() > 3) {
							int end = holder.detailView.getLayout()
									.getLineStart(3);
							// toString gives plain text without spans, which is why the span click
							// handling is bound again after setText.
							final String str = holder.detailView.getText()
									.toString();
							String shortText = str.substring(0, end - 3) + "...";

							holder.detailView.setText(shortText);
							JumpRouter.bindSpanClickListener(context, holder.detailView);

							// Stored by position so later binds of this row skip the measuring.
							// setAskItems empties the cache.
							textCache.put(position, shortText);

						}
					}
				});
			} else {
				holder.detailView.setText(textCache.get(position));
				JumpRouter.bindSpanClickListener(context, holder.detailView);

			}

			// Listeners are set again on every bind so they capture the current post rather than
			// the one a recycled row last showed.
			holder.detailView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent intent = new Intent(context,
							AskMeAnythingActivity.class);
					intent.putExtra("post_id", squareArticleItem.getId());
					context.startActivity(intent);
				}
			});
			// 图片
			if (images != null && images.size() > 0) {
				holder.imagesGrid.setVisibility(View.VISIBLE);
				if (images.size() == 1) {
					holder.imagesGrid.setNumColumns(1);
				} else {
					holder.imagesGrid.setNumColumns(3);
				}
				ImageGridAdapter adapter = new ImageGridAdapter(context, images);
				holder.imagesGrid.setAdapter(adapter);

			} else {
				holder.imagesGrid.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent intent = new Intent(context,
							AskMeAnythingActivity.class);
					intent.putExtra("post_id", squareArticleItem.getId());
					context.startActivity(intent);
				}
			});

			// 评论
			if (comments != null && comments.size() != 0) {
				holder.askList.setVisibility(View.VISIBLE);
				holder.headerLayout.setPadding(0, 0, 0,
						DensityUtils.dip2px(context, 20));
				// A fresh CommentAdapter is built per bind and receives the post's total thread
				// count, which decides whether a "see all" row appears.
				commentAdapter = new CommentAdapter();
				commentAdapter.setComments(comments,
						squareArticleItem.getThreads_total(), squareArticleItem.getId());
				holder.askList.setAdapter(commentAdapter);
			} else {
				holder.askList.setVisibility(View.GONE);
				holder.headerLayout.setPadding(0, 0, 0, 0);
			}
			break;

		case topViewType:
			final SquareArticleItemBean askMeAnythingItemInfo = squareItems
					.get(position);
			// Pinned posts get a marker character and two spaces in front of the title. The image
			// span then replaces index 0 to 1, which is that first character.
			String topInfo = "顶  " + askMeAnythingItemInfo.getTitle();
			SpannableString spannableString = new SpannableString(
					askMeAnythingItemInfo.istop() ? topInfo : askMeAnythingItemInfo.getTitle());
			if (askMeAnythingItemInfo.istop()) {
				spannableString.setSpan(new CenteredImageSpan(context,
						R.drawable.v4_kangaiguangchang_ding), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are 15dp left and right and 12dp top and bottom, converted to pixels on each
			// bind.
			layoutParams.setMargins(DensityUtils.dip2px(context, 15),
					DensityUtils.dip2px(context, 12),
					DensityUtils.dip2px(context, 15),
					DensityUtils.dip2px(context, 12));
			headerHolder.titleView.setLayoutParams(layoutParams);
			headerHolder.titleView.setText(spannableString);
			// The top label is always hidden, and pinning is shown only through the image span.
			headerHolder.topView.setVisibility(View.GONE);
			JumpRouter.bindSpanClickListener(context, headerHolder.titleView);
			// Both the title and the whole row open the post's detail screen with its id.
			headerHolder.titleView.setOnClickListener(new DebouncedClickListener() {
				@Override
				protected void onDebouncedClick(View v) {
					Intent intent = new Intent(context,
							AskMeAnythingActivity.class);
					intent.putExtra("post_id", askMeAnythingItemInfo.getId());
					context.startActivity(intent);
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent intent = new Intent(context,
							AskMeAnythingActivity.class);
					intent.putExtra("post_id", askMeAnythingItemInfo.getId());
					context.startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Does not notify the view, and it does not clear textCache.
	 */
	public void setSquareItems(List<SquareArticleItemBean> items) {
		squareItems = items;
		// A null list counts as no square rows.
		squareItemCount = squareItems != null ? squareItems.size() : 0;
	}

	/**
	 * textCache entries are keyed by position, so they are cleared here to keep a new list's posts
	 * from showing another post's shortened text.
	 */
	public void setAskItems(List<AskMeAnythingInfo> askItems) {
		this.askItems = askItems;
		textCache.clear();
	}
	/*
	 * 获得问答的数据
	 */
	public List<AskMeAnythingInfo> getAskItems() {
		return askItems;
	}



	/**
	 * 肿瘤广场条目viewHolder
	 */
	class AskMeViewHolder {

		private RoundImageView avatarView;
		private TextView caseTypeView;
		private ImageView levelView;
		private ImageView vipView;
		private MyTagImageView markView;
		private TextView nameView;
		private TextView landlordView;
		private TextView timeView;
		private TextView essenceView;
		private TextView newView;
		/**
		 * 标题
		 */
		private EmojiconTextView titleView;

		/**
		 * 内容
		 */
		private EmojiconTextView detailView;

		/**
		 * 图片
		 */
		private MyGridView imagesGrid;

		private MyListView askList;

		private LinearLayout nameLayout;
		private View lineView;
		private LinearLayout titleLayout;
		private RelativeLayout headerLayout;

		private View spanView;

		private View spanLineView;

		public AskMeViewHolder(View root) {
			avatarView = (RoundImageView) root.findViewById(R.id.img_ama_head);
			caseTypeView = (TextView) root
					.findViewById(R.id.txt_ama_caseType);
			levelView = (ImageView) root.findViewById(R.id.image_ama_level);
			vipView = (ImageView) root.findViewById(R.id.image_vip);
			markView = (MyTagImageView) root.findViewById(R.id.ll_mark);
			nameView = (TextView) root.findViewById(R.id.txt_ama_name);
			landlordView = (TextView) root
					.findViewById(R.id.txt_ama_landlord);
			timeView = (TextView) root.findViewById(R.id.txt_ama_time);
			essenceView = (TextView) root
					.findViewById(R.id.ic_ama_essence);
			newView = (TextView) root.findViewById(R.id.ic_ama_new);
			titleView = (EmojiconTextView) root
					.findViewById(R.id.txt_ama_title);
			detailView = (EmojiconTextView) root
					.findViewById(R.id.txt_ama_detail);
			imagesGrid = (MyGridView) root.findViewById(R.id.grid_ama_imgs);
			askList = (MyListView) root.findViewById(R.id.lv_ama_ask);
			nameLayout = (LinearLayout) root.findViewById(R.id.ll_name);
			lineView = root.findViewById(R.id.view_line);
			titleLayout = (LinearLayout) root.findViewById(R.id.ll_title);
			headerLayout = (RelativeLayout) root.findViewById(R.id.layout_header_squareDetail);
			spanView = root.findViewById(R.id.span);
			spanLineView = root.findViewById(R.id.view_span);
		}
	}

	/**
	 * Caches a header row's pin label and title, stored as the header row's tag.
	 */
	class HeaderViewHolder {
		TextView topView;
		EmojiconTextView titleView;

		public HeaderViewHolder(View root) {
			topView = (TextView) root.findViewById(R.id.ic_ama_top);
			titleView = (EmojiconTextView) root
					.findViewById(R.id.txt_ama_title);
		}
	}

	/**
	 * Builds the nested comment list under an ask row: up to two comment rows, plus a third "see
	 * all" row when the total exceeds two. postKey is the post id that each tap passes to the
	 * detail screen.
	 */
	class CommentAdapter extends BaseAdapter {
		List<NewSquareDetailCommentBean> comments;
		private String postKey;

		public int getDisplayCount() {

			// When totalCount exceeds 2, three rows are shown, and rows 0 and 1 then read
			// comments, so the list needs at least two entries. For example, totalCount 5 gives 3
			// rows, and totalCount 2 with two comments gives 2.
			return totalCount > 2 ? 3 : comments.size();
		}

		private int totalCount;

		public void setComments(List<NewSquareDetailCommentBean> comments,
								int totalCount, String key) {
			this.comments = comments;
			this.totalCount = totalCount;
			this.postKey = key;
			// Stores the data and asks the nested list to redraw.
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null comment list yields no rows before getDisplayCount is consulted.
			return comments == null ? 0 : getDisplayCount();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			// Inflates a new row on every call, ignoring convertView, so nothing from an earlier
			// comment carries over.
			convertView = View.inflate(context, R.layout.item_askmeanything,
					null);
			LinearLayout linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_root);
			linearLayout.setPadding(0, 0, 0, 0);
			EmojiconTextView commentTxt = (EmojiconTextView) convertView
					.findViewById(R.id.txt_item_comment);
			LinearLayout commentImagesView = (LinearLayout) convertView
					.findViewById(R.id.ll_images);
			final ArrayList<String> imageUrls = new ArrayList<>();
			// Rows 0 and 1 show a comment as "username:content", with the username range from 0 to
			// its length colored blue. The text is set only when a username exists.
			if (i < 2) {
				UserBean user = comments.get(i).getUser();
				if (user != null && comments.get(i) != null) {
					if (user.getUsername() != null) {
						String info = user.getUsername() + ":"
								+ comments.get(i).getContent();
						SpannableString spannableString = new SpannableString(
								info);
						spannableString
								.setSpan(
										new ForegroundColorSpan(
												Color.parseColor("#2bb8ed")),
										0, user.getUsername().length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						commentTxt.setText(spannableString);
						JumpRouter.bindSpanClickListener(context, commentTxt);
					}
				}

				// Each thumbnail is 60dp square with a 4dp right margin, and one params object is
				// shared by all of them.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,
						60), DensityUtils.dip2px(context, 60));
				params.setMargins(0, 0, DensityUtils.dip2px(context, 4), 0);
				List<ImageBean> images = comments.get(i).getImages();
				// 图片
				if ((images != null && images.size() > 0)) {
					// imageUrls collects the full URLs for the viewer, while the thumbnails load
					// each URL with "-smallthumb" appended.
					for (ImageBean bean : images) {
						imageUrls.add(bean.getUrl());
					}
					for (int k = 0; k < comments.get(i).getImages().size(); k++) {
						ImageView imageView = new ImageView(context);
						imageView.setLayoutParams(params);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						HttpUtils.getInstance().displayWithPlaceholder(imageView, images.get(k).getUrl()
								+ "-smallthumb", 3);
						// The loop index is copied into a final so each thumbnail opens the viewer
						// at its own index within imageUrls.
						final int finalK = k;
						//点图片
						imageView.setOnClickListener(new OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								Intent intent = new Intent(context,
										ViewBigImageActivity.class);
								intent.putExtra("selet", 2);
								intent.putExtra("code", finalK);
								intent.putStringArrayListExtra("imageuri", imageUrls);
								context.startActivity(intent);
							}
						});
						commentImagesView.addView(imageView);
					}
				} else {
					commentImagesView.setVisibility(View.GONE);
				}
			} else if (totalCount > 2 && i == 2) {
				
				// The third row hides the image strip, gets a 5dp top margin and shows blue text
				// built around totalCount. For example, a total of 7 puts 7 in the text.
				commentImagesView.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(
						0,
						DensityUtils.dip2px(context,5), 0,
						0);
				commentTxt.setLayoutParams(params);
				commentTxt.setTextColor(Color.parseColor("#2bb8ed"));
				commentTxt.setText("查看全部" + totalCount + "个问答");
			}
			// The comment text and the whole row both open the post's detail screen with postKey.
			commentTxt.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					Intent intent = new Intent(context,
							AskMeAnythingActivity.class);
					
					intent.putExtra("post_id", postKey);
					context.startActivity(intent);
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					Intent intent = new Intent(context,
							AskMeAnythingActivity.class);
					intent.putExtra("post_id", postKey);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

	}

}
