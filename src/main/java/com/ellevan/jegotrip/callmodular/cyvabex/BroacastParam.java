/*
 * Defines string constants for parameter keys: call status and its reason, network status, server
 * call id, a new status, a reason and a message.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

public class BroacastParam {

    public static final String PARAM_CALL_STATUS = "call_status";

    public static final String PARAM_NET_STATUS = "net_status";
    public static final String PARAM_SERVER_CALLID = "server_callid";
    public static final String PARAM_CALL_STATUS_REASON = "call_status_reason";
    public static final String PARAM_NEW_STATUS = "new_status";
    public static final String PARAM_REASON = "reason";
    public static final String PARAM_MESSAGE = "message";

}
