/*
 * Carries the results of the call-time detail request and the coin exchange back to the screen,
 * one method per outcome.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.CallTimeDetailInfo;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;

public interface CallTimeDetailCallBack {
    void getCallTimeDetailSuccess(CallTimeDetailInfo callTimeDetailInfo);
    void getCallTimeDetailFail();
    void getExchangeSuccess(CallTimeVoiceBaseInfo callTimeVoiceBaseInfo);
    void getExchangeFail();
}
