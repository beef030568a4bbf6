/*
 * Drives the account-clearing flow on Robolectric against the server that AppTest starts. A
 * logged-in user applies to clear the account with a wrong code and then the correct one, which
 * logs them out. The user then logs in again, sees the pending application with its time and
 * withdraws it with a second code. The static helpers set up the user and reach the screen, and
 * the last test checks the refusal when no user is cached.
 */
package com.ixtabex.roadtrip;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixtabex.roadtrip.activty.view.impl.AccountClearActivity;
import com.ixtabex.roadtrip.activty.view.impl.AccountInfoActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.WarningActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ixtabex.roadtrip.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security: apply to clear the account, log out, see the application, withdraw it. */
public class AccountTest extends AppTest {

    @After
    public void settle() {
        // Runs the main-looper tasks that are already due, without moving the clock; JUnit runs
        // this before the base class's own @After.
        idle(0);
    }

    /** Account security as Android starts it (nothing in the app opens it), then its clear row. */
    static AccountClearActivity openAccountClear() throws Exception {
        // setup() takes the screen through create, start and resume, so its views and click
        // handlers exist before the row is clicked.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(MainApplication.getInstance(), AccountInfoActivity.class)).setup().get();
        assertEquals("账号安全", text(info, R.id.title));
        info.findViewById(R.id.rl_account_clear).performClick();
        // next waits until the info screen has started the clear screen, then builds that screen
        // from the same intent.
        return next(info, AccountClearActivity.class);
    }

    static void loggedIn(String phone) throws Exception {
        // Clearing the cached user first makes the wait below pass only on the login done here,
        // not on a user left by an earlier test.
        UserCache.userInfo = null;
        while (shadowOf(MainApplication.getInstance()).getNextStartedActivity() != null) {
            // drops what earlier screens started (the map's permission request)
        }
        login(phone);
        waitFor(() -> UserCache.userInfo != null && phone.equals(UserCache.userInfo.username));
    }

    @Test
    public void applyLogsOutThenApplicationShowsAndIsWithdrawn() throws Exception {
        String phone = "13800000201";
        loggedIn(phone);
        AccountClearActivity clear = openAccountClear();
        // The account row shows the phone with its middle four digits masked.
        assertEquals("当前账号：138****0201", text(clear, R.id.tv_account));
        clear.findViewById(R.id.tv_warning_msg).performClick();
        WarningActivity warning = next(clear, WarningActivity.class);
        warning.findViewById(R.id.back).performClick();
        assertTrue(warning.isFinishing());

        clear.findViewById(R.id.btn_login_out).performClick();
        waitFor(() -> "验证码发送成功".equals(toast()));
        waitFor(() -> text(clear, R.id.tv_send_again).endsWith("秒后重新获取"));
        // The code entered next surely differs from the sent one: 000000, unless the server sent
        // 000000, in which case 111111.
        String code = server.lastCode(phone);
        ((EditText) clear.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(clear.isFinishing());
        ((EditText) clear.findViewById(R.id.et_code)).setText(code);
        // The correct code ends the screen and removes the stored access token, that is, the user
        // is logged out.
        waitFor(() -> clear.isFinishing() && SharedPreferenceUtil.getString("access_token") == null);
        assertTrue(server.user(phone).info.has("cancellationInfo"));

        // Logging in again must bring the server's application time into the cached user, and the
        // clear screen then shows that time.
        loggedIn(phone);
        String applied = server.user(phone).info.getAsJsonObject("cancellationInfo").get("createTimeStr").getAsString();
        assertEquals(applied, UserCache.userInfo.cancellationInfo.createTimeStr);
        AccountClearActivity withdraw = openAccountClear();
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.view_account_clear_cancel).getVisibility());
        assertEquals("申请注销时间:" + applied, text(withdraw, R.id.tv_time));
        withdraw.findViewById(R.id.btn_cancel_account_clear).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) withdraw.findViewById(R.id.et_code_cancel)).setText(server.lastCode(phone));
        waitFor(() -> withdraw.findViewById(R.id.ll_account_clear_comp_cancel).getVisibility() == View.VISIBLE);
        // Withdrawing clears the application both in the cached user and on the server.
        assertNull(UserCache.userInfo.cancellationInfo);
        assertFalse(server.user(phone).info.has("cancellationInfo"));
        withdraw.findViewById(R.id.btn_back_map_cancel).performClick();
        next(withdraw, MainActivity.class);
    }

    @Test
    public void accountClearNeedsALoggedInUser() throws Exception {
        UserCache.userInfo = null;
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent(MainApplication.getInstance(), AccountInfoActivity.class)).setup().get();
        info.findViewById(R.id.rl_account_clear).performClick();
        // With no cached user, the row shows this toast.
        assertEquals("当前未登录，请登录后操作", toast());
    }
}
