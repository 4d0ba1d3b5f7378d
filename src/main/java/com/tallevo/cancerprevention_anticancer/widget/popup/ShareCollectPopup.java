/*
 * Dropdown holding share and collect entries. It inflates the layout and keeps references to the
 * two text views, the collect image and both row layouts. The getters expose these so callers can
 * bind handlers or change the collect state. The window wraps its content, takes focus and closes
 * on outside touches over an invisible background.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShareCollectPopup extends PopupWindow implements View.OnClickListener {

	TextView shareView, collectView;
    private ImageView collectImage;
	private LinearLayout  collectLayout,shareLayout;

	/**
	 * Replaces only the stored reference that getShareLayout returns; the inflated view tree and
	 * the content view stay the same.
	 */
	public void setShareLayout(LinearLayout shareLayout) {
		this.shareLayout = shareLayout;
	}

	/**
	 * Like setShareLayout, this changes only the reference that getCollectLayout returns.
	 */
	public void setCollectLayout(LinearLayout collectLayout) {
		this.collectLayout = collectLayout;
	}

	public LinearLayout getCollectLayout() {
		return collectLayout;
	}

	public LinearLayout getShareLayout() {
		return shareLayout;
	}

	public ImageView getCollectImage() {
		return collectImage;
	}



	private Context context;

	public ShareCollectPopup(Context context) {
		this.context = context;
		initView();
	}

	public TextView getShareView() {
		return shareView;
	}

	public TextView getCollectView() {
		return collectView;
	}

	private void initView() {
		View rootView = View.inflate(context, R.layout.popup_share_collect_menu, null);
		shareView = (TextView) rootView.findViewById(R.id.tv_share);
		collectView = (TextView) rootView.findViewById(R.id.tv_collect);
		collectImage = (ImageView) rootView.findViewById(R.id.image_collect);
		collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_collect);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share);
		setContentView(rootView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
	}

	/**
	 * Only reports the click to VdsAgent; initView registers this listener on no view.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
	    VdsAgent.onClick(this, v);
	}

}
