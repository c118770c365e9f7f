/*
 * Fills the human-translation Presenter role; subscribe and unsubscribe perform no work.
 */
package com.ellevan.jegotrip2.translate.humantranslation;

public class HumanTranslationPresenter implements HumanTranslationContract.Presenter {
    
    
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
