package com.ellevan.jegotrip2.base;

/**
 * Presenter lifecycle: subscribe() starts its work when the view comes up and unsubscribe()
 * drops what is still running when the view goes away.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
