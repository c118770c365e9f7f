/*
 * Pairs a presenter that deletes a journey by agenda id with a view that receives that presenter
 * through setPresenter and offers loading and error hooks.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class EditJourneyContract {
	public interface Presenter extends BasePresenter {

		void deleteJourney(Context context, int agendaId, String status, int position);
	}

	public interface View extends BaseView<Presenter> {
		void showLoading();

		void dismissLoading();

		void showError(String error);
	}
}
