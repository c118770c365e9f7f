/*
 * Holds a newer POI card's name, district, thumbnail, link and tags for a custom message,
 * converted to and from JSON under fixed keys. Unlike JegotripPoiAttachment, it does not reuse the
 * event card's fields.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//POI(新)
public class JegotripPoiNewAttachment extends CustomAttachment {

    private final String KEY_NAME = "name";
    private final String KEY_DISTRICT = "district";
    private final String KEY_THUMBNAIL = "thumbnail";
    private final String KEY_LINK = "link";
    private final String KEY_TAGS = "tags";

    private String name;
    private String district;
    private String thumbnail;
    private String link;
    /**
     * Tags are one string, and nothing here splits or checks them.
     */
    private String tags;

    public JegotripPoiNewAttachment() {
        super(CustomAttachmentType.JEGOTRIP_POI_NEW);
    }

    /**
     * Builds a card to send; this() sets the new POI type before the fields are filled.
     */
    public JegotripPoiNewAttachment(String name, String district, String thumbnail, String link, String tags) {
        this();
        this.name = name;
        this.district = district;
        this.thumbnail = thumbnail;
        this.link = link;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Puts all five keys every time, even for null fields.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, name);
        data.put(KEY_DISTRICT, district);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_LINK, link);
        data.put(KEY_TAGS, tags);
        return data;
    }

    /**
     * Only keys present in the data overwrite fields. For example, data with just name and tags
     * leaves district, thumbnail and link as they were, which is null on a fresh instance.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey(KEY_NAME)) {
            name = data.getString(KEY_NAME);
        }
        if (data.containsKey(KEY_DISTRICT)) {
            district = data.getString(KEY_DISTRICT);
        }
        if (data.containsKey(KEY_THUMBNAIL)) {
            thumbnail = data.getString(KEY_THUMBNAIL);
        }
        if (data.containsKey(KEY_LINK)) {
            link = data.getString(KEY_LINK);
        }
        if (data.containsKey(KEY_TAGS)) {
            tags = data.getString(KEY_TAGS);
        }
    }
}
