/*
 * Shows the given tips in a wrap-content popup list, through a TipAdapter built from the VIP flag
 * and type; the popup takes focus and closes on outside touches.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.TipAdapter;

import java.util.List;

public class IndexAnalysisTipPopup extends PopupWindow {
  public IndexAnalysisTipPopup(Context context, List<String> tips,boolean isVip,String type) {
    super(context);
    setupView(context,tips,isVip,type);
  }

  private void setupView(Context context,List<String> tips,boolean isVip,String type) {
    View view = View.inflate(context, R.layout.popu_index_analysis_tip, null);
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setOutsideTouchable(true);
    // The adapter receives every tip before it is attached to the ListView, so the list is
    // complete when first laid out.
    TipAdapter adapter = new TipAdapter(isVip,type);
    adapter.addAll(tips);
    ListView listView = (ListView)view.findViewById(R.id.lv_list);
    listView.setAdapter(adapter);
    // 设置背景颜色
    ColorDrawable cd = new ColorDrawable(0x00555555);
    // The colour's alpha byte is zero, so the popup background is fully transparent and only the
    // inflated layout is seen.
    setBackgroundDrawable(cd);
  }

}
