/*
 * Shows the user's recent chat rooms in a RecentChatRoomsFragment, with a status bar that follows
 * the IM connection state and a toolbar button that opens ChatRoomListActivity. onCreate refuses
 * to open when no current user is set. Otherwise it registers userStatusObserver before wiring the
 * views and the fragment, and onDestroy unregisters it.
 */
package com.ellevan.jegotrip.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.fragment.RecentChatRoomsFragment;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomListActivity;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

public class RecentChatRoomsActivity  extends UI{

    private View notifyBar;
    private TextView notifyBarText;
    /**
     * 监听用户在线状态
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (!code.wontAutoLogin()) {
                if (code == StatusCode.NET_BROKEN) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.nim_status_unlogin);
                } else if (code == StatusCode.CONNECTING) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.nim_status_connecting);
                } else if (code == StatusCode.LOGINING) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.nim_status_logining);
                } else {
                    notifyBar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 注册监听
     */
    private void registerObservers(boolean register) {
        // Passing true adds the observer and false removes it; onCreate and onDestroy call this
        // method in pairs.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * 启动最近聊天室页面
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentChatRoomsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK allows the page to be started from a non-Activity context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chatroom_list);
        // This page checks getCurrentUser() == null, not isLogin() as GroupsListActivity does.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            // Without a current user the page closes before the observer is registered or the
            // fragment is added.
            Toast.makeText(this, R.string.force_off, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setToolBar(R.id.toolbar_message, new NimToolBarOptions());
        registerObservers(true);
        notifyBar = findViewById(R.id.status_notify_bar);
        notifyBarText = (TextView) findViewById(R.id.status_desc_label);
        // The add-chat-room icon is made visible here, and a tap on it opens the chat room list.
        ImageView addChatRooms = (ImageView)findView(R.id.toolbar_add_chatroom);
        addChatRooms.setVisibility(View.VISIBLE);
        addChatRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomListActivity.start(RecentChatRoomsActivity.this);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        RecentChatRoomsFragment recentChatRoomsFragment = RecentChatRoomsFragment.getInstance();
        // replace puts the fragment into the container and swaps out any fragment already there.
        fm.beginTransaction().replace(R.id.recycler_view_container, recentChatRoomsFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in onCreate so it stops updating this page's views.
        registerObservers(false);
    }

}
