/*
 * Confirmation dialog for spending contribution points. Callers set the title and amount before
 * showing it, and onCreate then finds the views, applies those stored texts through setTitleShow
 * and wires the cancel button to dismiss. The type chosen at construction decides the layout: 0
 * shows only the main title, and any other value shows the amount line, the second title and the
 * submit button.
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

/**
 * 专门用于贡献值的对话框
 */
public class Contribution_AskDialog extends Dialog {

	private int type;//0：只显示标题，不显示提交按钮
	private TextView title_sub;
	private TextView txt_myDialog_title,txt_myDialog_title1;
	private TextView btn_dialog_cancel;//取消按钮
	private RelativeLayout btn_dialog_submit;//提交按钮
	private String subTitle;//提示信息
	//标题
	private String title;

	public Contribution_AskDialog(Context context,int type) {
		super(context);
		this.type=type;
		// This must run before setContentView in onCreate, which is why it is called in the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_contribution_ask_dialog);
		title_sub=(TextView)this.findViewById(R.id.title_sub);
		//标题
		txt_myDialog_title=(TextView)this.findViewById(R.id.txt_myDialog_title);
		txt_myDialog_title1=(TextView)this.findViewById(R.id.txt_myDialog_title1);
		//取消按钮
		btn_dialog_cancel=(TextView)this.findViewById(R.id.btn_dialog_cancel);
		//确定按钮
		btn_dialog_submit=(RelativeLayout)this.findViewById(R.id.btn_dialog_submit);
		
		//初始化内容，以免尚未set
		setTitleShow();

		//绑定监听器
		bindListener();
		
	}
	//初始化提示信息
	public void setTitleShow(){
		// The views are looked up in onCreate, so this only works after the dialog is created, and
		// texts set later need another call before they appear.
		if(title!=null){
			txt_myDialog_title.setText(title);
			txt_myDialog_title1.setText(title);
		}
		if(subTitle!=null){
			title_sub.setText(subTitle);
		}
		
		if(type==0){
			title_sub.setVisibility(View.GONE);
			txt_myDialog_title1.setVisibility(View.GONE);
			txt_myDialog_title.setVisibility(View.VISIBLE);
			btn_dialog_submit.setVisibility(View.GONE);
		}else{
			title_sub.setVisibility(View.VISIBLE);
			txt_myDialog_title1.setVisibility(View.VISIBLE);
			btn_dialog_submit.setVisibility(View.VISIBLE);
			txt_myDialog_title.setVisibility(View.GONE);
		}
		
	}
	//绑定监听器
	public void bindListener(){
		//点击取消,关闭dialog
		btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * This is null until onCreate has run, so callers attach the submit listener after show().
	 */
	public RelativeLayout getBtn_dialog_submit() {
		return btn_dialog_submit;
	}
	
	//设置标题
	public void setTitle(String title) {
		this.title = title;
	}
	//设置内容
	public void setSubTitle(String title) {
		// Wraps the amount in the prompt sentence, so "5" becomes 这将扣除5贡献值.
		String txt="这将扣除"+title+"贡献值";
		this.subTitle = txt;
	}
}
