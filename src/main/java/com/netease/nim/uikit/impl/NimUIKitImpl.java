/*
 * Holds the UI kit's global state in static fields: the application context, logged-in account,
 * options, optional providers and listeners, session customizations, and the maps from attachment
 * class to view holder class. init must run first. It stores the context, replaces the default
 * options only when some are given, and sets up screen sizes, the storage root, the login sync
 * observer and team-change watching. login wraps the SDK login so the account is set before the
 * caller hears of success, and logout clears it. Setters replace values, and getters return them
 * as stored, possibly null.
 */
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.JegotripServiceProvider;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UI 组件的状态: 当前帐号, 设置, 各种定制和提供者, 消息显示方式的注册
 */
public final class NimUIKitImpl {

    /**
     * Holds the application context rather than the one passed to init, so keeping it statically
     * holds no activity.
     */
    private static Context context;
    /**
     * Null until a successful login or setAccount, and reset to null by logout.
     */
    private static String account;
    /**
     * Starts as a fresh UIKitOptions; init replaces it only when given non-null options.
     */
    private static UIKitOptions options = new UIKitOptions();
    private static JegotripServiceProvider jegotripServiceProvider;
    private static ContactEventListener contactEventListener;
    private static LocationProvider locationProvider;
    private static RecentCustomization recentCustomization = new RecentCustomization();
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static ChatRoomSessionCustomization commonChatRoomSessionCustomization;
    /**
     * Created with the class and started by init.
     */
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    /**
     * A LinkedHashMap iterates in registration order. Registering the same attachment class again
     * replaces its view holder but keeps its first position.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> msgViewHolders =
            new LinkedHashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>>();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> chatRoomViewHolders =
            new LinkedHashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>>();

    /**
     * Answers team lookups by handing each call to the SDK's TeamService, fetching the service
     * anew every time.
     */
    private static final TeamProvider teamProvider = new TeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        }

        @Override
        public List<Team> getAllTeams() {
            return NIMClient.getService(TeamService.class).queryTeamListBlock();
        }
    };

    private NimUIKitImpl() {
    }

    public static void init(Context c, UIKitOptions o) {
        context = c.getApplicationContext();
        if (o != null) {
            options = o;
        }
        // These helpers run after the context is stored. From then on, StorageUtil roots its paths
        // in the app's files directory instead of the temp-directory fallback.
        ScreenUtil.init(context);
        StorageUtil.init(context);
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        teamChangedObservable.start();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * Sets the account directly, with no SDK call; a later successful login overwrites it.
     */
    public static void setAccount(String a) {
        account = a;
    }

    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        // The account is taken from the request's LoginInfo and recorded before the caller's
        // onSuccess runs, so getAccount already returns it inside that callback. Failures and
        // exceptions are passed on unchanged and leave the account as it was. The callback may be
        // null.
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                account = loginInfo.getAccount();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        // The future is returned so the caller keeps a handle on the pending login.
        return future;
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        account = null;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static JegotripServiceProvider getJegotripServiceProvider() {
        return jegotripServiceProvider;
    }

    public static void setJegotripServiceProvider(JegotripServiceProvider provider) {
        jegotripServiceProvider = provider;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization c) {
        commonP2PSessionCustomization = c;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization c) {
        commonTeamSessionCustomization = c;
    }

    public static ChatRoomSessionCustomization getCommonChatRoomSessionCustomization() {
        return commonChatRoomSessionCustomization;
    }

    public static void setCommonChatRoomSessionCustomization(ChatRoomSessionCustomization c) {
        commonChatRoomSessionCustomization = c;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
            Class<? extends MsgViewHolderBase> viewHolder) {
        msgViewHolders.put(attach, viewHolder);
    }

    public static void registerChatRoomMsgItemViewHolder(Class<? extends MsgAttachment> attach,
            Class<? extends MsgViewHolderBase> viewHolder) {
        chatRoomViewHolders.put(attach, viewHolder);
    }

    /**
     * Returns the live map itself, so callers see later registrations and can change its contents.
     */
    public static Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> getMsgViewHolders() {
        return msgViewHolders;
    }

    public static Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> getChatRoomViewHolders() {
        return chatRoomViewHolders;
    }

    /**
     * 进入/离开聊天室的通知; 界面组件不需要记住它们
     */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
    }

    public static void exitedChatRoom(String roomId) {
    }
}
