// Stand-in for Easemob 2.x's FileMessageBody (the Easemob 2.x chat SDK is not served): a body
// backed by a local file. Files are never uploaded, so the remote address is the local file's
// and a download finishes at once.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    protected final String localUrl;

    protected FileMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return localUrl;
    }

    public void setDownloadCallback(EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public String toString() {
        return localUrl;
    }
}
