/*
 * Groups the human-translation View and Presenter interfaces, which add nothing to BaseView and
 * BasePresenter.
 */
package com.ellevan.jegotrip2.translate.humantranslation;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class HumanTranslationContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
