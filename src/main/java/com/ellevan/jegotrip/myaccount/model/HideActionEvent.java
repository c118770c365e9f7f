/*
 * Carries one int action code, ACTION_COIN or ACTION_COUPON, naming what to hide; the constructor
 * stores any int without checking it.
 */
package com.ellevan.jegotrip.myaccount.model;

public class HideActionEvent {
    public static final int ACTION_COIN = 0;
    public static final int ACTION_COUPON = 1;

    public int action;

    public HideActionEvent(int action) {
        this.action = action;
    }
}
