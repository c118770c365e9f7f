/*
 * One-method callback handed an int code and any object, with int constants 0 and 1.
 */
package com.ellevan.jegotrip.logic;

public interface IReportDeviceInfoCallback {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    void response(int what, Object object);

}
