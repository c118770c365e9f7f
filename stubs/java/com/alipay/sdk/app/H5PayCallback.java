// Stand-in for the Alipay SDK: the callback type PayTask.payInterceptorWithUrl takes for the
// result of an H5 payment it takes over. The stand-in takes over none, so it is never called.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
