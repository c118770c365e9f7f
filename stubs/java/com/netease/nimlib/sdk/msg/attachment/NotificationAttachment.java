// Stand-in for the NetEase IM SDK (local IM): NotificationAttachment, the attachment of a team
// notification message (someone joined or left a team, the team was changed).
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final ArrayList<String> targets;

    public NotificationAttachment(NotificationType type, List<String> targets) {
        this.type = type;
        this.targets = targets != null ? new ArrayList<String>(targets) : new ArrayList<String>();
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.put("id", type.name());
            o.put("targets", new JSONArray(targets));
        } catch (JSONException e) {
            // not reached: only plain values are put
        }
        return o.toString();
    }
}
