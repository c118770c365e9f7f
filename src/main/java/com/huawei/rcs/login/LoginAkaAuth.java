/*
 * Relays AKA authentication between the login stack and the application. An AkaCallback receives
 * the user, RAND and AUTN in AkaAuthParams, and the application answers by passing an AkaResult to
 * setAkaAuthResponse. The result's status selects one of three paths: success sends the data as
 * RES through SciLogin, sync failure sends it as AUTS, and any other status posts a UspMessage for
 * the current login id. The callback is held in one static field shared by all callers.
 */
package com.huawei.rcs.login;

import com.huawei.sci.SciLog;
import com.huawei.sci.SciLogin;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

public class LoginAkaAuth {
    private static final String TAG = "AKA";

    protected static AkaCallback getAkaCallback() {
        return akaCallback;
    }

    public static void setAkaCallback(AkaCallback callback) {
        akaCallback = callback;
    }

    /**
     * Only one callback is kept, so each setAkaCallback call replaces the previous one, and
     * passing null clears it.
     */
    private static AkaCallback akaCallback;

    /**
     * Return codes for early exits; other results pass through unchanged from SciLogin or
     * UspMessage.send.
     */
    public static final int AKA_FAILED = 1;
    public static final int AKA_OK = 0;

    public interface AkaCallback {
        public int sendAkaAuthRequest(AkaAuthParams akaAuthParams);
    }

    /**
     * Status values the application puts in AkaResult for setAkaAuthResponse to switch on.
     */
    public static final int AKA_ALGORITHM_SUCCESS = 0;
    public static final int AKA_ALGORITHM_SYNC_FAILURE = 1;
    public static final int AKA_ALGORITHM_FAILURE = 2;

    /**
     * The application fills this through the public setters, and this package reads it through the
     * protected getters; akaData holds RES on success and AUTS on sync failure.
     */
    public static class AkaResult {
        private String user;
        private int status;
        private byte[] akaData;

        protected String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        protected int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        protected byte[] getAkaData() {
            return akaData;
        }

        public void setAkaData(byte[] akaData) {
            this.akaData = akaData;
        }
    }

    /**
     * The access is the reverse of AkaResult: this package sets the fields and the callback reads
     * them. RAND is cloned on both set and get so no caller shares its array, while AUTN is stored
     * and returned as given.
     */
    public static class AkaAuthParams {
        private String user;
        private byte[] rand;
        private byte[] autn;

        public String getUser() {
            return user;
        }

        protected void setUser(String user) {
            this.user = user;
        }

        public byte[] getRand() {
            return (rand == null) ? null : rand.clone();
        }

        protected void setRand(byte[] rand) {
            if (rand == null) {
                this.rand = null;
            } else {
                this.rand = rand.clone();
            }
        }

        public byte[] getAutn() {
            return autn;
        }

        protected void setAutn(byte[] autn) {
            this.autn = autn;
        }
    }

    public static int setAkaAuthResponse(AkaResult akaResult) {
        int iRet = 1;
        // A null result returns AKA_FAILED and sends nothing.
        if (akaResult == null) {
            SciLog.logApi("AKA", "setAkaAuthRespnse akaResult is null");
            return AKA_FAILED;
        }
        int iResult = akaResult.getStatus();
        // AKA_ALGORITHM_SUCCESS and AKA_ALGORITHM_SYNC_FAILURE have their own paths.
        // AKA_ALGORITHM_FAILURE and any unknown value fall to the failure path.
        switch (iResult) {
        case AKA_ALGORITHM_SUCCESS:
            iRet = procAkaAuthSuccess(akaResult);
            break;
        case AKA_ALGORITHM_SYNC_FAILURE:
            iRet = procAkaAuthSyncFail(akaResult);
            break;
        default:
            iRet = procAkaAuthFail(akaResult);
        }
        // The log records both the status received and the code returned.
        SciLog.logApi("AKA", "setAkaAuthRespnse iResult: " + iResult + ", errorCode: " + iRet);
        return iRet;
    }

    private static int procAkaAuthSuccess(AkaResult akaResult) {
        byte[] bRes = akaResult.getAkaData();
        // Missing data returns AKA_FAILED and nothing reaches SciLogin.
        if (bRes == null) {
            SciLog.logApi("AKA", "procAkaAuthSuccess bRes is null");
            return AKA_FAILED;
        }
        // RES goes in the second argument with the third left null; procAkaAuthSyncFail swaps
        // these two slots to send AUTS instead.
        return SciLogin.sendAkaAuthResponse(0, bRes, null);
    }

    private static int procAkaAuthSyncFail(AkaResult akaResult) {
        byte[] bAuts = akaResult.getAkaData();
        if (bAuts == null) {
            SciLog.logApi("AKA", "procAkaAuthSyncFail bAuts is null");
            return AKA_FAILED;
        }
        return SciLogin.sendAkaAuthResponse(0, null, bAuts);
    }

    private static int procAkaAuthFail(AkaResult akaResult) {
        int iInstanceId = UspSys.getInitialInstanceId();
        // This path never reads akaData, so a failure with null data still sends the message.
        UspMessage loginMsg = new UspMessage(iInstanceId, 50, 0, _LoginApi.getLoginId(), 1);
        return loginMsg.send();
    }
}
