/*
 * Pairs the language screen with its presenter: the presenter loads a list for one side and input
 * mode, and the view displays it.
 */
package com.ellevan.jegotrip.translation;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class TranslationLanguageContract {

	interface View extends BaseView<Presenter> {

		void showAllLanguage(List<TranslationInfo> list);
	}

	interface Presenter extends BasePresenter {

		void loadingAllLanguage(LanguageDatabase database, String type,
				int inputType);

	}
}
