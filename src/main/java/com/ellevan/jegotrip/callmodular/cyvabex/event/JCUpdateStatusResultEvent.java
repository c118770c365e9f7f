/*
 * Event of type UPDATE_STTAUS that pairs an operation id with a boolean result for that operation.
 */
package com.ellevan.jegotrip.callmodular.cyvabex.event;

public class JCUpdateStatusResultEvent extends JCEvent {

    public int operationId;

    public boolean result;

    public JCUpdateStatusResultEvent(int operationId, boolean result){
        super(EventType.UPDATE_STTAUS);
        this.operationId = operationId;
        this.result = result;
    }

}
