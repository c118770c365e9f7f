/*
 * Parses a chat room member list response into a total count and TeamMemberItem rows for
 * ChatRoomMemberAdapter. Each userList entry becomes an item whose tid is its roomId, whose
 * account is its accid and whose desc is the name of a TeamMemberType.
 */
package com.netease.nim.uikit.business.chatroom.model;

import com.netease.nim.uikit.business.chatroom.adapter.ChatRoomMemberAdapter;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomMemberWrap {

    public int totalCount;
    public List<ChatRoomMemberAdapter.TeamMemberItem> members;

    /**
     * Never returns null. On a code other than "0", a missing body or bad JSON, the result keeps
     * totalCount 0 and members null. A failure partway through userList also leaves members null,
     * because the list is assigned only after the loop ends.
     */
    public static ChatRoomMemberWrap parseJson(String json) {
        ChatRoomMemberWrap out = new ChatRoomMemberWrap();
        try {
            JSONObject jobj = new JSONObject(json);
            if ("0".equals(jobj.optString("code"))) {
                JSONObject body = jobj.optJSONObject("body");
                if (body != null) {
                    out.totalCount = body.optInt("totalCount");
                    final JSONArray array = body.optJSONArray("userList");
                    if (array != null) {
                        List<ChatRoomMemberAdapter.TeamMemberItem> members = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            final JSONObject obj = array.getJSONObject(i);
                            final String admin = obj.optString("isAdmin");
                            TeamMemberType type = TeamMemberType.Normal;
                            // Only isAdmin "1", as a string or a number, marks a Manager. For
                            // example, "1" gives desc "Manager", while "0" or an absent key gives
                            // "Normal".
                            if ("1".equals(admin)) {
                                type = TeamMemberType.Manager;
                            }
                            members.add(new ChatRoomMemberAdapter.TeamMemberItem(
                                    obj.optString("roomId"),
                                    obj.optString("accid"),
                                    type.name()
                            ));
                        }
                        out.members = members;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
}
