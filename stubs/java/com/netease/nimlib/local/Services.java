// Stand-in for the NetEase IM SDK: the local IM's services, as NIMClient.getService hands them out.
// Each works on the logged-in account's state in Cloud; results and events come on the main thread.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out one singleton per service area. Each acts on Cloud for the account Client reports as
 * logged in and answers at once through Future, whose callbacks are posted later. The observe*
 * calls only register the observer with Client under a Client.Kind.
 */
public final class Services {

    private Services() {
    }

    /** The service for an SDK service interface, or null if the local IM has none. */
    public static Object of(Class<?> type) {
        // A service and its observer interface map to the same object; a type not listed gives
        // null, which NIMClient.getService turns into an IllegalArgumentException.
        if (type == AuthService.class || type == AuthServiceObserver.class) {
            return AUTH;
        }
        if (type == MsgService.class || type == MsgServiceObserve.class || type == SystemMessageService.class
                || type == SystemMessageObserver.class) {
            return MSG;
        }
        if (type == TeamService.class || type == TeamServiceObserver.class) {
            return TEAM;
        }
        if (type == ChatRoomService.class || type == ChatRoomServiceObserver.class) {
            return ROOM;
        }
        if (type == UserService.class) {
            return USER;
        }
        return null;
    }

    static final Auth AUTH = new Auth();
    static final Msg MSG = new Msg();
    static final Teams TEAM = new Teams();
    static final Rooms ROOM = new Rooms();
    static final Users USER = new Users();

    static class Users implements UserService {
        @Override
        public NimUserInfo getUserInfo(String account) {
            final Cloud.AccountInfo a = Cloud.accountOf(account);
            if (a == null) {
                return null;
            }
            return new NimUserInfo() {
                @Override
                public String getName() {
                    return a.nick;
                }

                @Override
                public String getAvatar() {
                    return a.avatar;
                }
            };
        }
    }

    static class Auth implements AuthService, AuthServiceObserver {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            int code = Client.login(info.getAccount(), info.getToken());
            return Future.of(code, code == ResponseCode.RES_SUCCESS ? info : null);
        }

        @Override
        public void logout() {
            Client.logout();
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            Client.observe(Client.Kind.ONLINE_STATUS, observer, register);
        }
    }

    static class Msg implements MsgService, MsgServiceObserve, SystemMessageService, SystemMessageObserver {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The cast means only LocalMessage instances can be sent. Cloud.send decides the
            // result synchronously and the message's status is final before this returns, whereas
            // the SDK sends over the network and updates the status later.
            LocalMessage m = (LocalMessage) message;
            if (Client.account() == null) {
                m.setStatus(MsgStatusEnum.fail);
                Client.onMsgStatus(m);
                return Future.failure(ResponseCode.RES_FORBIDDEN);
            }
            int code = Cloud.send(m);
            if (code == ResponseCode.RES_SUCCESS) {
                m.setStatus(MsgStatusEnum.success);
                if (m.getAttachment() != null && m.getAttachStatus() != AttachStatusEnum.def) {
                    m.setAttachStatus(AttachStatusEnum.transferred);
                }
            } else {
                m.setStatus(MsgStatusEnum.fail);
            }
            Client.onMsgStatus(m);
            return Future.of(code, null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            Client.setParser(parser);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            String me = Client.account();
            List<RecentContact> out = new ArrayList<RecentContact>();
            if (me != null) {
                out.addAll(Cloud.recents(me));
            }
            return Future.success(out);
        }

        @Override
        public int getTotalUnreadCount() {
            String me = Client.account();
            return me != null ? Cloud.totalUnread(me) : 0;
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            String me = Client.account();
            if (me == null) {
                return;
            }
            LocalRecent changed = Cloud.clearUnread(me, sessionType, account);
            if (changed != null) {
                Client.onRecentChanged(changed);
            }
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            Client.setChatting(account, sessionType);
            if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
                clearUnreadCount(account, sessionType);
            }
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            String me = Client.account();
            List<IMMessage> out = new ArrayList<IMMessage>();
            if (me != null && uuids != null) {
                out.addAll(Cloud.byUuid(me, uuids));
            }
            return out;
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                int limit, boolean asc) {
            String me = Client.account();
            List<IMMessage> out = new ArrayList<IMMessage>();
            if (me != null && anchor != null) {
                out.addAll(Cloud.neighbours(me, anchor.getSessionType(), anchor.getSessionId(), anchor.getUuid(),
                        anchor.getTime(), direction, limit, asc));
            }
            return Future.success(out);
        }

        @Override
        public List<MsgIndexRecord> searchAllSessionBlock(String query, int limit) {
            String me = Client.account();
            return me == null ? new ArrayList<MsgIndexRecord>() : Cloud.search(me, query, null, null, limit);
        }

        @Override
        public List<MsgIndexRecord> searchSessionBlock(String query, SessionTypeEnum sessionType, String sessionId) {
            String me = Client.account();
            return me == null ? new ArrayList<MsgIndexRecord>()
                    : Cloud.search(me, query, sessionType, sessionId, Integer.MAX_VALUE);
        }

        @Override
        public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
            // Nothing is fetched and thumb is ignored: the attachment is marked transferred at
            // once and success is reported, whereas the SDK downloads the file from its server.
            message.setAttachStatus(AttachStatusEnum.transferred);
            Client.onMsgStatus(message);
            return Future.success(null);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            Client.observe(Client.Kind.RECEIVE_MESSAGE, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            Client.observe(Client.Kind.MSG_STATUS, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            Client.observe(Client.Kind.RECENT_CONTACT, observer, register);
        }

        @Override
        public int querySystemMessageUnreadCountBlock() {
            // team invitations and applications go through the app's server: no system messages
            return 0;
        }

        @Override
        public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
            Client.observe(Client.Kind.SYSTEM_UNREAD, observer, register);
        }
    }

    static class Teams implements TeamService, TeamServiceObserver {
        @Override
        public Team queryTeamBlock(String teamId) {
            return Cloud.team(Client.account(), teamId);
        }

        @Override
        public List<Team> queryTeamListBlock() {
            return new ArrayList<Team>(Cloud.teams(Client.account()));
        }

        @Override
        public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
            Client.observe(Client.Kind.TEAM_UPDATE, observer, register);
        }

        @Override
        public void observeTeamRemove(Observer<Team> observer, boolean register) {
            Client.observe(Client.Kind.TEAM_REMOVE, observer, register);
        }
    }

    static class Rooms implements ChatRoomService, ChatRoomServiceObserver {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            String me = Client.account();
            String roomId = data.getRoomId();
            if (me == null) {
                Client.setEnterError(roomId, ResponseCode.RES_FORBIDDEN);
                return Future.failure(ResponseCode.RES_FORBIDDEN);
            }
            Client.onRoomStatus(roomId, StatusCode.CONNECTING);
            Client.onRoomStatus(roomId, StatusCode.LOGINING);
            int code = Cloud.enterRoom(roomId, me);
            if (code != ResponseCode.RES_SUCCESS) {
                Client.setEnterError(roomId, code);
                Client.onRoomStatus(roomId, StatusCode.UNLOGIN);
                return Future.failure(code);
            }
            Client.setEnterError(roomId, 0);
            Client.onRoomStatus(roomId, StatusCode.LOGINED);
            ChatRoomInfo info = Cloud.roomInfo(roomId);
            return Future.success(new EnterChatRoomResultData(info, code, StatusCode.LOGINED));
        }

        @Override
        public void exitChatRoom(String roomId) {
            String me = Client.account();
            if (me != null && Cloud.inRoom(roomId, me)) {
                Cloud.exitRoom(roomId, me);
                Client.onRoomStatus(roomId, StatusCode.UNLOGIN);
            }
        }

        @Override
        public int getEnterErrorCode(String roomId) {
            return Client.enterError(roomId);
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            LocalMessage m = (LocalMessage) message;
            int code = Client.account() == null ? ResponseCode.RES_FORBIDDEN : Cloud.send(m);
            m.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
            Client.onMsgStatus(m);
            return Future.of(code, null);
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
            if (Cloud.room(roomId) == null) {
                return Future.failure(ResponseCode.RES_ENONEXIST);
            }
            List<ChatRoomMember> out = new ArrayList<ChatRoomMember>();
            for (String accid : accounts) {
                if (accid != null) {
                    out.add(Cloud.roomMember(roomId, accid));
                }
            }
            return Future.success(out);
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
            List<ChatRoomMessage> out = new ArrayList<ChatRoomMessage>();
            out.addAll(Cloud.roomHistory(roomId, startTime, limit, Client.account()));
            return Future.success(out);
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            Client.observe(Client.Kind.ROOM_STATUS, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            Client.observe(Client.Kind.ROOM_KICK_OUT, observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            Client.observe(Client.Kind.ROOM_MESSAGE, observer, register);
        }
    }
}
