/*
 * Defines the presenter and view contract for the journey help screen. The presenter fetches card
 * flow data, flow data for users who are not logged in, and a country code. The view gets the card
 * list, the code or a code failure back, along with loading and error hooks.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.content.Context;

import com.ellevan.jegotrip.homepage.Bean.CardFlowResp;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class JourneyHelpContract {
	public interface Presenter extends BasePresenter {
		void queryCardFlowList(Context context);

		void queryUnLoginFlow(Context context);

		void getCountryCode(Context context);

	}

	public interface View extends BaseView<Presenter> {
		void showLoading();

		void dismissLoading();

		void showError(String error);

		void getCardFlowListSuccessful(List<CardFlowResp> cardFlowResps);

		void getCodeSuccessful(String code);

		void getCodeFail();
	}
}
