// Stand-in for the old RCS SDK's USP message: a typed message with numbered string and integer
// fields. There is no USP engine to deliver to: send() hands the message to the callback
// registered for its module (UspPush, UspHttp), which answers as the engine would.
package com.huawei.usp;

import java.util.LinkedHashMap;
import java.util.Map;

public class UspMessage {

    /**
     * Walks the fields of a message (loopGetter).
     */
    public interface Getter {
        void onString(Object data, int key, String value);

        void onUint(Object data, int key, int value);
    }

    private final int instanceId;
    private final int msg;
    private final int srcResId;
    private final int dstResId;
    private final int module;
    private final Map<Integer, Object> fields = new LinkedHashMap<>();

    public UspMessage(int instanceId, int msg, int srcResId, int dstResId, int module) {
        this.instanceId = instanceId;
        this.msg = msg;
        this.srcResId = srcResId;
        this.dstResId = dstResId;
        this.module = module;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getMsg() {
        return msg;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getDstResId() {
        return dstResId;
    }

    public int getModule() {
        return module;
    }

    public int addString(int key, String value) {
        fields.put(key, value);
        return 0;
    }

    public int addUint(int key, int value) {
        fields.put(key, value);
        return 0;
    }

    public String getString(int key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getUint(int key, int defaultValue) {
        Object value = fields.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void loopGetter(Object data, Getter getter) {
        for (Map.Entry<Integer, Object> entry : fields.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                getter.onUint(data, entry.getKey(), (Integer) entry.getValue());
            } else {
                getter.onString(data, entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * 0 when a module took the message.
     */
    public int send() {
        return UspPush.deliver(this) || UspHttp.deliver(this) ? 0 : 1;
    }
}
