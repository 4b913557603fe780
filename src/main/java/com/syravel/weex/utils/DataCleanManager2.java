/*
 * Walks the internal cache directory, plus the external one when storage is mounted, either to add
 * up file sizes or to delete the contents. Both public methods recurse through the private helpers
 * on the calling thread.
 */
package com.syravel.weex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders: their size, and clearing them.
 */
public class DataCleanManager2 {

    /**
     * In megabytes, e.g. "1.25M"; an empty cache is "0M".
     */
    public static String getTotalCacheSize(Context context) {
        // The internal cache is always counted; the external cache is added only when storage
        // reports MEDIA_MOUNTED.
        long size = size(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += size(context.getExternalCacheDir());
        }
        if (size == 0) {
            return "0M";
        }
        // Bytes are divided by 1048576 and rounded half-up to two places, e.g. 1310720 bytes gives
        // "1.25M".
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }

    /**
     * Deletes what the cache folders hold, before it returns.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * A null or missing file counts as 0, and a directory that cannot be listed also contributes
     * 0.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // The directory itself is kept; only what it contains is removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete does not remove a directory that
            // still has entries.
            deleteContents(child);
            child.delete();
        }
    }
}
