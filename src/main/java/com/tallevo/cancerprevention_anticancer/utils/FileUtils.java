/*
 * Groups three jobs over plain files and package meta-data. The first is the channel lookup, which
 * getClientInfo and getDeviceId also return. The second is recursive size and deletion of the
 * internal and external cache folders. The third is Java serialisation of the splash items to one
 * file in the files folder, where each save replaces the last.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

/**
 * Files of the app: the cache (its size and clearing), the saved splash items, and the
 * distribution channel that registration and update requests send.
 */
public class FileUtils {

    private static final String SPLASH_FILE = "splash_items";
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, "official" when none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Meta-data values that look like numbers are stored as integers, so the value is read
            // as an object and turned into text.
            if (meta != null && meta.get(CHANNEL_KEY) != null) {
                return String.valueOf(meta.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    /** The channel_id the registration requests carry. */
    public static String getClientInfo(Context context) {
        return getChannel(context);
    }

    public static String getDeviceId(Context context) {
        return getChannel(context);
    }

    /** Bytes held in the app's cache folders. */
    public static long getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return size;
    }

    private static long folderSize(File file) {
        // A missing file or folder counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for a folder that cannot be read, which then adds nothing.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /** Deletes what the cache folders hold. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        // The external cache can be absent; deleteContents treats a null folder as empty.
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Only the contents go; the folder passed in is kept.
     */
    private static void deleteContents(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents are removed first because File.delete fails on a folder that still
                // holds files.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /** "0B", "12.0KB", "3.50MB", "1.20GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.CHINA keeps a dot as the decimal mark; 1536 bytes gives "1.5KB", while 1023
            // bytes stays "1023B".
            return String.format(Locale.CHINA, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** The splash items saved last time, or null when none are saved or they can't be read. */
    public static Object readSplashItems(Context context) {
        File file = new File(context.getFilesDir(), SPLASH_FILE);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A damaged file, or one whose classes no longer match, fails to deserialise and
            // yields null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveSplashItems(Context context, Object items) {
        File file = new File(context.getFilesDir(), SPLASH_FILE);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The items must be Serializable or the cast throws ClassCastException to the caller;
            // a non-serialisable object inside them fails as an IOException, which is only
            // printed.
            out.writeObject((Serializable) items);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
