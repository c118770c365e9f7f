// Stand-in for the WeChat SDK: PayReq, the request that asks WeChat to pay a prepaid order. The
// fields are the ones the pay-parameter answer carries; nothing here talks to WeChat.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
