/*
 * A subclass drives the call by posting the message codes to the handler, which runs them on the
 * main thread; timeoutHangup posts a hang-up when an unanswered call waits too long. Answering
 * only marks the call answered and silences the ringing. Refusing and hanging up both cancel the
 * pending timeout, release the sounds and reset the audio before finishing. onDestroy runs the
 * same clean-up again, so onCallFinished has to cope with running twice.
 */
package com.miritec.chat.lib.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hyphenate.chat.EMCallStateChangeListener;

/**
 * Base of the voice-call screen: the call's state and the sounds and speaker around it. The
 * subclass sends the handler 1 (play the outgoing tone), 2 (answer), 3 (refuse) or 4 (hang up).
 * No call server can be had here, so a call is never connected: refusing or hanging up ends the
 * screen at once.
 */
public class CallActivity extends EaseBaseActivity {
    protected static final int MSG_PLAY_OUTGOING = 1;
    protected static final int MSG_ANSWER = 2;
    protected static final int MSG_REFUSE = 3;
    protected static final int MSG_HANG_UP = 4;

    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected Ringtone ringtone;
    protected int outgoingSoundId;
    protected int streamId;
    protected boolean isInComingCall;
    protected boolean isAnswered;
    protected boolean isRefused;
    protected String username;
    protected String callId;
    /** 0 voice, 1 video. */
    protected int callType;
    protected String callDurationText;
    protected CallingState callingState = CallingState.CANCELLED;
    protected EMCallStateChangeListener callStateListener;

    /**
     * Bound to the main looper, so codes posted from any thread run on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_OUTGOING:
                    if (soundPool != null) {
                        // Loops the tone forever (-1) at volume 0.3 on both channels; the stream
                        // id is kept so stopRinging can stop it.
                        streamId = soundPool.play(outgoingSoundId, 0.3f, 0.3f, 1, -1, 1);
                    }
                    break;
                case MSG_ANSWER:
                    isAnswered = true;
                    stopRinging();
                    break;
                case MSG_REFUSE:
                case MSG_HANG_UP:
                    // Drops a timeoutHangup posted on this handler, so a call ended by hand does
                    // not get a second hang-up later.
                    removeCallbacks(timeoutHangup);
                    onCallFinished();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /** An unanswered call ends on its own after the subclass's timeout. */
    protected final Runnable timeoutHangup = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_HANG_UP);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    protected void openSpeakerOn() {
        // Puts the audio in communication mode and routes it out of the loudspeaker.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    protected void closeSpeakerOn() {
        audioManager.setSpeakerphoneOn(false);
        // Keeps communication mode and only turns the speaker off, so the call audio stays on but
        // leaves the loudspeaker.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    private void stopRinging() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (soundPool != null) {
            soundPool.stop(streamId);
        }
    }

    /** The call is over: sounds stop and the audio returns to normal. */
    protected void onCallFinished() {
        // stopRinging runs before release because the stream can no longer be stopped once its
        // pool is gone. soundPool is then nulled, so a second run skips the release and only
        // resets the audio.
        stopRinging();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    protected void onDestroy() {
        // Pending codes and the timeout are dropped first, so none of them runs finish or clean-up
        // on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        onCallFinished();
        super.onDestroy();
    }
}
