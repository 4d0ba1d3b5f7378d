package com.tallevo.cancerprevention_anticancer.smack;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.tallevo.cancerprevention_anticancer.adapter.ChatAdapter;

/**
 * Plays a chat voice message when its bubble is tapped; a second tap, or a tap on another voice
 * message, stops the one that is playing.
 */
public class VoiceClickListener implements View.OnClickListener {
    public static boolean isPlaying = false;
    public static VoiceClickListener currentPlayListener = null;

    private final EMMessage message;
    private final ChatAdapter adapter;
    private final ImageView voiceIconView;
    private final Activity activity;
    private MediaPlayer mediaPlayer;

    public VoiceClickListener(EMMessage message, ChatAdapter adapter, ImageView voiceIconView, Activity activity) {
        this.message = message;
        this.adapter = adapter;
        this.voiceIconView = voiceIconView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            boolean same = currentPlayListener == this;
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        playVoice(((VoiceMessageBody) message.getBody()).getLocalUrl());
    }

    private void playVoice(String filePath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(activity, "语音文件无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        isPlaying = true;
        currentPlayListener = this;
        voiceIconView.setSelected(true);
        mediaPlayer.start();
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        voiceIconView.setSelected(false);
        isPlaying = false;
        currentPlayListener = null;
        adapter.notifyDataSetChanged();
    }
}
