/*
 * Starts BrowserActivity with the page URL as an Intent extra; one shared instance serves every
 * caller.
 */
package com.syravel.weex.utils;

import android.content.Context;
import android.content.Intent;

import com.syravel.weex.ui.webview.BrowserActivity;

/**
 * Opens web pages in the app's own browser screen.
 */
public class WebPageUtil {

    private static final WebPageUtil INSTANCE = new WebPageUtil();

    public static WebPageUtil getInstance() {
        return INSTANCE;
    }

    public void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // This key has to match the one the browser screen reads the URL from.
        intent.putExtra("param_url", url);
        context.startActivity(intent);
    }
}
