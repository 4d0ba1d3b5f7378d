// Stand-in for Hyphenate's EMCallManager (the Hyphenate 3.x chat SDK is not served). Voice calls
// need the chat server and the audio device, which can't be had: listeners are kept but no call
// ever starts, so pausing or resuming the voice fails.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        throw new HyphenateException("no call in progress");
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        throw new HyphenateException("no call in progress");
    }
}
