/*
 * A POI card with the event card's fields and JSON keys, under its own type.
 */
package com.netease.nim.uikit.business.session.extension;

//POI: 字段同活动卡片
public class JegotripPoiAttachment extends JegotripEventAttachment {

    public JegotripPoiAttachment() {
        super(CustomAttachmentType.JEGOTRIP_POI);
    }
}
