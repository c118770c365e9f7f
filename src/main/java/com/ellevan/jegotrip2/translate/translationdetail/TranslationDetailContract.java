/*
 * Groups the view and presenter interfaces of the translation detail screen; neither adds members
 * to its base.
 */
package com.ellevan.jegotrip2.translate.translationdetail;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class TranslationDetailContract {
	interface View extends BaseView<Presenter> {}
	interface Presenter extends BasePresenter {}
}
