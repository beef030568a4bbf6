/*
 * Drives the settings screen and the screens it opens while logged in against the stub server.
 * settings() logs a phone in, waits for its user and opens Settings from the map, and next() picks
 * up each screen the one before it started. Changes made on the profile, avatar and feedback
 * screens are checked on the server's copy of the user, while log out, cache cleaning and the text
 * screens are checked in local state. pick() answers a screen's image-picker request by running
 * the picker and handing its result back to that screen.
 */
package com.ixtabex.roadtrip;

import android.app.Activity;
import android.app.Dialog;
import android.chico.android.image.ChicoActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.activty.view.impl.AboutActivity;
import com.ixtabex.roadtrip.activty.view.impl.AgreeActivity;
import com.ixtabex.roadtrip.activty.view.impl.AgreementActivity;
import com.ixtabex.roadtrip.activty.view.impl.BuildPointActivity;
import com.ixtabex.roadtrip.activty.view.impl.FeedBackActivity;
import com.ixtabex.roadtrip.activty.view.impl.FileManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.LoginActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.MapManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.MyCarsActivity;
import com.ixtabex.roadtrip.activty.view.impl.MyDevicesActivity;
import com.ixtabex.roadtrip.activty.view.impl.PersonActivity;
import com.ixtabex.roadtrip.activty.view.impl.PrivacyActivity;
import com.ixtabex.roadtrip.activty.view.impl.PrivacyActivity_yuan;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.service.MyDownLoadService;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.DbBean.TB_tile_png;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.MIMessage;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.server.FeedbackApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, profile, avatar, log out, about, feedback and the agreement screens. */
public class SettingsTest extends AppTest {

    /** Lets ButterKnife's debounced clicks enable again before the next test's looper. */
    @After
    public void settle() {
        idle(0);
    }

    static String text(Activity a, int id) {
        // Returns the text of the view with that id; a view that is not a TextView fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs the phone in and opens Settings from the map, once the user is loaded. */
    static SettingActivity settings(String phone) throws Exception {
        MainActivity main = login(phone);
        // Matching the username, not just a non-null user, ensures the cached user is this phone's
        // before Settings opens.
        waitFor(() -> UserCache.userInfo != null && phone.equals(UserCache.userInfo.username));
        main.findViewById(R.id.iv_set).performClick();
        return next(main, SettingActivity.class);
    }

    /** Runs the image picker that the screen started for a result and hands the picture back. */
    static void pick(Activity from) {
        // Takes the latest request made for a result, which must be addressed to the picker.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(ChicoActivity.class.getName(), request.intent.getComponent().getClassName());
        ChicoActivity picker = Robolectric.buildActivity(ChicoActivity.class, request.intent).setup().get();
        // The picker runs from the same intent, and its result code and data are handed back as if
        // it had returned.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void settingsShowsUserCarsDevicesVersionAndOpensEachRow() throws Exception {
        JsonObject car = new JsonObject();
        car.addProperty("id", 9001);
        car.addProperty("carLicense", "新A12345");
        MainActivity main = login("13800000101");
        // The car is added on the server after login but before Settings opens, and the device is
        // stored locally, so both counts read 1.
        server.user("13800000101").cars.add(car);
        BlueDevice device = new BlueDevice();
        device.address = "00:11:22:33:44:55";
        device.name = "HS-1";
        DBTools.saveDevice(device);
        waitFor(() -> UserCache.userInfo != null && "13800000101".equals(UserCache.userInfo.username));
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);

        waitFor(() -> "1".equals(text(setting, R.id.tv_car_num)));
        assertEquals("1", text(setting, R.id.tv_device_num));
        assertEquals("用户0101", text(setting, R.id.tv_name));
        assertEquals("当前版本: V1.0", text(setting, R.id.tv_version));

        // Bluetooth LE is reported as present so that the devices row opens its screen.
        shadowOf(setting.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // rows and screens are parallel arrays: the row at each index must open the screen at the
        // same index, so they change together.
        int[] rows = {R.id.rl_name, R.id.rl_cars, R.id.rl_devices, R.id.rl_file, R.id.rl_map, R.id.rl_build_point,
                R.id.rl_about, R.id.rl_feed_back, R.id.rl_secret};
        Class<?>[] screens = {PersonActivity.class, MyCarsActivity.class, MyDevicesActivity.class, FileManageActivity.class,
                MapManageActivity.class, BuildPointActivity.class, AboutActivity.class, FeedBackActivity.class, AgreementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            idle(0);   // the debounced click enables again
            setting.findViewById(rows[i]).performClick();
            Intent started = shadowOf(setting).getNextStartedActivity();
            while (started.getComponent() == null) {   // the map's permission request
                started = shadowOf(setting).getNextStartedActivity();
            }
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsUserAndSavesEditedField() throws Exception {
        SettingActivity setting = settings("13800000102");
        setting.findViewById(R.id.rl_name).performClick();
        PersonActivity person = next(setting, PersonActivity.class);
        waitFor(() -> "用户0102".equals(text(person, R.id.tv_nick_name)));
        // The ID row shows the server's userNo, and the empty real name shows the placeholder
        // text.
        assertEquals(server.user("13800000102").info.get("userNo").getAsString(), text(person, R.id.tv_ID));
        assertEquals("未填写", text(person, R.id.tv_real_name));

        person.findViewById(R.id.rl_nick_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog is pre-filled with the current nickname.
        assertEquals("用户0102", ((EditText) dialog.findViewById(R.id.info)).getText().toString());
        ((EditText) dialog.findViewById(R.id.info)).setText("老王");
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("老王", text(person, R.id.tv_nick_name));
        // The new nickname shows on the profile and is stored on the server.
        assertEquals("老王", server.user("13800000102").info.get("nickName").getAsString());
    }

    @Test
    public void idCardConfirmedAsOfferedKeepsTheNumber() throws Exception {
        SettingActivity setting = settings("13800000111");
        // The number is put on the server after login and before the profile opens, so the profile
        // loads it.
        server.user("13800000111").info.addProperty("certNo", "330102199001011234");
        setting.findViewById(R.id.rl_name).performClick();
        PersonActivity person = next(setting, PersonActivity.class);
        // The screen shows the number with its last four digits at the end, so the wait checks
        // only the end.
        waitFor(() -> text(person, R.id.tv_cer).endsWith("1234"));
        person.findViewById(R.id.rl_cerNo).performClick();
        // Confirming the dialog unchanged sends the number as offered, and the server keeps it
        // whole.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("330102199001011234", server.user("13800000111").info.get("certNo").getAsString());
    }

    @Test
    public void avatarPickedIsUploadedAndBecomesTheUsersIcon() throws Exception {
        SettingActivity setting = settings("13800000103");
        setting.findViewById(R.id.rl_name).performClick();
        PersonActivity person = next(setting, PersonActivity.class);
        person.findViewById(R.id.rl_head).performClick();
        // Choosing a picture in the avatar dialog starts the image picker that pick() answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture).performClick();
        pick(person);

        waitFor(() -> "修改成功".equals(toast()));
        String icon = server.user("13800000103").info.get("icon").getAsString();
        // The uploaded image's URL lies under the server's /files/crop/ path, and the cached user
        // takes the same URL.
        assertTrue(icon, icon.startsWith(server.url() + "/files/crop/"));
        assertEquals(icon, UserCache.userInfo.icon);
    }

    @Test
    public void logOutClearsTokenAndUserAndOpensLogin() throws Exception {
        SettingActivity setting = settings("13800000104");
        setting.findViewById(R.id.btn_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming clears the cached user and the stored token before the login screen starts.
        dialog.findViewById(R.id.ok).performClick();
        assertNull(UserCache.userInfo);
        assertNull(SharedPreferenceUtil.getString("access_token"));
        next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndIsNewest() throws Exception {
        SettingActivity setting = settings("13800000105");
        setting.findViewById(R.id.rl_about).performClick();
        AboutActivity about = next(setting, AboutActivity.class);
        assertEquals("V1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.rl_version).performClick();
        // Tapping the version row checks for a newer version, and the test expects the up-to-date
        // toast.
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void feedbackNeedsTextThenSubmitsWithPickedImage() throws Exception {
        SettingActivity setting = settings("13800000106");
        setting.findViewById(R.id.rl_feed_back).performClick();
        FeedBackActivity feedback = next(setting, FeedBackActivity.class);
        // Sending with no text shows a toast and keeps the screen open.
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", toast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.ed_content)).setText("离线地图下载很慢");
        ImageView img = feedback.findViewById(R.id.img);
        Object before = img.getDrawable();
        feedback.findViewById(R.id.img_select).performClick();
        // This first picker request is only checked and consumed here. The tap on the image below
        // starts another one, which pick() answers.
        assertEquals(ChicoActivity.class.getName(), shadowOf(feedback).getNextStartedActivityForResult().intent.getComponent().getClassName());
        idle(0);
        img.performClick();
        pick(feedback);
        // Waits until the image view holds a drawable other than the one it had before picking.
        waitFor(() -> img.getDrawable() != null && img.getDrawable() != before);
        feedback.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "提交成功".equals(toast()));
        assertTrue(feedback.isFinishing());
        JsonObject sent = FeedbackApi.feedback(server.user("13800000106")).get(0);
        assertEquals("离线地图下载很慢", sent.get("content").getAsString());
        // The server records the text and the uploaded image's URL for this user.
        assertTrue(sent.get("img").getAsString().startsWith(server.url() + "/files/crop/"));
    }

    @Test
    public void offlineStartShowsTheUserStoredOnline() throws Exception {
        login("13800000108");
        waitFor(() -> UserCache.userInfo != null);
        // The cached user is dropped, so the fresh map screen must show the user stored during the
        // online login.
        UserCache.userInfo = null;
        ChatTest.offline();
        // A new map screen is built instead of reusing the one from login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_set).performClick();
        assertEquals("用户0108", text(next(main, SettingActivity.class), R.id.tv_name));
    }

    @Test
    public void cleanMapDeletesPackagesWithTheirTiles() throws Exception {
        SettingActivity setting = settings("13800000109");
        TB_offline_map map = new TB_offline_map();
        // The package with mapUuid 7 owns the tile row "1/0/0", whose file is cacheDirPath plus
        // "1/0/0.png".
        map.mapUuid = 7;
        DBTools.saveOfflineMap(map);
        DBTools.saveTilePng(new TB_tile_png(7, "1/0/0"));
        File tile = new File(MyDownLoadService.cacheDirPath + "1/0/0.png");
        tile.getParentFile().mkdirs();
        assertTrue(tile.createNewFile());
        setting.findViewById(R.id.rl_clean_map).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("清除成功", toast());
        assertTrue(DBTools.getOfflineMaps().isEmpty());
        assertEquals(0, DBTools.db.selector(TB_tile_png.class).count());
        // Confirming deletes the package rows, the tile rows and the tile file.
        assertFalse(tile.exists());
    }

    @Test
    public void cleanMessagesDeletesTheStoredChat() throws Exception {
        SettingActivity setting = settings("13800000110");
        // One empty message is stored so there is something to clear.
        FriendRepository.saveMessage(new MIMessage());
        setting.findViewById(R.id.rl_clean_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("清除成功", toast());
        assertEquals(0, DBTools.db.selector(MIMessage.class).count());
    }

    @Test
    public void agreementFromSettingsAndTheUnopenedTextScreensFromIntents() throws Exception {
        SettingActivity setting = settings("13800000107");
        setting.findViewById(R.id.rl_secret).performClick();
        AgreementActivity agreement = next(setting, AgreementActivity.class);
        // Settings opens the agreement screen, whose text begins with the agreement's title.
        assertTrue(text(agreement, R.id.tv_content).startsWith("疆冶出行用户服务协议"));
        agreement.findViewById(R.id.back).performClick();
        assertTrue(agreement.isFinishing());

        // screens and titles are parallel arrays. Each of these three screens is built straight
        // from an intent and must show its title and a non-empty text, then close on back.
        Class<?>[] screens = {AgreeActivity.class, PrivacyActivity.class, PrivacyActivity_yuan.class};
        String[] titles = {"用户协议", "用户隐私", "用户权限和隐私"};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(MainApplication.getInstance(), screens[i]);
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(titles[i], text(screen, R.id.title));
            assertFalse(text(screen, R.id.tv_content).isEmpty());
            screen.findViewById(R.id.back).performClick();
            assertTrue(screens[i].getName(), screen.isFinishing());
        }
    }
}
