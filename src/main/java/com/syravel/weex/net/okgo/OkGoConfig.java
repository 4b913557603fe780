/*
 * Builds the OkHttpClient that OkGo uses by default and registers it with global settings:
 * logging, 55-second timeouts, a trust manager from a bundled certificate, no caching and a retry
 * count of one. This needs to run before requests rely on these settings. The context argument is
 * used only to read the certificate asset; OkGo itself is initialized with MApplication's
 * application.
 */
package com.syravel.weex.net.okgo;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.syravel.weex.BuildConfig;
import com.syravel.weex.config.MApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * initial OkGo
 *
 */

public class OkGoConfig {

    /**
     * Throwing here blocks instantiation even through reflection, since the class is meant to be
     * used only statically.
     */
    private OkGoConfig() {
        throw new UnsupportedOperationException("不能初始化私有方法");
    }

    public static void init( Context context ) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor( "OkGo" );      //log打印级别，决定了log显示的详细程度
        // BODY logs full request and response bodies, so only a debug build logs them.
        loggingInterceptor.setPrintLevel( BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE );            //log颜色级别，决定了log在控制台显示的颜色
        // Sets the level the log lines are written at, not how much is logged.
        loggingInterceptor.setColorLevel( Level.INFO );
        builder.addInterceptor( loggingInterceptor );                                //添加OkGo默认debug日志

        //超时时间设置
        builder.readTimeout( 55000, TimeUnit.MILLISECONDS );      //全局的读取超时时间
        // Each phase gets 55,000 ms, which is 55 seconds.
        builder.writeTimeout( 55000, TimeUnit.MILLISECONDS );     //全局的写入超时时间
        builder.connectTimeout( 55000, TimeUnit.MILLISECONDS );   //全局的连接超时时间

        //使用预埋证书，校验服务端证书
        try {
            // The trust manager is built from the certificate bundled in assets. If the asset
            // cannot be opened, the stack trace is printed and the builder keeps OkHttp's default
            // socket factory.
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory( context.getAssets().open("youtoo365.com.crt"));
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //必须调用初始化
        OkGo.getInstance().init( MApplication.getInstance().getApplication())                //必须调用初始化
                .setOkHttpClient( builder.build() )               //设置OkHttpClient
                .setCacheMode( CacheMode.NO_CACHE )               //全局统一缓存模式
                .setCacheTime( 21600000 )   //全局统一缓存时间     // 6 * 60 * 60 * 1000 = 六小时
                .setRetryCount( 1 );                              //全局统一超时重连次数

    }

}
