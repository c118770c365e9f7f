// Stand-in for the old RCS SDK: call configuration values.
package com.huawei.rcs.call;

import java.util.HashMap;
import java.util.Map;

public class CaasCallCfg {

    private static final Map<Integer, Integer> sValues = new HashMap<>();

    private CaasCallCfg() {
    }

    public static int setUint(int key, int value) {
        sValues.put(key, value);
        return 0;
    }

    public static int getUint(int key) {
        Integer value = sValues.get(key);
        return value == null ? 0 : value;
    }
}
