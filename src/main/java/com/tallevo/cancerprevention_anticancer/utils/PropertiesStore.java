/*
 * Reads and writes string key-value pairs in a java.util.Properties file inside the app's private
 * "uuid" directory. Each read reloads the file into the shared properties field. Each write
 * reloads it, sets one key and rewrites the whole file as UTF-8, so keys written earlier are kept.
 * On Android 7.0 and later, getProperty re-decodes the values of two login keys from ISO-8859-1
 * bytes to UTF-8.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class PropertiesStore {
    /**
     * Reused across calls. Properties.load adds entries without clearing old ones, so keys loaded
     * earlier stay in memory.
     */
    private Properties properties;

    /**
     * Any failure is printed and swallowed, so the caller cannot tell whether the value was saved.
     */
    public void saveProperty(Context context, String key, String value) {
        try {
            storeProperties(context, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProperty(Context context, String key) {
        // Returns null when the file cannot be created or read, and also when the key is absent.
        if (loadProperties(context)) {
            String  property=properties.getProperty(key);
            LogUtils.debug("xgc",property+"   raw");
            try {
                // Properties.load(InputStream) reads bytes as ISO-8859-1, while storeProperties
                // writes UTF-8. Re-encoding to ISO-8859-1 bytes and decoding those bytes as UTF-8
                // turns multi-byte characters back into their intended form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N&&!TextUtils.isEmpty(property)) {//版本7.0及以上并且数据不为空
                    if(TextUtils.equals("lastloginname",key)){
                        property=new String(property.getBytes("ISO8859-1"),"utf-8");
                        LogUtils.debug("xgc",property+"ISO8859-1");
                        property=new String(property.getBytes("ISO8859-1"),"UTF-8");
                        LogUtils.debug("xgc",property+"ISO8859-1");
                    }else if(TextUtils.equals("lastlogin",key)){
                        property=new String(property.getBytes("ISO8859-1"),"utf-8");
                        LogUtils.debug("xgc",property+"....");
                    }

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return property;
        } else {
            return null;
        }
    }

    private File getStorageFile(Context context) {
        String path;
        File file;
        // Kept in the app's private "uuid" directory, which other apps can neither read nor
        // change. A file that cannot be created gives null.
        path = context.getDir("uuid", Context.MODE_PRIVATE)
                .getAbsolutePath();
        file = new File(path, ".kaws_uuid");
        // An empty file is created when none exists, so the first load succeeds with no entries.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                file = null;
            }
        }

        return file;
    }

    /**
     * Returns true only when the file was opened and parsed. Errors are swallowed, and the stream
     * is closed in finally either way.
     */
    private boolean loadProperties(Context context) {
        boolean result = false;
        File file = getStorageFile(context);
        if (file != null) {
            if (properties == null) {
                properties = new Properties();
            }

            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                properties.load(inputStream);
                result = true;
            } catch (Exception e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return result;
    }

    private boolean storeProperties(Context context, String key, String value) {
        boolean result = false;
        File file = getStorageFile(context);
        if (file != null) {
            // Loading first keeps existing keys when the file is rewritten below. If loading
            // fails, nothing is written and false is returned.
            if (loadProperties(context)) {
                properties.setProperty(key, value);
            } else {
                return result;
            }

            OutputStream outputStream = null;
            try {
                // Opening the stream truncates the file, and the full property set is then written
                // back with "uuid" as the header comment.
                outputStream = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(outputStream, "utf-8");
                properties.store(writer, "uuid");
                result = true;
            } catch (Exception e) {
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return result;
    }
}
