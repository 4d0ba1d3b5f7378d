/*
 * Shows a grid of choices in a white popup that wraps its content, while PopupChooseCaseAdapter
 * holds the choice data and the selection. The constructor inflates the layout, then initView
 * gives the adapter this popup and the type, attaches it to the grid and calls initData. setTitles
 * and setIds only pass arrays to the adapter and do not call initData, so callers use refreshData
 * afterward to have the adapter rebuild. The chosen value and its title are read back through
 * getResult and getResultTitle.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.PopupChooseCaseAdapter;

public class Popup_ChooseCase extends PopupWindow {
    public String chooseTitle;
    private Context context;
    private int type;
    private View mView;
    private GridView grid_Popup_case;
    private PopupChooseCaseAdapter popupChooseCaseAdapter;
    private String tag = "Popup_ChooseCase";

    public Popup_ChooseCase(Context context, int type) {
        this.context = context;
        this.type = type;
        // The layout is inflated before initView because initView looks up the grid inside mView.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_popup_choose_case, null);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        Log.d(tag, "==type:" + type);
        grid_Popup_case = (GridView) mView.findViewById(R.id.grid_Popup_case);
        popupChooseCaseAdapter = new PopupChooseCaseAdapter(context);
        // The adapter receives the popup and the type before the grid is attached and before
        // initData runs.
        popupChooseCaseAdapter.setPopup_chooseCase(this);
        popupChooseCaseAdapter.setType(type);
        grid_Popup_case.setAdapter(popupChooseCaseAdapter);
        // initData runs after setAdapter, so the data it prepares goes to the adapter the grid is
        // already using.
        popupChooseCaseAdapter.initData();
        initPopUp();
    }

    /**
     * 初始化Popup属性
     */
    @SuppressWarnings("deprecation")
    public void initPopUp() {
        setOutsideTouchable(true);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 0xffffffff is opaque white in ARGB.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        setBackgroundDrawable(dw);
    }

    /**
     * 返回结果
     */
    public String getResult() {
        return popupChooseCaseAdapter.getResult();
    }

    /**
     * 返回选中项的标题
     */
    public String getResultTitle() {
        return popupChooseCaseAdapter.getChooseTitle();
    }

    /**
     * 设置内容文本
     */
    public void setTitles(String[] titles) {
        popupChooseCaseAdapter.setTitles(titles);
    }

    /**
     * 设置内容ID
     */
    public void setIds(String[] ids) {
        popupChooseCaseAdapter.setIds(ids);
    }

    /**
     * 更新数据
     */
    public void refreshData() {
        popupChooseCaseAdapter.initData();
    }
}
