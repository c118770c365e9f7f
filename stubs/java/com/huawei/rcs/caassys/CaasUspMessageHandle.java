// Stand-in for the old RCS SDK: copies the fields of a USP message into a CaaS message.
package com.huawei.rcs.caassys;

import com.huawei.usp.UspMessage;

public class CaasUspMessageHandle implements UspMessage.Getter {

    private final CaasMessage target;

    public CaasUspMessageHandle(CaasMessage target) {
        this.target = target;
    }

    @Override
    public void onString(Object data, int key, String value) {
        target.setString(key, value);
    }

    @Override
    public void onUint(Object data, int key, int value) {
        target.setUint(key, value);
    }
}
