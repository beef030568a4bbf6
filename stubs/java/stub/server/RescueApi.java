/*
 * Stand-in for the back end's rescue service (bdt-rescue), part of StubServer: the command centre
 * dispatches rescue orders to a rescuer (dispatch, called by whoever plays the centre), the
 * rescuer lists them page by page and answers them, which sets their state
 * (1 dispatched, 2 accepted/underway, 3 refused, 4/7 cancelled, 5 done, 6 closed). A dispatched
 * order reaches the rescuer's phone as a push through the MIMC relay (messageType "8"); enrol gives
 * a user the rescuer role (ROLE_RESCUE) that the user info carries.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.mimc.MimcUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RescueApi {
    /** Each rescuer's orders, newest last. */
    private static final Map<StubServer.User, List<JsonObject>> ORDERS = new WeakHashMap<>();
    private static long lastId;

    static void install(StubServer server) {
        server.on("/bdt-rescue/rescue/listByRescuer", true, c -> {
            JsonObject body = c.json();
            int current = Math.max(1, body.has("current") ? body.get("current").getAsInt() : 1);
            int size = Math.max(1, body.has("size") ? body.get("size").getAsInt() : 10);
            List<JsonObject> all = orders(c.user);
            JsonArray records = new JsonArray();
            synchronized (RescueApi.class) {
                for (int i = all.size() - 1 - (current - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
                    records.add(all.get(i).deepCopy());
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("current", current);
            page.addProperty("size", size);
            page.addProperty("total", all.size());
            page.addProperty("pages", (all.size() + size - 1) / size);
            page.add("records", records);
            return Collections.singletonList(page);
        });
        server.on("/bdt-rescue/rescue/updateState", true, c -> {
            JsonObject body = c.json();
            JsonObject order = find(c.user, body.has("id") ? body.get("id").getAsString() : null);
            if (order == null) {
                throw new StubServer.Fail("救援任务不存在");
            }
            synchronized (RescueApi.class) {
                order.addProperty("status", body.get("status").getAsInt());
                order.addProperty("remark", body.has("remark") ? body.get("remark").getAsString() : "");
            }
            return null;
        });
    }

    /** The command centre sends a rescue order to this rescuer, pushed to the phone if it is online; returns its id. */
    public static synchronized long dispatch(StubServer.User rescuer, String targetName, double lat, double lng) {
        JsonObject order = new JsonObject();
        order.addProperty("id", ++lastId);
        order.addProperty("status", 1);
        order.addProperty("realName", rescuer.info.has("realName") ? rescuer.info.get("realName").getAsString() : rescuer.phone);
        order.addProperty("phone", rescuer.phone);
        order.addProperty("targetRealName", targetName);
        order.addProperty("targetLatitude", lat);
        order.addProperty("targetLongitude", lng);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        orders(rescuer).add(order);
        JsonObject push = new JsonObject();
        push.addProperty("id", String.valueOf(lastId));
        push.addProperty("messageType", "8");
        push.addProperty("status", 1);
        push.addProperty("targetRealName", targetName);
        push.addProperty("targetLatitude", lat);
        push.addProperty("targetLongitude", lng);
        push.addProperty("time", System.currentTimeMillis());
        MimcUser.push("rescue", String.valueOf(rescuer.id), push.toString(), "8");
        return lastId;
    }

    /** The command centre makes this user a rescuer: the user info carries the role from now on. */
    public static synchronized void enrol(StubServer.User user) {
        JsonObject role = new JsonObject();
        role.addProperty("userId", user.id);
        role.addProperty("authorityName", "救援人员");
        role.addProperty("authorityCode", "ROLE_RESCUE");
        JsonArray roles = new JsonArray();
        roles.add(role);
        user.info.add("roles", roles);
    }

    /** The command centre moves an order on (done, closed, cancelled). */
    public static synchronized void setState(StubServer.User rescuer, long id, int state) {
        find(rescuer, String.valueOf(id)).addProperty("status", state);
    }

    /** The state of one of this rescuer's orders, -1 if it has none with that id. */
    public static synchronized int state(StubServer.User rescuer, long id) {
        JsonObject order = find(rescuer, String.valueOf(id));
        return order == null ? -1 : order.get("status").getAsInt();
    }

    private static synchronized List<JsonObject> orders(StubServer.User user) {
        List<JsonObject> list = ORDERS.get(user);
        if (list == null) {
            list = new ArrayList<>();
            ORDERS.put(user, list);
        }
        return list;
    }

    private static synchronized JsonObject find(StubServer.User user, String id) {
        for (JsonObject order : orders(user)) {
            if (order.get("id").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }
}
