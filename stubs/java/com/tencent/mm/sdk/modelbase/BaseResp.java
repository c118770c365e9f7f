// Stand-in for the WeChat SDK: BaseResp, WeChat's answer to a request of the app (error code 0
// for success, -2 for user cancel), with its type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;
    public String transaction;

    public abstract int getType();
}
