package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.local.Cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server routes of the app's IM part: the user's IM account, chat rooms (list, search, by
 * destination, join, leave, profile, members, update), destination teams (query, join, leave,
 * profile, members, invite, remove), the destinations of a data package, red packet share notices
 * and picture uploads. Rooms, teams and memberships come from im.json and are kept in the store;
 * IM accounts are made at first use (accid = the user's accountid). As the real server does with
 * NetEase's server API, it tells the IM service (the local IM's Cloud) about accounts, teams and
 * rooms, and about team changes.
 */
public class ImApi implements Api {

    private static final String P = "api/service/socialcontact/v1/";

    private StubServer server;
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    @Override
    public void register(final StubServer server) {
        this.server = server;
        Cloud.setDirectory(new StoreDirectory());

        server.route(P + "imuser/create", req -> createImUser(req));

        server.route(P + "imchatroom/list", req -> roomList(req));
        server.route(P + "imchatroom/queryByDestination", req -> roomsByDestination(req));
        server.route(P + "imchatroom/getJoinedRooms", req -> joinedRooms(req));
        server.route(P + "imchatroom/join", req -> joinRoom(req));
        server.route(P + "imchatroom/leave", req -> leaveRoom(req));
        server.route(P + "imchatroom/query", req -> roomInfo(req));
        server.route(P + "imchatroom/members", req -> roomMembers(req));
        server.route(P + "imchatroom/update", req -> updateRoom(req));

        server.route(P + "imteam/v2/query", req -> teamList(req));
        server.route(P + "imteam/query", req -> teamList(req));
        server.route(P + "imteam/join", req -> joinTeam(req));
        server.route(P + "imteam/leave", req -> leaveTeam(req));
        server.route(P + "imteam/enter", req -> Reply.ok());
        server.route(P + "imteam/queryTeamInfo", req -> teamInfo(req));
        server.route(P + "imteam/update", req -> updateTeam(req));
        server.route(P + "imteam/members", req -> teamMembers(req));
        server.route(P + "imteam/batchJoin", req -> inviteToTeam(req));
        server.route(P + "imteam/batchLeave", req -> removeFromTeam(req));
        server.route(P + "imteam/findUserByNickNameOrMobile", req -> findUsers(req));

        server.route(P + "upload/updateFile", req -> upload(req));
        server.prefix("im/uploads/", req -> uploaded(req));
        server.route("api/product/v3/getRoamingInfoByCommodityOttId", req -> roamingInfo(req));
        server.route("api/service/notify/v1/wechatShare", req -> wechatShare(req));
    }

    private Store store() {
        return server.store();
    }

    private JsonObject im() {
        return store().doc("im");
    }

    private JsonArray array(String name) {
        JsonObject im = im();
        if (!im.has(name) || !im.get(name).isJsonArray()) {
            im.add(name, new JsonArray());
        }
        return im.getAsJsonArray(name);
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (e.isJsonObject() && value != null && value.equals(s(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        return value != null && values != null && values.contains(new JsonPrimitive(value));
    }

    private static JsonArray members(JsonObject row) {
        if (!row.has("members") || !row.get("members").isJsonArray()) {
            row.add("members", new JsonArray());
        }
        return row.getAsJsonArray("members");
    }

    // ---------------------------------------------------------------- IM account

    /**
     * The logged-in user's IM account: accid is the user's accountid; the token is made once and
     * kept. "429" without a live session.
     */
    private Reply createImUser(Request req) {
        JsonObject user = store().user(req);
        if (user == null) {
            return Reply.error("429", "token expired");
        }
        String accid = s(user, "accountid");
        synchronized (store()) {
            JsonArray accounts = array("imUsers");
            JsonObject account = find(accounts, "accid", accid);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("accid", accid);
                account.addProperty("token", store().newToken());
                accounts.add(account);
            }
            JsonObject body = new JsonObject();
            body.addProperty("accid", accid);
            body.addProperty("token", s(account, "token"));
            return Reply.ok(body);
        }
    }

    // ---------------------------------------------------------------- chat rooms

    private JsonObject roomEntry(JsonObject room, String accid) {
        JsonObject e = new JsonObject();
        for (String k : new String[]{"roomId", "name", "owner", "countryId", "destinationId", "destinationName",
                "createTime", "announcement", "intro", "icon", "msg", "roomIcons"}) {
            e.addProperty(k, s(room, k));
        }
        e.addProperty("id", s(room, "roomId"));
        e.addProperty("memberMax", room.has("memberMax") ? room.get("memberMax").getAsInt() : 0);
        e.addProperty("memberCnt", members(room).size());
        e.addProperty("joined", contains(members(room), accid));
        return e;
    }

    /** Rooms, a page at a time, optionally those whose name contains "name": body.items. */
    private Reply roomList(Request req) {
        String accid = req.string("accid", "");
        String name = req.string("name", "");
        int pageNum = Math.max(1, Integer.parseInt(req.string("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(req.string("pageSize", "20")));
        synchronized (store()) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : array("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (name.length() == 0 || s(room, "name").contains(name)) {
                    found.add(room);
                }
            }
            JsonArray items = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
                items.add(roomEntry(found.get(i), accid));
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            body.addProperty("total", found.size());
            return Reply.ok(body);
        }
    }

    /** The rooms of a destination: body.joinedRoomList and body.recommendRoomList. */
    private Reply roomsByDestination(Request req) {
        String accid = req.string("accid", "");
        String destinationId = req.string("destinationId", "");
        String countryId = req.string("countryId", "");
        synchronized (store()) {
            JsonArray joined = new JsonArray();
            JsonArray recommended = new JsonArray();
            for (JsonElement e : array("rooms")) {
                JsonObject room = e.getAsJsonObject();
                boolean here = (destinationId.length() > 0 && destinationId.equals(s(room, "destinationId")))
                        || (destinationId.length() == 0 && countryId.equals(s(room, "countryId")));
                if (!here) {
                    continue;
                }
                (contains(members(room), accid) ? joined : recommended).add(roomEntry(room, accid));
            }
            JsonObject body = new JsonObject();
            body.add("joinedRoomList", joined);
            body.add("recommendRoomList", recommended);
            return Reply.ok(body);
        }
    }

    /** The rooms accid joined, each with its last message (imChatroomMessage): body[]. */
    private Reply joinedRooms(Request req) {
        String accid = req.string("accid", "");
        JsonArray list = new JsonArray();
        List<String> roomIds = new ArrayList<String>();
        synchronized (store()) {
            for (JsonElement e : array("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (contains(members(room), accid)) {
                    list.add(roomEntry(room, accid));
                    roomIds.add(s(room, "roomId"));
                }
            }
        }
        // the last messages are read outside the store's lock: the IM side takes its own lock
        // first and then the store's (Cloud.enterRoom), so both at once here could deadlock
        for (int i = 0; i < list.size(); i++) {
            JsonObject entry = list.get(i).getAsJsonObject();
            Cloud.RoomMessage last = Cloud.lastRoomMessage(roomIds.get(i));
            if (last != null) {
                JsonObject m = new JsonObject();
                m.addProperty("from", last.fromNick);
                m.addProperty("body", last.body);
                m.addProperty("msgType", last.type);
                m.addProperty("messageSendTime", last.time);
                entry.add("imChatroomMessage", m);
            }
        }
        return Reply.ok(list);
    }

    private Reply joinRoom(Request req) {
        String accid = req.string("accid", "");
        synchronized (store()) {
            JsonObject room = find(array("rooms"), "roomId", req.string("roomId", ""));
            if (room == null) {
                return Reply.error("404", "聊天室不存在");
            }
            if (accid.length() == 0) {
                return Reply.error("1", "缺少帐号");
            }
            if (!contains(members(room), accid)) {
                members(room).add(accid);
            }
            return Reply.ok();
        }
    }

    private Reply leaveRoom(Request req) {
        String accid = req.string("accid", "");
        synchronized (store()) {
            JsonObject room = find(array("rooms"), "roomId", req.string("roomId", ""));
            if (room == null) {
                return Reply.error("404", "聊天室不存在");
            }
            members(room).remove(new JsonPrimitive(accid));
            return Reply.ok();
        }
    }

    /** A room's profile with its member count (headCount). */
    private Reply roomInfo(Request req) {
        synchronized (store()) {
            JsonObject room = find(array("rooms"), "roomId", req.string("roomId", ""));
            if (room == null) {
                return Reply.error("404", "聊天室不存在");
            }
            JsonObject body = roomEntry(room, "");
            body.remove("joined");
            body.addProperty("headCount", members(room).size());
            body.addProperty("imheadCount", members(room).size());
            body.addProperty("status", 1);
            return Reply.ok(body);
        }
    }

    /** A page of a room's members: body.totalCount and body.userList [{roomId, accid, isAdmin}]. */
    private Reply roomMembers(Request req) {
        int pageNum = Math.max(1, Integer.parseInt(req.string("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(req.string("pageSize", "20")));
        synchronized (store()) {
            JsonObject room = find(array("rooms"), "roomId", req.string("roomId", ""));
            if (room == null) {
                return Reply.error("404", "聊天室不存在");
            }
            JsonArray members = members(room);
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < members.size() && i < pageNum * pageSize; i++) {
                String accid = members.get(i).getAsString();
                JsonObject m = new JsonObject();
                m.addProperty("roomId", s(room, "roomId"));
                m.addProperty("accid", accid);
                boolean admin = accid.equals(s(room, "owner")) || contains(room.getAsJsonArray("admins"), accid);
                m.addProperty("isAdmin", admin ? "1" : "0");
                list.add(m);
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalCount", members.size());
            body.add("userList", list);
            return Reply.ok(body);
        }
    }

    /** Changes a room's name, icon, announcement or intro; only its owner or an admin may. */
    private Reply updateRoom(Request req) {
        String accid = req.string("accid", "");
        synchronized (store()) {
            JsonObject room = find(array("rooms"), "roomId", req.string("roomId", ""));
            if (room == null) {
                return Reply.error("404", "聊天室不存在");
            }
            if (!accid.equals(s(room, "owner")) && !contains(room.getAsJsonArray("admins"), accid)) {
                return Reply.error("403", "没有权限修改");
            }
            for (String k : new String[]{"name", "icon", "announcement", "intro"}) {
                JsonObject o = req.object();
                if (o.has(k) && !o.get(k).isJsonNull()) {
                    room.addProperty(k, o.get(k).getAsString());
                }
            }
            return Reply.ok();
        }
    }

    // ---------------------------------------------------------------- teams

    private static JsonObject teamEntry(JsonObject team) {
        JsonObject e = new JsonObject();
        for (String k : new String[]{"teamId", "tname", "owner", "countryCode", "destinationId", "createTime",
                "announcement", "intro", "icon", "msg"}) {
            e.addProperty(k, s(team, k));
        }
        e.addProperty("memberMax", team.has("memberMax") ? team.get("memberMax").getAsInt() : 0);
        e.addProperty("memberCnt", members(team).size());
        return e;
    }

    /**
     * The teams of the given destinations (countryCodeList; all when empty): body.joinedTeamList
     * (accid is a member) and body.recommendTeamList (the others).
     */
    private Reply teamList(Request req) {
        String accid = req.string("accid", "");
        List<String> codes = new ArrayList<String>();
        JsonElement list = req.object().get("countryCodeList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                codes.add(e.getAsString());
            }
        }
        synchronized (store()) {
            JsonArray joined = new JsonArray();
            JsonArray recommended = new JsonArray();
            for (JsonElement e : array("teams")) {
                JsonObject team = e.getAsJsonObject();
                boolean member = contains(members(team), accid);
                if (member) {
                    joined.add(teamEntry(team));
                } else if (codes.isEmpty() || codes.contains(s(team, "countryCode"))) {
                    recommended.add(teamEntry(team));
                }
            }
            JsonObject body = new JsonObject();
            body.add("joinedTeamList", joined);
            body.add("recommendTeamList", recommended);
            return Reply.ok(body);
        }
    }

    /** Joins "members" (an accid) to the team; no owner approval is needed. */
    private Reply joinTeam(Request req) {
        String accid = req.string("members", "");
        String teamId = req.string("teamId", "");
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", teamId);
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            if (accid.length() == 0) {
                return Reply.error("1", "缺少帐号");
            }
            if (!contains(members(team), accid)) {
                members(team).add(accid);
            }
        }
        Cloud.teamChanged(teamId);
        return Reply.ok();
    }

    private Reply leaveTeam(Request req) {
        String accid = req.string("accid", "");
        String teamId = req.string("teamId", "");
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", teamId);
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            if (accid.equals(s(team, "owner"))) {
                return Reply.error("403", "群主不能退群");
            }
            members(team).remove(new JsonPrimitive(accid));
        }
        Cloud.teamChanged(teamId);
        return Reply.ok();
    }

    private Reply teamInfo(Request req) {
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", req.string("teamId", ""));
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            JsonObject body = teamEntry(team);
            body.addProperty("memberCount", members(team).size());
            return Reply.ok(body);
        }
    }

    private Reply updateTeam(Request req) {
        String accid = req.string("accid", "");
        String teamId = req.string("teamId", "");
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", teamId);
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            if (!accid.equals(s(team, "owner"))) {
                return Reply.error("403", "没有权限修改");
            }
            JsonObject o = req.object();
            for (String k : new String[]{"tname", "icon", "announcement", "intro"}) {
                if (o.has(k) && !o.get(k).isJsonNull()) {
                    team.addProperty(k, o.get(k).getAsString());
                }
            }
        }
        Cloud.teamChanged(teamId);
        return Reply.ok();
    }

    /** A page of a team's members: body.totalCount and body.userList [{teamId, accid, isAdmin}]. */
    private Reply teamMembers(Request req) {
        int pageNum = Math.max(1, Integer.parseInt(req.string("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(req.string("pageSize", "20")));
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", req.string("teamId", ""));
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            JsonArray members = members(team);
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < members.size() && i < pageNum * pageSize; i++) {
                String accid = members.get(i).getAsString();
                JsonObject m = new JsonObject();
                m.addProperty("teamId", s(team, "teamId"));
                m.addProperty("accid", accid);
                m.addProperty("isAdmin", accid.equals(s(team, "owner")) ? "1" : "0");
                list.add(m);
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalCount", members.size());
            body.add("userList", list);
            return Reply.ok(body);
        }
    }

    private Reply inviteToTeam(Request req) {
        String teamId = req.string("teamId", "");
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", teamId);
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            JsonElement users = req.object().get("userList");
            if (users != null && users.isJsonArray()) {
                for (JsonElement u : users.getAsJsonArray()) {
                    if (!contains(members(team), u.getAsString())) {
                        members(team).add(u.getAsString());
                    }
                }
            }
        }
        Cloud.teamChanged(teamId);
        return Reply.ok();
    }

    private Reply removeFromTeam(Request req) {
        String teamId = req.string("teamId", "");
        synchronized (store()) {
            JsonObject team = find(array("teams"), "teamId", teamId);
            if (team == null) {
                return Reply.error("404", "群不存在");
            }
            JsonElement users = req.object().get("userList");
            if (users != null && users.isJsonArray()) {
                for (JsonElement u : users.getAsJsonArray()) {
                    members(team).remove(u);
                }
            }
        }
        Cloud.teamChanged(teamId);
        return Reply.ok();
    }

    /**
     * People to invite to a team, found by nickname or mobile among the app's users and the IM
     * accounts (members of the team left out): body is the list, each {userId, name, mobile}.
     */
    private Reply findUsers(Request req) {
        String key = req.string("searchKey", req.string("keyword", ""));
        String teamId = req.string("teamId", "");
        JsonObject team = find(array("teams"), "teamId", teamId);
        JsonArray members = team != null && team.has("members") ? team.getAsJsonArray("members") : new JsonArray();
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<String>();
        synchronized (store()) {
            for (JsonElement e : store().table("users")) {
                JsonObject u = e.getAsJsonObject();
                addFound(list, seen, members, key, s(u, "accountid"), s(u, "nick_Name"), s(u, "mobile"));
            }
            for (JsonElement e : array("accounts")) {
                JsonObject a = e.getAsJsonObject();
                addFound(list, seen, members, key, s(a, "accid"), s(a, "nick"), s(a, "mobile"));
            }
        }
        return Reply.ok(list);
    }

    private static void addFound(JsonArray list, java.util.Set<String> seen, JsonArray members, String key,
            String id, String name, String mobile) {
        if (key.length() == 0 || id.length() == 0 || seen.contains(id) || members.contains(new JsonPrimitive(id))) {
            return;
        }
        if (name.contains(key) || mobile.contains(key)) {
            seen.add(id);
            JsonObject m = new JsonObject();
            m.addProperty("userId", id);
            m.addProperty("name", name);
            m.addProperty("mobile", mobile);
            list.add(m);
        }
    }

    // ---------------------------------------------------------------- others

    /** A picture upload (multipart): kept and served back; body.imageOssKey is its address. */
    private Reply upload(Request req) {
        if (req.files().isEmpty()) {
            return Reply.error("1", "没有文件");
        }
        Request.Part part = req.files().values().iterator().next();
        String id;
        synchronized (uploads) {
            id = store().newId();
            uploads.put(id, part.data);
        }
        JsonObject body = new JsonObject();
        body.addProperty("imageOssKey", store().baseUrl() + "im/uploads/" + id);
        return Reply.ok(body);
    }

    private Reply uploaded(Request req) {
        String id = req.path().substring(req.path().lastIndexOf('/') + 1);
        byte[] data;
        synchronized (uploads) {
            data = uploads.get(id);
        }
        return data == null ? Reply.status(404, "no such upload") : Reply.bytes("image/jpeg", data);
    }

    /**
     * The destinations a data package covers (commodityId: an order's product): body[]
     * {countryCode, countryName}, the country of the product as an order keeps it (else as the
     * shop sells it).
     */
    private Reply roamingInfo(Request req) {
        String productId = req.string("commodityId", "");
        JsonObject product = null;
        synchronized (store()) {
            for (JsonElement o : store().table("orders")) {
                for (JsonElement p : o.getAsJsonObject().getAsJsonArray("products")) {
                    if (productId.equals(s(p.getAsJsonObject(), "product_id"))) {
                        product = p.getAsJsonObject();
                    }
                }
            }
        }
        if (product == null) {
            product = ShopApi.productById(store(), productId);
        }
        if (product == null) {
            return Reply.error("1", "没有该商品的目的地");
        }
        JsonObject country = new JsonObject();
        country.addProperty("countryCode", s(product, "country_code"));
        country.addProperty("countryName", s(product, "country_name"));
        JsonArray list = new JsonArray();
        list.add(country);
        return Reply.ok(list);
    }

    /** A red packet shared to WeChat: recorded, nothing more to answer. */
    private Reply wechatShare(Request req) {
        if (store().user(req) == null) {
            return Reply.error("429", "token expired");
        }
        synchronized (store()) {
            JsonObject notice = new JsonObject();
            notice.addProperty("shareActivityInfoId", req.string("shareActivityInfoId", ""));
            array("wechatShares").add(notice);
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- the IM service's view

    /** Accounts, teams and rooms as the IM service (the local IM) sees them, from the store. */
    private class StoreDirectory implements Cloud.Directory {

        @Override
        public Object generation() {
            return store();
        }

        @Override
        public Cloud.AccountInfo account(String accid) {
            synchronized (store()) {
                Cloud.AccountInfo a = null;
                JsonObject imUser = find(array("imUsers"), "accid", accid);
                JsonObject user = store().find("users", "accountid", accid);
                if (user != null) {
                    a = new Cloud.AccountInfo();
                    a.accid = accid;
                    a.nick = s(user, "nick_Name");
                    a.avatar = s(user, "icon");
                }
                JsonObject other = find(array("accounts"), "accid", accid);
                if (a == null && other != null) {
                    a = new Cloud.AccountInfo();
                    a.accid = accid;
                    a.nick = s(other, "nick");
                    a.avatar = s(other, "icon");
                    a.token = s(other, "token");
                }
                if (a != null && imUser != null) {
                    a.token = s(imUser, "token");
                }
                return a;
            }
        }

        @Override
        public Cloud.TeamInfo team(String teamId) {
            synchronized (store()) {
                JsonObject row = find(array("teams"), "teamId", teamId);
                if (row == null) {
                    return null;
                }
                Cloud.TeamInfo t = new Cloud.TeamInfo();
                t.id = teamId;
                t.name = s(row, "tname");
                t.icon = s(row, "icon");
                t.intro = s(row, "intro");
                t.announcement = s(row, "announcement");
                t.owner = s(row, "owner");
                for (JsonElement m : members(row)) {
                    t.members.add(m.getAsString());
                }
                return t;
            }
        }

        @Override
        public List<String> teamsOf(String accid) {
            synchronized (store()) {
                List<String> out = new ArrayList<String>();
                for (JsonElement e : array("teams")) {
                    if (contains(members(e.getAsJsonObject()), accid)) {
                        out.add(s(e.getAsJsonObject(), "teamId"));
                    }
                }
                return out;
            }
        }

        @Override
        public Cloud.RoomInfo room(String roomId) {
            synchronized (store()) {
                JsonObject row = find(array("rooms"), "roomId", roomId);
                if (row == null) {
                    return null;
                }
                Cloud.RoomInfo r = new Cloud.RoomInfo();
                r.id = roomId;
                r.name = s(row, "name");
                r.creator = s(row, "owner");
                r.announcement = s(row, "announcement");
                if (row.has("admins")) {
                    for (JsonElement a : row.getAsJsonArray("admins")) {
                        r.admins.add(a.getAsString());
                    }
                }
                if (row.has("blacklist")) {
                    for (JsonElement a : row.getAsJsonArray("blacklist")) {
                        r.blacklist.add(a.getAsString());
                    }
                }
                return r;
            }
        }
    }
}
