// Stand-in for the old RCS SDK's CaaS message: a typed message with numbered string and integer
// fields, carried in intents.
package com.huawei.rcs.caassys;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CaasMessage implements Serializable {

    private final int type;
    private final Map<Integer, Object> fields = new LinkedHashMap<>();

    public CaasMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setString(int key, String value) {
        fields.put(key, value);
    }

    public void setUint(int key, int value) {
        fields.put(key, value);
    }

    public String getString(int key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getUint(int key, int defaultValue) {
        Object value = fields.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    Map<Integer, Object> fields() {
        return fields;
    }
}
