/*
 * Stand-in for the back end's account-security calls (account clearing and log out), whose paths
 * the app's code does not name: apply to clear the account and withdraw the application, each with
 * the SMS code sent through user/validCode, and log out. The application is kept per user as the
 * user's cancellationInfo, so userDetail/info shows it.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class AccountApi {

    /** Days between the application and the clearing. */
    static final int WAIT_DAYS = 7;

    public static void install(final StubServer server) {
        server.on("/bdt-user/user/cancellation/apply", true, c -> {
            checkCode(server, c);
            if (c.user.info.has("cancellationInfo")) {
                throw new StubServer.Fail("已提交注销申请");
            }
            long now = System.currentTimeMillis(), at = now + WAIT_DAYS * 24 * 3600 * 1000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonObject info = new JsonObject();
            info.addProperty("busiType", 1);
            info.addProperty("createTime", String.valueOf(now));
            info.addProperty("createTimeStr", format.format(new Date(now)));
            info.addProperty("status", 0);
            info.addProperty("time", String.valueOf(at));
            info.addProperty("timeStr", format.format(new Date(at)));
            info.addProperty("userId", String.valueOf(c.user.id));
            c.user.info.add("cancellationInfo", info);
            return Collections.singletonList(info);
        });
        server.on("/bdt-user/user/cancellation/withdraw", true, c -> {
            checkCode(server, c);
            if (c.user.info.remove("cancellationInfo") == null) {
                throw new StubServer.Fail("没有待处理的注销申请");
            }
            return null;
        });
        StubServer.Handler logout = c -> {
            server.endSessions(c.user);
            return null;
        };
        server.on("/api-auth/user/logout", true, logout);
        server.on("/auth/user/logout", true, logout);
    }

    private static void checkCode(StubServer server, StubServer.Call c) {
        JsonObject body = c.json();
        String code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsString() : null;
        if (!server.takeCode(c.user.phone, code)) {
            throw new StubServer.Fail("验证码错误");
        }
    }
}
