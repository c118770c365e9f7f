/*
 * Carries a mall order's number, type, title, content and image for a JEGOTRIP_MALL_ORDER custom
 * message. packData writes them as the envelope's data object, and fromJson reads them back.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//商城订单
public class JegotripMallOrderAttachment extends CustomAttachment {

    /**
     * These keys name fields inside data; this "type" is the order type, separate from the
     * envelope's type code.
     */
    private final String KEY_ORDER_ID = "orderNo";
    private final String KEY_ORDER_TYPE = "type";
    private final String KEY_ORDER_TITLE = "title";
    private final String KEY_ORDER_CONTENT = "content";
    private final String KEY_ORDER_IMAGE = "image";

    private String orderNo;
    private String orderType;
    private String title;
    private String content;
    private String image;


    public JegotripMallOrderAttachment() {
        super(CustomAttachmentType.JEGOTRIP_MALL_ORDER);
    }


    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTitle() {
        return title;
    }



    @Override
    protected JSONObject packData() {
        // All five fields are put even when they are null, and fastjson leaves null-valued entries
        // out when serialising by default.
        JSONObject data = new JSONObject();
        data.put(KEY_ORDER_ID, orderNo);
        data.put(KEY_ORDER_TYPE, orderType);
        data.put(KEY_ORDER_TITLE, title);
        data.put(KEY_ORDER_CONTENT, content);
        data.put(KEY_ORDER_IMAGE, image);

        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each key is copied only when present, so a field missing from data stays null on a new
        // instance. getString turns a non-string value into its text form.
        if (data.containsKey(KEY_ORDER_ID)) {
            orderNo = data.getString(KEY_ORDER_ID);
        }

        if (data.containsKey(KEY_ORDER_TYPE)) {
            orderType = data.getString(KEY_ORDER_TYPE);
        }

        if (data.containsKey(KEY_ORDER_TITLE)) {
            title = data.getString(KEY_ORDER_TITLE);
        }

        if (data.containsKey(KEY_ORDER_CONTENT)) {
            content = data.getString(KEY_ORDER_CONTENT);
        }
        if (data.containsKey(KEY_ORDER_IMAGE)) {
            image = data.getString(KEY_ORDER_IMAGE);
        }

    }
}
