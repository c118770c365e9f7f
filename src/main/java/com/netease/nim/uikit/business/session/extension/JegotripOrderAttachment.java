/*
 * Carries an order's title, description and id for a JEGOTRIP_ORDER custom message, stored in data
 * under orderTitle, orderDesc and orderId. The getters expose them as getOrderTitle, getOrderDesc
 * and getOrderId.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//订单
public class JegotripOrderAttachment extends CustomAttachment {

    private final String KEY_ORDER_TITLE = "orderTitle";
    private final String KEY_ORDER_DESC  = "orderDesc";
    private final String KEY_ORDER_ID    = "orderId";

    private String title;
    private String desc;
    private String id;
    public static final String CONTACT_NICKNAME   = "订单消息";

    public JegotripOrderAttachment() {
        super(CustomAttachmentType.JEGOTRIP_ORDER);
    }

    public String getOrderDesc() {
        return desc;
    }

    public String getOrderId() {
        return id;
    }

    public String getOrderTitle() {
        return title;
    }

    @Override
    protected JSONObject packData() {
        // Uses the same keys that parseData reads, so a packed object parses back to the same
        // field values.
        JSONObject data = new JSONObject();
        data.put(KEY_ORDER_TITLE, title);
        data.put(KEY_ORDER_DESC, desc);
        data.put(KEY_ORDER_ID, id);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key absent from data leaves its field unchanged, which is null on an instance fresh
        // from CustomAttachParser.parse.
        if (data.containsKey(KEY_ORDER_TITLE)) {
            title = data.getString(KEY_ORDER_TITLE);
        }

        if (data.containsKey(KEY_ORDER_DESC)) {
            desc = data.getString(KEY_ORDER_DESC);
        }

        if (data.containsKey(KEY_ORDER_ID)) {
            id = data.getString(KEY_ORDER_ID);
        }
    }
}
