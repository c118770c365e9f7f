// Stand-in for the NetEase IM SDK: the local IM's service side, in this process. It keeps every
// account's conversations (messages, unread counts, the recent list) and the chat rooms' messages,
// and hands messages on from sender to receivers. Accounts, teams and chat rooms are created by the
// app's server (NetEase's server API in the real service): the app's server replacement installs a
// Directory that answers them from its own state and calls teamChanged/kickOut when it changes
// them. A new Directory generation (the server was reset) drops all kept messages.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Cloud {

    /** An IM account as the app's server created it. */
    public static class AccountInfo {
        public String accid;
        public String token;
        public String nick;
        public String avatar;
    }

    /** A team as the app's server created it, with its members' accounts. */
    public static class TeamInfo {
        public String id;
        public String name;
        public String icon;
        public String intro;
        public String announcement;
        public String owner;
        public List<String> members = new ArrayList<String>();
    }

    /** A chat room as the app's server created it. */
    public static class RoomInfo {
        public String id;
        public String name;
        public String creator;
        public String announcement;
        public List<String> admins = new ArrayList<String>();
        public List<String> blacklist = new ArrayList<String>();
    }

    /** A chat room's last message as the service's server API reports it. */
    public static class RoomMessage {
        public String fromNick;
        /** TEXT, PICTURE, AUDIO, VIDEO, LOCATION, CUSTOM, ... */
        public String type;
        /** The text, or a custom attachment's JSON. */
        public String body;
        public long time;
    }

    /** The app's server's accounts, teams and rooms; null answers mean there is none. */
    public interface Directory {
        /** Changes when the server's state is started afresh. */
        Object generation();

        AccountInfo account(String accid);

        TeamInfo team(String teamId);

        /** The teams accid is a member of. */
        List<String> teamsOf(String accid);

        RoomInfo room(String roomId);
    }

    /** One account's conversation with a person or a team. */
    static class Conversation {
        final String owner;
        final SessionTypeEnum type;
        final String sessionId;
        final List<LocalMessage> messages = new ArrayList<LocalMessage>();
        int unread;
        long tag;
        boolean listed = true;
        Map<String, Object> extension;

        Conversation(String owner, SessionTypeEnum type, String sessionId) {
            this.owner = owner;
            this.type = type;
            this.sessionId = sessionId;
        }

        LocalMessage last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    private static Directory directory;
    private static Object generation;
    private static final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private static final Map<String, List<LocalMessage>> roomMessages = new HashMap<String, List<LocalMessage>>();
    private static final Map<String, Set<String>> roomOnline = new HashMap<String, Set<String>>();

    private Cloud() {
    }

    // ---------------------------------------------------------------- server side

    public static synchronized void setDirectory(Directory d) {
        directory = d;
        generation = null;
        check();
    }

    /** Drops every kept message and chat room presence. */
    public static synchronized void reset() {
        conversations.clear();
        roomMessages.clear();
        roomOnline.clear();
    }

    /** The app's server changed a team (profile or members): the logged-in client hears of it. */
    public static synchronized void teamChanged(String teamId) {
        check();
        String me = Client.account();
        if (me == null) {
            return;
        }
        TeamInfo info = directory != null ? directory.team(teamId) : null;
        if (info == null || !info.members.contains(me)) {
            Client.onTeamRemoved(new LocalTeam(info != null ? info : stubTeam(teamId), false));
        } else {
            Client.onTeamUpdated(new LocalTeam(info, true));
        }
    }

    /**
     * Sends a message as another account (a person, a system account or a team member): what the
     * other side of a conversation does. Returns the result code.
     */
    public static int sendAs(String from, SessionTypeEnum type, String sessionId, String text) {
        LocalMessage m = new LocalMessage();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.sessionId = sessionId;
        m.sessionType = type;
        m.fromAccount = from;
        m.fromNick = nickOf(from);
        m.msgType = MsgTypeEnum.text;
        m.content = text;
        m.time = System.currentTimeMillis();
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        if (type == SessionTypeEnum.ChatRoom) {
            enterRoom(sessionId, from);
        }
        return send(m);
    }

    /** As sendAs, with a custom attachment given as its JSON ({type, data}). */
    public static int sendCustomAs(String from, SessionTypeEnum type, String sessionId, final String attachJson) {
        LocalMessage m = new LocalMessage();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.sessionId = sessionId;
        m.sessionType = type;
        m.fromAccount = from;
        m.fromNick = nickOf(from);
        m.msgType = MsgTypeEnum.custom;
        m.content = "";
        m.attachment = new com.netease.nimlib.sdk.msg.attachment.MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                return attachJson;
            }
        };
        m.time = System.currentTimeMillis();
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        if (type == SessionTypeEnum.ChatRoom) {
            enterRoom(sessionId, from);
        }
        return send(m);
    }

    // ---------------------------------------------------------------- accounts

    private static void check() {
        if (directory == null) {
            return;
        }
        Object g = directory.generation();
        if (g != generation) {
            generation = g;
            reset();
        }
    }

    static synchronized int login(String accid, String token) {
        check();
        if (accid == null || accid.length() == 0 || token == null || token.length() == 0) {
            return ResponseCode.RES_EUIDPASS;
        }
        // With no Directory installed, any non-empty accid and token logs in, unlike the real
        // service, which checks the token against the account it holds.
        if (directory == null) {
            return ResponseCode.RES_SUCCESS;
        }
        AccountInfo a = directory.account(accid);
        if (a == null || !token.equals(a.token)) {
            return ResponseCode.RES_EUIDPASS;
        }
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized String nickOf(String accid) {
        check();
        AccountInfo a = directory != null && accid != null ? directory.account(accid) : null;
        return a != null && a.nick != null ? a.nick : accid;
    }

    static synchronized AccountInfo accountOf(String accid) {
        check();
        return directory != null && accid != null ? directory.account(accid) : null;
    }

    // ---------------------------------------------------------------- messages

    private static String key(String owner, SessionTypeEnum type, String sessionId) {
        return owner + "|" + type + "|" + sessionId;
    }

    private static Conversation conversation(String owner, SessionTypeEnum type, String sessionId) {
        String k = key(owner, type, sessionId);
        Conversation c = conversations.get(k);
        if (c == null) {
            c = new Conversation(owner, type, sessionId);
            conversations.put(k, c);
        }
        return c;
    }

    /**
     * Hands a message on: kept as sent for the sender, as received (unread, unless the receiver has
     * that conversation on screen) for each receiver. Returns the result code.
     */
    static synchronized int send(LocalMessage m) {
        check();
        if (m.sessionType == SessionTypeEnum.ChatRoom) {
            return sendToRoom(m);
        }
        List<String> receivers = new ArrayList<String>();
        if (m.sessionType == SessionTypeEnum.Team) {
            TeamInfo team = directory != null ? directory.team(m.sessionId) : null;
            if (team == null) {
                return ResponseCode.RES_ENONEXIST;
            }
            if (!team.members.contains(m.fromAccount)) {
                return 802;
            }
            for (String member : team.members) {
                if (!member.equals(m.fromAccount)) {
                    receivers.add(member);
                }
            }
        } else if (m.sessionType == SessionTypeEnum.P2P) {
            if (!m.sessionId.equals(m.fromAccount)) {
                receivers.add(m.sessionId);
            }
        } else {
            return ResponseCode.RES_FORBIDDEN;
        }
        m.status = MsgStatusEnum.success;
        LocalMessage own = m.copy();
        Conversation sent = conversation(m.fromAccount, m.sessionType, m.sessionId);
        sent.messages.add(own);
        sent.listed = true;
        if (m.fromAccount.equals(Client.account())) {
            Client.onRecentChanged(new LocalRecent(sent));
        }
        for (String receiver : receivers) {
            String sessionId = m.sessionType == SessionTypeEnum.P2P ? m.fromAccount : m.sessionId;
            LocalMessage copy = m.receivedCopy(sessionId);
            Conversation c = conversation(receiver, m.sessionType, sessionId);
            boolean onScreen = receiver.equals(Client.account()) && Client.isChatting(sessionId, m.sessionType);
            if (onScreen) {
                copy.status = MsgStatusEnum.read;
            } else {
                c.unread++;
            }
            c.messages.add(copy);
            c.listed = true;
            if (receiver.equals(Client.account())) {
                Client.onReceived(copy, new LocalRecent(c));
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized List<LocalMessage> history(String owner, SessionTypeEnum type, String sessionId) {
        check();
        Conversation c = conversations.get(key(owner, type, sessionId));
        return c == null ? new ArrayList<LocalMessage>() : new ArrayList<LocalMessage>(c.messages);
    }

    static synchronized List<LocalMessage> byUuid(String owner, List<String> uuids) {
        check();
        List<LocalMessage> out = new ArrayList<LocalMessage>();
        for (Conversation c : conversations.values()) {
            if (!c.owner.equals(owner)) {
                continue;
            }
            for (LocalMessage m : c.messages) {
                if (uuids.contains(m.uuid)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /**
     * Up to limit messages of the anchor's conversation older (or newer) than the anchor; asc puts
     * them oldest first. A null anchor uuid means "from the newest end".
     */
    static synchronized List<LocalMessage> neighbours(String owner, SessionTypeEnum type, String sessionId,
            String anchorUuid, long anchorTime, QueryDirectionEnum direction, int limit, boolean asc) {
        check();
        List<LocalMessage> all = history(owner, type, sessionId);
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).uuid.equals(anchorUuid)) {
                at = i;
                break;
            }
        }
        List<LocalMessage> out = new ArrayList<LocalMessage>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            int end = at >= 0 ? at : all.size();
            if (at < 0) {
                end = 0;
                while (end < all.size() && all.get(end).time <= anchorTime) {
                    end++;
                }
            }
            for (int i = end - 1; i >= 0 && out.size() < limit; i--) {
                out.add(all.get(i));
            }
            if (asc) {
                Collections.reverse(out);
            }
        } else {
            int start = at >= 0 ? at + 1 : 0;
            if (at < 0) {
                while (start < all.size() && all.get(start).time < anchorTime) {
                    start++;
                }
            }
            for (int i = start; i < all.size() && out.size() < limit; i++) {
                out.add(all.get(i));
            }
            if (!asc) {
                Collections.reverse(out);
            }
        }
        return out;
    }

    static synchronized List<LocalRecent> recents(String owner) {
        check();
        List<Conversation> mine = new ArrayList<Conversation>();
        for (Conversation c : conversations.values()) {
            if (c.owner.equals(owner) && c.listed && !c.messages.isEmpty()) {
                mine.add(c);
            }
        }
        Collections.sort(mine, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long d = b.last().time - a.last().time;
                return d > 0 ? 1 : (d < 0 ? -1 : 0);
            }
        });
        List<LocalRecent> out = new ArrayList<LocalRecent>();
        for (Conversation c : mine) {
            out.add(new LocalRecent(c));
        }
        return out;
    }

    static synchronized int totalUnread(String owner) {
        check();
        int n = 0;
        for (Conversation c : conversations.values()) {
            if (c.owner.equals(owner) && c.listed) {
                n += c.unread;
            }
        }
        return n;
    }

    /** Marks the conversation read; returns it as a recent contact, or null if there is none. */
    static synchronized LocalRecent clearUnread(String owner, SessionTypeEnum type, String sessionId) {
        check();
        Conversation c = conversations.get(key(owner, type, sessionId));
        if (c == null) {
            return null;
        }
        boolean changed = c.unread > 0;
        c.unread = 0;
        for (LocalMessage m : c.messages) {
            if (m.direct == MsgDirectionEnum.In && m.status == MsgStatusEnum.unread) {
                m.status = MsgStatusEnum.read;
            }
        }
        return changed ? new LocalRecent(c) : null;
    }

    /**
     * Text messages of owner's conversations containing query. Without a session: one record per
     * conversation (newest hit, hit count); with one: one record per hit. Newest first.
     */
    static synchronized List<MsgIndexRecord> search(String owner, String query, SessionTypeEnum type,
            String sessionId, int limit) {
        check();
        List<MsgIndexRecord> out = new ArrayList<MsgIndexRecord>();
        if (query == null || query.length() == 0) {
            return out;
        }
        for (Conversation c : conversations.values()) {
            if (!c.owner.equals(owner) || (sessionId != null && !(c.sessionId.equals(sessionId) && c.type == type))) {
                continue;
            }
            List<LocalMessage> hits = new ArrayList<LocalMessage>();
            for (LocalMessage m : c.messages) {
                if (m.msgType == MsgTypeEnum.text && m.content != null && m.content.contains(query)) {
                    hits.add(m);
                }
            }
            if (hits.isEmpty()) {
                continue;
            }
            if (sessionId == null) {
                out.add(new MsgIndexRecord(hits.get(hits.size() - 1), hits.size()));
            } else {
                for (LocalMessage m : hits) {
                    out.add(new MsgIndexRecord(m, 1));
                }
            }
        }
        Collections.sort(out, new Comparator<MsgIndexRecord>() {
            @Override
            public int compare(MsgIndexRecord a, MsgIndexRecord b) {
                long d = b.getTime() - a.getTime();
                return d > 0 ? 1 : (d < 0 ? -1 : 0);
            }
        });
        return out.size() > limit ? new ArrayList<MsgIndexRecord>(out.subList(0, limit)) : out;
    }

    // ---------------------------------------------------------------- teams

    private static TeamInfo stubTeam(String teamId) {
        TeamInfo t = new TeamInfo();
        t.id = teamId;
        t.name = teamId;
        return t;
    }

    static synchronized LocalTeam team(String owner, String teamId) {
        check();
        TeamInfo info = directory != null && teamId != null ? directory.team(teamId) : null;
        if (info == null) {
            return null;
        }
        return new LocalTeam(info, owner != null && info.members.contains(owner));
    }

    static synchronized List<LocalTeam> teams(String owner) {
        check();
        List<LocalTeam> out = new ArrayList<LocalTeam>();
        if (directory == null || owner == null) {
            return out;
        }
        for (String id : directory.teamsOf(owner)) {
            LocalTeam t = team(owner, id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- chat rooms

    static synchronized RoomInfo room(String roomId) {
        check();
        return directory != null && roomId != null ? directory.room(roomId) : null;
    }

    /** Enters accid into the room; returns the result code (404 no such room, 13003 blacklisted). */
    static synchronized int enterRoom(String roomId, String accid) {
        check();
        RoomInfo room = room(roomId);
        if (room == null) {
            return ResponseCode.RES_ENONEXIST;
        }
        if (room.blacklist.contains(accid)) {
            return ResponseCode.RES_CHATROOM_BLACKLIST;
        }
        Set<String> online = roomOnline.get(roomId);
        if (online == null) {
            online = new HashSet<String>();
            roomOnline.put(roomId, online);
        }
        online.add(accid);
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized void exitRoom(String roomId, String accid) {
        Set<String> online = roomOnline.get(roomId);
        if (online != null) {
            online.remove(accid);
        }
    }

    static synchronized boolean inRoom(String roomId, String accid) {
        Set<String> online = roomOnline.get(roomId);
        return online != null && online.contains(accid);
    }

    static synchronized ChatRoomInfo roomInfo(String roomId) {
        RoomInfo room = room(roomId);
        if (room == null) {
            return null;
        }
        ChatRoomInfo info = new ChatRoomInfo();
        info.setRoomId(room.id);
        info.setName(room.name);
        info.setCreator(room.creator);
        info.setAnnouncement(room.announcement);
        Set<String> online = roomOnline.get(roomId);
        info.setOnlineUserCount(online != null ? online.size() : 0);
        return info;
    }

    static synchronized ChatRoomMember roomMember(String roomId, String accid) {
        RoomInfo room = room(roomId);
        if (room == null) {
            return null;
        }
        MemberType type;
        if (accid.equals(room.creator)) {
            type = MemberType.CREATOR;
        } else if (room.admins.contains(accid)) {
            type = MemberType.ADMIN;
        } else {
            type = MemberType.GUEST;
        }
        return new ChatRoomMember(type);
    }

    private static int sendToRoom(LocalMessage m) {
        if (room(m.sessionId) == null) {
            return ResponseCode.RES_ENONEXIST;
        }
        if (!inRoom(m.sessionId, m.fromAccount)) {
            return ResponseCode.RES_FORBIDDEN;
        }
        m.status = MsgStatusEnum.success;
        List<LocalMessage> list = roomMessages.get(m.sessionId);
        if (list == null) {
            list = new ArrayList<LocalMessage>();
            roomMessages.put(m.sessionId, list);
        }
        list.add(m.copy());
        String me = Client.account();
        if (me != null && !me.equals(m.fromAccount) && inRoom(m.sessionId, me)) {
            LocalMessage copy = m.receivedCopy(m.sessionId);
            copy.status = MsgStatusEnum.success;
            Client.onRoomMessage(copy);
        }
        return ResponseCode.RES_SUCCESS;
    }

    /** A room's newest message, or null: what the server API tells the app's server. */
    public static synchronized RoomMessage lastRoomMessage(String roomId) {
        check();
        List<LocalMessage> list = roomMessages.get(roomId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        LocalMessage m = list.get(list.size() - 1);
        RoomMessage r = new RoomMessage();
        r.fromNick = m.fromNick;
        r.time = m.time;
        r.type = m.msgType == MsgTypeEnum.image ? "PICTURE" : m.msgType.name().toUpperCase(java.util.Locale.ROOT);
        r.body = m.msgType == MsgTypeEnum.custom && m.attachment != null ? m.attachment.toJson(true) : m.content;
        return r;
    }

    /** The room's messages older than startTime (0: from the newest), newest first. */
    static synchronized List<LocalMessage> roomHistory(String roomId, long startTime, int limit, String viewer) {
        check();
        List<LocalMessage> out = new ArrayList<LocalMessage>();
        List<LocalMessage> list = roomMessages.get(roomId);
        if (list == null) {
            return out;
        }
        for (int i = list.size() - 1; i >= 0 && out.size() < limit; i--) {
            LocalMessage m = list.get(i);
            if (startTime > 0 && m.time >= startTime) {
                continue;
            }
            LocalMessage copy = m.fromAccount.equals(viewer) ? m.copy() : m.receivedCopy(roomId);
            copy.status = MsgStatusEnum.success;
            out.add(copy);
        }
        return out;
    }
}
