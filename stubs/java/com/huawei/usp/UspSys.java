// Stand-in for the old RCS SDK's USP system: instance ids.
package com.huawei.usp;

public class UspSys {

    private UspSys() {
    }

    public static int getInitialInstanceId() {
        return 1;
    }

    public static int instanceSolutionGet(int instanceId) {
        return instanceId;
    }
}
