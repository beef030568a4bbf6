/*
 * Stand-in for the back end's feedback call (bdt-user/feedback/save, a path the app's code does not
 * name), part of StubServer: each feedback (content, contact phone, picture address) is kept with
 * the user who sent it.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FeedbackApi {
    /** Each user's feedback, oldest first. */
    private static final Map<StubServer.User, List<JsonObject>> FEEDBACK = new WeakHashMap<>();

    static void install(StubServer server) {
        server.on("/bdt-user/feedback/save", true, c -> {
            JsonObject body = c.json();
            if (!body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
                throw new StubServer.Fail("请输入内容");
            }
            feedback(c.user).add(body);
            return null;
        });
    }

    /** The feedback this user sent. */
    public static synchronized List<JsonObject> feedback(StubServer.User user) {
        return FEEDBACK.computeIfAbsent(user, u -> new ArrayList<>());
    }
}
