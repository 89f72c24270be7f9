/*
 * Common headers and params go in first, so this request's entries of the same name replace them,
 * and null values are left out of the form. onStart is posted before the call is queued,
 * convertResponse runs on OkHttp's thread, and deliver posts onSuccess or onError and then
 * onFinish to the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for OkGo's POST request: a form body of the common params and this request's params,
 * the common headers and this request's headers, sent through OkHttp. A failed connection is
 * tried again up to OkGo's retry count.
 */
public class PostRequest<T> {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest<T> params(Map<String, String> map) {
        params.put(map);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        FormBody.Builder form = new FormBody.Builder();
        HttpParams all = new HttpParams();
        all.putAll(okGo.getCommonParams());
        all.putAll(params);
        for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) {
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        final Request request = builder.post(form.build()).build();

        okGo.getDelivery().post(callback::onStart);
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int tries = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                // The one tries counter is shared by every clone, so with a retry count of 3 a
                // failing request is sent four times before onError.
                if (tries++ < okGo.getRetryCount()) {
                    call.clone().enqueue(this);
                } else {
                    deliver(callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    deliver(callback, callback.convertResponse(response), null);
                } catch (Throwable t) {
                    deliver(callback, null, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final T body, final Throwable error) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>(body, error);
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
