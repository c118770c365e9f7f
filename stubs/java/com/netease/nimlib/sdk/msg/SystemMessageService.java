// Stand-in for the NetEase IM SDK (local IM): SystemMessageService, the system messages (team
// invitations and applications) kept for the logged-in account.
package com.netease.nimlib.sdk.msg;

public interface SystemMessageService {
    int querySystemMessageUnreadCountBlock();
}
