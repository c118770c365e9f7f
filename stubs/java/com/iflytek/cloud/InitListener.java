// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud): the callback that reports the end of an
// engine's set-up with an ErrorCode.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
