/*
 * Checks the custom-attachment parser alone, with no screen. A JSON text with a numeric type and
 * an empty data object is parsed and the class of the result is asserted: each known card type
 * maps to its own attachment class, an unknown type falls back to a default attachment, and input
 * with no type or no valid JSON gives null.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripEventAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripMallOrderAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripMessageAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripNotificationAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripOrderAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;

/**
 * The card rule the chats rest on: a custom attachment's {type, data} picks its class, unknown
 * types still give an attachment, and no type gives none.
 */
public class AttachmentParsingTest extends ImTestSupport {

    private static final CustomAttachParser PARSER = new CustomAttachParser();

    /**
     * Wraps a type number in the smallest payload used here, with an empty data object;
     * parse(10003) passes the text {"type":10003,"data":{}}.
     */
    private static MsgAttachment parse(int type) {
        return PARSER.parse("{\"type\":" + type + ",\"data\":{}}");
    }

    @Test
    public void typePicksTheCardClass() {
        assertTrue(parse(10001) instanceof JegotripPoiAttachment);
        assertTrue(parse(10003) instanceof JegotripOrderAttachment);
        assertTrue(parse(10004) instanceof JegotripMessageAttachment);
        assertTrue(parse(10005) instanceof JegotripMallOrderAttachment);
        assertTrue(parse(10006) instanceof JegotripNotificationAttachment);
        assertTrue(parse(10007) instanceof JegotripEventAttachment);
        assertTrue(parse(10008) instanceof JegotripGoodsAttachment);
        assertTrue(parse(10009) instanceof JegotripPoiNewAttachment);
        assertTrue(parse(10010) instanceof JegotripCouponAttachment);
        assertTrue(parse(10011) instanceof JegotripArticleAttachment);
        // 12345 has no card class of its own, so the default attachment is expected rather than
        // null.
        assertTrue(parse(12345) instanceof DefaultCustomAttachment);
        // A payload without a type and a text that is not JSON both give null, not a default
        // attachment.
        assertNull(PARSER.parse("{\"data\":{}}"));
        assertNull(PARSER.parse("not json"));
    }
}
