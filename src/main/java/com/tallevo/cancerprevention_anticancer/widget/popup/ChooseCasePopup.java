/*
 * Shows a full-width grid of case options in a popup at the bottom of an activity window, and dims
 * that window while the popup is shown. The constructor inflates the layout. initView then wires a
 * CaseTypeAdapter to the grid with the given caseType and loads items, and setupPopup sizes and
 * configures the window. Selection state lives in the adapter, and the getters only read it back
 * from there. The context must be a BaseActivity, because dimming and showAtId both cast it.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CaseTypeAdapter;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 选择病例弹出窗口
 */
public class ChooseCasePopup extends PopupWindow {
	/**
	 * 日志Tag
	 */
	private String tag = "Popup_ChooseCase";
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 内容视图
	 */
	private View contentView;
	/**
	 * 类别
	 */
	private int caseType;
	/**
	 * 总的GridView
	 */
	private MyGridView gridView;
	/**
	 * 适配器
	 */
	public CaseTypeAdapter adapter;
	/**
	 * 选中值
	 */
	public String selectedCase;

	/**
	 * 构造函数
	 * @param context
	 * @param caseType
	 */
	public ChooseCasePopup(Context context, int caseType) {
		this.context = context;
		this.caseType = caseType;
		// The layout is inflated with no parent, so the popup's width and height come from
		// setupPopup rather than from the layout root.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_popup_choose_case, null);
		// Called only after contentView is assigned, because initView looks up the grid inside it.
		initView();
	}

	/**
	 * initialize the popup window
	 * 初始化PopWin
	 */
	public void initView() {
		// init popwin widget
		gridView = (MyGridView) contentView.findViewById(R.id.grid_Popup_case);
		adapter = new CaseTypeAdapter(context);
		adapter.setPopup(this);
		// The popup reference and filter mode are handed to the adapter before the first loadItems
		// call.
		adapter.setFilterMode(caseType);
		gridView.setAdapter(adapter);
		adapter.loadItems();
		setupPopup();
	}

	/**
	 * 得到GridView
	 * @return
	 */
	public GridView getGridView(){
		return gridView;
	}
	
	/**
	 * 配置PopWin
	 */
	public void setupPopup() {
		setOutsideTouchable(true);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * 获取选中值
	 * @return
	 */
	public String getSelectedCase() {
		return adapter.getSelectedValue();
	}

	/**
	 * 获取选中位置
	 * @return
	 */
	public int getSelectedPosition() {
		return adapter.getSelectedIndex();
	}
	
	/**
	 * 获取选中title
	 * @return
	 */
	public String getSelectedName(){
		return adapter.getSelectedTitle();
	}
	
	/**
	 * 设置标题列表
	 * @param titles
	 */
	public void setCases(String[] titles) {
		adapter.setTitles(titles);
	}

	/**
	 * 设置类别值
	 * @param cases
	 */
	public void addCases(String[] cases) {
		adapter.setValues(cases);
	}

	/**
	 * 刷新适配器
	 */
	public void refreshAdapter(){
		// Repeats the loadItems call made during construction.
		adapter.loadItems();
	}
	
	@Override
	public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Drops the host activity window to half opacity once the popup is shown; dismiss brings
		// it back to 1.0.
		setBackgroundAlpha(0.5F);
	}
	
	/**
	 * 在指定控件所在窗口的底部显示
	 * @param resId
	 */
	public void showAtId(final int resId){
		// Throws ClassCastException if the context is not a BaseActivity; resId is looked up in
		// that activity's views.
		final View parentView = ((BaseActivity)context).findViewById(resId);
		VdsAgent.showAtLocation(this, parentView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 设置背景透明度
	 * @param bgAlpha
	 */
	public void setBackgroundAlpha(float bgAlpha){
		// Changes the alpha of the whole activity window, not of the popup itself.
		WindowManager.LayoutParams lp = ((BaseActivity)context).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((BaseActivity)context).getWindow().setAttributes(lp);
	}
	
	/**
	 * PopupWindow消失时恢复背景透明度
	 */
	@Override
	public void dismiss(){
		super.dismiss();
		setBackgroundAlpha(1.0F);
	}
}
