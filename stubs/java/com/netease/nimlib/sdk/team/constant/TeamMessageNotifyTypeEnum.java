// Stand-in for the NetEase IM SDK (local IM): TeamMessageNotifyTypeEnum, which of a team's
// messages are announced to the account.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Manager,
    Mute
}
