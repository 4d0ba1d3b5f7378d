/*
 * Shows a full-width dropdown listing the given strings and records which one the user taps. The
 * constructor inflates the layout, then initView hands the titles to the adapter, attaches the
 * click listener and sets the popup's size, focus, animation and translucent background. A tap on
 * any row but the first stores a result and dismisses the popup, and callers read getResult
 * afterwards.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.CustomChildAdapter;

import java.util.List;

public class ChooseCustomChildPopup extends PopupWindow{
	private Context context;
	private ListView list_custom_child;
	private CustomChildAdapter customChildAdapter;
	private View mView;
	private List<String> titles;
	private String result;//返回结果
	
	public ChooseCustomChildPopup(Context context,List<String> titles){
		this.context=context;
		this.titles=titles;
		mView=LayoutInflater.from(context).inflate(R.layout.choose_custom_child, null);
		initView();
	}
	
	public void initView(){
		
		list_custom_child=(ListView)mView.findViewById(R.id.list_custom_child);
		
		customChildAdapter=new CustomChildAdapter(context);
		
		//设置基础数据
		customChildAdapter.setItems(titles);
		
		list_custom_child.setAdapter(customChildAdapter);
		
		//绑定监听器
		bindListener();
		//设置基本参数
		initPopUp();
	}
	
	//绑定监听器
	public void bindListener(){
		list_custom_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 cannot be selected, and the last row acts as a clear button: with four
				// items, positions 1 and 2 store their text, position 3 sets the result to null,
				// and position 0 does nothing.
				if(position!=0){
					//如果是最后一项清除按钮
					if(position==customChildAdapter.getItems().size()-1){
						result=null;
					}else{
						result=customChildAdapter.getItems().get(position);
					}
					// The result is set before dismissing, so a dismiss listener that reads
					// getResult sees the new choice.
					dismiss();
				}
			}		
		});
	}
	
	//设置基本参数
	public void initPopUp(){
		this.setOutsideTouchable(true);
		this.setContentView(mView);  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true); 
        // 设置弹出窗体动画效果  
        this.setAnimationStyle(R.style.popupwindow_style);
        ColorDrawable dw = new ColorDrawable(0x55000000);  
        // 设置弹出窗体的背景    
        this.setBackgroundDrawable(dw);
        
	}
	
	public ListView getList() {
		return list_custom_child;
	}
	
	public String getResult() {
		return result;
	}
	
}
