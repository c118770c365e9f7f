/*
 * Builds chat room list entries from a server JSON response and can turn each entry back into a
 * flat JSON object. parseJson reads each room's owner, id, name, icon and intro, then the optional
 * last-message record. For custom messages it parses the body into an attachment and replaces the
 * type and content with a numeric code and the attachment's name. toJsonObject writes a different
 * set of keys: it stores the room name under "roomName" and includes the unread count, which
 * parseJson never sets, so it stays zero.
 */
package com.ellevan.jegotrip.im.entity;

import android.text.TextUtils;

import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室的会话记录
 */

public class ChatRoomSession extends ChatRoomInfo {

    public String lastMsgFrom;
    public String lastMsgContent;
    public String thumbnail;
    public String msgType;
    public long lastMsgTime;
    public int unReadMsgCount;
    public String intro;
    public int tag;

    public static List<ChatRoomSession> parseJson(String jsonString) {
        List<ChatRoomSession> list = new ArrayList<>();
        // Null or empty input returns an empty, mutable list rather than null, so callers can
        // iterate without checks.
        if (TextUtils.isEmpty(jsonString)) {
            return list;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // Any response whose code is not "0" yields an empty list. optString returns an empty
            // string for a missing code, so a missing code is rejected too.
            if (!"0".equals(jsonObject.optString("code"))) {
            	return list;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("body");
            if (jsonArray != null) {
	            for(int i = 0; i < jsonArray.length(); i++) {
	                // getJSONObject throws if an element is not an object; the catch below then
	                // returns only the sessions added before that element.
	                JSONObject roomInfo = jsonArray.getJSONObject(i);
	                ChatRoomSession session = new ChatRoomSession();
	                // optString returns an empty string, not null, for missing keys, so these room
	                // fields are never null after parsing.
	                session.setCreator(roomInfo.optString("owner"));
	                session.setRoomId(roomInfo.optString("roomId"));
	                session.setName(roomInfo.optString("name"));
	                session.thumbnail = roomInfo.optString("icon");
	                session.intro = roomInfo.optString("intro");
	                JSONObject lastRecord = roomInfo.optJSONObject("imChatroomMessage");
	                // Without a last-message record the message fields keep their defaults: null
	                // strings and a zero send time.
	                if (lastRecord != null) {
	                    session.lastMsgFrom = lastRecord.optString("from");

	                    session.lastMsgContent = lastRecord.optString("body");

	                    session.lastMsgTime = lastRecord.optLong("messageSendTime");
	                    session.msgType = lastRecord.optString("msgType");
	                    // Custom bodies hold attachment JSON. For example, a goods attachment
	                    // turns msgType into "10008" and lastMsgContent into the goods name. A
	                    // null parse result or an unmatched attachment type keeps "CUSTOM" and the
	                    // raw body.
	                    if ("CUSTOM".equals(session.msgType)) {
	                        CustomAttachParser customAttachParser = new CustomAttachParser();
	                        MsgAttachment attachment = customAttachParser.parse(session.lastMsgContent);
	                        if (attachment != null) {
	                            if (attachment instanceof JegotripPoiNewAttachment) {
	                                JegotripPoiNewAttachment poiNewAttachment = (JegotripPoiNewAttachment)attachment;
	                                session.msgType = String.valueOf(10009);
	                                session.lastMsgContent = poiNewAttachment.getName();
	                            } else if (attachment instanceof JegotripGoodsAttachment) {
	                                JegotripGoodsAttachment goodsAttachment = (JegotripGoodsAttachment)attachment;
	                                session.msgType = String.valueOf(10008);
	                                session.lastMsgContent = goodsAttachment.getName();
	                            } else if (attachment instanceof JegotripArticleAttachment) {
	                                JegotripArticleAttachment articleAttachment = (JegotripArticleAttachment)attachment;
	                                session.msgType = String.valueOf(10011);
	                                session.lastMsgContent = articleAttachment.getName();
	                            } else if (attachment instanceof JegotripCouponAttachment) {
	                                JegotripCouponAttachment couponAttachment = (JegotripCouponAttachment)attachment;
	                                session.msgType = String.valueOf(10010);
	                                session.lastMsgContent = couponAttachment.getName();
	                            }
	                        }
	                    }
	                }
	                list.add(session);
	            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null if building the object throws. With org.json, putting a null value removes the
     * key, so a session parsed without a last message has no msgType, lastMsgFrom or
     * lastMsgContent keys.
     */
    public JSONObject toJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", getRoomId());
            jsonObject.put("roomName", getName());
            jsonObject.put("thumbnail", thumbnail);
            jsonObject.put("msgType", msgType);
            jsonObject.put("lastMsgFrom", lastMsgFrom);
            jsonObject.put("lastMsgContent", lastMsgContent);
            jsonObject.put("lastMsgTime", lastMsgTime);
            jsonObject.put("unReadMsgCount", unReadMsgCount);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
