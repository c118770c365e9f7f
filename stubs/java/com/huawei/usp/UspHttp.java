// Stand-in for the old RCS SDK's USP HTTP module. No request leaves the phone: a sent request is
// answered with a connection failure (message 102) through the registered callback.
package com.huawei.usp;

public class UspHttp {

    private static UspSysCb sCallback;
    private static int sObj;

    private UspHttp() {
    }

    public static int setCallback(int solution, UspSysCb callback) {
        sCallback = callback;
        return 0;
    }

    public static synchronized int objAlloc(int instanceId, int cookie) {
        return ++sObj;
    }

    public static int objFree(int obj) {
        return 0;
    }

    static boolean deliver(UspMessage request) {
        if (request.getModule() != 6 || sCallback == null) {
            return false;
        }
        UspMessage response = new UspMessage(request.getInstanceId(), 102, request.getDstResId(),
                request.getSrcResId(), request.getModule());
        sCallback.onRecvMsg(response);
        return true;
    }
}
