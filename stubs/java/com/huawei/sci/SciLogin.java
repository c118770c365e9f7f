// Stand-in for the old RCS SDK's log-in engine: the AKA answer (SIM authentication) is accepted
// when it carries a response or a resync value.
package com.huawei.sci;

public class SciLogin {

    private SciLogin() {
    }

    public static int sendAkaAuthResponse(int user, byte[] res, byte[] auts) {
        return res != null || auts != null ? 0 : 1;
    }
}
