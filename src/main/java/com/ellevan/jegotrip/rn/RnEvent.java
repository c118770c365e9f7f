/*
 * Serializable record of an event name, its origin and a callback name; the constructor takes the
 * origin before the callback name.
 */
package com.ellevan.jegotrip.rn;

import java.io.Serializable;

public class RnEvent implements Serializable
{
    public String eventName;
    public String callbackName;
    public String from;

    public RnEvent(String eventName, String from, String callbackName)
    {
        this.eventName = eventName;
        this.callbackName = callbackName;
        this.from = from;
    }

}
