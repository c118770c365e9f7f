// Stand-in for the Umeng push SDK: the app only borrows this class's log TAG.
package com.umeng.message;

public class UmengMessageCallbackHandlerService {
    public static final String TAG = "UmengMessageCallbackHandlerService";
}
