/*
 * Reports the WuYou corn detail result: the loaded info, or a failure.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import com.ellevan.jegotrip.myaccount.bean.WuYouCronInfo;

public interface WuYouCornDetailCallBack {

    void onWuYouCornDetailLoaded(WuYouCronInfo wuInfo);

    void onWuYouCornDetailFailed();
}
