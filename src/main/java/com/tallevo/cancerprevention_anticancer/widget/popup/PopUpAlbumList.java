/*
 * Full-screen picker that lists photo albums and opens one album's images in a grid. The
 * constructor reads the screen size and status-bar height from the hosting Activity. initView then
 * inflates the layout, sets up the title bar, attaches the album list adapter and listeners, and
 * sizes the popup. Tapping an album builds a fresh grid adapter for it and slides the grid panel
 * in from the end edge, the back button slides the panel out, and the cancel text dismisses the
 * popup. Callers read the chosen images through getSelectPaths and may use the exposed right-hand
 * title view.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.AlbumGridAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.AlbumListAdapter;

import java.util.List;

/**
 * 自定义的popUp ，用于显示相册列表
 *
 */
public class PopUpAlbumList extends PopupWindow implements View.OnClickListener{
	/**
	 * Locked closed so users cannot swipe the grid panel in or out, while openDrawer and
	 * closeDrawer calls still work.
	 */
	private DrawerLayout drawer_albumList;
	private RelativeLayout btn_back_albumList;//后退按钮
	private ListView list_album;//相册列表
	private GridView grid_albumGrid;//相册里面的图片
	private Context context;
    private LinearLayout layout_albumGrid;//相册内容显示层
    
    private TextView text_right_common_titlebar;//右上角取消按钮
	private TextView text_title_common_titlebar;//头列表栏
	private TextView txt_title_right;
	private LinearLayout btn_back_common_titlebar;//后退按钮
    private View mView;//引入整体布局
    /**
     * Measured once in the constructor; winW sizes the popup, the grid panel and the grid adapter.
     */
    private int winW,winH,statusBarHeight;//当前界面长宽以及状态栏高度
    private AlbumListAdapter albumListAdapter;//相册列表适配器
    private AlbumGridAdapter albumGridAdapter;//相册内容适配器
    

	public PopUpAlbumList(Context context){
		 super();  
		 this.context=context;
		 albumListAdapter=new AlbumListAdapter(context);
		 
		 DisplayMetrics metric = new DisplayMetrics();   
	     ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric); 
	     winW=metric.widthPixels;
	     
		 winH=metric.heightPixels; 
		 Rect frame = new Rect();  
		 ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
		 statusBarHeight = frame.top;
		 
		 // Runs last because bindListener and initPopUp read winW, winH and statusBarHeight.
		 initView();
	}
	
	@SuppressLint("InflateParams")
	public void initView(){
		mView=LayoutInflater.from(context).inflate(R.layout.layout_popup_album_list, null);
		
		drawer_albumList=(DrawerLayout)mView.findViewById(R.id.drawer_albumList);
		
		text_right_common_titlebar=(TextView)mView.findViewById(R.id.text_right_common_titlebar);
		text_title_common_titlebar=(TextView)mView.findViewById(R.id.text_title_common_titlebar);
		txt_title_right=(TextView)mView.findViewById(R.id.txt_title_right);
		btn_back_common_titlebar=(LinearLayout)mView.findViewById(R.id.btn_back_common_titlebar);
		layout_albumGrid=(LinearLayout)mView.findViewById(R.id.layout_albumGrid);
		btn_back_albumList=(RelativeLayout)mView.findViewById(R.id.btn_back_albumList);
		list_album=(ListView)mView.findViewById(R.id.list_album);
		grid_albumGrid=(GridView)mView.findViewById(R.id.grid_albumGrid);
		
		//禁止手动拉开
		drawer_albumList.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		//显示右上角标签
		text_right_common_titlebar.setVisibility(View.VISIBLE);
		//显示头标签
		text_title_common_titlebar.setVisibility(View.VISIBLE);
		//隐藏返回键
		btn_back_common_titlebar.setVisibility(View.GONE);
		//默认显示为取消
		text_right_common_titlebar.setText("取消");
		//默认显示为相册
		text_title_common_titlebar.setText("相册");
		//设置相册列表
		list_album.setAdapter(albumListAdapter);
		//绑定监听器
		bindListener();
		//设置基本参数
		initPopUp();
	}
	
	//绑定监听器
	public void bindListener(){
		//设置布局基本参数
		DrawerLayout.LayoutParams params=(DrawerLayout.LayoutParams)layout_albumGrid.getLayoutParams();
		//设置宽与屏幕相同
		params.width=winW;
		// Matching the screen width makes the open panel cover the album list completely.
		layout_albumGrid.setLayoutParams(params);
		
		//绑定后退按钮
		btn_back_albumList.setOnClickListener(this);
		//绑定取消按钮
		text_right_common_titlebar.setOnClickListener(this);
		//绑定ListView
		list_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//打开侧滑界面
				albumGridAdapter=new AlbumGridAdapter(context,albumListAdapter.getAlbumName(arg2), winW);
				// A new adapter is made on each tap, so getSelectPaths reflects only the album
				// opened most recently.
				grid_albumGrid.setAdapter(albumGridAdapter);
				//打开一个相册
				drawer_albumList.openDrawer(Gravity.END);
			}
		});
	}
	
	//设置基本参数
	public void initPopUp(){
		this.setOutsideTouchable(true);
		this.setContentView(mView);  
        this.setWidth(winW);
        // Fills the screen below the status bar; for example, a 1920-pixel-high display with a
        // 72-pixel status bar gives 1848.
        this.setHeight(winH-statusBarHeight);
        this.setFocusable(true); 
        // 设置弹出窗体动画效果  
        this.setAnimationStyle(R.style.popupwindow_style);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));  
        // 设置弹出窗体的背景    
        this.setBackgroundDrawable(dw);
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// The back button and the cancel text share this handler, which tells them apart by view
		// id.
		switch (v.getId()) {
		case R.id.text_right_common_titlebar:
			//回到主界面
			this.dismiss(); 
			break;
		case R.id.btn_back_albumList:
			//关闭相册，回到相册列表
			drawer_albumList.closeDrawer(Gravity.END);
			break;
		default:
			break;
		}
	}
	//得到列表
	public List<String> getSelectPaths() {
		// albumGridAdapter is created only when an album is tapped, so an album must have been
		// opened before this is called.
		return albumGridAdapter.getInfo();
	}

	public TextView getTxt_title_right() {
		return txt_title_right;
	}
	
}
