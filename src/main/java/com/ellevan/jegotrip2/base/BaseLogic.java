package com.ellevan.jegotrip2.base;

/**
 * Base of the logic classes that run a request and report back once.
 */
public class BaseLogic {

    /**
     * Told once when a request ends: with the parsed response, or with a null response and the
     * reason it failed.
     */
    public interface SimpleLogicListener<T> {
        void onFinish(T resp, Throwable reason);
    }
}
