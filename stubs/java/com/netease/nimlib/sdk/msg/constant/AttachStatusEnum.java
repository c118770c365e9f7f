// Stand-in for the NetEase IM SDK (local IM): AttachStatusEnum, the transfer state of a
// message's file attachment.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
