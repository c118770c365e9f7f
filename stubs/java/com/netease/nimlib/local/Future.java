// Stand-in for the NetEase IM SDK: the local IM's answer to an asynchronous call. The local IM
// answers at once; the callback still runs later on the main thread, as the SDK's does, unless the
// call was aborted first.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

class Future<T> implements AbortableFuture<T> {
    private boolean done;
    private boolean aborted;
    private int code;
    private T result;
    private RequestCallback<T> callback;

    static <T> Future<T> success(T result) {
        Future<T> f = new Future<T>();
        f.complete(ResponseCode.RES_SUCCESS, result);
        return f;
    }

    static <T> Future<T> failure(int code) {
        Future<T> f = new Future<T>();
        f.complete(code, null);
        return f;
    }

    static <T> Future<T> of(int code, T result) {
        Future<T> f = new Future<T>();
        f.complete(code, result);
        return f;
    }

    synchronized void complete(int code, T result) {
        this.done = true;
        this.code = code;
        this.result = result;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        if (done && callback == null) {
            aborted = true;
            return true;
        }
        aborted = true;
        return !done;
    }

    private void deliver() {
        if (!done || callback == null) {
            return;
        }
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        callback = null;
        Client.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (c == ResponseCode.RES_SUCCESS) {
                    cb.onSuccess(r);
                } else {
                    cb.onFailed(c);
                }
            }
        });
    }
}
