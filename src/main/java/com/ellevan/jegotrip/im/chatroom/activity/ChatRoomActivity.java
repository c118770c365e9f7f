/*
 * Hosts a NetEase IM chat room screen for the room held in the inherited sessionId. On creation it
 * registers room status and kick-out observers and then asks the SDK to enter the room. A
 * successful enter notifies the UI kit and initialises the message fragment, which was built from
 * the launch extras. A failure or exception shows a toast and finishes the activity. While the
 * screen is open the room is recorded as current in NIMInitManager; onDestroy clears that record,
 * aborts any pending enter and unregisters the observers.
 */
package com.ellevan.jegotrip.im.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.entity.CMUnReadMessageChangedEvent;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.chatroom.activity.ChatRoomInfoActivity;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.TipsDialog;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomActivity extends BaseMessageActivity {
    /**
     * Intent extra key for the toolbar title, written by start and read back in initToolBar.
     */
    private static final String EXTRA_ROOM_NAME = "ROOM_NAME";
    private static final String TAG = ChatRoomActivity.class.getSimpleName();
    /**
     * Set true only at the end of the success callback; the UNLOGIN branch of the status observer
     * reads it to decide whether to log the SDK's enter error code.
     */
    private boolean hasEnterSuccess = false;
    /**
     * Kept so that onDestroy can abort an enter that has not answered yet.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private ChatRoomInfo roomInfo;
    /**
     * Created in fragment() and used by onActivityResult, onMoreItemClicked and
     * initMessageFragment.
     */
    private ChatRoomMessageFragment chatRoomMessageFragment;

    /**
     * Shorthand for a non-anonymous entry with an empty room name, which makes the toolbar fall
     * back to the default title.
     */
    public static void start(Context context, String account) {
        start(context, account, false);
    }

    public static void start(Context context, String account, boolean anonymous) {
        start(context, account, "", anonymous);
    }

    /**
     * fragment() later passes the whole extras bundle, including "account" and "anonymous", to the
     * message fragment as its arguments.
     */
    public static void start(Context context, String account, String roomName, boolean anonymous) {
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomActivity.class);
        intent.putExtra("account", account);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.putExtra("anonymous",anonymous);
        // SINGLE_TOP makes Android reuse this activity when it is already on top, instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            // Android throws when a non-activity context starts an activity without NEW_TASK, so
            // the retry adds that flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.chat_room_activity;
    }

    @Override
    protected TFragment fragment() {
        Bundle extras = getIntent().getExtras();
        chatRoomMessageFragment = new ChatRoomMessageFragment();
        chatRoomMessageFragment.setArguments(extras);
        chatRoomMessageFragment.setContainerId(R.id.message_fragment_container);
        return chatRoomMessageFragment;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        String roomName = getIntent().getStringExtra(EXTRA_ROOM_NAME);
        // A missing room name, or the "" passed by the shorter start overloads, falls back to the
        // fixed default title.
        options.titleString = (!TextUtils.isEmpty(roomName)?roomName: "聊天室");
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 together with RESULT_OK takes the fragment out of anonymous mode;
        // any other result leaves it unchanged.
        if ((requestCode == 1000)
                && (resultCode == Activity.RESULT_OK)) {
            chatRoomMessageFragment.setAnonymous(false);
        }

    }

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering before enterRoom lets the status observer see the CONNECTING and LOGINING
    // changes of this enter attempt.
    registerObservers(true);
    enterRoom();
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an enter still in flight so its callback does not run against a destroyed
        // activity; nulling the field prevents a second abort.
        if (enterRequest != null) {
            enterRequest.abort();
            enterRequest = null;
        }
        // Undoes the assignment made in enterRoom, which would otherwise outlive this screen.
        NIMInitManager.currentChatRoomSessionId = null;
        registerObservers(false);
    }

    @Override
    public void onMoreItemClicked() {
        // Passes the fragment's current anonymous state so the info screen opens in the same mode.
        ChatRoomInfoActivity.start(this, sessionId, chatRoomMessageFragment.isAnonymous());
    }


    private void enterRoom() {
        UIHelper.info(" ");
        UIHelper.info(" ");
        UIHelper.info("~~~~~ enterRoom roomId=" +sessionId);
        // Set before the outcome is known; on failure the finish() call leads to onDestroy, which
        // clears it.
        NIMInitManager.currentChatRoomSessionId = sessionId;
        // Reset on every attempt so that UNLOGIN events arriving before this enter succeeds are
        // not treated as errors of an entered room.
        hasEnterSuccess = false;
        EnterChatRoomData data = new EnterChatRoomData(sessionId);

         // The unread count is cleared and a change event is posted before the enter request, so
         // both happen whatever the outcome.
         NIMInitManager.clearUnReadMsgCountByRoomId(sessionId);
        EventBus.getDefault().post(new CMUnReadMessageChangedEvent(sessionId));
        // The returned future is kept for aborting; the callback below gets the success result, a
        // failure code or an exception.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                UIHelper.info(" ");
                UIHelper.info(" ");
                UIHelper.info("~~~~~ enterRoom onSuccess result.code=" +result.getResCode() +", status=" +result.getStatus().name());
                roomInfo = result.getRoomInfo();
                UIHelper.info("~~~~~ RoomInfo:");
                UIHelper.info("~~~~~ roomId=" +roomInfo.getRoomId());
                UIHelper.info("~~~~~ roomName=" +roomInfo.getName());
                UIHelper.info("~~~~~ creator=" +roomInfo.getCreator());
                UIHelper.info("~~~~~ onlineUserCount=" +roomInfo.getOnlineUserCount());
                UIHelper.info("~~~~~ announcement=" +roomInfo.getAnnouncement());
                UIHelper.info("~~~~~ broadcastUrl=" +roomInfo.getBroadcastUrl());
                UIHelper.info("~~~~~ queueLevel=" +roomInfo.getQueueLevel());
                UIHelper.info("~~~~~ extension.size=" +(roomInfo.getExtension()!=null ? ("" +roomInfo.getExtension().size()) : "null: no extension"));
                UIHelper.info(" ");
                UIHelper.info(" ");
                // The UI kit learns of the success before the fragment is initialised, and
                // hasEnterSuccess is only set after both.
                NimUIKit.enterChatRoomSuccess(result, false); // 获取成功，登录聊天室
                initMessageFragment();

                hasEnterSuccess = true;
            }

            @Override
            public void onFailed(int code) {
                UIHelper.info("~~~~~ enterRoom onFailed code=" +code);
                // Three failure branches: blacklist, a room that does not exist, and any other
                // code, which is shown in the toast; every branch ends in finish().
                if (code == ResponseCode.RES_CHATROOM_BLACKLIST){
                    Toast.makeText(ChatRoomActivity.this,
                            "你已被拉入黑名单，不能再进入",
                            Toast.LENGTH_SHORT).show();
                } else if (code == ResponseCode.RES_ENONEXIST) {
                    //聊天室不存在
                    Toast.makeText(ChatRoomActivity.this,
                            "聊天室不存在",
                            Toast.LENGTH_SHORT).show();
                    // Only the nonexistent-room case leaves the room and removes its local session
                    // before finishing.
                    leaveChatRoom(sessionId);
                } else {
                    Toast.makeText(ChatRoomActivity.this, "进入聊天室失败,code:"+code, Toast.LENGTH_SHORT).show();

                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                UIHelper.info("~~~~~ enterRoom onException exception=" +exception.getLocalizedMessage());
                Toast.makeText(ChatRoomActivity.this, "enter chat room exception, e=" + exception.getMessage(),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void initMessageFragment() {
        // The field is null only if fragment() has not run, and then the init is skipped.
        if (chatRoomMessageFragment == null) {
            return;
        }
        chatRoomMessageFragment.init(sessionId);
    }

    private void leaveChatRoom(String roomId){
        User user = SysApplication.getInstance()
                .getCurrentUser();
         // With no current user, the server notice and the local session removal are skipped, but
         // logoutChatRoom still exits through the SDK.
         if(user!=null){
            /*离开聊天室，通知服务器,并在本地清理掉相应的聊天室会话*/
            CmiLogic.leaveChatRoom(user.getAccountid(), roomId, null);
            NIMInitManager.getInstance()
                .removeChatRoomSession(roomId);
        }
        logoutChatRoom();
    }

    private void logoutChatRoom() {
        // 退出聊天室
        UIHelper.info("~~~~~ exited chat room=" + sessionId);
        NIMClient.getService(ChatRoomService.class)
                .exitChatRoom(sessionId);
        // The UI kit is told only after the SDK exit call has been issued.
        onExitedChatRoom();
    }

    /*
     * 当用户退出聊天室时调用
     */
    public void onExitedChatRoom() {
        NimUIKit.exitedChatRoom(sessionId);
    }

    /**
     * 聊天室在线状态通知
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {

        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            UIHelper.info("~~~~~ online Status roomId=" + status.roomId +", status=" +status.status.name());
            // The observer receives status changes for every chat room, so events for any room
            // other than this session are dropped.
            if (!status.roomId.equals(sessionId)) {
                return;
            }

            // CONNECTING and LOGINING update the loading dialog text, LOGINED does nothing, and
            // NET_BROKEN shows a toast; every event that matches this room is logged at the end.
            if (status.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (status.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("登录中...");
            } else if (status.status == StatusCode.LOGINED) {

            } else if (status.status == StatusCode.UNLOGIN) {
                // The enter error code is only looked up after a successful enter, and it is only
                // logged, not acted on.
                if (hasEnterSuccess) {
                    int code = NIMClient.getService(ChatRoomService.class)
                            .getEnterErrorCode(sessionId);
                    AbsNimLog.d(TAG,
                            "chat room enter error code:" + code);
                }
            } else if (status.status == StatusCode.NET_BROKEN) {
                Toast.makeText(ChatRoomActivity.this,
                        R.string.net_broken,
                        Toast.LENGTH_SHORT).show();
            }
            AbsNimLog.i(TAG,
                    "chat room online status changed to " + status.status.name());
        }
    };

    /**
     * 被踢通知
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // Exits the room before showing the dialog; the activity finishes only when the dialog
            // reports a status change.
            logoutChatRoom();
            TipsDialog tipsDialog = new TipsDialog(ChatRoomActivity.this, "提示", "您已被踢出该聊天室");
            tipsDialog.setOnDialogStatusListener(new TipsDialog.OnDialogStatusListener() {
                @Override
                public void onStatusChange() {
                    finish();
                }
            });
            tipsDialog.show();
        }
    };

    /**
     * Unregistering with false works only because the same observer field instances are passed as
     * on registration.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus,
                register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver,
                register);
    }
}
