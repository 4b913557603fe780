/*
 * Shows one product, whose id comes from the "goodsId" extra. initView reads the id and sets up
 * the banner adapter and click delegate, and processLogic asks GoodDetailPresenter to load the
 * data. The presenter reports back through loadSuccess or loadError. loadSuccess fills the name,
 * subtitle, price and spec texts and shows the HTML body in the WebView. It also hands the image
 * URLs to the banner, which draws them as square images sized to the screen width. Link taps
 * inside the WebView are passed to WebPageUtil instead of loading in place.
 */
package com.syravel.weex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.R;
import com.syravel.weex.beans.GoodDetailBean;
import com.syravel.weex.mvp.presenter.GoodDetailPresenter;
import com.syravel.weex.mvp.view.IGoodDetailView;
import com.syravel.weex.utils.HtmlUtil;
import com.syravel.weex.utils.WebPageUtil;
import com.syravel.weex.utils.imageloader.ImageLoaderImpl;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 礼品详情
 *
 */
public class GoodDetailActivity extends BaseActivity<GoodDetailPresenter> implements IGoodDetailView {

    /**
     * These views are assigned by GoodDetailActivity_ViewBinding.
     */
    BGABanner banner;
    WebView webView;
    TextView mTvGuige;
    TextView mTvLabelPrice;
    TextView mTvLabelGuige;
    TextView mTvPrice;
    TextView mTvDesc;
    TextView mTvSubtitle;
    TextView mTvTitle;

    /**
     * Holds the id from the intent; it is null if the extra is absent and is passed to the
     * presenter unchanged.
     */
    private String mGoodsId;

    /**
     * The banner is given this same list; loadSuccess adds to it with addAll and never clears it.
     */
    private List<String> bannerDatas = new ArrayList<>();
    /**
     * A value of 0 means not yet measured; the width is read on the first banner bind and then
     * reused.
     */
    private int screenWidth;

    @Override
    protected int getLayout() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected GoodDetailPresenter getPresenter() {
        return new GoodDetailPresenter(this, this);
    }

    /**
     * Wired to iv_back by the ViewBinding through a debouncing listener.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        mTvTitle.setText("商品详情");
        // Must be set here, because processLogic sends it to the presenter.
        mGoodsId = getIntent().getStringExtra("goodsId");
        initBanner();
    }

    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Only String models are loaded; any other model leaves the item view untouched.
                if (model instanceof String) {
                    ImageView iv = (ImageView) itemView;
                    if (screenWidth <= 0) {
                        screenWidth = UIUtil.getScreenWidth(mContext);
                    }
                    // The screen width is used for both sides, so a 1080-pixel-wide screen
                    // requests 1080×1080 images.
                    ImageLoaderImpl.getInstance().load(iv, model, screenWidth, screenWidth);
                }
            }
        });

        //设置轮播图的item点击监听
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (model instanceof String) {
                    gotoBannerDetail((String) model);
                }
            }

            private void gotoBannerDetail(String ad) {

            }
        });
    }

    @Override
    protected void processLogic() {
        // The result comes back through loadSuccess or loadError.
        mPresenter.loadDetailInfo(mGoodsId);
    }


    @Override
    public void loadError() {

    }

    @Override
    public void loadSuccess(GoodDetailBean bean) {
        // A null bean leaves the page as it is, with the labels still hidden.
        if (bean == null) return;

        mTvLabelPrice.setVisibility(View.VISIBLE);
        mTvLabelGuige.setVisibility(View.VISIBLE);
        mTvSubtitle.setText(bean.getGoodsName());
        mTvDesc.setText(bean.getGoodsSubTitle());
        mTvPrice.setText(bean.getSpuPrice());
        mTvGuige.setText(bean.getSpuName());

        //处理图文详情
        String goodsBody = bean.getGoodsBody();
        KLog.e("goodsBody   "+goodsBody);
        if (!TextUtils.isEmpty(goodsBody)) {
            // WebView settings are applied only when there is a body to show, and again on each
            // such load.
            initWebview();
            webView.setVisibility(View.VISIBLE);
            goodsBody = HtmlUtil.getHtmlData(goodsBody);
            KLog.e("goodsBody2 "+goodsBody);
            // The body is loaded as a UTF-8 HTML string with no base URL.
            webView.loadDataWithBaseURL(null, goodsBody, "text/html", "utf-8", null);
        } else {
            webView.setVisibility(View.GONE);
        }

        //处理banner
        List<String> resourceList = bean.getResourceList();
        // With a null or empty list the banner is hidden, but setData below still runs with the
        // current list.
        if (resourceList != null && resourceList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            bannerDatas.addAll(resourceList);
        } else {
            banner.setVisibility(View.GONE);
        }
        // One image turns autoplay and swiping off. An empty list is not 1, so both stay on, but
        // the banner is hidden anyway.
        if (bannerDatas.size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }
        banner.setData(bannerDatas, null);
        if (bannerDatas.size() == 1) {
            banner.getViewPager().setAllowUserScrollable(false);
        } else {
            banner.getViewPager().setAllowUserScrollable(true);
        }
    }

    private void initWebview() {
        WebSettings settings = webView.getSettings();

        // Scripts inside the goods body can run.
        settings.setJavaScriptEnabled(true);
        //缓存模式：
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // LOAD_DEFAULT： 根据cache-control决定是否从网络上取数据。默认
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);//开启 DOM storage 功能
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        //取消滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);//用于设置横向滚动条是否显示
        webView.setHorizontalScrollbarOverlay(false);//设置横向滚动条是否覆盖内容

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                // Returning true for every URL keeps the WebView from navigating. Only URLs
                // starting with "http" are forwarded, so a link like "tel:" does nothing.
                if (url.startsWith("http")) {
                    WebPageUtil.getInstance().openWebPage(mContext, url);
                }
                return true;// 链接交由外部页面打开，不在当前webview中加载
            }
        });


    }

}
