// Stand-in for the old RCS SDK's USP configuration: values kept in memory per instance, group and
// key; 0 is success.
package com.huawei.usp;

import java.util.HashMap;
import java.util.Map;

public class UspCfg {

    private static final Map<String, Object> sValues = new HashMap<>();

    private final int instanceId;
    private final int group;

    public UspCfg(int instanceId, int group) {
        this.instanceId = instanceId;
        this.group = group;
    }

    private static String key(int instanceId, int group, int sn) {
        return instanceId + "/" + group + "/" + sn;
    }

    public int setUint(int sn, int value) {
        return setUint(instanceId, group, sn, value);
    }

    public int setString(int sn, String value) {
        return setString(instanceId, group, sn, value);
    }

    public int getUint(int sn) {
        return getUint(instanceId, group, sn);
    }

    public String getString(int sn) {
        return getString(instanceId, group, sn);
    }

    public static synchronized int setUint(int instanceId, int group, int sn, int value) {
        sValues.put(key(instanceId, group, sn), value);
        return 0;
    }

    public static synchronized int setString(int instanceId, int group, int sn, String value) {
        sValues.put(key(instanceId, group, sn), value);
        return 0;
    }

    public static synchronized int getUint(int instanceId, int group, int sn) {
        Object value = sValues.get(key(instanceId, group, sn));
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static synchronized String getString(int instanceId, int group, int sn) {
        Object value = sValues.get(key(instanceId, group, sn));
        return value instanceof String ? (String) value : null;
    }
}
