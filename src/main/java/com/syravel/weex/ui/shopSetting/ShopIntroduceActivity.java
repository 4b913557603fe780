/*
 * Shows a description passed in the intent as HTML inside a WebView. The "type" extra picks
 * between a merchant title and a store title. initView reads the extras, sets up the WebView and
 * then loads the content. The WebView client keeps every link click out of the WebView and hands
 * http links to WebPageUtil. Back closes the screen, and no presenter is supplied.
 */
package com.syravel.weex.ui.shopSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.utils.HtmlUtil;
import com.syravel.weex.utils.WebPageUtil;

public class ShopIntroduceActivity extends BaseActivity {
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.introduce_webview)
  WebView introduceWebview;
  private String content;


  @Override
  protected void initView() {
    // The extra may be absent, and in that case content is null until the empty check below
    // replaces it.
    content = getIntent().getStringExtra("description");
    // A type of 0, or no type extra at all, gives the merchant title; any other value gives the
    // store title.
    if (getIntent().getIntExtra("type", 0) == 0) {
      tvTitle.setText("商家介绍");
    } else {
      tvTitle.setText("门店介绍");
    }

    initWebview();
    // Both null and "" fall back to a placeholder text ("no introduction yet"), so the page is
    // never blank.
    if (TextUtils.isEmpty(content)) {
      content = "暂无介绍";
    }
    String html = HtmlUtil.getHtmlData(content);
    // A null base URL means relative links in the content resolve against no site.
    introduceWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

  }

  /**
   * 初始化webview
   */
  private void initWebview() {
    WebSettings webSettings = introduceWebview.getSettings();
    //启用JS
    webSettings.setJavaScriptEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setAppCacheEnabled(true);
    introduceWebview.setVerticalScrollBarEnabled(false); //取消滚动条
    introduceWebview.setVerticalScrollbarOverlay(false);
    introduceWebview.setHorizontalScrollBarEnabled(false);
    introduceWebview.setHorizontalScrollbarOverlay(false);

    introduceWebview.setWebViewClient(new WebViewClient() {
      // http链接交给网页工具打开，其余链接一律拦截
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // startsWith("http") matches both http and https. Links with other schemes are dropped
        // silently, because true is returned for every URL and so the WebView never navigates
        // itself.
        if (url.startsWith("http")) {
          WebPageUtil.getInstance().openWebPage(mContext,url);
        }
        return true;
      }
    });

  }

  @Override
  protected void processLogic() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }


  /**
   * Bound to the back view through the generated binding; closing the activity is the only action.
   */
  @OnClick(R.id.back)
  public void onViewClicked() {
    finish();
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_shop_introduce;
  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }
}
