/*
 * A one-to-one chat screen. It takes the peer's key, nickname and avatar from the launching
 * intent, and fetches them over HTTP when both nickname and avatar are missing. It opens that
 * peer's EMChatManager conversation and binds a ChatAdapter to a pull-to-refresh list. The bottom
 * bar switches between typed text, hold-to-record voice, an emoji panel and a photo panel. Every
 * send path builds an EMMessage, passes it to mChatAdapter.notifyNewMsg, scrolls to the last row
 * and sets RESULT_OK. onCreate must run getInfo, initView and createChat in that order. onResume
 * relies on the adapter that createChat builds, and it registers for new-message events that
 * onStop unregisters.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ChatAdapter;
import com.tallevo.cancerprevention_anticancer.callback.CallBack_DeleteEmoji;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.SmackImpl;
import com.tallevo.cancerprevention_anticancer.smack.VoiceClickListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconGridFragment;
import com.tallevo.cancerprevention_anticancer.smack.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

import org.jivesoftware.smack.Chat;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 聊天界面
 * 
 */
@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EMEventListener {

    /**
     * Log tag, used by getInfo to print the peer key.
     */
    private String tag = ChatActivity.class.getSimpleName();
    /**
     * The activity itself, passed to the adapter, showMsg and the vibrator lookup.
     */
    private Context context = this;
    private TextView txt_title_v3_title_bar;
    private ImageButton ibt_back_v3_title_bar;
    private PullToRefreshListView message_list = null;

    private EmojiconEditText messageEdt = null;
    private Button recordAudioBtn = null;
    private ImageView keyboardInputImg = null;
    private ImageView soundVolumeImg = null;
    private ImageView record_cancle_img = null;
    private ImageView audioInputImg = null;
    private ImageView addPhotoBtn = null;
    private ImageView addEmoBtn = null;
    private Button send_btn_chat;

    private FrameLayout emoGridView = null;
    private InputMethodManager inputManager = null;
    private Dialog soundVolumeDialog = null;
    private View addOthersPanelView = null;
    /**
     * Acquired when the record button is pressed and released on release, cancel or failure, so
     * the screen stays on while recording.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private int SELECT_PIC_BY_TACK_PHOTO = 16;
    private int SELECT_PIC_BY_PICK_PHOTO = 17;
    /**
     * For a capture, this is the empty MediaStore row inserted before the camera starts. For a
     * pick, it is replaced by the returned URI. It is cleared after sending so a later result
     * cannot send the same image again.
     */
    private Uri photoUri;
    /**
     * Display size in pixels, filled lazily by getWindwoSize; a width of 0 means not yet measured.
     */
    private int winW = 0;
    private int winH = 0;
    public String playMsgId;
    private EMConversation emConversation;
    private ChatAdapter mChatAdapter;
    private Chat chat = null;
    private String nickName = "";
    private String headPicUrl = "";
    private String toUserKey = "";
    private String userkey_owner = "";

    /**
     * Six volume images, indexed 0 to 5 by voiceImg_Handler.
     */
    private Drawable[] voiceImg;
    private VoiceRecorder voiceRecorder;
    /**
     * The handler compares this with 50 to 60 to choose between volume images and countdown
     * images.
     */
    private float Record_Time = 1.0f;
    private double Voice_Value = 0;

    /**
     * Read from the extras only when isDoctor is true, where a missing extra gives -1. Otherwise
     * it keeps the int default 0 unless loadUser sets it.
     */
    private int doctorID;

    /**
     * Handed to the emoji fragment. It dispatches a synthetic DEL key event to the edit text, so
     * deleting behaves like the soft keyboard's delete key.
     */
    private CallBack_DeleteEmoji callBack_deleteEmoji = new CallBack_DeleteEmoji() {
        @Override
        public void deleteEmoji() {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            messageEdt.dispatchKeyEvent(event);
        }
    };
    /**
     * Starts from the intent extra and is overwritten by a successful loadUser response.
     */
    private boolean isDoctor = false;

    /**
     * Receives messages from the VoiceRecorder and treats msg.what as a volume level to pick the
     * dialog image.
     */
    private Handler voiceImg_Handler = new Handler() {
        public void handleMessage(Message msg) {
            // Levels map in bands: 0–2 to image 0, 3–5 to 1, 6–7 to 2, 8–9 to 3, 10–11 to 4, and
            // anything else, such as 12 or a negative value, to 5.
            if (Record_Time < 50) {
                if (msg.what == 0 || msg.what == 1 || msg.what == 2) {
                    soundVolumeImg.setImageDrawable(voiceImg[0]);
                } else if (msg.what == 3 || msg.what == 4 || msg.what == 5) {
                    soundVolumeImg.setImageDrawable(voiceImg[1]);
                } else if (msg.what == 6 || msg.what == 7) {
                    soundVolumeImg.setImageDrawable(voiceImg[2]);
                } else if (msg.what == 8 || msg.what == 9) {
                    soundVolumeImg.setImageDrawable(voiceImg[3]);
                } else if (msg.what == 10 || msg.what == 11) {
                    soundVolumeImg.setImageDrawable(voiceImg[4]);
                } else {
                    soundVolumeImg.setImageDrawable(voiceImg[5]);
                }
            } else {
                // One-step countdown. For example, Record_Time 53.5 fails the tests for 51, 52 and
                // 53, passes "< 54" and shows bg_voice_time_7. Any value of 60 or more shows
                // bg_voice_time_0.
                if (Record_Time < 51) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_10);
                } else if (Record_Time < 52) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_9);
                } else if (Record_Time < 53) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_8);
                } else if (Record_Time < 54) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_7);
                } else if (Record_Time < 55) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_6);
                } else if (Record_Time < 56) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_5);
                } else if (Record_Time < 57) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_4);
                } else if (Record_Time < 58) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_3);
                } else if (Record_Time < 59) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_2);
                } else if (Record_Time < 60) {
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_1);

                } else {// 当倒计时<1的时候
                    soundVolumeImg.setImageResource(R.drawable.bg_voice_time_0);
                }
            }
        }
    };

    /**
     * The order is required. initView sets the title from nickName, which getInfo fills.
     * createChat needs message_list from initView and the keys from getInfo.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        getInfo();
        initView();
        createChat();
        // Enables the whole input bar except the send button, which enableBottomView never
        // touches.
        enableBottomView(true);
    }

    /**
     * Requires intent extras: with none, getExtras returns null and the first getString throws.
     */
    public void getInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        nickName = bundle.getString("nickName", "");
        // Has no default, so it is null when the extra is absent.
        toUserKey = bundle.getString("toUserKey");
        headPicUrl = bundle.getString("userHead", "");
        // The profile is fetched only when both nickname and avatar are empty. loadUser is
        // asynchronous, so its results land after onCreate has continued.
        if (nickName.equals("") && headPicUrl.equals("")) {
            loadUser(toUserKey);
        }
        isDoctor = bundle.getBoolean("isDoctor", false);
        if (isDoctor) {
            doctorID = bundle.getInt("doctorID", -1);
        }
        Log.d(tag, "==userKey:" + toUserKey);
        // The owner key is used as the sender of text messages and given to the adapter.
        SQuser squser = new SQuser(this);
        userkey_owner = squser.selectKey();
    }

    private void initView() {
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);

        txt_title_v3_title_bar.setText(nickName);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        message_list = (PullToRefreshListView) findViewById(R.id.message_list);
        // Only a pull down from the top of the list triggers a refresh.
        message_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Arguments (true, false) select the header loading layout only, so the labels below apply
        // to the top pull.
        ILoadingLayout startLabels = message_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉加载...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开加载...");

        emoGridView = (FrameLayout) findViewById(R.id.emo_gridview);
        send_btn_chat = (Button) findViewById(R.id.send_txt_btn);

        recordAudioBtn = (Button) findViewById(R.id.record_voice_btn);
        audioInputImg = (ImageView) findViewById(R.id.voice_btn);
        messageEdt = (EmojiconEditText) findViewById(R.id.message_text);
        keyboardInputImg = (ImageView) findViewById(R.id.show_keyboard_btn);
        addPhotoBtn = (ImageView) findViewById(R.id.show_add_photo_btn);
        addEmoBtn = (ImageView) findViewById(R.id.show_emo_btn);

        // Must run before setSize, which resizes the two images that live inside this dialog.
        initSoundVolumeDlg();

        addOthersPanelView = findViewById(R.id.add_others_panel);
        View takePhotoBtn = findViewById(R.id.take_photo_btn);
        View takeCameraBtn = findViewById(R.id.take_camera_btn);
        takeCameraBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);

        bindListener();

        setSize();
        voiceImg = new Drawable[]{
                getResources().getDrawable(R.drawable.tt_sound_volume_01),
                getResources().getDrawable(R.drawable.tt_sound_volume_02),
                getResources().getDrawable(R.drawable.tt_sound_volume_03),
                getResources().getDrawable(R.drawable.tt_sound_volume_04),
                getResources().getDrawable(R.drawable.tt_sound_volume_05),
                getResources().getDrawable(R.drawable.tt_sound_volume_06),};
        // The recorder gets the handler so its level messages drive the volume image while
        // recording.
        voiceRecorder = new VoiceRecorder(voiceImg_Handler);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim-screen wake lock keeps the display on, dimmed, while held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cancerprevention");
    }

    public void bindListener() {
        addPhotoBtn.setOnClickListener(this);
        keyboardInputImg.setOnClickListener(this);
        audioInputImg.setOnClickListener(this);
        recordAudioBtn.setOnTouchListener(this);
        addEmoBtn.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);
        send_btn_chat.setOnClickListener(this);

        // Tapping the message list closes both panels and the keyboard. Returning false still lets
        // the list scroll and handle clicks.
        message_list.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { // 点击列表时收起面板和软键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (emoGridView.getVisibility() == View.VISIBLE)
                        emoGridView.setVisibility(View.GONE);
                    if (addOthersPanelView.getVisibility() == View.VISIBLE)
                        addOthersPanelView.setVisibility(View.GONE);
                    inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
                }
                return false;
            }
        });

        // mChatAdapter is still null at this point. createChat sets it right after initView
        // returns, before any scroll can be delivered.
        message_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // isScroll is true only in the idle state and false while touch-scrolling or
                // flinging.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mChatAdapter.isScroll = false;
                } else {
                    mChatAdapter.isScroll = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Gaining focus jumps to the last row and closes both panels, so the keyboard opens over
        // the newest message.
        messageEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((ListView) message_list.getRefreshableView()).setSelection(((ListView) message_list.getRefreshableView()).getCount() - 1);
                    if (emoGridView.getVisibility() == View.VISIBLE)
                        emoGridView.setVisibility(View.GONE);
                    if (addOthersPanelView.getVisibility() == View.VISIBLE)
                        addOthersPanelView.setVisibility(View.GONE);
                }
            }
        });

        messageEdt.setOnClickListener(this);
        messageEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Swaps the photo button and the send button. For example, typing a character shows
            // send, and clearing the text brings the photo button back.
            @Override
            public void afterTextChanged(Editable arg0) {
                if (!TextUtils.isEmpty(messageEdt.getText())) {
                    addPhotoBtn.setVisibility(View.GONE);
                    send_btn_chat.setVisibility(View.VISIBLE);
                } else {
                    addPhotoBtn.setVisibility(View.VISIBLE);
                    send_btn_chat.setVisibility(View.GONE);
                }
            }
        });
        // Puts the emoji grid into emo_gridview, with the callback that deletes through a
        // synthetic key event.
        getSupportFragmentManager().beginTransaction().replace(R.id.emo_gridview, EmojiconsFragment.newInstance(false, callBack_deleteEmoji)).commit();
    }

    /**
     * Opens the conversation keyed by the peer key and marks all of it read. The flag set on
     * SmackImpl is cleared in onStop.
     */
    public void createChat() {
        emConversation = EMChatManager.getInstance().getConversation(toUserKey);
        emConversation.markAllMessagesAsRead();
        SmackImpl.getInstance().setIsChating(true);
        mChatAdapter = new ChatAdapter(context, userkey_owner, toUserKey, nickName, message_list, headPicUrl);
        mChatAdapter.setIsDoctor(isDoctor);
        // setDoctorID is skipped only for -1.
        if (doctorID!=-1) {
            mChatAdapter.setDoctorID(doctorID);
        }
        message_list.setAdapter(mChatAdapter);
    }

    /**
     * Builds the recording dialog once. Its image views are kept in fields because the handler and
     * onTouch switch them during every recording.
     */
    private void initSoundVolumeDlg() {
        soundVolumeDialog = new Dialog(this, R.style.SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.tt_sound_volume_dialog);
        soundVolumeDialog.setCanceledOnTouchOutside(true);
        soundVolumeDialog.setCancelable(false);

        soundVolumeImg = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
        record_cancle_img = (ImageView) soundVolumeDialog.findViewById(R.id.record_cancle_img);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed are ignored.
     */
    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.ibt_back_v3_title_bar) {
            finish();
        } else if (id == R.id.show_add_photo_btn) {
            // Toggles the photo panel and hides the keyboard when opening it. The emoji panel is
            // closed in both cases so only one panel shows.
            if (addOthersPanelView.getVisibility() == View.VISIBLE) {
                addOthersPanelView.setVisibility(View.GONE);
            } else if (addOthersPanelView.getVisibility() == View.GONE) {
                addOthersPanelView.setVisibility(View.VISIBLE);
                inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
            }
            if (emoGridView != null && emoGridView.getVisibility() == View.VISIBLE) {
                emoGridView.setVisibility(View.GONE);
            }
        } else if (id == R.id.take_photo_btn) {
            pickPhoto();
        } else if (id == R.id.take_camera_btn) {
            takePhoto();
        } else if (id == R.id.show_emo_btn) {
            // Opening the emoji panel also switches the bar back to text mode, since emoji go into
            // the edit text.
            inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
            if (emoGridView.getVisibility() == View.GONE) {
                emoGridView.setVisibility(View.VISIBLE);
                recordAudioBtn.setVisibility(View.GONE);
                keyboardInputImg.setVisibility(View.GONE);
                messageEdt.setVisibility(View.VISIBLE);
                audioInputImg.setVisibility(View.VISIBLE);
                addEmoBtn.setVisibility(View.VISIBLE);
            } else if (emoGridView.getVisibility() == View.VISIBLE) {
                emoGridView.setVisibility(View.GONE);
            }
            if (addOthersPanelView.getVisibility() == View.VISIBLE) {
                addOthersPanelView.setVisibility(View.GONE);
            }
        } else if (id == R.id.voice_btn) {
            // Switches to recording mode and closes everything else. Clearing the text makes the
            // watcher hide send and show the photo button again.
            inputManager.hideSoftInputFromWindow(messageEdt.getWindowToken(), 0);
            messageEdt.setVisibility(View.GONE);
            audioInputImg.setVisibility(View.GONE);
            recordAudioBtn.setVisibility(View.VISIBLE);
            keyboardInputImg.setVisibility(View.VISIBLE);
            emoGridView.setVisibility(View.GONE);
            addOthersPanelView.setVisibility(View.GONE);
            messageEdt.setText("");
        } else if (id == R.id.show_keyboard_btn) {
            recordAudioBtn.setVisibility(View.GONE);
            keyboardInputImg.setVisibility(View.GONE);
            messageEdt.setVisibility(View.VISIBLE);
            audioInputImg.setVisibility(View.VISIBLE);
            addEmoBtn.setVisibility(View.VISIBLE);
        } else if (id == R.id.message_text) {
            message_list.getRefreshableView().setSelection(message_list.getRefreshableView().getCount() - 1);
            if (addOthersPanelView.getVisibility() == View.VISIBLE) {
                addOthersPanelView.setVisibility(View.GONE);
            }
            if (emoGridView.getVisibility() == View.VISIBLE) {
                emoGridView.setVisibility(View.GONE);
            }
        } else if (id == R.id.send_txt_btn) {
            // An empty field shows a toast and sends nothing. Otherwise the text is sent and the
            // field cleared, which swaps the buttons back.
            if (TextUtils.isEmpty(messageEdt.getText())) {
                showMsg(1, "消息不能为空", context);
            } else {
                String content = messageEdt.getText().toString();
                sendText(content);
                messageEdt.setText("");
            }
        }
    }

    private void enableBottomView(boolean enabled) {
        recordAudioBtn.setEnabled(enabled);
        audioInputImg.setEnabled(enabled);
        messageEdt.setEnabled(enabled);
        keyboardInputImg.setEnabled(enabled);
        addPhotoBtn.setEnabled(enabled);
        addEmoBtn.setEnabled(enabled);
    }

    /**
     * Drives hold-to-record on the record button. Down starts recording, move toggles the cancel
     * image, up stops and sends or discards, and any other action discards.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.record_voice_btn) {
            // This local is reset to 0 on every event, so on ACTION_MOVE y_move equals -getY().
            float y_start = 0;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Any failure while starting undoes each step: it releases the lock, discards the
                // recording, closes the dialog and restores the button.
                try {
                    recordAudioBtn.setBackgroundResource(R.drawable.tt_panel_voice_forward_pressed);
                    soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
                    soundVolumeImg.setVisibility(View.VISIBLE);
                    soundVolumeDialog.show();
                    wakeLock.acquire();

                    // Stops any voice message still playing before recording starts.
                    if (VoiceClickListener.isPlaying)
                        VoiceClickListener.currentPlayListener.stopPlayVoice();
                    tips();
                    y_start = event.getY();
                    voiceRecorder.startRecording(null, toUserKey, getApplicationContext());
                } catch (Exception e) {
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    if (soundVolumeDialog.isShowing())
                        soundVolumeDialog.dismiss();
                    recordAudioBtn.setBackgroundResource(R.drawable.tt_panel_voice_forward_normal);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float y_end = event.getY();
                float y_move = y_start - y_end;
                // The cancel image shows only once the finger is more than 50 px above the
                // button's top edge. For example, getY() of -60 gives y_move 60.
                if (Math.abs(y_move) > 50 && (y_move > 0)) {
                    soundVolumeImg.setVisibility(View.GONE);
                    record_cancle_img.setVisibility(View.VISIBLE);
                } else {
                    soundVolumeImg.setVisibility(View.VISIBLE);
                    record_cancle_img.setVisibility(View.GONE);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                recordAudioBtn.setBackgroundResource(R.drawable.tt_panel_voice_forward_normal);
                if (soundVolumeDialog.isShowing())
                    soundVolumeDialog.dismiss();
                if (wakeLock.isHeld())
                    wakeLock.release();
                // A release over the cancel image discards the clip.
                if (record_cancle_img.getVisibility() == View.VISIBLE) {
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                } else {
                    String st1 = getResources().getString(R.string.Recording_without_permission);
                    String st2 = getResources().getString(R.string.The_recording_time_is_too_short);
                    String st3 = getResources().getString(R.string.send_failure_please);
                    try {
                        // The returned length decides the outcome. A positive value is sent as a
                        // voice message, -1011 shows the permission toast, and any other value
                        // shows the too-short toast.
                        int length = voiceRecorder.stopRecoding();
                        if (length > 0) {
                            sendVoice(voiceRecorder.getVoiceFilePath(), Integer.toString(length));
                        } else if (length == -1011) {
                            Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, st3, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // ACTION_CANCEL and any other action end the gesture like a cancel: the recording
                // is discarded.
                recordAudioBtn.setBackgroundResource(R.drawable.tt_panel_voice_forward_normal);
                if (soundVolumeDialog.isShowing())
                    soundVolumeDialog.dismiss();
                if (wakeLock.isHeld())
                    wakeLock.release();
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
            }
        }
        // Returning false lets the button keep its normal touch handling.
        return false;
    }

    /**
     * Without mounted external storage, it only shows a toast.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserts an empty image row so the camera writes into it. The URI is kept in photoUri
            // because the capture result is read from there, not from the returned intent.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else
            showMsg(0, "内存卡不存在", context);
    }

    /**
     * Opens any app that can return an image; the result arrives with SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results do nothing, so a cancelled capture leaves photoUri set until the next
        // result replaces or clears it.
        if (resultCode == RESULT_OK) {
            // Only a pick supplies its URI in the returned intent. A capture falls through with
            // the URI stored before launch.
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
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

            if (photoUri != null) {
                sendPicByUri(photoUri);
                photoUri = null;
            }
        }
    }

    // / 获取窗口大小
    public void getWindwoSize() {
        // Reads the default display's metrics in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        winH = dm.heightPixels;
        winW = dm.widthPixels;
    }

    // / 设置各个View的大小
    public void setSize() {
        // Measures only once; later calls reuse the cached size.
        if (winW == 0)
            getWindwoSize();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) soundVolumeImg.getLayoutParams();
        // Both recording images are square at half the screen width. For example, 1080 px wide
        // gives 540×540, and a 1920 px tall screen gives an emoji panel 480 px high.
        params.width = winW / 2;
        params.height = winW / 2;
        soundVolumeImg.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) record_cancle_img.getLayoutParams();
        params.width = winW / 2;
        params.height = winW / 2;
        record_cancle_img.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) emoGridView.getLayoutParams();
        params1.height = winH / 4;
        emoGridView.setLayoutParams(params1);
    }

    @Override
    protected void onResume() {
        // Refreshes the adapter, jumps to the newest row, then registers for new, offline and
        // conversation-list events that reach onEvent.
        super.onResume();
        mChatAdapter.refresh();
        if (message_list != null) {
            message_list.getRefreshableView().setSelection(message_list.getRefreshableView().getCount() - 1);
        }
        EMChatManager.getInstance()
                .registerEventListener(this,
                        new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onStop() {
        // Stops event delivery and clears the chatting flag that createChat set.
        EMChatManager.getInstance().unregisterEventListener(this);
        SmackImpl.getInstance().setIsChating(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the sensor registration held by the adapter.
        mChatAdapter.unregisterSensor();
        super.onDestroy();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Emoji fragment callbacks edit messageEdt directly.
        EmojiconsFragment.backspace(messageEdt);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(messageEdt, emojicon);
    }

    public void tips() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 70 ms vibration when recording starts.
        vibrator.vibrate(70);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The length check matters only for callers other than onClick, which never passes empty text.
     * Only text messages set a sender.
     */
    private void sendText(String content) {

        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // 设置消息body
            TextMessageBody txtBody = new TextMessageBody(content);
            message.setFrom(userkey_owner);
            message.addBody(txtBody);
            // 设置接收人
            message.setReceipt(toUserKey);

            // Each send path gives the new message to notifyNewMsg, then scrolls to the last row.
            mChatAdapter.notifyNewMsg(message);
            message_list.getRefreshableView().setSelection(message_list.getRefreshableView().getCount() - 1);
            // Tells the launching activity a message was sent during this visit.
            setResult(RESULT_OK);
        }
    }

    private void sendVoice(String filePath, String length) {
        // A missing file returns silently. Parse or build failures below are only logged.
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            message.setReceipt(toUserKey);
            int len = Integer.parseInt(length);
            VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
            message.addBody(body);
            mChatAdapter.notifyNewMsg(message);
            message_list.getRefreshableView().setSelection(message_list.getRefreshableView().getCount() - 1);
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendPicture(final String filePath) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setReceipt(toUserKey);
        // Sends a scaled image rather than the original file.
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        // 不发送原图
        body.setSendOriginalImage(false);
        message.addBody(body);
        mChatAdapter.notifyNewMsg(message);
        message_list.getRefreshableView().setSelection(message_list.getRefreshableView().getCount() - 1);
        setResult(RESULT_OK);
    }

    private void sendPicByUri(Uri selectedImage) {
        // Resolves the URI to a file path through the media DATA column, then sends it.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String st8 = getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = columnIndex != -1 ? cursor.getString(columnIndex) : null;
            cursor.close();

            // A null path, or the literal string "null", shows a centred "can't find picture"
            // toast instead of sending.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(picturePath);
        } else {
            // With no cursor, the URI's path is used as a file path directly.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendPicture(file.getAbsolutePath());
        }

    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        mChatAdapter.notifyNewMsg(null);
    }

    /**
     * Asynchronous profile fetch for the peer. On success it updates the title and the fields the
     * adapter uses, and it pushes them to the adapter if one exists. The nickName field is not
     * updated.
     */
    public void loadUser(String userKey) {
        HttpUtils
                .getInstance()
                .getRestAdapter()
                .create(RetrofitHttpClient.class)
                .getChatListUser(HttpUtils.getInstance().getHeaderStr("GET"), userKey, "chat", new retrofit.Callback<ChatListUserBean>() {

                    @Override
                    public void success(ChatListUserBean userBean, Response response) {
                        isDoctor = userBean.is_doctor();
                        headPicUrl = userBean.getAvatar_url();
                        txt_title_v3_title_bar.setText(userBean.getUsername());
                        doctorID = userBean.getDoctor_id();
                        if (mChatAdapter != null) {
                            mChatAdapter.setUserhead(headPicUrl);
                            mChatAdapter.setIsDoctor(isDoctor);
                            mChatAdapter.setDoctorID(doctorID);
                            mChatAdapter.notifyDataSetChanged();

                        }

                    }

                    // A failure is ignored, so the title keeps the empty nickname.
                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
    }

}
