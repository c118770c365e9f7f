// Stand-in for the old RCS SDK: sends a CaaS message as a USP message of a module (6 = HTTP).
package com.huawei.rcs.caassys;

import com.huawei.usp.UspMessage;

import java.util.Map;

public class CaasMessageHandle {

    private CaasMessageHandle() {
    }

    /** 0 when a module took the message. */
    public static int sendMessage(CaasMessage msg, int instanceId, int module, int srcResId, int dstResId) {
        UspMessage usp = new UspMessage(instanceId, msg.getType(), srcResId, dstResId, module);
        for (Map.Entry<Integer, Object> e : msg.fields().entrySet()) {
            if (e.getValue() instanceof Integer) {
                usp.addUint(e.getKey(), (Integer) e.getValue());
            } else {
                usp.addString(e.getKey(), (String) e.getValue());
            }
        }
        return usp.send();
    }
}
