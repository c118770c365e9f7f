/*
 * Two-call contract a presenter implements: start and stop.
 */
package com.ellevan.jegotrip.myaccount;

public interface BasePresenter {

    void start();

    /**
     * 停止
     */
    void stop();
}
