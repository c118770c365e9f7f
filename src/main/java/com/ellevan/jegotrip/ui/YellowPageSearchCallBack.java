/*
 * Receives a merchant search outcome: a list of merchants on success, or a failure notice with no
 * details.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;

import java.util.List;

/**
 * yellowpage业务观察者
 */
public interface YellowPageSearchCallBack {

	void getMerchantSearchSuccess(List<YellowPagePracticalPhones> merchantList);

	void getMerchantSearchFail();

}
