// Stand-in for the old RCS SDK's USP message callback.
package com.huawei.usp;

public interface UspSysCb {
    int onRecvMsg(UspMessage msg);
}
