/*
 * Holds a coupon card's name, description, thumbnail and link for a custom message, packed to and
 * parsed from JSON under fixed keys.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//卡券
public class JegotripCouponAttachment extends CustomAttachment {

    private final String KEY_NAME = "name";
    private final String KEY_DESC = "desc";
    private final String KEY_THUMBNAIL = "thumbnail";
    private final String KEY_LINK = "link";

    private String name;
    private String desc;
    private String thumbnail;
    private String link;

    /**
     * There is only a no-argument constructor, so the fields are filled solely by parseData.
     */
    public JegotripCouponAttachment() {
        super(CustomAttachmentType.JEGOTRIP_COUPON);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    /**
     * Puts all four keys every time, whether or not a field is null.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, name);
        data.put(KEY_DESC, desc);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_LINK, link);
        return data;
    }

    /**
     * Fields change only for keys that are present; absent keys keep the prior value, which is
     * null on a new instance.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey(KEY_NAME)) {
            name = data.getString(KEY_NAME);
        }
        if (data.containsKey(KEY_DESC)) {
            desc = data.getString(KEY_DESC);
        }
        if (data.containsKey(KEY_THUMBNAIL)) {
            thumbnail = data.getString(KEY_THUMBNAIL);
        }
        if (data.containsKey(KEY_LINK)) {
            link = data.getString(KEY_LINK);
        }
    }
}
