// Stand-in for the VoIP engine's native Number holder (MtcSmgwJNI declares natives on it; nothing is
// loaded natively, so only the wrapper is kept).
package com.cyvabex.cloud.lemon;

public class MtcNumber {

    private transient long swigCPtr;

    public MtcNumber() {
    }

    protected MtcNumber(long cPtr) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MtcNumber obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
