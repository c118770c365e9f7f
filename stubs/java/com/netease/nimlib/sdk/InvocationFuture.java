// Stand-in for the NetEase IM SDK (local IM): InvocationFuture, what an asynchronous SDK call
// returns; the callback set on it is called on the main thread once the call is done.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
