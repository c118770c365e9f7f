// Stand-in for the Huawei HMS SDK: ResultCallback, what a PendingResult answers to.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
