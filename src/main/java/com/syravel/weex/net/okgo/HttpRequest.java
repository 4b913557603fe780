/*
 * Singleton front for OkGo network calls. The public get, post and cached-get methods all funnel
 * into one private request method. That method builds an OkGo GET or POST, sets its cache key and
 * mode, and parses the JSON body into LzyResponse<T> through JsonConvert. It then adapts the call
 * to an RxJava Observable that runs on the io scheduler and is observed on the main thread. When
 * the caller object is an RxAppCompatActivity or RxFragment, the stream is tied to its lifecycle
 * and may show a LoadingDialog. Results reach the ObserverCallback as onSuccess with resultData or
 * as onError with a message, while upLoadFiles hands a multipart POST to a JsonCallback.
 */
package com.syravel.weex.net.okgo;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.syravel.baselibrary.utils.StringUtils;
import com.syravel.baselibrary.widget.LoadingDialog;
import com.syravel.weex.net.okgo.callback.JsonCallback;
import com.syravel.weex.net.okgo.callback.JsonConvert;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpRequest {

    /**
     * Selects the HTTP verb inside request; any value other than GET builds a POST.
     */
    private static final int POST = 1;
    private static final int GET = 2;

    /**
     * The JVM initializes DEFAULT only when getDefault first touches Holder, so the single
     * instance is created lazily without explicit locking.
     */
    private static class Holder {
        private static final HttpRequest DEFAULT = new HttpRequest();
    }

    /**
     * Private so that the instance returned by getDefault is the only one.
     */
    private HttpRequest() {

    }

    public static HttpRequest getDefault() {
        return Holder.DEFAULT;
    }

    /**
     * Uncached GET through the shared request path; see request for how object and isShowDialog
     * are used.
     */
    public <T> void getRequest(Type type, Object object, String url, Map<String, String> params, boolean isShowDialog, final ObserverCallback<T> callback) {
        request(GET, type, object, url, params, isShowDialog, callback, CacheMode.NO_CACHE);
    }

    /**
     * Overload with no per-call client, so the request uses the global OkGo client configured in
     * OkGoConfig.
     */
    private <T> void request(int method, Type type, Object object, String url, Map<String, String> params, boolean isShowDialog, final ObserverCallback<T> callback, CacheMode cacheMode) {
        request(method, type, object, url, params, isShowDialog, callback, cacheMode, null);
    }

    /**
     * Builds, binds and subscribes in one call and returns nothing, so results arrive only through
     * the callback on the main thread.
     */
    private <T> void request(int method, Type type, Object object, String url, Map<String, String> params, boolean isShowDialog, final ObserverCallback<T> callback, CacheMode cacheMode, OkHttpClient client) {
        Request request;
        if (method == GET) {
            request = OkGo.get(url);
        } else {
            request = OkGo.post(url);
        }
        // A per-call client replaces the global one for this request only.
        if (client != null)
            request.client(client);

        // paged requests get a separate cache entry per page
        if (params != null && params.containsKey("pageIndex"))
            url = url + "page" + params.get("pageIndex");

        // The url was already passed to OkGo.get or OkGo.post above, so the page suffix changes
        // only the cache key. For example, ".../list" with pageIndex "3" is cached as
        // ".../listpage3" but still requests ".../list". The cache time is 4 * 60 * 60 * 1000 =
        // 14,400,000 ms (four hours), which overrides the global six-hour setting for this
        // request.
        request.cacheKey(url)
                .cacheMode(cacheMode)
                .cacheTime(4 * 60 * 60 * 1000);
        // The cast is needed because adapt is called on a raw Request. Work runs on the io
        // scheduler and delivery happens on the main thread, so callback code may touch views.
        Observable<LzyResponse<T>> observable = ((Observable<LzyResponse<T>>) request.params(params)
                .converter(new JsonConvert<LzyResponse<T>>(type))
                .adapt(new ObservableBody<LzyResponse<T>>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Lifecycle binding ends the stream when the activity is destroyed or the fragment's view
        // is destroyed. For any other object, including null, there is no binding and isShowDialog
        // is ignored.
        if (object instanceof RxAppCompatActivity) {
            RxAppCompatActivity activity = (RxAppCompatActivity) object;
            observable = observable.compose(activity.<LzyResponse<T>>bindUntilEvent(ActivityEvent.DESTROY));
            if (isShowDialog) {
                observable = observable.compose(HttpRequest.<LzyResponse<T>>compose(activity));
            }
        } else if (object instanceof RxFragment) {
            RxFragment fragment = (RxFragment) object;
            observable = observable.compose(fragment.<LzyResponse<T>>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            if (isShowDialog) {
                observable = observable.compose(HttpRequest.<LzyResponse<T>>compose(fragment.getContext()));
            }
        }

        observable.subscribe(new Observer<LzyResponse<T>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LzyResponse<T> response) {
                // A delivered response can still be a business failure: when isSuccess is false,
                // the server's message goes to onError instead of resultData.
                if (response.isSuccess) {
                    callback.onSuccess(response.resultData);
                } else {
                    callback.onError(response.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parsing failures arrive here, and the message text alone decides
                // which user-facing replacement is used.
                String err = e.getMessage();
                if (StringUtils.isEmpty(err)) {
                    // No message means no toast and a null error for the callback.
                    callback.onError(null);
                    return;
                }
                // Checks run in order and the first match wins, so a message containing both
                // "Failed to" and "4" counts as a network problem. Each matched case shows a toast
                // and passes the same fixed text to the callback.
                if (err.contains("Failed to") || err.contains("resolve host")) {
                    MyToast.show("网络不可用,请设置网络");
                    err = "网络不可用,请设置网络";
                } else if (err.contains("BEGIN_OBJECT") || err.contains("IllegalStateException") || err.contains("4") || err.contains("5") || err.contains("failed")) {
                    MyToast.show("服务器异常，请稍后重试");
                    err = "服务器异常，请稍后重试";
                } else if (err.contains("but")) {
                    MyToast.show("数据格式不正确");
                    err = "数据格式不正确";
                }
                // An unmatched message is passed to the callback unchanged and shows no toast.
                callback.onError(err);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates one LoadingDialog per request when the transformer is built. The dialog is shown
     * when the stream is subscribed and dismissed on completion or error, and the isShowing checks
     * keep a repeated subscribe or terminate from showing or dismissing it twice.
     */
    private static <T> ObservableTransformer<T, T> compose(final Context context) {
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);
        final LoadingDialog dialog = new LoadingDialog(weakReference.get());

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        })
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        };
    }

    /**
     * Uncached POST that uses the global client.
     */
    public <T> void postRequest(Type type, Object object, String url, Map<String, String> params, boolean isShowDialog, final ObserverCallback<T> callback) {
        request(POST, type, object, url, params, isShowDialog, callback, CacheMode.NO_CACHE);
    }

    /**
     * Uncached POST sent through the given OkHttpClient instead of the global one.
     */
    public <T> void postRequest(Type type, Object object, String url, Map<String, String> params, boolean isShowDialog, final ObserverCallback<T> callback, OkHttpClient client) {
        request(POST, type, object, url, params, isShowDialog, callback, CacheMode.NO_CACHE, client);
    }

    /**
     * GET with a caller-chosen CacheMode; a pageIndex param gives each page its own cache entry.
     */
    public <T> void getCacheRequest(CacheMode cacheMode, Type type, Object object, String url, Map<String, String> params, boolean isShowDialog, final ObserverCallback<T> callback) {
        request(GET, type, object, url, params, isShowDialog, callback, cacheMode);
    }

    /**
     * Multipart POST that bypasses the Rx path, so it has no lifecycle binding and no dialog.
     * Every file in fileList is sent under the same key, and exceptions thrown while building or
     * starting the request are printed, not rethrown.
     */
    public static <T> void upLoadFiles(String url, Object tag, Map<String, String> params, String key, List<File> fileList, JsonCallback<T> callback) {


        try {
            ((PostRequest) OkGo.post(url).tag(tag)
                    .params(params)
                    .addFileParams(key, fileList))
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
