/*
 * Dropdown with four navigation entries, all of whose clicks go to this popup's onClick. The
 * market entry dismisses and opens KawsMarketIndex from any context. The other three act only when
 * the context is a MarketOrderManagerActivity: they broadcast a tab switch to MenuActivity, post a
 * message with code 0 on RxBus and finish that activity. From any other context they just dismiss.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.KawsMarketIndex;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderManagerActivity;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderMenuPopup extends PopupWindow implements View.OnClickListener {


	private Context context;

	public OrderMenuPopup(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		View rootView = View.inflate(context, R.layout.popup_order_menu, null);
		TextView tvMarket = (TextView) rootView.findViewById(R.id.tv_market);
		TextView tvManager = (TextView) rootView.findViewById(R.id.tv_manager);
		TextView tvTown = (TextView) rootView.findViewById(R.id.tv_town);
		TextView tvCenter = (TextView) rootView.findViewById(R.id.tv_center);
		tvCenter.setOnClickListener(this);
		tvManager.setOnClickListener(this);
		tvMarket.setOnClickListener(this);
		tvTown.setOnClickListener(this);

		setContentView(rootView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
	}

	@Override
	@Instrumented
    public void onClick(View v) {
	    VdsAgent.onClick(this, v);
		// One message is built per click; only the three tab entries post it, always with code 0,
		// and the market entry ignores it.
		MessageHolder message = new MessageHolder();
		message.setMessage("quick_register_success");
		switch (v.getId()) {
		case R.id.tv_market://商城
			dismiss();
			Intent intent = new Intent(context,KawsMarketIndex.class);
			context.startActivity(intent);
			break;
		case R.id.tv_manager:
			dismiss();
			// The instanceof check guards the cast below; from any other context this entry only
			// dismisses the popup.
			if(context instanceof MarketOrderManagerActivity){
				// The broadcast and the RxBus post are both issued before the activity is
				// finished.
				MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_NEWS);
				RxBus.getInstance().postWithCode(0, message);
				((MarketOrderManagerActivity)context).finish();
			}
			break;
		case R.id.tv_town:
			if(context instanceof MarketOrderManagerActivity){
				MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_TOWN);
				RxBus.getInstance().postWithCode(0, message);
				((MarketOrderManagerActivity)context).finish();
			}
			// Here dismissal comes after the activity is finished, while the manager entry
			// dismisses first.
			dismiss();
			break;
		case R.id.tv_center:
			if(context instanceof MarketOrderManagerActivity){
				MenuActivity.sendSwitchTabBroadcast(context, MenuActivity.TAB_MINE);
				RxBus.getInstance().postWithCode(0, message);
				((MarketOrderManagerActivity)context).finish();
			}
			dismiss();
			break;
		}
    }

}
