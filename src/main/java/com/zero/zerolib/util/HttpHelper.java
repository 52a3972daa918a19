/*
 * Sends a POST through one shared xUtils HttpUtils and reduces the outcome to a boolean for an
 * upload callback.
 */
package com.zero.zerolib.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpHelper {
    private static HttpUtils httpUtils = new HttpUtils();

    public static void post(String url, RequestParams params, final UploadCallback uploadCallback) {
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any successful response counts as success; the body is not read.
                uploadCallback.onUploadSuccess(true);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // The callback is invoked without a null check, so callers must always supply one.
                uploadCallback.onUploadSuccess(false);
            }
        });
    }

    public interface UploadCallback {
        void onUploadSuccess(boolean success);
    }
}
