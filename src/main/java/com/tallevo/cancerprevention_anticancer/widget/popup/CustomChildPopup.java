/*
 * Shows a list of strings at the bottom of the screen so the user can pick one, and dims the host
 * activity while it is showing. The constructor inflates the layout, and setupViews gives the
 * items to the adapter, wires item clicks and configures the window. A valid click records
 * selectedValue and dismisses, so callers read getSelectedValue after dismissal. The context must
 * be a BaseActivity, because dimming and showAtViewId cast it to one.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CustomChildAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CustomChildPopup extends PopupWindow {
	private Context context;
	private View contentView;
	private List<String> items;
	private CustomChildAdapter adapter;
	private ListView listView;

	/**
	 * Stays null until an item is picked, and is reset to null by the last item. Keeps its
	 * previous value if the popup is closed by a touch outside.
	 */
	private String selectedValue;

	public CustomChildPopup(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.choose_custom_child, null);
		setupViews();
	}

	public void setupViews() {
		listView = (ListView) contentView.findViewById(R.id.list_custom_child);
		adapter = new CustomChildAdapter(context);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		bindItemClick();

		setupPopup();
	}

	public void bindItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// 第一项不响应点击，最后一项表示清空选择
				if (0 != position) {
					if (position == adapter.getItems().size() - 1) {
						selectedValue =null;
					} else {
						selectedValue =adapter.getItems().get(position);
					}
					dismiss();
				}
			}

		});
	}

	public void setupPopup() {
		setOutsideTouchable(true);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupwindow_style);
		// A translucent black background, which also lets a touch outside dismiss the popup.
		ColorDrawable dw = new ColorDrawable(0x55000000);
		setBackgroundDrawable(dw);
	}

	public ListView getListView() {
		return listView;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	/**
	 * The activity is dimmed only after the popup has been shown.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		setBackgroundAlpha(0.5f);
	}

	/**
	 * Finds the anchor view by id in the activity's layout and shows the popup at the bottom
	 * through the VdsAgent showAtLocation hook.
	 */
	public void showAtViewId(int rootViewId) {
		View rootView = ((BaseActivity) context).findViewById(rootViewId);
		if (!(this instanceof PopupWindow)) {
			showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		} else {
			VdsAgent.showAtLocation((PopupWindow) this, rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 设置窗口背景透明度，弹出时变暗，消失时恢复
	 *
	 * @param f 透明度
	 */
	public void setBackgroundAlpha(float f) {
		// Alpha applies to the whole activity window. The attributes are read, changed and written
		// back, because editing the returned object alone does not update the window.
		WindowManager.LayoutParams attributes = ((BaseActivity) context)
				.getWindow().getAttributes();
		attributes.alpha = f;
		((BaseActivity) context).getWindow().setAttributes(attributes);
	}

	/**
	 * Undoes the dimming on every dismissal, including item clicks and touches outside, since
	 * PopupWindow routes those through dismiss().
	 */
	@Override
	public void dismiss() {

		super.dismiss();
		setBackgroundAlpha(1f);
	}
}
