/*
 * Update prompt whose sure button either installs an already downloaded APK or starts a download
 * with auto-install. A Boolean tag that the caller puts on that button makes the choice. The title
 * row and a blank area dismiss the dialog through debounced listeners, and cancel just dismisses.
 * Callers fill in text and the URL through the getters and setDownloadUrl after construction.
 */
package com.tallevo.cancerprevention_anticancer.update;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UpdateDialog extends Dialog{

	private Button cancelButton;
	private TextView contentView;
	private Button sureButton;
	private TextView titleView;
	private String downloadUrl;

	public UpdateDialog(Context context) {
		// Views are looked up right after setContentView, so the layout must contain every id used
		// here.
		super(context, R.style.notitle_dialog);
		setContentView(R.layout.v4_dgupdate);
		
		cancelButton = (Button) ButterKnife.findById(this, R.id.btn_cancel);
		contentView = (TextView) ButterKnife.findById(this, R.id.tv_content);
		sureButton = (Button) ButterKnife.findById(this, R.id.btn_sure);
		titleView = (TextView) ButterKnife.findById(this, R.id.tv_titile);
		ButterKnife.findById(this, R.id.ll_title).setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				dismiss();
			}
		});
		ButterKnife.findById(this, R.id.v_blank).setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				dismiss();
			}
		});
		bindClickListeners();
	}

	private void bindClickListeners() {
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Requires a Boolean tag already set on the sure button, as UpdateChecker does.
				// True runs installApkNow, and false enqueues downloadUrl with auto-install, so
				// setDownloadUrl must have been called.
				if((boolean)v.getTag()){
					DownloadService.installApkNow(v.getContext());
				}else{
					DownloadService.enqueueDownloadAutoInstall(v.getContext(), downloadUrl);
				}
				dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
		// Lets long update text scroll inside the content view.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public TextView getContentView() {
		return contentView;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public Button getSureButton() {
		return sureButton;
	}

	public TextView getTitleView() {
		return titleView;
	}
}
