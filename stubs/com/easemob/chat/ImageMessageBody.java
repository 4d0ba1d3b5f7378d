// Stand-in for Easemob 2.x's ImageMessageBody (the Easemob 2.x chat SDK is not served): a
// picture; its thumbnail is the picture itself.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    private boolean sendOriginalImage;

    public ImageMessageBody(File file) {
        super(file);
    }

    public String getThumbnailUrl() {
        return localUrl;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }
}
