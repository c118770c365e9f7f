/*
 * Reports a flow details result: the loaded info, or a failure.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import com.ellevan.jegotrip.myaccount.model.FlowDetailsInfo;

public interface FlowDetailCallBack {

    void onFlowDetailsLoaded(FlowDetailsInfo fInfo);
    void onLoadFailed();
}
