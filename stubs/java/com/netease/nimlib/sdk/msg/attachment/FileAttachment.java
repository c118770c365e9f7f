// Stand-in for the NetEase IM SDK (local IM): FileAttachment, an attachment carrying a file: its
// local path, size, extension and remote URL. On this device the local path is the file itself.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String url;
    protected String displayName;
    protected String extension;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    protected void put(JSONObject o) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.put("path", path);
            o.put("size", size);
            o.put("url", url);
            o.put("name", displayName);
            o.put("ext", extension);
            put(o);
        } catch (JSONException e) {
            // not reached: only plain values are put
        }
        return o.toString();
    }
}
