/*
 * A WebView screen that loads one URL from its intent and shows whatever title the page reports in
 * the common title bar.
 */
package com.syravel.weex.ui.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;

/**
 * Shows the page of the extra "param_url", titled with the page's title.
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_browser;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The title starts empty and is filled in later by onReceivedTitle.
        initCommonTitle("");
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                initCommonTitle(title);
            }
        });
    }

    @Override
    protected void processLogic() {
        // Loading waits until processLogic, after initView has created and configured the WebView.
        webView.loadUrl(getIntent().getStringExtra("param_url"));
    }
}
