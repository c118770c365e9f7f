/*
 * Base event tagged with an EventType fixed at construction; subclasses pass their type through
 * the constructor.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.event;

public class JCEvent {

    private JCEvent.EventType mEventType;

    public JCEvent(JCEvent.EventType type){
        mEventType = type;
    }

    public JCEvent.EventType getEventType(){
        return mEventType;
    }
    public enum EventType{
        UPDATE_STTAUS
    }
}
