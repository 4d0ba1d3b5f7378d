/*
 * Runs a one-to-one voice call screen on top of CallActivity, for both outgoing and incoming
 * calls. onCreate marks the app as in a call and shows the peer's profile. It then starts either
 * the loaded outgoing tone or the system ringtone, and arms a 50-second timeoutHangup runnable. A
 * Hyphenate call-state listener then drives the UI: it cancels that runnable once the call is
 * accepted or disconnected, and starts the chronometer on acceptance. On disconnect it maps the
 * error and local flags to a CallingState and a message before closing. Button clicks set those
 * flags and post MSG_ messages to the shared handler.
 */
package com.miritec.chat.lib.ui;

import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.miritec.chat.lib.R;
import com.miritec.chat.lib.databinding.VoiceCallBinding;
import com.miritec.chat.lib.core.CallStateManager;
import com.miritec.chat.lib.utils.ChatProfileManager;

import java.util.UUID;

/**
 * 语音通话界面
 */
public class ChatVoiceCallActivity extends CallActivity implements View.OnClickListener {

    /**
     * Data-bound views of the voice-call layout; stays null when the activity is recreated from
     * saved state, since onCreate then skips inflation.
     */
    private VoiceCallBinding binding;
    /**
     * Connecting message, kept so the CONNECTING state can show the same text the outgoing branch
     * set first; it stays null for incoming calls.
     */
    private String connectedText;
    /**
     * Set only when the user taps hang up, so a disconnect after an answered call shows the local
     * hang-up text instead of the remote one.
     */
    private boolean hungUpLocally;
    /**
     * Microphone state for the mute toggle; it starts true, so the first tap pauses voice
     * transfer.
     */
    private boolean micOn = true;
    /**
     * Tracks whether the user turned the speaker on; when it is already true, acceptance does not
     * call openSpeakerOn again.
     */
    private boolean handsFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance is closed at once rather than rebuilt, because the call setup
        // below, including the random call id and the listener, is done only for a fresh launch.
        if (savedInstanceState != null) {
            finish();
        } else {
            //初始化View和界面数据
            binding = DataBindingUtil.setContentView(this, R.layout.ease_chat_call_voice);
            // Paired with onDestroy, which clears the flag again.
            CallStateManager.getInstance().inCall = true;
            callType = 0;
            bindClickListeners();
            // Lets the call screen appear over the lock screen, wake the display and keep it on
            // for the length of the call.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // The listener is registered before the intent is read, so state changes reported from
            // this point on reach this screen.
            registerCallStateListener();
            callId = UUID.randomUUID().toString();
            username = getIntent().getStringExtra("username");
            isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
            String nickName = getIntent().getStringExtra("nickName");
            // The intent's nickname is written first; displayProfile then receives the same view.
            if (!TextUtils.isEmpty(nickName)) {
                binding.callInfo.nickName.setText(nickName);
            }
            //1.显示头像和昵称
            ChatProfileManager.getInstance().displayProfile(username, binding.callInfo.avatar, binding.callInfo.nickName);
            ChatProfileManager.getInstance().showAvatar(username, binding.avatarBackground);
            // Outgoing calls load a waiting tone and show the in-call controls at once; incoming
            // calls show the answer and refuse buttons and play the default ringtone through the
            // speaker.
            if (!isInComingCall) { // outgoing call
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
                // SoundPool loads asynchronously, so playback is only requested after loading
                // finishes, by sending MSG_PLAY_OUTGOING to the handler.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        EMLog.d("EMCallManager CallActivity", "handleMessage onLoadComplete");
                        // play sound
                        handler.sendEmptyMessage(MSG_PLAY_OUTGOING);
                    }
                });
                //2.加载等待音频资源
                outgoingSoundId = soundPool.load(this, R.raw.em_outgoing, 1);
                binding.comingCallLayout.setVisibility(View.GONE);
                binding.callControlLayout.setVisibility(View.VISIBLE);
                connectedText = getResources().getString(R.string.Are_connected_to_each_other);
                binding.callInfo.chronometer.setText(connectedText);
            } else { //incoming call
                binding.callInfo.chronometer.setText("语音电话");
                binding.comingCallLayout.setVisibility(View.VISIBLE);
                binding.callControlLayout.setVisibility(View.GONE);
                Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                // Ringtone mode plus speakerphone makes the incoming ring audible without the
                // phone held to the ear.
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                audioManager.setSpeakerphoneOn(true);
                ringtone = RingtoneManager.getRingtone(this, ringUri);
                ringtone.play();
            }
            // Removing first keeps at most one pending timeoutHangup; it fires after 50000 ms (50
            // s) unless the ACCEPTED or DISCONNECTED case removes it.
            handler.removeCallbacks(timeoutHangup);
            handler.postDelayed(timeoutHangup,50000);
            boolean isWifi = NetUtils.isWifiConnection(this);

            // The tip is chosen once at start and is not updated if the network changes during the
            // call.
            if (isWifi) {
                binding.callInfo.networkTip.setText("您正在使用Wi-Fi网络，通话完全免费");
            }else{
                binding.callInfo.networkTip.setText("您正在使用移动网络，可能会收取流量费");
            }
        }
    }

    /**
     * Every button shares onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        binding.imgRefuseCall.setOnClickListener(this);
        binding.imgAnswerCall.setOnClickListener(this);
        binding.imgHangupCall.setOnClickListener(this);
        binding.ivMute.setOnClickListener(this);
        binding.ivHandsfree.setOnClickListener(this);
    }

    /**
     * 设置通话状态监听
     */
    void registerCallStateListener() {
        // Each case posts its view updates with runOnUiThread, so they run on the main thread
        // whichever thread delivers the callback; only the timer removal happens directly.
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(final CallState callState, final CallError error) {
                EMLog.d("EMCallManager", "onCallStateChanged:" + callState);
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.callInfo.chronometer.setText(connectedText);
                            }
                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String str = getResources().getString(R.string.have_connected_with);
                                binding.callInfo.chronometer.setText(str);
                            }
                        });
                        break;
                    case ACCEPTED: // 电话接通成功
                        // Once the call is accepted, the pending timeout is removed so it cannot
                        // end a connected call.
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the outgoing tone; soundPool is null for incoming calls,
                                // and any exception from stop is ignored.
                                try {
                                    if (soundPool != null)
                                        soundPool.stop(streamId);
                                } catch (Exception e) {
                                }
                                //打开扬声器
                                if (!handsFree) {
                                    openSpeakerOn();
                                }
                                binding.callInfo.chronometer.setVisibility(View.VISIBLE);
                                // A base of the current elapsedRealtime makes the chronometer
                                // count from 00:00 at the moment of acceptance.
                                binding.callInfo.chronometer.setBase(SystemClock.elapsedRealtime());
                                binding.callInfo.chronometer.start();
                                // NORMAL here is what the cancel-or-hang-up check in the
                                // DISCONNECTED branch later reads.
                                callingState = CallingState.NORMAL;
                            }
                        });
                        break;
                    // Network quality changes are received but change nothing on screen.
                    case NETWORK_UNSTABLE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case NETWORK_NORMAL:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case DISCONNECTED: // 电话断了
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {
                            // Waits 200 ms so the closing message stays visible. It then
                            // unregisters the listener before onCallFinished and finish, so no
                            // further state callbacks reach this screen.
                            private void finishDelayed() {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                unregisterCallStateListener();
                                                onCallFinished();
                                                finish();
                                            }
                                        });
                                    }
                                }, 200);
                            }

                            @Override
                            public void run() {
                                binding.callInfo.chronometer.stop();
                                // The duration is read before the chronometer text is overwritten
                                // by the end message below.
                                callDurationText = binding.callInfo.chronometer.getTime();
                                Log.d("---run-->",String.format("callDruationText: %s",callDurationText));
                                String s1 = getResources().getString(R.string.Refused);
                                String s2 = getResources().getString(R.string.The_other_party_refused_to_accept);
                                String s3 = getResources().getString(R.string.Connection_failure);
                                String s4 = getResources().getString(R.string.The_other_party_is_not_online);
                                String s5 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                                String s6 = getResources().getString(R.string.The_other_party_did_not_answer_new);
                                String s7 = getResources().getString(R.string.hang_up);
                                String s8 = getResources().getString(R.string.The_other_is_hang_up);
                                String s9 = getResources().getString(R.string.did_not_answer);
                                String s10 = getResources().getString(R.string.Has_been_cancelled);
                                String s11 = getResources().getString(R.string.hang_up);

                                // SDK errors take precedence, and only without one do the local
                                // flags decide. For example, if isAnswered is true and
                                // hungUpLocally was set by the hang-up button, the result is
                                // NORMAL with s7; for an unanswered outgoing call whose state is
                                // not NORMAL, it is CANCELLED with s10.
                                if (error == CallError.REJECTED) {
                                    callingState = CallingState.BEREFUSED;
                                    binding.callInfo.chronometer.setText(s2);
                                } else if (error == CallError.ERROR_TRANSPORT) {
                                    binding.callInfo.chronometer.setText(s3);
                                } else if (error == CallError.ERROR_UNAVAILABLE) {
                                    callingState = CallingState.OFFLINE;
                                    binding.callInfo.chronometer.setText(s4);
                                } else if (error == CallError.ERROR_BUSY) {
                                    callingState = CallingState.BUSY;
                                    binding.callInfo.chronometer.setText(s5);
                                } else if (error == CallError.ERROR_NORESPONSE) {
                                    callingState = CallingState.NO_RESPONSE;
                                    binding.callInfo.chronometer.setText(s6);
                                } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED) {
                                    callingState = CallingState.VERSION_NOT_SAME;
                                    binding.callInfo.chronometer.setText(R.string.call_version_inconsistent);
                                } else if (error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    callingState = CallingState.VERSION_NOT_SAME;
                                    binding.callInfo.chronometer.setText(R.string.call_version_inconsistent);
                                } else {
                                    // Checked in the order refused, answered, incoming, so a
                                    // refused incoming call counts as REFUSED, not UNANSWERED.
                                    if (isRefused) {
                                        callingState = CallingState.REFUSED;
                                        binding.callInfo.chronometer.setText(s1);
                                    } else if (isAnswered) {
                                        callingState = CallingState.NORMAL;
                                        if (hungUpLocally) {
                                            binding.callInfo.chronometer.setText(s7);
                                        } else {// the other side is hangup
                                            binding.callInfo.chronometer.setText(s8);
                                        }
                                    } else if (isInComingCall) {// missed or not answered call
                                        callingState = CallingState.UNANSWERED;
                                        binding.callInfo.chronometer.setText(s9);
                                    } else {
                                        // An outgoing call that reached NORMAL on ACCEPTED keeps
                                        // NORMAL and shows the plain hang-up text.
                                        if (callingState != CallingState.NORMAL) {
                                            callingState = CallingState.CANCELLED;
                                            binding.callInfo.chronometer.setText(s10);
                                        } else {
                                            binding.callInfo.chronometer.setText(s11);
                                        }
                                    }
                                }
                                finishDelayed();
                            }
                        });
                        break;
                    case VOICE_PAUSE:
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A peer pause is shown as a toast that says the other side has
                                // muted, passed to VdsAgent.showToast rather than shown directly.
                                Toast toast = Toast.makeText(getApplicationContext(), "对方已静音", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                            }

                        });
                        break;
                    default:
                        break;

                }

            }
        };
        //通话状态监听
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    /**
     * 移除通话状态监听
     */
    void unregisterCallStateListener() {
        // Removes the same callStateListener instance that registerCallStateListener added.
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Each action button disables itself before posting its message, so repeated taps send
        // only one MSG_ message.
        if (R.id.img_refuse_call == id) {//拒接
            // Set before MSG_REFUSE so that the later disconnect maps to REFUSED.
            isRefused = true;
            binding.imgRefuseCall.setEnabled(false);
            handler.sendEmptyMessage(MSG_REFUSE);
        } else if (R.id.img_answer_call == id) {//接通
            binding.imgAnswerCall.setEnabled(false);
            //打开扬声器
            openSpeakerOn();
            // Saves the text shown before answering, which "正在接听..." then replaces.
            callDurationText = binding.callInfo.chronometer.getText().toString();
            binding.callInfo.chronometer.setText("正在接听...");
            binding.comingCallLayout.setVisibility(View.GONE);
            binding.callControlLayout.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(MSG_ANSWER);
        } else if (R.id.img_hangup_call == id) {//挂断
            binding.imgHangupCall.setEnabled(false);
            binding.callInfo.chronometer.stop();
            // Read after stop, so the recorded duration excludes the time spent hanging up.
            callDurationText = binding.callInfo.chronometer.getTime();
            Log.d("---onClick-->",String.format("callDruationText: %s",callDurationText));
            hungUpLocally = true;
            binding.callInfo.chronometer.setText(getResources().getString(R.string.hanging_up));
            handler.sendEmptyMessage(MSG_HANG_UP);
        } else if (R.id.iv_mute == id) {   //静音开关
            // If pausing or resuming throws, the exception is only printed, and the icon and micOn
            // still switch.
            if (micOn) {
                binding.ivMute.setImageResource(R.drawable.v4_chat_lib_no_sound_press);
                try {
                    EMClient.getInstance().callManager().pauseVoiceTransfer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                micOn = false;
            } else {
                binding.ivMute.setImageResource(R.drawable.v4_chat_lib_no_sound_normall);
                try {
                    EMClient.getInstance().callManager().resumeVoiceTransfer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                micOn = true;
            }
        } else if (R.id.iv_handsfree == id) { // 免提开关
            // Each tap flips the icon, the speaker and handsFree together.
            if (!handsFree) {
                binding.ivHandsfree.setImageResource(R.drawable.v4_chat_lib_voice_press);
                openSpeakerOn();
                handsFree = true;
            } else {
                binding.ivHandsfree.setImageResource(R.drawable.v4_chat_lib_voice_noramll);
                closeSpeakerOn();
                handsFree = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs for every instance, including one finished early in onCreate that never set inCall.
        CallStateManager.getInstance().inCall = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The chronometer is stopped and read first, so the duration is recorded before the screen
        // is left.
        binding.callInfo.chronometer.stop();
        callDurationText = binding.callInfo.chronometer.getTime();
        super.onBackPressed();
    }

}
