// Stand-in for the Alipay SDK: PayTask. No payment is ever made: pay() answers at once with the
// result string of a payment the user cancelled, resultStatus 6001:
// "resultStatus={6001};memo={...};result={}". Only a test may set another answer, through
// setResultForTest. payInterceptorWithUrl takes over no URL, so the page loads it as usual.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={No payment made: Alipay is not available};result={}";

    private static volatile String resultForTest;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String result = resultForTest;
        return result != null ? result : UNPAID;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }

    /**
     * Test hook: the result string every later pay() returns; null restores the unpaid answer.
     * Only tests call this.
     */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
