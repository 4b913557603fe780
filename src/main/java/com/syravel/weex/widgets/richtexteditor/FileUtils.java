package com.syravel.weex.widgets.richtexteditor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns picked image Uris into readable file paths, copying content Uris into an app folder.
 */
public class FileUtils {

    private static final String FOLDER = "richtext";

    private final Context context;
    // Copies made so far, by Uri, so the same Uri always gives the same path
    private final Map<String, String> copies = new HashMap<>();

    public FileUtils(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * The path for a file Uri, or the path of a copy for any other Uri. Null when it can't be read.
     */
    public String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String key = uri.toString();
        String copied = copies.get(key);
        if (copied != null && new File(copied).exists()) {
            return copied;
        }
        File dir = getFolder();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = null;
        try {
            file = File.createTempFile("img_", "." + extensionOf(uri), dir);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("No stream for " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            if (file != null) {
                file.delete();
            }
            return null;
        }
        copies.put(key, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Deletes the copied images, i.e. every file in the "richtext" folder.
     */
    public void deleteRichTextImage() {
        File[] files = getFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        copies.clear();
    }

    private File getFolder() {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, FOLDER);
    }

    /**
     * The file extension for the Uri's MIME type, "jpg" when the provider gives none.
     */
    private String extensionOf(Uri uri) {
        String type;
        try {
            type = context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            // Some providers throw here; the copy can still be made
            type = null;
        }
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return TextUtils.isEmpty(ext) ? "jpg" : ext;
    }
}
