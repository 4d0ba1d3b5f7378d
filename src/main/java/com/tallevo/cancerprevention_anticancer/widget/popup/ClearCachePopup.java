/*
 * Shows a full-width popup with a title line, a content line, an extra line and a cancel button,
 * and passes each tap to a ClearCacheListener. The constructor stores the texts and listener
 * first, then initViews inflates the layout and fills it, then bindClickListeners points all four
 * views at onClick. onClick picks the callback by view id, and only cancel also dismisses the
 * popup. Callers can use the getters to hide or restyle the content and extra rows.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 *清除缓存等  弹出框
 *
 */
public class ClearCachePopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private TextView titleView;
	private TextView contentText;
	private TextView cancelView;
	private ClearCacheListener listener;
	private String title;
	private String content;
	private String extraText;
	private LinearLayout contentLayout;
	private LinearLayout extraLayout;
	private TextView extraTextView;
	/**
	 * The texts must be assigned before initViews, because it copies them into the views it
	 * inflates. bindClickListeners must come after initViews, because it needs the views that
	 * initViews found.
	 */
	public ClearCachePopup(Context context, String title, String content,String extraText,
			ClearCacheListener listener) {
		this.context = context;
		this.title = title;
		this.content = content;
		this.listener = listener;
		this.extraText = extraText;
		
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		
		View contentView = View.inflate(context, R.layout.popup_menu_clearcache,
				null);

		titleView = (TextView) contentView.findViewById(R.id.popup_menu_clceacache_title);
		contentText = (TextView) contentView.findViewById(R.id.popup_menu_clceacache_content);
		cancelView = (TextView) contentView.findViewById(R.id.popup_menu_clceacache_cancle);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_content);
		
		extraLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_content1);
		extraTextView = (TextView) contentView.findViewById(R.id.popup_menu_clceacache_content1);
		extraTextView.setText(extraText);
		titleView.setText(title);
		contentText.setText(content);

		setContentView(contentView);

		// Focus lets the popup take key events such as back. Outside touch, together with the
		// background set below, lets a tap outside close the window without calling onCancelClick.
		this.setFocusable(true);

		this.setOutsideTouchable(true);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.popupwindow_style);
		// An opaque white background; a PopupWindow needs some background drawable before a touch
		// outside it can dismiss it.
		ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);

		this.setBackgroundDrawable(dw);
	}

	private void bindClickListeners() {
		titleView.setOnClickListener(this);
		contentText.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		extraTextView.setOnClickListener(this);
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}
	
	public LinearLayout getExtraLayout() {
		return extraLayout;
	}
	
	public TextView getContentText() {
		return contentText;
	}
	public TextView getExtraTextView() {
		return extraTextView;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Title, content and extra taps only notify the listener and leave the popup showing, so
		// the listener decides whether to close it.
		switch (v.getId()) {
		case R.id.popup_menu_clceacache_title:
			listener.onTitleClick();
			break;
		case R.id.popup_menu_clceacache_content:
			listener.onContentClick();
			break;
		case R.id.popup_menu_clceacache_content1:
			listener.onExtraClick();
			break;
		case R.id.popup_menu_clceacache_cancle:
			listener.onCancelClick();
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface ClearCacheListener {
		public void onTitleClick();

		public void onContentClick();

		public void onCancelClick();
		
		public void onExtraClick();
	}

}
