/*
 * Holds a card with title, content, thumbnail and link for a custom message, converted to and from
 * JSON under fixed keys. Subclasses can give it a type of their own.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//活动
public class JegotripEventAttachment extends CustomAttachment {

    private final String KEY_TITLE = "title";
    private final String KEY_CONTENT = "content";
    private final String KEY_THUMBNAIL = "thumbnail";
    private final String KEY_LINK = "link";

    private String title;
    private String content;
    private String thumbnail;
    private String link;

    /**
     * The default is the event type; this() goes through the shared constructor.
     */
    public JegotripEventAttachment() {
        this(CustomAttachmentType.JEGOTRIP_EVENT);
    }

    /**
     * 同样字段(标题, 内容, 缩略图, 链接)的其他卡片, 如 POI
     */
    JegotripEventAttachment(int type) {
        super(type);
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

    public String getLink() {
        return link;
    }

    /**
     * Puts all four keys every time, even for null fields.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_CONTENT, content);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_LINK, link);
        return data;
    }

    /**
     * Present keys overwrite fields and absent keys keep the previous value, which is null on a
     * fresh instance. Packing after parsing partial data therefore puts null for the missing keys.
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
        if (data.containsKey(KEY_LINK)) {
            link = data.getString(KEY_LINK);
        }
    }
}
