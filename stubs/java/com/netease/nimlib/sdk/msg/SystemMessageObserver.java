// Stand-in for the NetEase IM SDK (local IM): SystemMessageObserver, changes of the unread system
// message count.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;

public interface SystemMessageObserver {
    void observeUnreadCountChange(Observer<Integer> observer, boolean register);
}
