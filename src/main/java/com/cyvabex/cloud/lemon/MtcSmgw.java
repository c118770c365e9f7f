/*
 * Static pass-throughs to the native methods in MtcSmgwJNI that return the native int result
 * unchanged, adding no state or checks; implementing MtcSmgwConstants makes the notification names
 * and status codes reachable through this class.
 */
package com.cyvabex.cloud.lemon;

public class MtcSmgw implements MtcSmgwConstants {

    public static int Mtc_SmgwSendMessage(long uUserId, String pMessageId, String pToCallto, String pFromName, String pMessage, int nExpiredS, String pData, String pPath) {
        return MtcSmgwJNI.Mtc_SmgwSendMessage(uUserId, pMessageId, pToCallto, pFromName, pMessage, nExpiredS, pData, pPath);
    }

    public static int Mtc_SmgwUpdateStatus(long uUserId, int nStatus) {
        return MtcSmgwJNI.Mtc_SmgwUpdateStatus(uUserId, nStatus);
    }

    public static int Mtc_SmgwUpdateStatus2(long uUserId, String pServiceName, int nStatus) {
        return MtcSmgwJNI.Mtc_SmgwUpdateStatus2(uUserId, pServiceName, nStatus);
    }

}
