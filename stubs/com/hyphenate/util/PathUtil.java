// Stand-in for Hyphenate's PathUtil (the Hyphenate 3.x chat SDK is not served): the folder that
// chat images are kept in, under the temporary folder.
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "chat/image");
        dir.mkdirs();
        return dir;
    }
}
