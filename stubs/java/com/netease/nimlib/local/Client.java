// Stand-in for the NetEase IM SDK: the local IM's client side on this device: the log-in state,
// the observers the app registered (called on the main thread, in the order registered), the
// attachment parser, the conversation on screen, the chat rooms entered and the notification
// settings.
package com.netease.nimlib.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Client {

    enum Kind {
        ONLINE_STATUS, RECEIVE_MESSAGE, MSG_STATUS, RECENT_CONTACT, SYSTEM_UNREAD, TEAM_UPDATE, TEAM_REMOVE,
        ROOM_STATUS, ROOM_KICK_OUT, ROOM_MESSAGE
    }

    private static final Map<Kind, List<Observer<?>>> observers = new HashMap<Kind, List<Observer<?>>>();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;
    private static volatile MsgAttachmentParser parser;
    private static volatile String chattingAccount;
    private static volatile SessionTypeEnum chattingType;
    private static final Map<String, Integer> enterErrors = Collections.synchronizedMap(new HashMap<String, Integer>());
    static volatile Context context;
    static volatile boolean notificationToggle = true;
    static volatile StatusBarNotificationConfig notificationConfig;
    private static Handler handler;

    private Client() {
    }

    /** Starts the client afresh: logged out, no observers, nothing on screen. */
    static synchronized void init(Context c) {
        context = c != null ? c.getApplicationContext() : null;
        observers.clear();
        status = StatusCode.UNLOGIN;
        account = null;
        parser = null;
        chattingAccount = null;
        chattingType = null;
        enterErrors.clear();
        notificationToggle = true;
        notificationConfig = null;
    }

    public static String account() {
        return account;
    }

    static StatusCode status() {
        return status;
    }

    static synchronized void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
            return;
        }
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        handler.post(r);
    }

    // ---------------------------------------------------------------- observers

    static void observe(Kind kind, Observer<?> observer, boolean register) {
        synchronized (observers) {
            List<Observer<?>> list = observers.get(kind);
            if (list == null) {
                list = new CopyOnWriteArrayList<Observer<?>>();
                observers.put(kind, list);
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void notify(Kind kind, final T event) {
        final List<Observer<?>> list;
        synchronized (observers) {
            List<Observer<?>> l = observers.get(kind);
            list = l == null ? new ArrayList<Observer<?>>() : new ArrayList<Observer<?>>(l);
        }
        for (final Observer<?> o : list) {
            post(new Runnable() {
                @Override
                public void run() {
                    boolean still;
                    synchronized (observers) {
                        List<Observer<?>> l = observers.get(kind);
                        still = l != null && l.contains(o);
                    }
                    if (still) {
                        ((Observer<T>) o).onEvent(event);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- log-in

    static void setStatus(StatusCode s) {
        status = s;
        notify(Kind.ONLINE_STATUS, s);
    }

    /** Logs in; returns the result code. */
    static int login(String accid, String token) {
        // Log-in runs synchronously on the calling thread and reports only LOGINING and then
        // LOGINED or a failure state. The SYNCING state that the SDK reports while it syncs data
        // after log-in never occurs here. Observers still get each state later, posted to the main
        // thread.
        setStatus(StatusCode.LOGINING);
        int code = Cloud.login(accid, token);
        if (code == com.netease.nimlib.sdk.ResponseCode.RES_SUCCESS) {
            account = accid;
            setStatus(StatusCode.LOGINED);
        } else {
            account = null;
            setStatus(code == com.netease.nimlib.sdk.ResponseCode.RES_EUIDPASS ? StatusCode.PWD_ERROR
                    : StatusCode.UNLOGIN);
        }
        return code;
    }

    static void logout() {
        String me = account;
        account = null;
        chattingAccount = null;
        chattingType = null;
        if (me != null) {
            setStatus(StatusCode.UNLOGIN);
        } else {
            status = StatusCode.UNLOGIN;
        }
    }

    // ---------------------------------------------------------------- messages

    static void setParser(MsgAttachmentParser p) {
        parser = p;
    }

    static MsgAttachment parseAttachment(String json) {
        MsgAttachmentParser p = parser;
        return p != null ? p.parse(json) : null;
    }

    static void setChatting(String accountId, SessionTypeEnum type) {
        chattingAccount = accountId;
        chattingType = type;
    }

    static boolean isChatting(String sessionId, SessionTypeEnum type) {
        return sessionId != null && sessionId.equals(chattingAccount) && type == chattingType;
    }

    static void onReceived(LocalMessage message, LocalRecent recent) {
        // Each arriving message reaches observers in a list of its own, and its recent contact
        // follows as a separate one-element event. The SDK can hand several messages over in one
        // list, but observers here never see a batch.
        List<IMMessage> list = new ArrayList<IMMessage>();
        list.add(message);
        notify(Kind.RECEIVE_MESSAGE, list);
        onRecentChanged(recent);
    }

    static void onRecentChanged(LocalRecent recent) {
        List<RecentContact> list = new ArrayList<RecentContact>();
        list.add(recent);
        notify(Kind.RECENT_CONTACT, list);
    }

    static void onMsgStatus(IMMessage message) {
        notify(Kind.MSG_STATUS, message);
    }

    // ---------------------------------------------------------------- teams

    static void onTeamUpdated(Team team) {
        List<Team> list = new ArrayList<Team>();
        list.add(team);
        notify(Kind.TEAM_UPDATE, list);
    }

    static void onTeamRemoved(Team team) {
        notify(Kind.TEAM_REMOVE, team);
    }

    // ---------------------------------------------------------------- chat rooms

    static void setEnterError(String roomId, int code) {
        enterErrors.put(roomId, code);
    }

    static int enterError(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code != null ? code : 0;
    }

    static void onRoomStatus(String roomId, StatusCode s) {
        notify(Kind.ROOM_STATUS, new ChatRoomStatusChangeData(roomId, s));
    }

    static void onRoomMessage(ChatRoomMessage message) {
        List<ChatRoomMessage> list = new ArrayList<ChatRoomMessage>();
        list.add(message);
        notify(Kind.ROOM_MESSAGE, list);
    }
}
