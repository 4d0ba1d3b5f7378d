/*
 * Callback interface for RTC engine events: channel join, mute changes, remote users going
 * offline, interrupted connections, statistics, remote video size and layout bounds.
 */
package com.miritec.agora.lib;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AgoraEventCallback {
    void onAudioMuted(int uid, boolean muted);

    void onConnectionInterrupted();

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * Receives the same RtcStats type as onRtcStats.
     */
    void onLastMileStats(IRtcEngineEventHandler.RtcStats stats);

    void onLayoutChanged(int left, int top, int right, int bottom);

    void onRemoteVideoSizeChanged(int width, int height);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onUserMuteAudio(int uid, int state);

    void onUserOffline(int uid);
}
