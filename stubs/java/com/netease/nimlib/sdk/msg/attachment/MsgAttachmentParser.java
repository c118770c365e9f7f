// Stand-in for the NetEase IM SDK (local IM): MsgAttachmentParser, turns a custom attachment's
// JSON back into the app's attachment object (registered with
// MsgService.registerCustomAttachmentParser).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
