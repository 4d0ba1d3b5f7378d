/*
 * Shows a paged, pull-to-refresh list of mood notes fetched from a server, in one of three feeds:
 * all notes, the current user's own notes when started with the isUser extra, or notes from
 * followed users. The title button opens a popup that switches between the all and followed feeds.
 * Switching, refreshing or returning with the refresh flag set clears the loaded rows, resets page
 * to 1 and calls initData. Its Retrofit callback stores the page in newsList and calls
 * initXListView, which appends it to newsLists, the list the adapter displays. The header image
 * can be replaced by picking a gallery image and cropping it, with both steps returning through
 * onActivityResult.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity02;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.adapter.HeartnotesAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ticktick.imagecropper.CropImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HeartnotesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message.what tag shared by getUserInfo, which sends the status, and the handler, which reads
	 * it.
	 */
	private final int WIRTE_NOTE = 17;
	
	private ImageView iv_heartnotes_remind_nofocus;
	private SharedPreferences sp;
	private Handler handler;
	private HeartnotesAdapter adapter;
	private ImageButton ibt_back_v3_title_bar;
	PullToRefreshListView pullToRefreshListView;
	private Button btn_center_v3_title_bar;
	ListView heartnotes_listview;
	/**
	 * Holds only the most recent page returned by the server, since each success callback replaces
	 * it with the response list.
	 */
	private ArrayList<MoodNotesListBean> newsList;
	/**
	 * Holds every row loaded so far and is the list given to the adapter; it is only cleared and
	 * appended to, never reassigned, so the adapter keeps seeing its changes.
	 */
	private ArrayList<MoodNotesListBean> newsLists;
	private ImageButton btn_use_v3_right;
	private PopupWindow popupWindow;
	private View mPopupWindowView;
	TextView heartnotes_look_all;// 全部笔记
	TextView heartnotes_my_concern;// 我的关注
	private RelativeLayout v3_title_bar;
	private TextView bg_heart_showPop;
	private Drawable drawable_fold;
	private Drawable drawable_unfold;
	private ImageView iv_heatnotes_header;
	LinearLayout forward_item_heartnotes;
	private static Context mContext;
	private RetrofitHttpClient retrofitHttpClient;
	private boolean isUser;
	/**
	 * 1-based page index sent with a page size of 20; pull-up increments it and onLoadFailed steps
	 * it back on failure.
	 */
	int page = 1;// 当前页数

	/**
	 * Chooses the request in initData; the value changes only when the popup switches feeds.
	 */
	String distinguish = "1";// 1 全部 2 我的关注
	private SQuser sqUser;
	/**
	 * Refresh paths set 0 and load-more sets 1, and both reuse the existing adapter.
	 */
	private int position = 0;// 为 -1 时重新创建适配器

	public static final int REQUEST_CODE_PICK_IMAGE = 1;
	public static final int REQUEST_CODE_IMAGE_CROPPER = 2;
	/**
	 * Fixed crop output path, so every crop overwrites the same file.
	 */
	public static final String CROPPED_IMAGE_FILEPATH = "/sdcard/test.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heartnotes);
		// Forces initXListView to create and attach the adapter on the first successful load.
		position = -1;
		// Must be set before initPopupWindow, which inflates the popup layout with mContext.
		mContext = this;
		// Fills dm before initView, because addHeadView and the cover dialog size their views from
		// it.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		isUser=getIntent().getBooleanExtra("isUser", false);
		sqUser=new SQuser(this);
		// Created on the main thread, so the status that getUserInfo posts from its worker thread
		// is handled on the UI thread.
		handler = new Handler() {
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WIRTE_NOTE:
					// A status of "1" opens the publish screen with type "7" if a user key is
					// stored; any other status shows a dialog asking the user to complete their
					// profile.
					if (msg.obj.toString().equals("1")) {
						Bundle bundle=new Bundle();
						if(sqUser.selectKey()!=null){
							bundle.putString("type", String.valueOf(7));
							openActivity(GotoPublishActivity.class,bundle);
						}else{
							showMsg(1, "您还没有登录", HeartnotesActivity.this);
						}
					} else {
						AlertDialog.Builder dialog = new AlertDialog.Builder(HeartnotesActivity.this);
						dialog.setMessage("您需要去设置页面完善个人资料，方可继续下一步操作");
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.create().show();
					}
					break;

				}
			}
		};
		newsList = new ArrayList<MoodNotesListBean>();
		newsLists = new ArrayList<MoodNotesListBean>();
		initPopupWindow();
		// The progress dialog is stopped by initXListView or onLoadFailed when the first request
		// finishes.
		startProgressDialog();
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
		// initView must run before initData, because the callbacks update the list, header and
		// refresh views it looks up.
		initView();
		initData();
	}

	/**
	 * Loads each arrow drawable once and caches it in its field; true shows the down arrow (popup
	 * closed), false the up arrow (popup open).
	 */
	public void setBtnDrawable(boolean isFold){
		Resources resouce = this.getResources();
		if(drawable_fold==null){
			drawable_fold = resouce.getDrawable(R.drawable.ic_arrows_down_green);
	        /// 这一步必须要做,否则不会显示.
	        drawable_fold.setBounds(0, 0, drawable_fold.getMinimumWidth(), drawable_fold.getMinimumHeight());
		}
		if(drawable_unfold==null){
			drawable_unfold = resouce.getDrawable(R.drawable.ic_arrows_up_green);
	        /// 这一步必须要做,否则不会显示.
			drawable_unfold.setBounds(0, 0, drawable_unfold.getMinimumWidth(), drawable_unfold.getMinimumHeight());
		}
		btn_center_v3_title_bar.setCompoundDrawables(null, null, isFold?drawable_fold:drawable_unfold, null);
	}
	
	private void initView() {
		iv_heartnotes_remind_nofocus = (ImageView) findViewById(R.id.iv_heartnotes_remind_nofocus);
		ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		ibt_back_v3_title_bar.setOnClickListener(this);
		btn_center_v3_title_bar = (Button) findViewById(R.id.btn_center_v3_title_bar);
		btn_center_v3_title_bar.setText("全部笔记");
		setBtnDrawable(true);
		btn_center_v3_title_bar.setOnClickListener(this);
		btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
		btn_use_v3_right.setImageResource(R.drawable.ic_add_mood_note);
		btn_use_v3_right.setVisibility(View.VISIBLE);
		btn_use_v3_right.setOnClickListener(this);

		v3_title_bar = (RelativeLayout) findViewById(R.id.v3_title_bar);
		bg_heart_showPop = (TextView) findViewById(R.id.bg_heart_showPop);

		forward_item_heartnotes = (LinearLayout) findViewById(R.id.forward_item_heartnotes);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.heartnotes_listview);
		// BOTH enables pulling from the top to refresh and from the bottom to load the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		heartnotes_listview = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(heartnotes_listview);
		heartnotes_listview.setFastScrollEnabled(true);
		// The item click handler subtracts 2 from the clicked position, so it assumes two rows
		// come before the first note.
		heartnotes_listview.addFooterView(addFooterBaseView());
		heartnotes_listview.addHeaderView(addHeadView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		// In the own-notes mode the title is fixed and has no arrow, so the feed popup cannot be
		// opened; setClickable(false) must follow setOnClickListener, which makes the view
		// clickable again.
		if(isUser){
			btn_center_v3_title_bar.setText("我的心情");
			btn_center_v3_title_bar.setClickable(false);
			btn_center_v3_title_bar.setCompoundDrawables(null, null, null, null);
		}
	}

	private View addHeadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.heartnotes_headerview_item, null);
		iv_heatnotes_header = (ImageView) view.findViewById(R.id.iv_heatnotes_header);
		iv_heatnotes_header.setOnClickListener(this);
		// Keeps a 640:370 aspect ratio; for a 1080-pixel-wide screen the height is 1080 * 370 /
		// 640 = 624 pixels after integer division.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 370 / 640);
		iv_heatnotes_header.setLayoutParams(lp);
		return view;
	}

	/**
	 * 刷新
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull from the top clears both lists and reloads page 1 after a 2-second delay; pull
			// from the bottom keeps newsLists so the next page is appended after it.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					handler.postDelayed(new Runnable() {

						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							if (newsList != null) {
								newsList.clear();
							}
							if (newsLists != null) {
								newsLists.clear();
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							page = 1;
							// 0 keeps the current adapter, which already points at the cleared
							// newsLists.
							position = 0;
							initData();
						}
					}, 2 * 1000);
				} else {
					showMsg(0, "刷新错误,请查看网络", HeartnotesActivity.this);
					// No request is made here, so the refresh spinner has to be stopped directly.
					pullToRefreshListView.onRefreshComplete();
				}
			} else {
				// 上拉加载
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (newsList != null) {
								newsList.clear();
							}
							position = 1;
							// If this load fails, onLoadFailed steps page back so the next pull-up
							// asks for the same page again.
							page++;
							initData();
							if (newsList == null) {
								showMsg(1, "没有更多数据", HeartnotesActivity.this);
							}
						}
					}, 1 * 1000);
				} else {
					showMsg(0, "无法加载,请查看网络", HeartnotesActivity.this);
				}
			}
		}
	};

	/**
	 * 初始化右上角菜单
	 */
	private void initPopupWindow() {
		initPopupWindowView();
		// The popup spans the full width, is only as tall as its menu, and is shown below the
		// title bar.
		popupWindow = new PopupWindow(mPopupWindowView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 使弹窗获得焦点，能够响应点击事件
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 使用此行设置，点击返回键后弹窗可以消失
		ColorDrawable dw = new ColorDrawable(-1);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		// Closing the popup by any route restores the down arrow and hides the bg_heart_showPop
		// view that was shown when it opened.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBtnDrawable(true);
				bg_heart_showPop.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 初始化弹出框视图
	 */

	private void initPopupWindowView() {
		mPopupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popupwindowmenu, null);
		heartnotes_look_all = (TextView) mPopupWindowView.findViewById(R.id.heartnotes_look_all);
		heartnotes_look_all.setOnClickListener(this);// 全部笔记
		heartnotes_my_concern = (TextView) mPopupWindowView.findViewById(R.id.heartnotes_my_concern);
		heartnotes_my_concern.setOnClickListener(this);// 我的关注
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Send_Refresh is inherited; when it equals 1119 the feed is reloaded from page 1 and the
		// flag is reset to 0, so each request to refresh causes one reload.
		if (Send_Refresh == 1119) {
			if (newsList != null) {
				newsList.clear();
			}
			if (newsLists != null) {
				newsLists.clear();
			}
			position = 0;
			page = 1;
			startProgressDialog();
			initData();
			Send_Refresh = 0;
		}
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored entirely, including the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                final Uri uri = data.getData();
                // The picked image is cropped first, and its result returns here with
                // REQUEST_CODE_IMAGE_CROPPER.
                startCropImage(uri);
            } else if (requestCode == REQUEST_CODE_IMAGE_CROPPER) {
                // The crop activity returns the output Uri in its extras under EXTRA_OUTPUT.
                final Uri resultUri = data.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
                try {
					Bitmap b=BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
					iv_heatnotes_header.setImageBitmap(b);
				} catch (FileNotFoundException e) {
					// If the cropped file cannot be opened, the header keeps its current image.
					e.printStackTrace();
				}
                
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
    /**
     * 启动裁切
     * 
     * @param uri
     */
    public void startCropImage(Uri uri) {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.setData(uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CROPPED_IMAGE_FILEPATH)));
        startActivityForResult(intent, REQUEST_CODE_IMAGE_CROPPER);
    }
	/**
	 * Initialized when the instance is constructed, before onCreate fills it.
	 */
	private DisplayMetrics dm = new DisplayMetrics();

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_heatnotes_header:
			// Tapping the header shows a dialog whose only content is a text view sized from the
			// screen; for 1080x1920 it is 1080/10*8 = 864 by 1920/20 = 96 pixels.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			final TextView txt = new TextView(mContext);
			txt.setText("更改封面");
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(getResources().getColor(R.color.white));
			txt.setWidth(dm.widthPixels/10*8);
			txt.setHeight(dm.heightPixels/20);
			builder.setView(txt);
			final Dialog changeDialog=builder.show();
			changeDialog.setCanceledOnTouchOutside(true);
			txt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the text closes the dialog and opens the image picker, whose result
					// goes to onActivityResult.
					changeDialog.dismiss();
					final Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
				}
			});
			break;
		case R.id.heartnotes_look_all:// 全部笔记
			// The title text records which feed is shown; choosing the current feed only closes
			// the popup.
			if ("全部笔记".equals(btn_center_v3_title_bar.getText())) {
				popupWindow.dismiss();
				setBtnDrawable(true);
			} else {
				popupWindow.dismiss();
				setBtnDrawable(true);
				btn_center_v3_title_bar.setText("全部笔记");
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					startProgressDialog();
					distinguish = "1";
					if (newsList != null) {
						newsList.clear();
					}
					if (newsLists != null) {
						newsLists.clear();
					}
					// Resetting page to 1 and clearing both lists makes initData's result fill the
					// list from the start, through the existing adapter.
					newsLists.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					page = 1;
					initData();
				} else {
					showMsg(0, "无法连接服务器,请查看网络", this);
				}
			}

			break;
		case R.id.heartnotes_my_concern:// 我的关注
			// The followed feed needs a stored user key; without one the login screen opens
			// instead.
			if (sqUser.selectKey() == null) {
				startActivity(new Intent(HeartnotesActivity.this, LoginActivity.class));
			} else {
				if ("我的关注".equals(btn_center_v3_title_bar.getText())) {
					popupWindow.dismiss();
					setBtnDrawable(true);
				} else {
					popupWindow.dismiss();
					setBtnDrawable(true);
					btn_center_v3_title_bar.setText("我的关注");
					if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
						startProgressDialog();
						if (sqUser.selectKey() != null) {
							// The followed-feed request passes the user key, and initXListView
							// shows the empty-state image if it returns no rows.
							distinguish = "2";
							if (newsList != null) {
								newsList.clear();
							}
							if (newsLists != null) {
								newsLists.clear();
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							page = 1;
							initData();
						} else {
							showMsg(1, "您还没有登录", this);
							stopProgressDialog();
						}
					} else {
						showMsg(0, "无法连接服务器,请查看网络", this);
					}
				}
			}
			break;

		case R.id.ibt_back_v3_title_bar:
			finishDefault();
			break;
		case R.id.btn_center_v3_title_bar:
			// The title button toggles the popup and flips the arrow to match.
			if (!popupWindow.isShowing()) {
				popupWindow.showAsDropDown(v3_title_bar, 0, 0);
				bg_heart_showPop.setVisibility(View.VISIBLE);
				setBtnDrawable(false);
			} else {
				popupWindow.dismiss();
				setBtnDrawable(true);
			}
			break;
		case R.id.btn_use_v3_right:
			// Publishing needs a stored user key, otherwise the login screen opens.
			if (sqUser.selectKey() == null) {
				startActivity(new Intent(HeartnotesActivity.this, LoginActivity.class));
			} else {
				openActivity(GotoPublishActivity.class);
			}
			break;
		}
	}

	/**
	 * 发起请求
	 */

	private void initData() {
		// Each branch requests 20 rows of the current page; when distinguish is "2" the
		// followed-notes request is used whatever isUser is.
		if ("1".equals(distinguish) && !isUser) {
			retrofitHttpClient.getMoodNotesList(HttpUtils.getInstance().getHeaderStr("GET"), page, 20,
					new retrofit.Callback<ArrayList<MoodNotesListBean>>() {

						@Override
						public void success(ArrayList<MoodNotesListBean> t, Response response) {
							// Retrofit runs this callback on the main thread, so it can update the
							// views directly.
							newsList = t;
							initXListView();
							stopProgressDialog();
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							onLoadFailed();
							// Only a lost connection gets a message; any other failure just stops
							// the spinners and rolls back the page.
							if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
								showMsg(0, "无法连接服务器,请查看网络", HeartnotesActivity.this);
							}
						}
					});

		} else if ("1".equals(distinguish) && isUser) {
			retrofitHttpClient.getUserHeartNoteList(HttpUtils.getInstance().getHeaderStr("GET"),sqUser.selectKey(), page, 20,
					new retrofit.Callback<ArrayList<MoodNotesListBean>>() {

						@Override
						public void success(ArrayList<MoodNotesListBean> t, Response response) {
							newsList = t;
							initXListView();
							stopProgressDialog();
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							onLoadFailed();
							if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
								showMsg(0, "无法连接服务器,请查看网络", HeartnotesActivity.this);
							}
						}
					});
		} else if ("2".equals(distinguish)) {
			retrofitHttpClient.getMoodNotesAttention(HttpUtils.getInstance().getHeaderStr("GET"), page, 20,
					sqUser.selectKey(), new retrofit.Callback<ArrayList<MoodNotesListBean>>() {

						@Override
						public void success(ArrayList<MoodNotesListBean> t, Response response) {
							newsList = t;
							initXListView();
							stopProgressDialog();
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							onLoadFailed();
							if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
								showMsg(0, "无法连接服务器,请查看网络", HeartnotesActivity.this);
							}
						}
					});
		}

	}

	/**
	 * Shared failure path: it stops both progress indicators and undoes a pull-up increment; for
	 * example page 3 becomes 2, while page 1 stays 1.
	 */
	private void onLoadFailed() {
		stopProgressDialog();
		pullToRefreshListView.onRefreshComplete();
		if (page > 1) {
			page--;
		}
	}

	/**
	 * 将本页数据追加到列表并刷新显示
	 */

	private void initXListView() {
		// A null page adds nothing but still refreshes the views below.
		if (newsList != null) {
			for (int i = 0; i < newsList.size(); i++) {
				newsLists.add(newsList.get(i));
			}
		}
		// The empty-state image replaces the header only when the followed feed has no rows at
		// all.
		if (newsLists.size() == 0 && "2".equals(distinguish)) {
			iv_heartnotes_remind_nofocus.setVisibility(View.VISIBLE);
			iv_heatnotes_header.setVisibility(View.GONE);
		} else {
			iv_heartnotes_remind_nofocus.setVisibility(View.GONE);
			iv_heatnotes_header.setVisibility(View.VISIBLE);
		}
		// Only the first load builds the adapter; later loads notify the existing one, which
		// already holds newsLists.
		if (position == -1) {
			adapter = new HeartnotesAdapter(this, newsLists, isUser);
			heartnotes_listview.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
		pullToRefreshListView.onRefreshComplete();
		stopProgressDialog();
		// The listener is set again after every load; it reads newsLists when clicked, so it
		// always sees the current rows.
		heartnotes_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Clicks past the last note, such as on the footer, are ignored; with 5 notes the
				// footer at position 7 gives 7 - 2 = 5, which is not below 5.
				if (arg2 - 2 >= newsLists.size()) {
					return;
				}
				Bundle bundle = new Bundle();
				// The detail screen gets the note id and a commentIndex of "0".
				bundle.putString("note_id", newsLists.get(arg2 - 2).getId());
				bundle.putString("commentIndex", "0");
				openActivity(Antican_Cancer_Com_New_Item_Click_Activity02.class,bundle);
			}
		});
	}

	/**
	 * 
	 * 验证个人信息
	 */
	public void getUserInfo() {
		// The user lookup is a blocking network call, so it runs on a worker thread and sends only
		// the status string back to the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String, Object> hashs = getHashMap();
				hashs.put("userkey", sqUser.selectKey());
				String commResult = ListHttpClients.AnticanhttpGet(HeartnotesActivity.this, "user/getUserBykey.json?", hashs);
				try {
					JSONObject da = new JSONObject(commResult);
					String status = da.getString("status");
					Message msg = Message.obtain();
					msg.what = WIRTE_NOTE;
					msg.obj = status;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					// If the response is not valid JSON, no message is sent and the handler does
					// nothing.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
