// Stand-in for the VoIP engine's profile store: the call settings live in memory (MtcCallDb), so
// saving the provision always succeeds.
package com.cyvabex.cloud.lemon;

public class MtcProf {

    private MtcProf() {
    }

    public static int Mtc_ProfSaveProvision() {
        return MtcConstants.ZOK;
    }
}
