// Stand-in for the NetEase IM SDK (local IM, see com.netease.nimlib.local.Cloud): Observer, the
// listener the app registers with the SDK's observe* calls; events arrive on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
