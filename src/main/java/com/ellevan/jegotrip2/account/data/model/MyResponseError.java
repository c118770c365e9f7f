package com.ellevan.jegotrip2.account.data.model;

/**
 * A server answer whose code is not success, carried through the Rx chain to onError: the
 * answer's code as text ("429" = token expired) and its message.
 */
public class MyResponseError extends RuntimeException {

    private final String resonseCode;

    public MyResponseError(String resonseCode, String message) {
        super(message);
        this.resonseCode = resonseCode;
    }

    public String getResonseCode() {
        return resonseCode;
    }
}
