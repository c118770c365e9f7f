/*
 * Carries one registration flag, given at construction, as an event object.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.event;

public class FreeAccountEvent {

    public boolean registerState;
    public FreeAccountEvent(boolean registerState){
        this.registerState = registerState;
    }
}
