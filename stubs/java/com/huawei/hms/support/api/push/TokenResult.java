// Stand-in for the Huawei HMS push SDK: TokenResult, the answer to HuaweiPushApi.getToken. None
// is ever issued here.
package com.huawei.hms.support.api.push;

public class TokenResult {

    private TokenResult() {
    }
}
