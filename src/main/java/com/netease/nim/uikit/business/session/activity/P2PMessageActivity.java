package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 单聊: 标题是对方的昵称 (群聊 TeamMessageActivity 同样, 标题是群名)
 */
public class P2PMessageActivity extends BaseMessageActivity {

    public static void start(Context context, String contactId) {
        start(context, P2PMessageActivity.class, contactId, SessionTypeEnum.P2P);
    }

    static void start(Context context, Class<? extends P2PMessageActivity> activity, String sessionId, SessionTypeEnum type) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("account", sessionId);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected TFragment fragment() {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(getIntent().getExtras());
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = UserInfoHelper.getUserTitleName(getIntent().getStringExtra("account"),
                (SessionTypeEnum) getIntent().getSerializableExtra("type"));
        setToolBar(R.id.toolbar, options);
    }
}
