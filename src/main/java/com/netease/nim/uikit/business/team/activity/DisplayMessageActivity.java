/*
 * Acts as a pass-through with no layout. It reads the message passed in the intent, opens the
 * session that message belongs to, and finishes at once.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 显示搜到的一条消息: 打开它所在的会话
 */
public class DisplayMessageActivity extends UI {

    private static final String EXTRA_ANCHOR = "anchor";

    public static void start(Context context, IMMessage anchor) {
        Intent intent = new Intent(context, DisplayMessageActivity.class);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read back as Serializable, so start and onCreate must use the same key and
        // type.
        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        if (anchor != null) {
            // Any session type other than Team is opened as a one-to-one session.
            if (anchor.getSessionType() == SessionTypeEnum.Team) {
                NimUIKit.startTeamSession(this, anchor.getSessionId());
            } else {
                NimUIKit.startP2PSession(this, anchor.getSessionId());
            }
        }
        // Runs even when the anchor is missing, so this screen never stays on the stack.
        finish();
    }
}
