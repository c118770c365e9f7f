/*
 * Holds a notification card's title, content, thumbnail, url and correction type for a custom
 * message, converted to and from JSON under fixed keys.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//通知消息
public class JegotripNotificationAttachment extends CustomAttachment {

    private final String KEY_TITLE = "title";
    private final String KEY_CONTENT = "content";
    private final String KEY_THUMBNAIL = "thumbnail";
    /**
     * This card uses "url" where the other cards use "link".
     */
    private final String KEY_URL = "url";
    /**
     * The correction type is kept as a string, and no values are checked here.
     */
    private final String KEY_CORRECTION_TYPE = "correctionType";

    private String title;
    private String content;
    private String thumbnail;
    private String url;
    private String correctionType;

    /**
     * There is only a no-argument constructor, so the fields come solely from parseData.
     */
    public JegotripNotificationAttachment() {
        super(CustomAttachmentType.JEGOTRIP_NOTIFICATION);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getCorrectionType() {
        return correctionType;
    }

    /**
     * Puts all five keys every time, even for null fields.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_CONTENT, content);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_URL, url);
        data.put(KEY_CORRECTION_TYPE, correctionType);
        return data;
    }

    /**
     * Present keys overwrite fields; absent keys keep the previous value, which is null on a new
     * instance.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey(KEY_TITLE)) {
            title = data.getString(KEY_TITLE);
        }
        if (data.containsKey(KEY_CONTENT)) {
            content = data.getString(KEY_CONTENT);
        }
        if (data.containsKey(KEY_THUMBNAIL)) {
            thumbnail = data.getString(KEY_THUMBNAIL);
        }
        if (data.containsKey(KEY_URL)) {
            url = data.getString(KEY_URL);
        }
        if (data.containsKey(KEY_CORRECTION_TYPE)) {
            correctionType = data.getString(KEY_CORRECTION_TYPE);
        }
    }
}
