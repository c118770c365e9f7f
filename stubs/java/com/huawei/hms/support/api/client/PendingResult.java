// Stand-in for the Huawei HMS SDK: PendingResult, an answer still to come. The stand-in's
// requests are never answered (no HMS service), so the callback is kept and not called.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private ResultCallback<R> callback;

    public void setResultCallback(ResultCallback<R> callback) {
        this.callback = callback;
    }
}
