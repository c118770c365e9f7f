// Stand-in for the VoIP engine's native String holder (MtcSmgwJNI declares natives on it; nothing is
// loaded natively, so only the wrapper is kept).
package com.cyvabex.cloud.lemon;

public class MtcString {

    private transient long swigCPtr;

    public MtcString() {
    }

    protected MtcString(long cPtr) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MtcString obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
