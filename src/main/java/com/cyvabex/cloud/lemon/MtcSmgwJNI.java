/*
 * Declares native entry points, with no Java bodies, for three handle-based value types and the
 * three gateway calls wrapped by MtcSmgw. Each value type has a new_ method returning a long,
 * accessors that take that long together with the matching Java object, and a delete_ method that
 * takes the long alone.
 */
package com.cyvabex.cloud.lemon;

public class MtcSmgwJNI {
    /**
     * The returned long is the jarg1 that every MtcByteArray accessor and delete_MtcByteArray
     * expect.
     */
    public final static native long new_MtcByteArray();
    public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
    public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
    public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
    public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
    public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
    public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
    /**
     * Takes only the long, so it can run without the MtcByteArray object that the accessors also
     * need.
     */
    public final static native void delete_MtcByteArray(long jarg1);
    
    public final static native long new_MtcString();
    public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
    public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
    public final static native void delete_MtcString(long jarg1);
    
    public final static native long new_MtcNumber();
    public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
    public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
    public final static native void delete_MtcNumber(long jarg1);
    
    /**
     * The jarg names carry no meaning; MtcSmgw passes user id, message id, callee, sender name,
     * message, expiry seconds, data and path in this order, so argument order is checked only
     * there.
     */
    public final static native int Mtc_SmgwSendMessage(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6, String jarg7, String jarg8);
    public final static native int Mtc_SmgwUpdateStatus(long jarg1, int jarg2);
    public final static native int Mtc_SmgwUpdateStatus2(long jarg1, String jarg2, int jarg3);
}
