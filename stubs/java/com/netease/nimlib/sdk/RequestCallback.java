// Stand-in for the NetEase IM SDK (local IM): RequestCallback, the result of an asynchronous
// call, delivered on the main thread: onSuccess, onFailed(code) or onException.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
