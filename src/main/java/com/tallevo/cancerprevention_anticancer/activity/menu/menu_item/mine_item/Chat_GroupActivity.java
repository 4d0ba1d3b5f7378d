/*
 * Runs a city group chat screen: it joins an XMPP multi-user room named after the "cityid" extra,
 * lists the messages that arrive in that room, and sends text, voice and photo messages into it.
 * onCreate must call getInfo before initView and initMultiChat, because the room name and nickname
 * come from getInfo and the adapter is attached to the list that initView finds. Every outgoing
 * message goes through sendMessage, which puts a bracketed type digit in front of the body, and
 * the room listener strips that prefix again. Voice recording is split between onTouch on the UI
 * thread and runnable_record on a worker thread. They share RECORD_State, Record_Time and
 * Voice_Value, and the worker drives the volume image through handler. finish leaves the room and
 * onDestroy disconnects.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.GroupChatAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ChatRecordEntity;
import com.tallevo.cancerprevention_anticancer.entity.GroupChatEntity;
import com.tallevo.cancerprevention_anticancer.smack.MyRecorder;
import com.tallevo.cancerprevention_anticancer.smack.SmackImpl;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconGridFragment;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tallevo.cancerprevention_anticancer.utils.BitmapCompressUtil;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.ImageDisposeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 
 * 站内信聊天
 *
 */
public class Chat_GroupActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{
	private static Handler uiHandler = null;
	public static boolean requestingGoodsDetail = false;
	public static boolean requestingUserInfo = false;
	/**
	 * Recording states are kept in static fields: onTouch sets RECORD_State to RECORD_ING on press
	 * and to RECORD_ED on release, and runnable_record keeps looping only while it equals
	 * RECORD_ING. Because they are static, every instance of this screen shares the same state.
	 */
	private static int RECORD_ING = 1;
	private static int RECORD_ED = 2;
	private static int RECORD_State = 0;
	private String tag = "Chat_GroupActivity";
	private Context context = this;
	private PullToRefreshListView lvPTR = null;
	private EmojiconEditText messageEdt = null;
	private Button recordAudioBtn = null,send_btn_chat;
	private ImageView keyboardInputImg = null,soundVolumeImg = null,record_cancle_img = null,
			audioInputImg = null,addPhotoBtn = null,addEmoBtn = null;
	private FrameLayout emoGridView = null;
	private RelativeLayout layout_input_chat;
	private InputMethodManager inputManager = null;
	private Dialog soundVolumeDialog = null;
	private View addOthersPanelView = null;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult and doPhoto compare against
	 * them to tell a camera shot from a gallery pick.
	 */
	private int SELECT_PIC_BY_TACK_PHOTO = 0x10,SELECT_PIC_BY_PICK_PHOTO = 0x11;
	private int winW = 0,winH = 0;
	private Chat chat = null;//消息通信
	private GroupChatAdapter mChatAdapter;//聊天适配器
	private String userName = "",userHead = "",cityid = "",owner = "";
	/**
	 * Limits in seconds: runnable_record compares Record_Time against RECORD_Max, and a release
	 * with less than RECORD_Min seconds recorded is rejected as too short.
	 */
	private int RECORD_Max = 60,RECORD_Min = 1;
	/**
	 * Elapsed recording time in seconds. runnable_record resets it to 0 and adds 0.1 on every 100
	 * ms tick; it is written on the worker thread and read in onTouch on the UI thread.
	 */
	private float Record_Time = 1;
	/**
	 * Latest recorder amplitude, sampled by runnable_record and mapped to a volume image by
	 * setVoiceDialogImage; onTouch sets it back to 0 on release.
	 */
	private double Voice_Value = 0;
	private float y_start = 0;//按下录音按钮时的纵坐标
	private LinearLayout btn_back_common_titlebar;
	private List<ChatRecordEntity> list_adapter;
	private Uri photoUri;
	private MultiUserChat muc;
	/**
	 * Assigned on the connecting worker thread and read in onDestroy on the main thread; volatile
	 * makes that assignment visible across the two threads.
	 */
	private volatile XMPPConnection connection;
	private SmackAndroid smackAndroid;
	
	/**
	 * The order matters here. getInfo supplies userName and cityid, initView finds lvPTR and the
	 * input widgets, and only after both can initMultiChat attach the adapter and join the room.
	 * The bottom controls are enabled last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		getInfo();//获取参数
		initView();
		initMultiChat();
		enableBottomView(true);
	}
	/** 初始化播报消息接收 */
	public void initMultiChat() {
		// Without a network the adapter, list_adapter and the connection are never created and
		// only showMsg reports it. list_adapter then stays null, which onResume and onDestroy
		// check for.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			
			list_adapter = new ArrayList<ChatRecordEntity>();
			mChatAdapter = new GroupChatAdapter(context, userName, new ArrayList<GroupChatEntity>());
			lvPTR.setAdapter(mChatAdapter);
			
			// The SmackAndroid instance made here is released again in onDestroy.
			smackAndroid = SmackAndroid.init(context);  //android环境初始化smack的数据交互模型和线程；
			// The city's room on the chat server at AppConfig.XMPP_HOST/XMPP_PORT, signed in
			// anonymously; connecting and joining run off the main thread, then the listener is added.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						connection = new XMPPConnection(new ConnectionConfiguration(AppConfig.XMPP_HOST, AppConfig.XMPP_PORT, "203.0.113.48"));
						connection.connect();
						connection.loginAnonymously();
						muc = new MultiUserChat(connection, cityid + "@room11.203.0.113.48");
						muc.join(userName);
					} catch (XMPPException e) {
						e.printStackTrace();
						// If connecting, logging in or joining throws, the thread ends here and no
						// message listener is added to the room.
						return;
					}
			// Runs on a Smack thread for each room message. The sender nickname is the part after
			// the room address and "/". The body is expected in the form sendMessage writes: a
			// bracket, one type character, a bracket, then the content. Packets without a sender
			// nickname or a recipient, or with a body shorter than three characters, are dropped.
			muc.addMessageListener(new PacketListener() {

				@Override
				public void processPacket(Packet packet) {
					org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message)packet;
					Log.d(tag,"==info:" + msg.getBody());
					
					// If the sender address lacks the room separator, split returns a single
					// element, and the length check below drops the packet instead of failing on
					// fromParts[1].
					String[] fromParts = msg.getFrom() == null ? new String[0] : msg.getFrom().split("@room11.203.0.113.48/");
					String tmp = msg.getBody();
					if (fromParts.length < 2 || msg.getTo() == null || tmp == null || tmp.length() < 3) {
						return;
					}
					String from =fromParts[1];//通过拆分得到发送人的信息
					// Keeps the recipient text before the first "@203"; a recipient without that
					// text is kept whole.
					String to = msg.getTo().split("@203")[0];//通过拆分得到接收人的信息
					
					// Example: body "[1]hello" gives type "1" from index 1 and content "hello"
					// from index 3 onward. Only index 1 is read, so the type must be a single
					// character.
					String type = "" + tmp.charAt(1);
					String content = tmp.substring(3, tmp.length());
					String voiceTime = "";
						if(type.equals("2")){//语音消息：base64转为文件并获取时长
							// Voice content is Base64 audio; it is written to a file here only to
							// measure its duration for the record entity.
							File file_voice = Tools_Chat.base64ToFile(content,context);
							voiceTime = Tools_Chat.getVoiceLength(file_voice);
						}
					ChatRecordEntity chatRecordEntity = new ChatRecordEntity(from,to,content,type,voiceTime,Tools_Chat.getDate(1),"true","true");
					// list_adapter is appended to on this listener thread. The adapter's own group
					// list is changed only inside the runnable posted to handler, which runs on
					// the main thread after 50 ms. Only sender and content are passed to the
					// adapter; type and voice length stay in list_adapter.
					list_adapter.add(chatRecordEntity);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mChatAdapter.getGrouplist().add(new GroupChatEntity(from, content));
							mChatAdapter.notifyDataSetChanged();
						}
					}, 50);
				}
		});
				}
			}).start();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", context);
		}
	}
	//初始化控件
	private void initView() {
		// Must run before initMultiChat, which sets the adapter on the lvPTR found here;
		// bindListener and setSize below also need the views looked up first.
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		send_btn_chat = (Button) findViewById(R.id.send_txt_btn);
		layout_input_chat = (RelativeLayout) findViewById(R.id.layout_input_chat);
		
		inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		emoGridView = (FrameLayout) findViewById(R.id.emo_gridview);
		lvPTR = (PullToRefreshListView) findViewById(R.id.message_list);
		// 下拉列表不可刷新
		lvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
		
		Drawable loadingDrawable = getResources().getDrawable(R.drawable.pull_to_refresh_indicator);
		
		// The indicator size is 29 dp converted to pixels for the current density. For example, it
		// is 58 px at density 2.0, and that value is used as both the top and the bottom of the
		// drawable's bounds.
		int indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, getResources().getDisplayMetrics());
		loadingDrawable.setBounds(new Rect(0, indicatorWidth,0, indicatorWidth));
		lvPTR.getLoadingLayoutProxy().setLoadingDrawable(loadingDrawable);
		// A white cache hint and a white selector replace the list's default highlight colours.
		lvPTR.getRefreshableView().setCacheColorHint(0xFFFFFFFF);
		lvPTR.getRefreshableView().setSelector( new ColorDrawable(0xFFFFFFFF) );
		// The header takes position 0, so message rows start at position 1. This is why selecting
		// list_adapter.size() in onResume lands on the last message.
		lvPTR.getRefreshableView().addHeaderView(LayoutInflater.from(this).inflate(R.layout.tt_messagelist_header, lvPTR.getRefreshableView(), false));

		recordAudioBtn = (Button) findViewById(R.id.record_voice_btn);
		audioInputImg = (ImageView) findViewById(R.id.voice_btn);
		messageEdt = (EmojiconEditText) findViewById(R.id.message_text);
		keyboardInputImg = (ImageView) findViewById(R.id.show_keyboard_btn);
		addPhotoBtn = (ImageView) findViewById(R.id.show_add_photo_btn);
		addEmoBtn = (ImageView) findViewById(R.id.show_emo_btn);
		//录音dialog初始化
		initSoundVolumeDlg();
		addOthersPanelView = findViewById(R.id.add_others_panel);
		bindListener();
		// Must follow initSoundVolumeDlg, since it resizes soundVolumeImg and record_cancle_img,
		// which live in that dialog.
		setSize();
	}
	
	/**
	 * Sends the clicks of every input control to this activity's onClick and the record button's
	 * touches to onTouch, so the id switches in those methods must cover the ids registered here.
	 */
	public void bindListener() {
		View takePhotoBtn = findViewById(R.id.take_photo_btn);
		View takeCameraBtn = findViewById(R.id.take_camera_btn);
		
		takeCameraBtn.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
		addPhotoBtn.setOnClickListener(this);
		keyboardInputImg.setOnClickListener(this);
		audioInputImg.setOnClickListener(this);
		recordAudioBtn.setOnTouchListener(this);
		addEmoBtn.setOnClickListener(this);
		btn_back_common_titlebar.setOnClickListener(this);
		send_btn_chat.setOnClickListener(this);
		
		// A press on the message list closes the emoji grid, the attachment panel and the
		// keyboard. Returning false leaves the event to the list, so it still scrolls.
		lvPTR.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (emoGridView.getVisibility() == View.VISIBLE) {
						emoGridView.setVisibility(View.GONE);
					}
					if (addOthersPanelView.getVisibility() == View.VISIBLE) {
						addOthersPanelView.setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
				}
				return false;
			}
		});
		// When the text box gains focus, the emoji grid and the attachment panel close, so only
		// the keyboard stays open.
		messageEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (emoGridView.getVisibility() == View.VISIBLE) {
						emoGridView.setVisibility(View.GONE);
					}
					if (addOthersPanelView.getVisibility() == View.VISIBLE) {
						addOthersPanelView.setVisibility(View.GONE);
					}
				}
			}
		});
		
		messageEdt.setOnClickListener(this);
		messageEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the send button in place of the add-photo button while the box holds any
				// text. Clearing the box, as the send and voice branches of onClick do, swaps them
				// back.
				if (!TextUtils.isEmpty(messageEdt.getText())) {
					addPhotoBtn.setVisibility(View.GONE);
					send_btn_chat.setVisibility(View.VISIBLE);
				} else {
					addPhotoBtn.setVisibility(View.VISIBLE);
					send_btn_chat.setVisibility(View.GONE);
				}

			}
		});
	}
	//获取进入参数
	public void getInfo(){
		// Requires the intent to carry extras with a "cityid" string, because getExtras returns
		// null when no extras were put. userName, which is used as the room nickname, and owner
		// both come from the stored nickname.
		SQuser sQuser = new SQuser(context);
		Intent	intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		userName=sQuser.selectNickName();
		cityid=bundle.getString("cityid");
		userHead = sQuser.selectUserhead();
		owner = sQuser.selectNickName();
	}
	//创建站内信通信

	public void createChat(){
		// When online, sets the shared SmackImpl target to this user's nickname; onPause sets it
		// back to null.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			if(SmackImpl.getInstance()!=null){
					SmackImpl.getInstance().targetName=userName;
					Log.d(tag,"==userName:"+ userName);
			}
		} else {
			showMsg(0, "无法连接服务器,请查看网络", context);
		}
		
	}
	
	private void initSoundVolumeDlg() {
		// Builds the full-screen, title-less recording dialog once. onTouch shows it on press and
		// dismisses it on release, and a touch outside it also dismisses it.
		soundVolumeDialog = new Dialog(this, R.style.SoundVolumeStyle);
		soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		soundVolumeDialog.setContentView(R.layout.tt_sound_volume_dialog);
		soundVolumeDialog.setCanceledOnTouchOutside(true);
		
		soundVolumeImg = (ImageView)soundVolumeDialog.findViewById(R.id.sound_volume_img);
		record_cancle_img = (ImageView)soundVolumeDialog.findViewById(R.id.record_cancle_img);
	}

	private void scrollToBottomListItem() {
		ListView lv = lvPTR.getRefreshableView();
	}


	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View view) {
		// Routes clicks by view id. The photo and emoji buttons each toggle their own panel and
		// close the other one, while the voice and keyboard buttons switch the input bar between
		// hold-to-talk mode and text mode.
		switch(view.getId()){
			case R.id.btn_back_common_titlebar:
				finish();
				break;
			case R.id.show_add_photo_btn:
				if (addOthersPanelView.getVisibility() == View.VISIBLE) {
					addOthersPanelView.setVisibility(View.GONE);
				} else if (addOthersPanelView.getVisibility() == View.GONE) {
					addOthersPanelView.setVisibility(View.VISIBLE);
					// The keyboard is hidden only when the panel opens, not when it closes.
					inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
				}
				if (emoGridView != null && emoGridView.getVisibility() == View.VISIBLE) {
					emoGridView.setVisibility(View.GONE);
				}
				scrollToBottomListItem();
				break;
			case R.id.take_photo_btn:
				pickPhoto();
				break;
			case R.id.take_camera_btn:
				takePhoto();//拍摄图片上传
				break;
			case R.id.show_emo_btn:
				// Opening the emoji grid also forces the bar back into text mode, undoing what the
				// voice button does, and restores the grey input background.
				inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
				if (emoGridView.getVisibility() == View.GONE) {
					emoGridView.setVisibility(View.VISIBLE);
					recordAudioBtn.setVisibility(View.GONE);
					keyboardInputImg.setVisibility(View.GONE);
					messageEdt.setVisibility(View.VISIBLE);
					audioInputImg.setVisibility(View.VISIBLE);
					addEmoBtn.setVisibility(View.VISIBLE);
					layout_input_chat.setBackground(getResources().getDrawable(R.color.textHintGrey));
				} else if (emoGridView.getVisibility() == View.VISIBLE) {
					emoGridView.setVisibility(View.GONE);
				}
				
				if (addOthersPanelView.getVisibility() == View.VISIBLE) {
					addOthersPanelView.setVisibility(View.GONE);
				}
				scrollToBottomListItem();
				break;
			case R.id.voice_btn:
				inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
				messageEdt.setVisibility(View.GONE);
				audioInputImg.setVisibility(View.GONE);
				recordAudioBtn.setVisibility(View.VISIBLE);
				keyboardInputImg.setVisibility(View.VISIBLE);
				emoGridView.setVisibility(View.GONE);
				addOthersPanelView.setVisibility(View.GONE);
				layout_input_chat.setBackground(null);
				// Clearing the text fires the TextWatcher, which brings back the add-photo button
				// and hides the send button.
				messageEdt.setText("");
				break;
			case R.id.show_keyboard_btn:
				recordAudioBtn.setVisibility(View.GONE);
				keyboardInputImg.setVisibility(View.GONE);
				messageEdt.setVisibility(View.VISIBLE);
				audioInputImg.setVisibility(View.VISIBLE);
				addEmoBtn.setVisibility(View.VISIBLE);
				layout_input_chat.setBackground(getResources().getDrawable(R.color.textHintGrey));
				break;
			case R.id.message_text:
				if (addOthersPanelView.getVisibility() == View.VISIBLE) {
					addOthersPanelView.setVisibility(View.GONE);
				}
				
				if (emoGridView.getVisibility() == View.VISIBLE) {
					emoGridView.setVisibility(View.GONE);
				}
				break;
			case R.id.send_txt_btn: {
					// Empty text is rejected through showMsg. Otherwise the text goes out as type
					// 1 and the box is cleared. No row is added here; rows are added only when the
					// room listener receives a message.
					if (TextUtils.isEmpty(messageEdt.getText())) {
						showMsg(1, "消息不能为空", context);
					} else {
						String contents = messageEdt.getText().toString();
						sendMessage(contents,userName,1);
						messageEdt.setText("");
					}
					break;
			}
		}
	}
	
	/**
	 * Enables or disables the input controls together; send_btn_chat is not part of this group.
	 */
	private void enableBottomView(boolean enabled) {
		recordAudioBtn.setEnabled(enabled);
		audioInputImg.setEnabled(enabled);
		messageEdt.setEnabled(enabled);
		keyboardInputImg.setEnabled(enabled);
		addPhotoBtn.setEnabled(enabled);
		addEmoBtn.setEnabled(enabled);
	}

	/**
	 * Hold-to-talk handling. A press starts the recorder and the timing thread. Dragging more than
	 * 50 pixels vertically switches the dialog to the cancel image. A release stops recording and
	 * sends the clip unless it was cancelled or is shorter than RECORD_Min. Returning false lets
	 * the button's normal touch handling continue.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float y_end = 0;
		scrollToBottomListItem();
		switch(view.getId()){
		case R.id.record_voice_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// RECORD_State must be set before the thread starts, because runnable_record exits
				// at once if the state is not RECORD_ING.
				RECORD_State = RECORD_ING;
				y_start = event.getY();
				recordAudioBtn.setBackgroundResource(R.drawable.tt_panel_voice_forward_pressed);
				
				soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
				soundVolumeImg.setVisibility(View.VISIBLE);
				soundVolumeDialog.show();//显示dialog
				
				new Thread(runnable_record).start();
				
				MyRecorder.getInstance(context).start();//开始录音
			} else if (event.getAction() == MotionEvent.ACTION_MOVE){
				y_end = event.getY();
				// Example: pressing at y 300 and moving to y 240 gives a distance of 60, which is
				// over 50, so the cancel image shows. Moving back to 270 gives 30 and shows the
				// volume image again.
				if(Math.abs((y_start-y_end))>50){
					soundVolumeImg.setVisibility(View.GONE);
					record_cancle_img.setVisibility(View.VISIBLE);
				}else{
					soundVolumeImg.setVisibility(View.VISIBLE);
					record_cancle_img.setVisibility(View.GONE);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (soundVolumeDialog.isShowing()) {
					soundVolumeDialog.dismiss();
				}
				if (RECORD_State == RECORD_ING) {
					// Setting RECORD_ED ends the while loop in runnable_record at its next check.
					RECORD_State = RECORD_ED;
				}
				recordAudioBtn.setBackgroundResource(R.drawable.tt_panel_voice_forward_normal);
				MyRecorder.getInstance(context).stop();//保存录音
               	Voice_Value = 0;
               	
                // If the cancel image is visible at release, the user dragged away and nothing is
                // sent. The too-short check reads Record_Time as the worker last wrote it: a 0.5
                // second press gives about five ticks, 0.5 is below 1, and a message is shown.
                if(record_cancle_img.getVisibility() == View.VISIBLE){}
               	else if ((Record_Time < RECORD_Min)) {//最小为1S
					showMsg(1, "录音时间不能太短！", context);
				}else{
					// This file in the app's external "tmp" folder is read as the recording,
					// encoded as Base64 and sent as type 2.
					String path_application = context.getExternalFilesDir("tmp").getAbsolutePath();
					String path_tmpVoice = path_application + "/tmp_voice.amr";
					String voiceStr = Tools_Chat.encodeFileToBase64(path_tmpVoice);
                    sendMessage(voiceStr,userName,2);
				}
			}
			break;
		}
		return false;
	}
	 /**
	  * Created while the activity is constructed on the main thread, so everything posted or sent
	  * to it runs on the UI thread. Message 0x11 redraws the volume image.
	  */
	 private Handler handler = new Handler() {
	     	@Override
	     	public void handleMessage(Message msg) {
	     		switch (msg.what) {
		     		case 0x11: {
		     			setVoiceDialogImage();//动态设置音量大小显示图片
		     			break;
	     			}
	     		}
	     	} 
     	};

	// 录制语音时，计时并检测录音的振幅大小
     private Runnable runnable_record= new Runnable() {
           @Override
             public void run() {
        	   // Resets the time, then every 100 ms adds 0.1 seconds and samples the amplitude for
        	   // as long as RECORD_State stays RECORD_ING. Once Record_Time reaches RECORD_Max, it
        	   // sends 0x10 on every tick. The 0x11 redraw is sent only if recording is still
        	   // active after the sleep. An interrupt is logged and the loop goes on.
        	   Record_Time =0;
        	   while (RECORD_State == RECORD_ING) {
        		   if (Record_Time >= RECORD_Max) {
        			   handler.sendEmptyMessage(0x10);
        		   }
                   try {
                         Thread.sleep(100);
                         Record_Time = (float) (Record_Time + 0.1);
                         Voice_Value = MyRecorder.getInstance(context).getAmplitude();
                         if (RECORD_State == RECORD_ING) {
                        	 handler.sendEmptyMessage(0x11);
                         }

                   } catch (InterruptedException e) {
                         e.printStackTrace();
                   }
            }
          }
     };

     //根据语音振幅设置音量图片
  	void setVoiceDialogImage() {
  		// Maps the amplitude to six image levels, from below 500 at level 1 to above 10000 at
  		// level 6; for example, 3000 selects level 4. A value exactly equal to 500, 1200, 2500,
  		// 5000 or 10000 matches no branch and leaves the current image in place.
  		if(Voice_Value<500.0){
  			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
  		}else if(Voice_Value>500.0 && Voice_Value<1200.0){
  			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_02);
  		}else if(Voice_Value>1200.0 && Voice_Value<2500.0){
  			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_03);
  		}else if(Voice_Value>2500.0 && Voice_Value<5000.0){
  			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_04);
  		}else if(Voice_Value>5000.0 && Voice_Value<10000.0){
  			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_05);
  		}else if(Voice_Value>10000.0){
  			soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_06);
  		}
  			
  	}
    
	public static Handler getUiHandler() {
		return uiHandler;
	}

	@Override
	public void finish() {
		// Leaves the room before the activity finishes; muc is null if the connection thread never
		// created it.
		if (muc != null) {
			muc.leave();
		}
		super.finish();
	} 
	/**
	 * 发消息
	 * @param type 消息类型（文本，语音，图片）
	 * @param contents 消息内容
	 * @param userName 用户名
	 */
	public void sendMessage(String contents,String userName,int type){
		// Puts the type in brackets in front of the content, so type 1 and "hi" become "[1]hi";
		// the room listener reads this back with charAt(1) and substring(3). A send error and a
		// missing network are each reported through showMsg instead of being thrown.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			try {
				String t = "[" +type + "]";
				muc.sendMessage(t + contents);
				
			} catch (XMPPException e) {
				e.printStackTrace();
				showMsg(0, "消息发送失败", context);
			}
		} else {
			showMsg(0, "无法连接服务器,请查看网络", context);
		}
	}
	//聊天显示信息，以及声音
	public void showMsg(org.jivesoftware.smack.packet.Message msg) {
		
		
		// Parses a room message by splitting the body on "]". For example, "[3]abc" gives "[3" and
		// "abc", and the type is "3" once "[" is removed. Only the text up to a second "]" is
		// kept, so "[1]a]b" yields "a". The record goes into list_adapter, and the adapter is
		// refreshed on the UI thread after 80 ms.
		String[] fromParts = msg.getFrom() == null ? new String[0] : msg.getFrom().split("@room11.203.0.113.48/");
		if (fromParts.length < 2 || msg.getTo() == null || msg.getBody() == null) {
			return;
		}
		String from =fromParts[1];//通过拆分得到发送人的信息
		String to = msg.getTo().split("@203")[0];//通过拆分得到接收人的信息
		String []arrayValues = msg.getBody().split("]");
		if (arrayValues.length < 2) {
			return;
		}
		String type = arrayValues[0].replace("[", "");
		String content = arrayValues[1];
		String voiceTime = "";
				
				if(type.equals("2")){//语音消息：base64转为文件并获取时长
					File file_voice = Tools_Chat.base64ToFile(content,context);
					voiceTime = Tools_Chat.getVoiceLength(file_voice);
				}
			
		ChatRecordEntity chatRecordEntity = new ChatRecordEntity(from,to,content,type,voiceTime,Tools_Chat.getDate(1),"true","true");
		
		list_adapter.add(chatRecordEntity);
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mChatAdapter.notifyDataSetChanged();
			}
		}, 80);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Jumps to the newest row: with the header at position 0, list_adapter.size() is the
		// position of the last message. This is skipped when the network check failed and
		// list_adapter was never created.
		if (list_adapter != null) {
			lvPTR.getRefreshableView().setSelection(list_adapter.size());
		}
	}

	@Override
	protected void onPause() {
		// Clears the target name that createChat sets, so the shared SmackImpl holds no target
		// while this screen is paused.
		SmackImpl.getInstance().targetName = null;
		super.onPause();
	}
	
	private void takePhoto() {
		// 判断系统中是否有存储卡，如果有，便进行存储
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Intent链接到照相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// An empty MediaStore row is inserted to obtain a content Uri. The camera writes the
			// photo to that Uri, and doPhoto later reads its file path from the same photoUri.
			ContentValues values = new ContentValues();  
			photoUri =  getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent .putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			this.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			showMsg(0, "内存卡不存在", context);
		}
	}
	
	private void pickPhoto() {
		Intent intent = new Intent();
		// Show only images, no videos or anything else
		intent.setType("image/*");
		// The gallery returns the chosen image's Uri in the result data, which doPhoto reads.
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}
	
	// 获取到图片后调用此方法，压缩图片并以base64发送
	private void doPhoto(int requestCode, Intent data) {
		// For a gallery pick the Uri comes from data; for a camera shot, photoUri was already set
		// in takePhoto. The Uri is resolved to a file path through the MediaStore DATA column. The
		// image is then loaded, rotated by the degree ImageDisposeUtils reports when that degree
		// is positive, compressed, and sent as Base64 type 3. If no path can be resolved, showMsg
		// reports it.
		String picPath = null;//图片路径
		if (requestCode == SELECT_PIC_BY_PICK_PHOTO) // 从相册选取图片
		{
			if (data == null) {
				showMsg(0, "选择图片文件出错", context);
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				showMsg(0, "选择图片文件出错", context);
				return;
			}
		}

		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(photoUri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(projection[0]);
			if (column_index >= 0 && cursor.moveToFirst()) {
				picPath = cursor.getString(column_index);
			}
		}

		if (picPath != null) {
			BitmapCompressUtil bitmapCompressUtil = new BitmapCompressUtil();
			Bitmap bm = bitmapCompressUtil.getimage(picPath);  
			int degree = ImageDisposeUtils.readPictureDegree(picPath);
			if(degree>0){
				bm = ImageDisposeUtils.rotaingImageView(degree, bm);
				bm = compressImage(bm);
			}else {
				bm = compressImage(bm);
			}
			// The bytes that are sent are a PNG encoding of the bitmap that compressImage decoded,
			// not the JPEG bytes it measured.
			String base64Str = bitMapToString(bm);
			sendMessage(base64Str,userName,3);
			
		} else {
			showMsg(0, "选择文件不正确!", context);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final int requestCodeTmp = requestCode;
		final Intent dataTmp = data;
		// Only successful results are handled. A camera result may carry null data because the
		// photo was written to photoUri, so it goes ahead on the request code alone, while a pick
		// needs data. doPhoto is posted to handler and so runs on the UI thread.
		if (resultCode == RESULT_OK) {
			// 拍照时图片写入photoUri，返回的data可能为空
			if(data != null || requestCode == SELECT_PIC_BY_TACK_PHOTO)
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
								doPhoto(requestCodeTmp, dataTmp);		
						}
					});
				}
			}).start();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//string转图片
	public Bitmap stringtoBitmap(String string) {  
        // 将字符串转换成Bitmap类型  
        Bitmap bitmap = null;  
        try {  
			// Returns null when the string is not valid Base64, since Base64.decode then throws
			// and the exception is caught here, or when the bytes do not decode to an image.
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);  
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,  
                    bitmapArray.length);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return bitmap;  
    }  

    // 将Bitmap转换成string  
    public String bitMapToString(Bitmap bitmap) {  
         // 将Bitmap转换成字符串  
        String string = null;  
         ByteArrayOutputStream bStream = new ByteArrayOutputStream();  
         // PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT output
         // contains line breaks.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);  
         byte[] bytes = bStream.toByteArray();  
         string = Base64.encodeToString(bytes, Base64.DEFAULT);  
         return string;  
    }  
    
    public void getWindwoSize(){
		// Fills winW and winH with the display size in pixels; setSize calls it only while winW is
		// still 0.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		winH = dm.heightPixels;
		winW = dm.widthPixels;
    }
    
    /**
     * 设置软件界面大小、位置
     */
    public void setSize(){
    	
    	// Makes both dialog images squares of half the screen width and sets the emoji grid to
    	// half the screen height. For example, a 1080 by 1920 pixel screen gives 540 by 540 images
    	// and a 960-pixel grid. The casts require the images to sit in a LinearLayout and the grid
    	// in a RelativeLayout.
    	if(winW ==0){
    		getWindwoSize();
    	}
    	android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) soundVolumeImg.getLayoutParams();
		params.width = winW/2;
		params.height = winW/2;
		soundVolumeImg.setLayoutParams(params);

		params = (android.widget.LinearLayout.LayoutParams) record_cancle_img.getLayoutParams();
		params.width = winW/2;
		params.height = winW/2;
		record_cancle_img.setLayoutParams(params);
		
    	android.widget.RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) emoGridView.getLayoutParams();
    	params1.height = winH/2;
    	emoGridView.setLayoutParams(params1);
    	
    } 
    
    /** 
     * 压缩图片 
     * @param image 
     * @return 
     */  
    public Bitmap compressImage(Bitmap image) {  
    	// First encodes at JPEG quality 60. If that result is over 50 KB, the loop re-encodes at
    	// 90, 80, 70 and so on until the size passes. The check uses whole kilobytes, so 52,223
    	// bytes gives 50 and stops, while 52,224 gives 51 and goes on. The final bytes are decoded
    	// back into a new Bitmap.
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    	image.compress(Bitmap.CompressFormat.JPEG, 60, baos);// 质量压缩方法，以60的质量把压缩后的数据存放到baos中     	
    	
    	int options = 100;  
	    while ( baos.toByteArray().length / 1024>50) {  // 循环判断如果压缩后图片是否大于50kb,大于继续压缩         
	        options -= 10;// 每次都减少10  
	        baos.reset();// 重置baos即清空baos  
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中  
	        
	    }   
    	
    	
    	ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中   
    	Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片   
    	return bitmap;  
    }  

	@Override
	protected void onDestroy() {
		if (list_adapter != null) {
			list_adapter.clear();
		}
		// Disconnecting runs on its own thread because it does network I/O. The field is copied to
		// a local first so that the thread uses the connection as it is at this point.
		final XMPPConnection conn = connection;
		if (conn != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					conn.disconnect();
				}
			}).start();
		}
		// Releases what SmackAndroid.init set up in initMultiChat.
		if (smackAndroid != null) {
			smackAndroid.onDestroy();
		}
		super.onDestroy();
	}
	/**
	 * Both emoji callbacks forward to EmojiconsFragment's static helpers, with messageEdt as the
	 * target of the backspace and of the chosen emoji.
	 */
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(messageEdt);
	}
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(messageEdt, emojicon);
	}
	
}
