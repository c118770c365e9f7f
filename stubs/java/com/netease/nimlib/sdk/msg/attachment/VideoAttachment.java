// Stand-in for the NetEase IM SDK (local IM): VideoAttachment, a video file with its length
// (milliseconds).
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
