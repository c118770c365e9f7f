/*
 * Starts the NetEase IM SDK and its UI kit, passing any saved account and token to the SDK. It
 * then keeps a static list of joined chat rooms in step with the server and with incoming
 * messages. Each login, whether reported by the online-status observer or already in place at
 * init, runs onLogined. That seeds the list from a per-user property cache when it is empty, then
 * fetches the joined rooms, merges them and enters each one. Arriving chat room messages update
 * the matching session and are posted over EventBus. The list and the current room id are static
 * and shared with other screens.
 */
package com.ellevan.jegotrip.im;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.config.IMCache;
import com.ellevan.jegotrip.im.config.Preferences;
import com.ellevan.jegotrip.im.config.UserPreferences;
import com.ellevan.jegotrip.im.entity.ChatRoomMessageArrivedEvent;
import com.ellevan.jegotrip.im.entity.ChatRoomSession;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.CustomAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * IM 的初始化和聊天室会话: 启动 IM(有保存的帐号时自动登录), 登录后取回已加入的聊天室并进入,
 * 收到聊天室消息时更新对应会话的最后一条消息和未读数.
 */
public class NIMInitManager {

    /**
     * 已加入的聊天室, 按服务器返回的顺序
     */
    public static List<ChatRoomSession> serverChatRoomSessionCache = new ArrayList<ChatRoomSession>();

    /**
     * 正在看的聊天室, 它的消息不计未读
     */
    public static String currentChatRoomSessionId;

    /**
     * An eagerly created singleton; its context and observers live for the whole process.
     */
    private static final NIMInitManager instance = new NIMInitManager();

    /**
     * Application context set by init. It stays null until then, and onLogined skips the cache
     * read while it is null.
     */
    private Context context;

    /**
     * Reacts only to LOGINED; every other status leaves the sessions untouched.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status == StatusCode.LOGINED) {
                // the SDK's account: the UI kit learns it only in the log-in callback, which may come later
                onLogined(NIMClient.getCurrentAccount());
            }
        }
    };

    /**
     * Hands each batch of arriving chat room messages to onChatRoomMessages.
     */
    private final Observer<List<ChatRoomMessage>> chatRoomMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            onChatRoomMessages(messages);
        }
    };

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * 启动时调用一次
     */
    public void init(Context context) {
        // Only the application context is kept, so a passed Activity is not held by this
        // process-wide singleton.
        this.context = context.getApplicationContext();
        IMCache.setContext(this.context);
        // Resets the shared state, so a repeated init starts with no sessions and no current room.
        serverChatRoomSessionCache.clear();
        currentChatRoomSessionId = null;

        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // A saved user notification setting wins; the IMCache default is used only when none is
        // stored.
        if (options.statusBarNotificationConfig == null) {
            options.statusBarNotificationConfig = IMCache.getNotificationConfig();
        }
        // Passing the saved login info, or null when none is stored, lets the SDK log in by itself
        // at start-up.
        NIMClient.init(this.context, savedLoginInfo(), options);
        NimUIKit.init(this.context);
        // Avatar clicks go to the app's service provider and are dropped when none is set.
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onAvatarClick(Context c, String account) {
                if (NimUIKit.getJegotripServiceProvider() != null) {
                    NimUIKit.getJegotripServiceProvider().onAvatarClick(c, account);
                }
            }
        });
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // The true argument registers the observer; false would unregister it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, true);

        // Covers the case where the SDK is already LOGINED when init gets here, so the UI kit gets
        // the account and the rooms are joined without waiting for the observer.
        LoginInfo info = savedLoginInfo();
        if (info != null && NIMClient.getStatus() == StatusCode.LOGINED) {
            NimUIKit.setAccount(info.getAccount());
            onLogined(info.getAccount());
        }
    }

    /**
     * Returns null unless both account and token are non-empty, so a half-saved login counts as no
     * login.
     */
    private static LoginInfo savedLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }

    private void onLogined(String account) {
        // The account must reach IMCache first, because batchJoinChatRoom returns at once when
        // IMCache has no account.
        IMCache.setAccount(account);
        User user = SysApplication.getInstance() != null ? SysApplication.getInstance().getCurrentUser() : null;
        // The cache is read only while the list is empty, so a later login in the same process
        // keeps the live sessions and their unread counts. The key adds the user's account id to a
        // fixed prefix; for example, id 42 gives chatroom_session_list_42.
        if (serverChatRoomSessionCache.isEmpty() && user != null && context != null) {
            serverChatRoomSessionCache.addAll(UIHelper.parseFromCacheJson(
                    UIHelper.getProperty(context, "chatroom_session_list_" + user.getAccountid())));
        }
        // After a login the rooms are always fetched from the server, not only taken from the
        // cache.
        batchJoinChatRoom(false);
    }

    /**
     * 从服务器取已加入的聊天室, 合并进 serverChatRoomSessionCache, 并进入每个聊天室以接收消息.
     * fromCache 为 true 时不取服务器, 只进入缓存里的聊天室.
     */
    public void batchJoinChatRoom(boolean fromCache) {
        final String accid = IMCache.getAccount();
        // No IM account means no login, so nothing is fetched or entered.
        if (TextUtils.isEmpty(accid)) {
            return;
        }
        // fromCache re-enters the rooms already in the list without a network call.
        if (fromCache) {
            enterRooms();
            return;
        }
        CmiLogic.fetchJoinedRooms(accid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed fetch is only logged; the list keeps its contents, and no room is
                // entered on this path.
                UIHelper.info("batchJoinChatRoom onError=" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The merge comes first so that rooms are entered from the updated list. The event
                // carries null messages, unlike the message path, which passes the batch.
                mergeSessions(ChatRoomSession.parseJson(response));
                enterRooms();
                EventBus.getDefault().post(new ChatRoomMessageArrivedEvent(null));
            }
        });
    }

    /**
     * Rebuilds the list in the fetched order. A room already known keeps its object, so its unread
     * count survives, and its name, creator, thumbnail and intro come from the server. Rooms known
     * locally but missing from the fetch are dropped. For example, cached room A with last message
     * time 200 keeps its message against fetched time 150, but fetched time 300 replaces it.
     */
    private static void mergeSessions(List<ChatRoomSession> fetched) {
        List<ChatRoomSession> merged = new ArrayList<ChatRoomSession>();
        for (ChatRoomSession session : fetched) {
            ChatRoomSession cached = getChatRoomSessionById(session.getRoomId());
            if (cached != null) {
                cached.setName(session.getName());
                cached.setCreator(session.getCreator());
                cached.thumbnail = session.thumbnail;
                cached.intro = session.intro;
                if (session.lastMsgTime > cached.lastMsgTime) {
                    cached.lastMsgFrom = session.lastMsgFrom;
                    cached.lastMsgContent = session.lastMsgContent;
                    cached.lastMsgTime = session.lastMsgTime;
                    cached.msgType = session.msgType;
                }
                merged.add(cached);
            } else {
                merged.add(session);
            }
        }
        // The list is replaced only after the loop, because getChatRoomSessionById reads it during
        // the merge.
        serverChatRoomSessionCache.clear();
        serverChatRoomSessionCache.addAll(merged);
    }

    private void enterRooms() {
        // Iterates over a snapshot, so changes to the shared list while the requests are sent do
        // not disturb the loop.
        for (ChatRoomSession session : new ArrayList<ChatRoomSession>(serverChatRoomSessionCache)) {
            final String roomId = session.getRoomId();
            // Each room is entered separately with a retry count of 1. The result is only logged,
            // so a failed entry leaves the session in the list without receiving messages.
            NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 1)
                    .setCallback(new RequestCallbackWrapper<EnterChatRoomResultData>() {
                        @Override
                        public void onResult(int code, EnterChatRoomResultData result, Throwable exception) {
                            UIHelper.info("batchJoinChatRoom enter " + roomId + " code=" + code);
                        }
                    });
        }
    }

    /**
     * 聊天室消息到了: 更新会话的最后一条消息, 不在看的聊天室未读数加一
     */
    private void onChatRoomMessages(List<ChatRoomMessage> messages) {
        // Messages for rooms not in the list are skipped, but the whole batch is still posted
        // below.
        for (ChatRoomMessage message : messages) {
            ChatRoomSession session = getChatRoomSessionById(message.getSessionId());
            if (session == null) {
                continue;
            }
            session.lastMsgFrom = message.getFromNick();
            session.lastMsgTime = message.getTime();
            // A custom message stores its attachment type as msgType and a digest as its content.
            // Any other message stores the enum name as msgType, for example "text", and its plain
            // content.
            if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof CustomAttachment) {
                session.msgType = String.valueOf(((CustomAttachment) message.getAttachment()).getType());
                session.lastMsgContent = digest(message);
            } else {
                session.msgType = message.getMsgType().name();
                session.lastMsgContent = message.getContent();
            }
            // A null session id already led to the continue above, so the id is non-null here.
            // Messages in the room being viewed update the preview but not the unread count.
            if (!message.getSessionId().equals(currentChatRoomSessionId)) {
                session.unReadMsgCount++;
            }
        }
        // Posted once per batch, after every session has been updated.
        EventBus.getDefault().post(new ChatRoomMessageArrivedEvent(messages));
    }

    /**
     * 卡片消息的名称(或标题), 同服务器返回的聊天室最后一条消息的显示
     */
    private static String digest(ChatRoomMessage message) {
        // Takes data.name from the attachment's JSON, falling back to data.title when name is
        // empty; for example, data {title: "Tour"} gives "Tour".
        try {
            JSONObject data = new JSONObject(message.getAttachment().toJson(false)).optJSONObject("data");
            if (data != null) {
                String name = data.optString("name");
                return TextUtils.isEmpty(name) ? data.optString("title") : name;
            }
        } catch (JSONException e) {
            // not a {type, data} attachment
        }
        // Returns an empty string when there is no data object or the JSON cannot be parsed.
        return "";
    }

    /**
     * A linear search by room id. The first match wins if an id appears twice, and the result is
     * null when the id is null or unknown.
     */
    public static ChatRoomSession getChatRoomSessionById(String roomId) {
        if (roomId == null) {
            return null;
        }
        for (ChatRoomSession session : serverChatRoomSessionCache) {
            if (roomId.equals(session.getRoomId())) {
                return session;
            }
        }
        return null;
    }

    /**
     * Unknown room ids are ignored.
     */
    public static void clearUnReadMsgCountByRoomId(String roomId) {
        ChatRoomSession session = getChatRoomSessionById(roomId);
        if (session != null) {
            session.unReadMsgCount = 0;
        }
    }

    /**
     * 退出了聊天室: 从已加入的聊天室里去掉, 并离开它
     */
    public void removeChatRoomSession(String roomId) {
        ChatRoomSession session = getChatRoomSessionById(roomId);
        if (session != null) {
            serverChatRoomSessionCache.remove(session);
        }
        // The SDK exit and the UI kit call run even when the room was not in the list.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        NimUIKit.exitedChatRoom(roomId);
    }
}
