/*
 * Shows a dialog that asks the user to confirm a question that costs contribution points, in one
 * of two layouts chosen by mode. The setters only store text. updateViews copies that text into
 * the views, and onCreate runs it once after finding them, so set the text before the first show
 * or call updateViews again afterwards. The caller attaches the submit action through
 * getSubmitLayout; cancel only dismisses.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 提问扣除贡献值确认dialog
 */
public class ContributionAskDialog extends Dialog {
	private TextView titleView;
	private TextView secondTitleView;
	private TextView subTitleView;
	private TextView cancelButton;
	private String titleText;
	private RelativeLayout submitLayout;
	private String tipText;
	private int mode;

	public ContributionAskDialog(Context context,int mode) {
		super(context);
		this.mode = mode;
		// A window feature must be requested before content is set, so this runs here, ahead of
		// setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_contribution_ask_dialog);
		subTitleView=(TextView) findViewById(R.id.title_sub);
		titleView = (TextView) findViewById(R.id.txt_myDialog_title);
		secondTitleView=(TextView) findViewById(R.id.txt_myDialog_title1);
		cancelButton = (TextView) findViewById(R.id.btn_dialog_cancel);
		submitLayout = (RelativeLayout) findViewById(R.id.btn_dialog_submit);
		updateViews();
		bindCancelListener();
	}
	
	/**
	 * Needs the views found in onCreate, so it works only once the dialog has been created. A null
	 * title or tip leaves the layout's own text in place.
	 */
	public void updateViews() {
		if(titleText!=null) {
			titleView.setText(titleText);
			secondTitleView.setText(titleText);
		}
		if(tipText!=null) {
			subTitleView.setText(tipText);
		}
		// Mode 0 shows just the single title, with no tip and no submit button. Any other value,
		// for example 1, hides that title and shows the second title, the tip and the submit
		// layout instead.
		if(mode ==0){
			subTitleView.setVisibility(View.GONE);
			secondTitleView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.GONE);
		}else{
			subTitleView.setVisibility(View.VISIBLE);
			secondTitleView.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
		}
	}

	public void bindCancelListener() {
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
	}
	
	public RelativeLayout getSubmitLayout() {
		return submitLayout;
	}

	public void setDialogTitle(String title) {
		this.titleText = title;
	}
	/**
	 * The number is inserted as given, with no formatting; "5" produces a tip saying 5
	 * contribution points will be deducted.
	 */
	public void setDeductionTip(String num){
		tipText="这将扣除"+num+"贡献值";
	}
}
