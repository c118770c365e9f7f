// Stand-in for the NetEase IM SDK (local IM): MsgAttachment, a message's attachment; it travels
// as toJson(true) and custom ones are read back by the registered MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
