/*
 * Drives the start-up screens through Robolectric against the test server, with the access_token
 * preference as the state that routes them. With no token the splash goes to login, and with a
 * valid stored token it goes to main. A token the server refuses sends main back to login and
 * clears the token. The login test walks the checks in the order the screen applies them: phone,
 * then code, then a wrong code, then the right one.
 */
package com.ixtabex.roadtrip;

import android.widget.Button;
import android.widget.EditText;

import com.ixtabex.roadtrip.activty.view.impl.AgreementActivity;
import com.ixtabex.roadtrip.activty.view.impl.LoginActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.SplashActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher, login, agreement, session expiry. */
public class StartTest extends AppTest {

    @Test
    public void launchWithoutTokenOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginStoresTokenAndLaunchOpensMapWithUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the phone is checked first, so its prompt ("please enter the
        // phone number") is the toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", toast());
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", toast());

        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> server.lastCode("13800000001") != null);
        // The button's countdown text ("seconds until you can request again") shows that the
        // request went through.
        waitFor(() -> ((Button) login.findViewById(R.id.tv_code)).getText().toString().endsWith("秒后重新获取"));

        ((EditText) login.findViewById(R.id.ed_code)).setText("000000".equals(server.lastCode("13800000001")) ? "111111" : "000000");
        // The code entered differs from the real one: if the server sent 000000, the test entered
        // 111111, and otherwise 000000.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(SharedPreferenceUtil.getString("access_token"));

        ((EditText) login.findViewById(R.id.ed_code)).setText(server.lastCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        next(login, MainActivity.class);
        assertNotNull(SharedPreferenceUtil.getString("access_token"));

        // Cleared so that a non-null value later proves the relaunched main screen loaded the user
        // again.
        UserCache.userInfo = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        next(splash, MainActivity.class);
        waitFor(() -> UserCache.userInfo != null);
        assertEquals("13800000001", UserCache.userInfo.username);
    }

    @Test
    public void agreementOpensFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agree).performClick();
        next(login, AgreementActivity.class);
    }

    @Test
    public void invalidSessionReturnsToLogin() throws Exception {
        // A token the server will not accept.
        SharedPreferenceUtil.saveString("access_token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main, LoginActivity.class);
        assertNull(SharedPreferenceUtil.getString("access_token"));
    }
}
