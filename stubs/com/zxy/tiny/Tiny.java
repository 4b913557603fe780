/*
 * In this stub, each compression runs in turn on one daemon background thread. It decodes the
 * source downsampled by powers of two to at most 2048 pixels a side and turns it upright from its
 * EXIF orientation. It then writes a new temporary JPEG under the cache folder's tiny directory.
 * Any exception or OutOfMemoryError reaches the callback as false with a null path.
 */
package com.zxy.tiny;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Tiny 0.0.x (com.zxy.tiny), which no registry serves: compresses an image file
 * (path or Uri) to a new JPEG in the app's cache folder on a background thread and reports
 * the new file's path on the main thread.
 * Usage: Tiny.getInstance().source(x).asFile().withOptions(o).compress(callback).
 */
public class Tiny {
    /** Longest side a source is decoded at (power-of-two downsampling), to bound memory. */
    private static final int MAX_DECODE_SIDE = 2048;

    private static final Tiny INSTANCE = new Tiny();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "tiny-compress");
            thread.setDaemon(true);
            return thread;
        }
    });
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Must be called (e.g. in Application.onCreate) before compressing. */
    public void init(Application application) {
        this.application = application;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path, null);
    }

    public CompressEngine source(Uri uri) {
        return new CompressEngine(null, uri);
    }

    /** Options of a file compression. */
    public static class FileCompressOptions {
        /** JPEG quality, 0-100. */
        public int quality = 80;
        /** Largest output size in KB; 0 or less: no limit. */
        public float size;
    }

    /** A chosen source; asFile() picks file output. */
    public static class CompressEngine {
        private final String path;
        private final Uri uri;

        CompressEngine(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(path, uri);
        }
    }

    /** Compresses the source to a new JPEG file. */
    public static class FileCompressEngine {
        private final String path;
        private final Uri uri;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /** Runs in the background; callback runs on the main thread. */
        public void compress(final FileCallback callback) {
            final Application app = INSTANCE.application;
            if (app == null) {
                throw new IllegalStateException("Tiny.getInstance().init(application) was not called");
            }
            // Copy the options now: the caller may reuse its object.
            final int quality = Math.max(1, Math.min(100, options.quality));
            final float sizeKb = options.size;
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            INSTANCE.executor.execute(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    try {
                        out = compressToFile(app, quality, sizeKb);
                    } catch (Exception | OutOfMemoryError e) {
                        out = null;
                    }
                    final String outfile = out;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(outfile != null, outfile);
                            }
                        }
                    });
                }
            });
        }

        private String compressToFile(Application app, int quality, float sizeKb) throws IOException {
            // Read the dimensions, then decode downsampled to fit MAX_DECODE_SIDE.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(app, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            while (bounds.outWidth / decodeOptions.inSampleSize > MAX_DECODE_SIDE
                    || bounds.outHeight / decodeOptions.inSampleSize > MAX_DECODE_SIDE) {
                decodeOptions.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(app, decodeOptions);
            if (bitmap == null) {
                return null;
            }
            bitmap = rotateUpright(app, bitmap);

            // Encode; while over the size limit, lower the quality, then shrink the picture.
            long maxBytes = sizeKb > 0 ? (long) (sizeKb * 1024) : Long.MAX_VALUE;
            byte[] jpeg = encode(bitmap, quality);
            // For example, a starting quality of 80 is tried at 70, 60 and so on down to 10 before
            // any shrinking. Only then is each side cut to three quarters per pass, stopping once
            // either side is 64 pixels or less, so the output can still exceed the limit.
            while (jpeg.length > maxBytes && quality > 10) {
                quality = Math.max(10, quality - 10);
                jpeg = encode(bitmap, quality);
            }
            while (jpeg.length > maxBytes && bitmap.getWidth() > 64 && bitmap.getHeight() > 64) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap,
                        bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
                bitmap.recycle();
                bitmap = smaller;
                jpeg = encode(bitmap, quality);
            }
            bitmap.recycle();

            File dir = new File(app.getCacheDir(), "tiny");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            File outFile = File.createTempFile("tiny_", ".jpg", dir);
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                fos.write(jpeg);
            } finally {
                fos.close();
            }
            return outFile.getAbsolutePath();
        }

        private Bitmap decode(Application app, BitmapFactory.Options opts) throws IOException {
            InputStream in = open(app);
            try {
                return BitmapFactory.decodeStream(in, null, opts);
            } finally {
                in.close();
            }
        }

        private InputStream open(Application app) throws IOException {
            if (uri == null) {
                return new FileInputStream(path);
            }
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new FileInputStream(uri.getPath());
            }
            InputStream in = app.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }

        /** Applies the source's EXIF orientation, which re-encoding would otherwise drop. */
        private Bitmap rotateUpright(Application app, Bitmap bitmap) {
            int degrees = 0;
            try {
                ExifInterface exif;
                if (uri == null) {
                    exif = new ExifInterface(path);
                } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    exif = new ExifInterface(uri.getPath());
                } else if (Build.VERSION.SDK_INT >= 24) {
                    InputStream in = open(app);
                    try {
                        exif = new ExifInterface(in);
                    } finally {
                        in.close();
                    }
                } else {
                    return bitmap;
                }
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            } catch (Exception e) {
                return bitmap; // unreadable EXIF: keep as decoded
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }

        private static byte[] encode(Bitmap bitmap, int quality) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            return bos.toByteArray();
        }
    }
}
