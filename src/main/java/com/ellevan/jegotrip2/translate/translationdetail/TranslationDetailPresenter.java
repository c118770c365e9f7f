package com.ellevan.jegotrip2.translate.translationdetail;

/**
 * Holds no state, so subscribe and unsubscribe have no effect in any order.
 */
public class TranslationDetailPresenter implements TranslationDetailContract.Presenter {
	
	
	/****** begin of override ******/
	@Override
	public void subscribe() {
	
	}
	@Override
	public void unsubscribe() {
	
	}
	/****** end of override ******/
}
