/*
 * Stand-in for the friend and team endpoints of the app's back end (part of StubServer): users find
 * each other by phone, send friend requests with a note, accept or ignore them, keep remarks and
 * unfriend; teams (kept by the MIMC stand-in relay as topics) are found by id or by their
 * creator's phone and joined.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.mimc.MimcUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialApi {

    /** user id -> (friend id -> remark, "" for none) */
    private final Map<Integer, Map<Integer, String>> friends = new HashMap<>();
    /** friend requests: id, applicantId, targetId, applicantMsg, status (1 pending, 2 accepted) */
    private final List<JsonObject> requests = new ArrayList<>();
    private int lastRequest;

    public static void install(StubServer server) {
        new SocialApi().handlers(server);
    }

    private Map<Integer, String> friendsOf(int id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    private void handlers(StubServer server) {
        server.on("/bdt-user/friend/list", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, String> f : friendsOf(c.user.id).entrySet()) {
                StubServer.User u = server.user(f.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("friendId", u.id);
                o.add("friendNickname", u.info.get("nickName"));
                o.add("friendName", u.info.get("realName"));
                o.addProperty("friendPhone", u.phone);
                o.add("friendIcon", u.info.get("icon"));
                if (!f.getValue().isEmpty()) {
                    o.addProperty("remarkName", f.getValue());
                }
                list.add(o);
            }
            return list;
        });
        server.on("/bdt-user/friend/search", true, c -> {
            StubServer.User u = server.user(str(c.json(), "phone"));
            List<JsonObject> found = new ArrayList<>();
            if (u != null) {
                found.add(u.info);
            }
            return found;
        });
        server.on("/bdt-user/friend/userInfo", true, c -> {
            StubServer.User u = server.user(num(c.json(), "id"));
            if (u == null) {
                throw new StubServer.Fail("用户不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            found.add(u.info);
            return found;
        });
        server.on("/bdt-user/friend/apply", true, c -> {
            JsonObject body = c.json();
            StubServer.User u = server.user(num(body, "friendId"));
            if (u == null) {
                throw new StubServer.Fail("用户不存在");
            }
            if (u.id == c.user.id) {
                throw new StubServer.Fail("不能添加自己为好友");
            }
            if (friendsOf(c.user.id).containsKey(u.id)) {
                throw new StubServer.Fail("你们已经是好友");
            }
            JsonObject r = pending(c.user.id, u.id);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("id", ++lastRequest);
                r.addProperty("applicantId", c.user.id);
                r.addProperty("targetId", u.id);
                r.addProperty("status", 1);
                requests.add(r);
            }
            r.addProperty("applicantMsg", str(body, "msg"));
            return null;
        });
        server.on("/bdt-user/friend/requests", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : requests) {
                if (r.get("targetId").getAsInt() == c.user.id) {
                    StubServer.User a = server.user(r.get("applicantId").getAsInt());
                    JsonObject o = r.deepCopy();
                    o.add("applicantName", a.info.get("realName"));
                    o.add("applicantNickname", a.info.get("nickName"));
                    o.add("applicantIcon", a.info.get("icon"));
                    o.addProperty("applicantPhone", a.phone);
                    list.add(o);
                }
            }
            Collections.reverse(list);
            return list;
        });
        server.on("/bdt-user/friend/handle", true, c -> {   // status 2 accepts, 3 ignores (removes) the request
            JsonObject body = c.json();
            int id = num(body, "id"), status = num(body, "status");
            for (Iterator<JsonObject> it = requests.iterator(); it.hasNext(); ) {
                JsonObject r = it.next();
                if (r.get("id").getAsInt() == id && r.get("targetId").getAsInt() == c.user.id) {
                    if (status == 3) {
                        it.remove();
                    } else if (status == 2) {
                        int applicant = r.get("applicantId").getAsInt();
                        r.addProperty("status", 2);
                        friendsOf(c.user.id).putIfAbsent(applicant, "");
                        friendsOf(applicant).putIfAbsent(c.user.id, "");
                    } else {
                        throw new StubServer.Fail("不支持的操作");
                    }
                    return null;
                }
            }
            throw new StubServer.Fail("好友申请不存在");
        });
        server.on("/bdt-user/friend/remark", true, c -> {
            JsonObject body = c.json();
            int friendId = num(body, "friendId");
            if (!friendsOf(c.user.id).containsKey(friendId)) {
                throw new StubServer.Fail("对方不是你的好友");
            }
            friendsOf(c.user.id).put(friendId, str(body, "remark") == null ? "" : str(body, "remark"));
            return null;
        });
        server.on("/bdt-user/friend/delete", true, c -> {
            int friendId = num(c.json(), "friendId");
            if (friendsOf(c.user.id).remove(friendId) == null) {
                throw new StubServer.Fail("对方不是你的好友");
            }
            friendsOf(friendId).remove(c.user.id);
            return null;
        });
        server.on("/bdt-im/team/search", true, c -> {   // by team id, or by its creator's phone
            String key = str(c.json(), "teamId");
            MimcUser.Topic topic = null;
            if (key != null && key.matches("\\d{1,18}")) {
                topic = MimcUser.topic(Long.parseLong(key));
                StubServer.User owner = server.user(key);
                if (topic == null && owner != null) {
                    for (MimcUser.Topic t : MimcUser.topicsOf(String.valueOf(owner.id))) {
                        if (t.owner.equals(String.valueOf(owner.id))) {
                            topic = t;
                            break;
                        }
                    }
                }
            }
            if (topic == null) {
                throw new StubServer.Fail("没有找到该团队");
            }
            JsonObject info = new JsonObject();
            info.addProperty("topicId", String.valueOf(topic.id));
            info.addProperty("topicName", topic.name);
            info.addProperty("ownerAccount", topic.owner);
            JsonArray members = new JsonArray();
            for (String account : topic.members) {
                JsonObject m = new JsonObject();
                m.addProperty("account", account);
                members.add(m);
            }
            JsonObject data = new JsonObject();
            data.add("topicInfo", info);
            data.add("members", members);
            return data;
        });
        server.on("/bdt-im/team/join", true, c -> {
            String teamId = str(c.json(), "teamId");
            String me = String.valueOf(c.user.id);
            if (teamId == null || !teamId.matches("\\d{1,18}")
                    || MimcUser.join(Long.parseLong(teamId), Collections.singletonList(me), me) == null) {
                throw new StubServer.Fail("没有找到该团队");
            }
            return null;
        });
    }

    private JsonObject pending(int from, int to) {
        for (JsonObject r : requests) {
            if (r.get("applicantId").getAsInt() == from && r.get("targetId").getAsInt() == to && r.get("status").getAsInt() == 1) {
                return r;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (Exception e) {
            throw new StubServer.Fail("参数错误: " + name);
        }
    }
}
