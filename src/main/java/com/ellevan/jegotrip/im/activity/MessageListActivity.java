package com.ellevan.jegotrip.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.reminder.ReminderManager;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 我的消息 (from the Me tab): the recent chats, one-to-one and team, with their unread counts.
 * The unread total goes to ReminderManager like the Phone tab's message page does.
 */
public class MessageListActivity extends UI {

    private RecentContactsFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_message_list_activity);
        ToolBarOptions options = new NimToolBarOptions();
        options.titleId = R.string.im_my_message;
        setToolBar(R.id.toolbar, options);

        fragment = new RecentContactsFragment();
        fragment.setContainerId(R.id.recent_contacts_container);
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
            }
        });
        addFragment(fragment);
    }
}
