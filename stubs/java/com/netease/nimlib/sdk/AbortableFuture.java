// Stand-in for the NetEase IM SDK (local IM): AbortableFuture, an InvocationFuture whose call can
// be aborted before its result is delivered.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
