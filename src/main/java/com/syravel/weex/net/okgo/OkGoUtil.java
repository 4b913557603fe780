/*
 * Static helpers around OkGo. One sends a multipart file upload that reports through a
 * JsonCallback. The other, onErrorTips, turns a failed OkGo Response into a toast by matching text
 * in its exception message, in the same order as HttpRequest's error handler.
 */
package com.syravel.weex.net.okgo;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.syravel.baselibrary.utils.StringUtils;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.R;
import com.syravel.weex.net.okgo.callback.JsonCallback;
import com.syravel.weex.utils.MyToast;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkGoUtil {

    /**
     * Unlike HttpRequest.upLoadFiles, exceptions from building or executing the request propagate
     * to the caller.
     */
    public static <T> void upLoadFiles(String url, Object tag, Map<String,String> params,String key, List<File> fileList, JsonCallback<T> callback) {
        KLog.i("OkGoUtil", "method post upLoadFiles");

        ((PostRequest) OkGo.post(url).tag(tag)
                                            .params(params)
                                            .addFileParams(key, fileList))
                                            .execute(callback);
    }

    /**
     * Shows a toast describing the failure of the given response.
     */
    public static void onErrorTips(Context context, Response response){
        // A null context or response shows nothing; the context is needed only to read the
        // network-error string resource.
        if (context!=null && response!= null) {
            String err = response.getException().getMessage();
            // An empty message produces no toast at all.
            if (StringUtils.isEmpty(err)) {
                return ;
            }
            // Checks are ordered, so a message containing both "resolve host" and "5" shows the
            // network text. Unlike HttpRequest, an unmatched message is shown as raw text.
            try {
                if (err.contains("Failed to") || err.contains("resolve host")) {
                    MyToast.show(context.getResources().getString(R.string.network_error_retry));
                } else if (err.contains("BEGIN_OBJECT") || err.contains("IllegalStateException") || err.contains("4") || err.contains("5") || err.contains("failed")) {
                    MyToast.show("服务器异常，请稍后重试");
                } else if (err.contains("but")) {
                    MyToast.show("数据格式不正确");
                }else {
                    MyToast.show(err);
                }
            } catch (Exception e) {
                // Failures while resolving the resource or showing the toast are caught here, so
                // the tip does not throw into its caller.
                e.printStackTrace();
            }

        }
    }
}
