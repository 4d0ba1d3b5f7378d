// Stand-in for Easemob 2.x's VoiceMessageBody (the Easemob 2.x chat SDK is not served): a voice
// recording and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File file, int length) {
        super(file);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
