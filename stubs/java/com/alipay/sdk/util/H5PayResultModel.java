// Stand-in for the Alipay SDK: the result of an H5 payment taken over by the SDK (result code and
// the page to return to). The stand-in makes none.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String resultCode;
    private String returnUrl;

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
