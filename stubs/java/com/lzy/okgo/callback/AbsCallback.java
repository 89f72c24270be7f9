package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's callback: convertResponse runs on OkHttp's thread, the others on the main
 * thread, in the order onStart, onSuccess or onError, onFinish.
 */
public abstract class AbsCallback<T> {

    public void onStart() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
