// Stand-in for the VoIP engine's native ByteArray holder (MtcSmgwJNI declares natives on it; nothing is
// loaded natively, so only the wrapper is kept).
package com.cyvabex.cloud.lemon;

public class MtcByteArray {

    private transient long swigCPtr;

    public MtcByteArray() {
    }

    protected MtcByteArray(long cPtr) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MtcByteArray obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
