/*
 * Shows a two-level list of case-record categories, five groups each with fixed child names, and
 * on a child tap opens a next screen with the child name as "title". When the "type" extra is
 * "selectCase" that screen is ChooseCaseTypeClickActivity, which also receives isDoctor and
 * userkey; otherwise it is AddCaseActivity. Both are started for result, and any SOMETHING_CHANGED
 * they return is reported back as this activity's result when the user leaves by the title-bar
 * back button or the back key.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.ChooseCaseTypeAdapter;
import com.tallevo.cancerprevention_anticancer.entity.ChooseCaseTypeEntity;
import com.tallevo.cancerprevention_anticancer.utils.CaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCaseTypeActivity extends Activity implements View.OnClickListener{

	private ExpandableListView list_chooseCase;
	private String tag="ChooseCaseTypeActivity";
	private TextView text_title_common_titlebar;
	private LinearLayout btn_back_common_titlebar;
	private ChooseCaseTypeAdapter caseTypeAdapter;
	private Context context=this;
	private List<ChooseCaseTypeEntity> list_adapter;
	/**
	 * Group i of this array is paired in initData with child_title_(i+1), e.g. group 1 gets the
	 * three names of child_title_2, so these arrays must be changed together.
	 */
	private String[] title={"治疗记录","化验项目","报告类","日常指标","影像检查"};
	private String[] child_title_1={"化疗日","放疗日","手术日","内分泌治疗","靶向治疗"};
	private String[] child_title_2={"血常规","肝肾功能","肿瘤指标"};
	private String[] child_title_3={"病理报告","术后报告"};
	private String[] child_title_4={"体重","体温","引流量","血压","血糖","心电图","症状"};
	private String[] child_title_5={"磁共振","CT/PET-CT","钼钯","超声","骨扫描","其他检查"};
	
	private String type;//要添加还是要选择的病例
	private String isDoctor;
	private String userkey;
	/**
	 * This is set once any child activity returns SOMETHING_CHANGED and is never cleared. It is passed back as
	 * result SOMETHING_CHANGED when this page is left.
	 */
	private boolean isSomeThingChanged=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_case_type);
		list_chooseCase=(ExpandableListView) findViewById(R.id.list_chooseCase);
		text_title_common_titlebar=(TextView) findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar=(LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(this);
		text_title_common_titlebar.setText("选择病历类型");
		// Passing null removes the default expand indicator of the group rows.
		list_chooseCase.setGroupIndicator(null);
		initData();
	}
	/**
	 * 初始化某些数据
	 */
	public void initData(){
		// getStringExtra returns null for an absent key, so a missing "type" leads to the
		// AddCaseActivity path.
		Intent intent=getIntent();
		type=intent.getStringExtra("type");
		isDoctor=intent.getStringExtra("isDoctor");
		userkey=intent.getStringExtra("userkey");
		
		list_adapter=new ArrayList<ChooseCaseTypeEntity>();
		for(int i=0;i<title.length;i++){
			ChooseCaseTypeEntity caseTypeEntity=new ChooseCaseTypeEntity();
			caseTypeEntity.setTitle(title[i]);
			List<String> list=new ArrayList<String>();
			if(i==0){
				for(int j=0;j<child_title_1.length;j++){
					list.add(child_title_1[j]);
				}
				caseTypeEntity.setChild_title(list);
			}else if(i==1){
				for(int j=0;j<child_title_2.length;j++){
					list.add(child_title_2[j]);
				}
				caseTypeEntity.setChild_title(list);
			}else if(i==2){
				for(int j=0;j<child_title_3.length;j++){
					list.add(child_title_3[j]);
				}
				caseTypeEntity.setChild_title(list);
			}else if(i==3){
				for(int j=0;j<child_title_4.length;j++){
					list.add(child_title_4[j]);
				}
				caseTypeEntity.setChild_title(list);
			}else if(i==4){
				for(int j=0;j<child_title_5.length;j++){
					list.add(child_title_5[j]);
				}
				caseTypeEntity.setChild_title(list);
			}
			list_adapter.add(caseTypeEntity);
		}
		// The adapter gets the same list_adapter instance the child-click listener indexes, so
		// groupPosition and childPosition map straight back to a child name.
		caseTypeAdapter=new ChooseCaseTypeAdapter(context,list_adapter);
		list_chooseCase.setAdapter(caseTypeAdapter);
		
		bindListener();
	}
	public void bindListener(){
		list_chooseCase.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The constant-first equals is null-safe; any other type value, null included,
				// opens AddCaseActivity with only the title.
				if("selectCase".equals(type)){
					String title=list_adapter.get(groupPosition).getChild_title().get(childPosition);
					Intent intent=new Intent(context,ChooseCaseTypeClickActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("isDoctor", isDoctor);
					intent.putExtra("userkey", userkey);
					// Both paths use request code 17, and onActivityResult ignores the request
					// code, so a change reported by either screen sets the flag.
					startActivityForResult(intent, 17);
				}else{
					String title=list_adapter.get(groupPosition).getChild_title().get(childPosition);
					Intent intent=new Intent(context,AddCaseActivity.class);
					intent.putExtra("title", title);
					startActivityForResult(intent, 17);
				}
				// Returning true tells the list the click was handled.
				return true;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			// setResult must come before finish so the result reaches the caller; when nothing
			// changed no result is set and the caller sees the default RESULT_CANCELED.
			if(isSomeThingChanged){
				setResult(CaseUtils.SOMETHING_CHANGED);
			}
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==CaseUtils.SOMETHING_CHANGED){//说明打开的页面中有过改动，那么要将此状态传递出去
			isSomeThingChanged=true;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before the default key handling runs, and the super value is returned,
		// so the normal back behavior is kept.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(isSomeThingChanged){
				setResult(CaseUtils.SOMETHING_CHANGED);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
