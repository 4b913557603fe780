/*
 * Runs one download per intent on the IntentService worker thread, so the blocking OkHttp call is
 * made off the main thread. The "is_updating" flag brackets the whole attempt, and EventBus hears
 * only of a file that was fully written.
 */
package com.syravel.weex.service;

import android.app.IntentService;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.syravel.weex.utils.MyToast;
import com.syravel.weex.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version of the extra "url" into getExternalFilesDir("apk"), with
 * "is_updating" set meanwhile, then posts the file's name on EventBus for the shop home to
 * install.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        SpUtil.INSTANCE.encode("is_updating", true);
        // Try-with-resources closes the response, and with it the connection, whether the download
        // ends normally or with an exception.
        try (Response response = OkGo.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status goes down the same failure path as a network error: a toast, then
            // the flag is cleared.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File file = new File(getExternalFilesDir("apk"), fileName);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // The loop stops when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Posting happens only after the inner try has closed the output stream, so the file
            // is complete by the time a subscriber reads it.
            EventBus.getDefault().post(fileName);
        } catch (IOException e) {
            MyToast.show("下载失败，请稍后重试");
        } finally {
            // The flag is cleared here so that success and failure both end with "is_updating"
            // false.
            SpUtil.INSTANCE.encode("is_updating", false);
        }
    }
}
