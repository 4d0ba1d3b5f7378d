/*
 * Stores Serializable values on disk, one file per key, each file holding an expiry time in
 * milliseconds followed by the object. getInstance keeps one DataCache per folder, so callers
 * using the same name share the same object and its lock. put writes the file, getAsObject reads
 * it back and deletes it once it has expired, and get, read and getString all go through
 * getAsObject.
 */
package com.tallevo.cancerprevention_anticancer.api.cache;

import android.content.Context;

import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 数据缓存。每个 key 一个文件，放在应用缓存目录下以缓存名命名的文件夹里，可带保存时间（秒）
 */
public class DataCache {

    private static final String TAG = "DataCache";
    private static final String DEFAULT_NAME = "DataCache";
    /**
     * Keyed by absolute folder path and touched only inside the static synchronized getInstance.
     */
    private static final Map<String, DataCache> instances = new HashMap<>();

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static DataCache get(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static DataCache getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static synchronized DataCache getInstance(Context context, String name) {
        File dir = new File(context.getApplicationContext().getCacheDir(), name);
        DataCache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new DataCache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * Kept until removed.
     */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * Read back for saveTime seconds; a negative time keeps it until removed.
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        // Example: saveTime 60 at clock T ms stores T + 60000. Multiplying by 1000L keeps the
        // product in long, so large second counts do not overflow int. A negative saveTime stores
        // -1, which never expires.
        long expiresAt = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.error(TAG, "put " + key + ": " + e);
            // A failed write can leave a partial file; deleting it means the next read finds
            // nothing instead of a broken entry.
            file(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * The value, or null when missing, expired (the file is then deleted) or unreadable.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long expiresAt = in.readLong();
            // A negative stamp never expires. Otherwise the entry counts as expired only once the
            // clock is strictly past the stamp.
            if (expiresAt >= 0 && System.currentTimeMillis() > expiresAt) {
                // The stream is closed before the delete so the file is not held open. Setting it
                // to null keeps finally from closing it again.
                close(in);
                in = null;
                file.delete();
                return null;
            }
            // A truncated file or a class that no longer matches lands in the catch. It returns
            // null and leaves the file in place.
            return in.readObject();
        } catch (Exception e) {
            LogUtils.error(TAG, "read " + key + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public Object read(String key) {
        return getAsObject(key);
    }

    public String getString(String key) {
        Object value = getAsObject(key);
        // A stored value that is not a String gives null, the same as a missing key.
        return value instanceof String ? (String) value : null;
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // Every character outside letters, digits, '_', '.' and '-' becomes '_', so "a/b" and
        // "a:b" both give "a_b". The hex hashCode of the original key is then appended to keep
        // such keys apart.
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_") + "." + Integer.toHexString(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
