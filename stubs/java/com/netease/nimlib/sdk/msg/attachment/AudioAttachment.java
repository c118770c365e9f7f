// Stand-in for the NetEase IM SDK (local IM): AudioAttachment, a voice recording and its length
// in milliseconds. Nothing in the app records one, so none is ever sent here.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }
}
