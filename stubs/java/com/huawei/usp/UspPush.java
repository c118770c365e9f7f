// Stand-in for the old RCS SDK's USP push module. There is no push server: a register or
// unregister request is answered at once with "0" (accepted) through the registered callback.
package com.huawei.usp;

public class UspPush {

    private static UspSysCb sCallback;
    private static int sObj;

    private UspPush() {
    }

    public static int initial() {
        return 0;
    }

    public static int deactivate() {
        sCallback = null;
        return 0;
    }

    public static int setCallback(UspSysCb callback, int solution) {
        sCallback = callback;
        return 0;
    }

    public static int unsetCallback(int solution) {
        sCallback = null;
        return 0;
    }

    public static synchronized int objAlloc(int instanceId, int cookie) {
        return ++sObj;
    }

    public static int objFree(int obj) {
        return 0;
    }

    static boolean deliver(UspMessage request) {
        if (request.getMsg() < 200 || request.getMsg() >= 300 || sCallback == null) {
            return false;
        }
        UspMessage response = new UspMessage(request.getInstanceId(), request.getMsg() + 1,
                request.getDstResId(), request.getSrcResId(), request.getModule());
        response.addUint(6, request.getUint(6, 0));
        response.addString(7, "0");
        response.addString(8, "ok");
        sCallback.onRecvMsg(response);
        return true;
    }
}
