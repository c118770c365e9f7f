// Stand-in for the NetEase IM SDK (local IM): ImageAttachment, a picture file.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
}
