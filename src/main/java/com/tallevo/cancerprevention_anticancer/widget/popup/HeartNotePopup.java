/*
 * Full-screen dimmed popup that shows a RecentEmotion. The constructor inflates the layout,
 * applies the window settings, then binds the views. During binding the emotion's mode picks a
 * status image and its tips fill the content text. The close icon only dismisses the popup; the
 * publish text opens GotoPublishActivity from the stored context and then dismisses.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.RecentEmotion;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HeartNotePopup extends PopupWindow  {

	private Context context;
	private View contentView;
	private RecentEmotion emotion;
	public HeartNotePopup(Context context, RecentEmotion emotion) {
		this.context = context;
		this.emotion = emotion;
		// Must run before setupWindow and bindViews, since both of them read contentView.
		contentView = LayoutInflater.from(context).inflate(R.layout.check_heartnote, null);
		setupWindow();
		bindViews();
	}
	
	private void bindViews() {
		ImageView heartStatus = (ImageView) contentView.findViewById(R.id.heart_status);
		ImageView heartClose = (ImageView) contentView.findViewById(R.id.heart_close);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
		TextView tvPublish = (TextView) contentView.findViewById(R.id.tv_publish);
		TextView tvGift = (TextView) contentView.findViewById(R.id.tv_gift);
		
		// With a null emotion the layout's defaults stay in place and only the two click handlers
		// are bound.
		if (emotion != null) {
			// Modes match by exact string, and calling equals on the literal also tolerates a null
			// mode. A mode outside these five leaves the image background as the layout defines
			// it.
			if ("good".equals(emotion.getMode())) {
				heartStatus.setBackgroundResource(R.drawable.xinqingbiji_tanchuang_feichanghao);
			} else if ("good_trend".equals(emotion.getMode())) {
				heartStatus.setBackgroundResource(R.drawable.xinqingbiji_tanchuang_haoqushi);
			} else if ("bad".equals(emotion.getMode())) {
				heartStatus.setBackgroundResource(R.drawable.xinqingbiji_tanchuang_hencha);
			} else if ("bad_trend".equals(emotion.getMode())) {
				heartStatus.setBackgroundResource(R.drawable.xinqingbiji_tanchuang_huaiqushi);
			} else if ("relatively_bad".equals(emotion.getMode())) {
				heartStatus.setBackgroundResource(R.drawable.xinqingbiji_tanchuang_jiaocha);
			}
			
			tvContent.setText(emotion.getTips());
		}
		
		heartClose.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				HeartNotePopup.this.dismiss();
			}
		});
		
		tvPublish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Starts the activity before dismissing, using the context given to the
				// constructor.
				Intent intent = new Intent(context, GotoPublishActivity.class);
				context.startActivity(intent);
				HeartNotePopup.this.dismiss();
			}
		});
		
	}

	public void setupWindow() {
		this.setContentView(contentView);
		// MATCH_PARENT in both directions makes the window cover the screen, so its background
		// acts as a full dimming layer.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// ARGB 0x88000000 is black at alpha 0x88 (136 of 255, about 53%), so what lies behind the
		// popup stays faintly visible.
		this.setBackgroundDrawable(new ColorDrawable(0x88000000));
	}
}
