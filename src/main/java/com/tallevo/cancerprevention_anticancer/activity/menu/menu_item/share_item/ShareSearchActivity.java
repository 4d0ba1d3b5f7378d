/*
 * Takes a search keyword for shared content and forwards it to ShareSearchResultsActivity.
 * onCreate inflates the layout, then getView reads the incoming "code" extra, binds the title bar
 * buttons and the input box, and makes this activity their click handler. onClick either closes
 * the screen or, on confirm, passes the processed keyword and the unchanged code on to the results
 * screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;

public class ShareSearchActivity extends BaseActivity implements View.OnClickListener {
	
	LinearLayout btn_back_common_titlebar;//titlebar的返回按钮 
	TextView text_right_common_titlebar;//titlebar的确定按钮
	EditText shareearch_quesition;//搜索框
	String shareearch_quesition_string;//混有空格的搜索框的内容
	String code;//获取的参数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharesearch);
		getView ();
	}

	private void getView () {
		// getExtras() is used directly, so this screen must be started with an extras bundle;
		// "code" is only held here and forwarded on confirm.
		code = getIntent().getExtras().getString("code");
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_right_common_titlebar = (TextView) findViewById(R.id.text_right_common_titlebar);
		text_right_common_titlebar.setText(R.string.confirm);
		text_right_common_titlebar.setVisibility(View.VISIBLE);
		shareearch_quesition = (EditText) findViewById(R.id.shareearch_quesition);
		
		btn_back_common_titlebar.setOnClickListener(this);
		text_right_common_titlebar.setOnClickListener(this);
		shareearch_quesition.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
			
		case R.id.text_right_common_titlebar:{
			Bundle b = new Bundle();
			shareearch_quesition_string = shareearch_quesition.getText().toString();
			shareearch_quesition_string = StringUtils.replaceBlank(shareearch_quesition_string);//去空格
			// The test runs on the replaceBlank result rather than the raw text, so a message is
			// shown instead of the results screen whenever that processed text is empty.
			if (shareearch_quesition_string.equals("")) {
				showMsg(1, "您还没有输入数据", this);
			}else {
				b.putString("shareearch_quesition_string", shareearch_quesition_string);
				b.putString("code", code);
				openActivity(ShareSearchResultsActivity.class, b);
			}
			break;
		}
		default:
			break;
		}
	}
}
