/*
 * Parses a chat room info response into an object of public fields. parseJson reads a JSON
 * envelope, requires its code to be "0" and copies the body's fields one to one; every other
 * outcome gives null.
 */
package com.netease.nim.uikit.business.chatroom.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChatRoomInfoEntity {

    public String id;
    public String countryId;
    public String destinationId;
    public String roomId;
    public String owner;
    public String createTime;
    public String name;
    public String announcement;
    public String intro;
    public String icon;
    public int memberMax;
    public String msg;
    public int status;
    public String destinationName;
    public int headCount;
    public String ownerMobile;
    public String countryCode;
    public String mobile;
    public int imheadCount;

    /**
     * Returns null for a null or empty string, a code other than "0", a missing or non-object
     * body, or malformed JSON, whose exception is printed. Example:
     * {"code":"0","body":{"name":"A"}} gives name "A", every other string field "" and every int
     * field 0.
     */
    public static ChatRoomInfoEntity parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject out = new JSONObject(json);
            // optString turns a numeric code into text, so both "0" and 0 pass this check.
            if ("0".equals(out.optString("code"))) {
                JSONObject body = out.optJSONObject("body");
                if (body != null) {
                    ChatRoomInfoEntity entity = new ChatRoomInfoEntity();
                    entity.id = body.optString("id");
                    entity.countryId = body.optString("countryId");
                    entity.destinationId = body.optString("destinationId");
                    entity.roomId = body.optString("roomId");
                    entity.owner = body.optString("owner");
                    entity.createTime = body.optString("createTime");
                    entity.name = body.optString("name");
                    entity.announcement = body.optString("announcement");
                    entity.intro = body.optString("intro");
                    entity.icon = body.optString("icon");
                    // optInt gives 0 when a key is absent or not convertible to a number, so a
                    // zero count may also mean the field was missing.
                    entity.memberMax = body.optInt("memberMax");
                    entity.msg = body.optString("msg");
                    entity.status = body.optInt("status");
                    entity.destinationName = body.optString("destinationName");
                    entity.headCount = body.optInt("headCount");
                    entity.ownerMobile = body.optString("ownerMobile");
                    entity.countryCode = body.optString("countryCode");
                    entity.mobile = body.optString("mobile");
                    entity.imheadCount = body.optInt("imheadCount");
                    return entity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
