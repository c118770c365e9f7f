/*
 * Converts custom message attachments to and from a JSON envelope that holds an int type code and
 * a nested data object, for the SDK's MsgAttachmentParser hook. packData builds the envelope, and
 * CustomAttachment.toJson calls it. parse reads the envelope back, picks a CustomAttachment
 * subclass from the type code, and gives that subclass the inner data object through fromJson. Any
 * exception during parsing gives null instead of propagating.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器，实现SDK的{@link com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser}
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * These are the envelope keys. A subclass's own keys sit inside the nested data object, so a
     * subclass key that is also named "type" does not collide with this one.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * @param type 消息类型，详见{@link CustomAttachmentType}
     * @param data 消息的数据
     * @return 消息附件的JSON字符串
     */
    public static String packData(int type, JSONObject data) {
        // Example: packData(10003, {orderId:"A"}) gives an object with type 10003 and data
        // {orderId:"A"}. With null data the data key is left out, so parse later passes null to
        // fromJson, which skips parsing.
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns a boxed Integer. A missing type key unboxes null and throws, so
            // control reaches the catch and the message parses to null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);

            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;

                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;

                // Returning here skips the shared fromJson call below, so SnapChatAttachment gets
                // the data object, which may be null, only through its constructor.
                case CustomAttachmentType.SnapChat:
                    // 阅后即焚附件在构造时已解析数据
                    return new SnapChatAttachment(data);

                case CustomAttachmentType.JEGOTRIP_POI:
                    attachment = new JegotripPoiAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_ORDER:
                    attachment = new JegotripOrderAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_MESSAGE:
                    attachment = new JegotripMessageAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_MALL_ORDER:
                    attachment = new JegotripMallOrderAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_NOTIFICATION:
                    attachment = new JegotripNotificationAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_EVENT:
                    attachment = new JegotripEventAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_GOODS:
                    attachment = new JegotripGoodsAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_POI_NEW:
                    attachment = new JegotripPoiNewAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_COUPON:
                    attachment = new JegotripCouponAttachment();
                    break;

                case CustomAttachmentType.JEGOTRIP_ARTICLE:
                    attachment = new JegotripArticleAttachment();
                    break;

                default:
                    // An unknown type code still produces an attachment rather than null.
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // This runs for every branch except SnapChat, and the chosen subclass fills its fields
            // from data.
            attachment.fromJson(data);
        } catch (Exception e) {
            // Malformed input, a missing type, and exceptions thrown by a subclass's parseData all
            // end here, and the caller receives null.
            attachment = null;

        }

        return attachment;
    }
}
