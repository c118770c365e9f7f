/*
 * Receives the merchant category list and a page of recommended and per-category phone numbers,
 * each with its own failure callback.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.YellowMerchType;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;

import java.util.List;

/**
 * 类别及号码回调
 */
public interface YellowPageCallBack {
    void getMerchantTypeListFail();

    void getMerchantTypeListSuccess(List<YellowMerchType> list);

    void getOnlinePhonesFail();

    void getOnlinePhonesSuccess(List<YellowPagePracticalPhones> onlinePhoneseList, List<YellowPagePracticalPhones> classifyPhonesList);

}
