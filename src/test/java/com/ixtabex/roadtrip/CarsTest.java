/*
 * Drives the car screens through Robolectric against the stub server. Each test logs in with its
 * own phone number, seeds that user's cars on the server, and reaches the car list through
 * Settings via openCars. The helpers turn screens into values a test can compare: rows lays out a
 * RecyclerView and reads each row's text plus a default marker, click taps and runs the looper,
 * wheel picks an entry in the newest wheel dialog, and back hands a finished screen's result to
 * its starter. Assertions then match what the screens show against what the server stored for that
 * user.
 */
package com.ixtabex.roadtrip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.activty.view.impl.AddCarActivity;
import com.ixtabex.roadtrip.activty.view.impl.CarBrandActivity;
import com.ixtabex.roadtrip.activty.view.impl.CarBrandChildActivity;
import com.ixtabex.roadtrip.activty.view.impl.EditCarActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.MyCarsActivity;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.parkingwang.keyboard.view.InputView;

import com.ixtabex.roadtrip.model.bean.event.LoginInvalidEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cars: the list and default car, add with brand and model, edit, delete. */
public class CarsTest extends AppTest {

    /** Logs in and opens the car list from Settings; the controller lets a test bring it back to the front. */
    private static ActivityController<MyCarsActivity> openCars(String phone, java.util.function.Consumer<StubServer.User> seed) throws Exception {
        MainActivity main = login(phone);
        // Seeding runs after login but before the list screen is built, so the cars are already on
        // the server when the list loads.
        seed.accept(server.user(phone));
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_cars);
        // Robolectric only records the start without creating the activity, so the intent is
        // checked and then used to build a fresh controller.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(MyCarsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCarsActivity.class, intent).setup();
    }

    /**
     * Appends a minimal car straight to the server user's list and returns it so a test can add
     * fields. Category is fixed at 4, which the list shows as SUV, and status "1" is the one the
     * list marks as default.
     */
    private static JsonObject car(StubServer.User user, int id, String plate, String status) {
        JsonObject car = new JsonObject();
        car.addProperty("id", id);
        car.addProperty("carLicense", plate);
        car.addProperty("category", 4);
        car.addProperty("status", status);
        user.cars.add(car);
        return car;
    }

    /** Each row as "plate default?" (tv_text for the empty view). */
    private static List<String> rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A RecyclerView creates no child views until it is measured and laid out, so a fixed
        // 1080x1920 pass is forced on every call; only rows that fit this area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            Switch sv = row.findViewById(R.id.sv);
            // A row without tv_name is the empty view and is read from tv_text, e.g. "暂无数据";
            // otherwise a checked switch appends " 默认", giving strings such as "京A10001 默认".
            rows.add(name == null ? ((TextView) row.findViewById(R.id.tv_text)).getText().toString()
                    : name.getText() + (sv == null ? "" : sv.isChecked() ? " 默认" : ""));
        }
        return rows;
    }

    /** A tap on a ButterKnife-bound view; its debouncing lets the next tap through once the looper has run. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    /** Picks a wheel entry in the open wheel dialog. */
    private static void wheel(int position) {
        // Takes the most recently shown dialog, so the tap that opens the wheel must come right
        // before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelview)).setValue(position);
        dialog.findViewById(R.id.ok).performClick();
    }

    /** Hands the finished screen's result back to the one that started it for a result, as Android would. */
    private static void back(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult matches the finished screen's start intent to find the request code, so
        // from must be the activity that started finished.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void listShowsCarsAndSwitchMakesOneTheDefault() throws Exception {
        String phone = "13800000601";
        MyCarsActivity cars = openCars(phone, u -> {
            car(u, 9001, "京A10001", "1");
            car(u, 9002, "新B20002", "0");
        }).get();
        // Only car 9001 has status "1", so only it carries the marker; waitFor covers the list
        // arriving asynchronously from the server.
        waitFor(() -> rows(cars, R.id.list).equals(Arrays.asList("京A10001 默认", "新B20002")));
        // Category 4 renders as "SUV " with a trailing space, and the comparison is exact.
        assertEquals("SUV ", ((TextView) ((RecyclerView) cars.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_info)).getText().toString());

        ((RecyclerView) cars.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.sv).performClick();
        // Switching on the second row moves the default: the first row loses its marker and the
        // server's carId becomes 9002.
        waitFor(() -> rows(cars, R.id.list).equals(Arrays.asList("京A10001", "新B20002 默认")));
        assertEquals("修改成功", toast());
        assertEquals("9002", server.user(phone).info.get("carId").getAsString());

        // Car 9001 is removed on the server while the screen still shows it, so the next switch
        // tap hits a car the server no longer has and the list must stay as it was.
        server.user(phone).cars.remove(0);
        ((RecyclerView) cars.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.sv).performClick();
        waitFor(() -> "车辆不存在".equals(toast()));
        assertEquals(Arrays.asList("京A10001", "新B20002 默认"), rows(cars, R.id.list));
    }

    @Test
    public void addCarWithBrandModelPlateAndDefault() throws Exception {
        String phone = "13800000602";
        ActivityController<MyCarsActivity> controller = openCars(phone, u -> { });
        MyCarsActivity cars = controller.get();
        waitFor(() -> rows(cars, R.id.list).equals(Arrays.asList("暂无数据")));
        click(cars, R.id.tv_right);
        AddCarActivity add = next(cars, AddCarActivity.class);
        // The list is paused and stopped by hand, as it would be while AddCarActivity covers it,
        // so restart().resume() later can model returning to it.
        controller.pause().stop();

        click(add, R.id.btn_save);
        // Saving a form with no plate stops at the plate check.
        assertEquals("请输入车牌号", toast());

        click(add, R.id.rl_category);
        // Wheel position 3 is shown as "SUV" and stored as category 4.
        wheel(3);
        assertEquals("SUV", ((TextView) add.findViewById(R.id.tv_category)).getText().toString());
        click(add, R.id.rl_brand);
        // back() relies on the brand picker being started for a result, which is why the request
        // code is checked here.
        assertEquals(CarBrandActivity.CARBRANDREQUEST, shadowOf(add).peekNextStartedActivityForResult().requestCode);
        CarBrandActivity brands = next(add, CarBrandActivity.class);
        // The 丰田 row is found by its text rather than a fixed index, since the brand list comes
        // from the server.
        waitFor(() -> rows(brands, R.id.listView).contains("丰田"));
        ((RecyclerView) brands.findViewById(R.id.listView)).getChildAt(rows(brands, R.id.listView).indexOf("丰田")).performClick();
        CarBrandChildActivity models = next(brands, CarBrandChildActivity.class);
        // Row index 1 is 陆地巡洋舰, which the server stores as model TOYOTA_2.
        waitFor(() -> rows(models, R.id.listView).equals(Arrays.asList("普拉多", "陆地巡洋舰", "汉兰达")));
        ((RecyclerView) models.findViewById(R.id.listView)).getChildAt(1).performClick();
        // Results are handed back in stack order: model list to brand list first, then brand list
        // to the add form.
        back(brands, models);
        back(add, brands);
        assertEquals("陆地巡洋舰", ((TextView) add.findViewById(R.id.tv_brand)).getText().toString());

        click(add, R.id.rl_oil);
        // Oil wheel position 3 is stored as "4".
        wheel(3);
        click(add, R.id.input_view);
        ((InputView) add.findViewById(R.id.input_view)).setText("京A12345");
        ((EditText) add.findViewById(R.id.ed_cc)).setText("4.0");
        ((CheckBox) add.findViewById(R.id.cb_default)).setChecked(true);
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        // A fresh user's only car is at index 0; brand and model are stored as codes, not the
        // names shown.
        JsonObject saved = server.user(phone).cars.get(0);
        assertEquals("TOYOTA", saved.get("brand").getAsString());
        assertEquals("TOYOTA_2", saved.get("model").getAsString());
        assertEquals(4, saved.get("category").getAsInt());
        assertEquals("4", saved.get("oil").getAsString());
        assertEquals("4.0", saved.get("cc").getAsString());

        // Bringing the list back shows the new car with the default marker because cb_default was
        // checked.
        controller.restart().resume();
        waitFor(() -> rows(cars, R.id.list).equals(Arrays.asList("京A12345 默认")));
    }

    @Test
    public void carWithoutCategoryOrOilIsAddedBlank() throws Exception {
        String phone = "13800000603";
        MyCarsActivity cars = openCars(phone, u -> { }).get();
        click(cars, R.id.tv_right);
        AddCarActivity add = next(cars, AddCarActivity.class);
        ((InputView) add.findViewById(R.id.input_view)).setText("京B5432");
        // A six-character plate ("京B5432") gets the same prompt as an empty one; the
        // seven-character plate below is accepted.
        click(add, R.id.btn_save);
        assertEquals("请输入车牌号", toast());
        ((InputView) add.findViewById(R.id.input_view)).setText("京B54321");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        JsonObject saved = server.user(phone).cars.get(0);
        // With no wheel used, category is stored as 0, oil is left out, and status is "0" because
        // default was not checked.
        assertEquals(0, saved.get("category").getAsInt());
        assertTrue(!saved.has("oil"));
        assertEquals("0", saved.get("status").getAsString());
    }

    @Test
    public void editLoadsSavesAndDeleteLeavesTheList() throws Exception {
        String phone = "13800000604";
        ActivityController<MyCarsActivity> controller = openCars(phone, u -> {
            JsonObject car = car(u, 9101, "沪C30003", "0");
            car.addProperty("oil", "1");
            car.addProperty("cc", "2.0");
        });
        // The asserts after saving rely on the server updating this same JsonObject in place.
        JsonObject stored = server.user(phone).cars.get(0);
        MyCarsActivity cars = controller.get();
        waitFor(() -> rows(cars, R.id.list).equals(Arrays.asList("沪C30003")));
        ((RecyclerView) cars.findViewById(R.id.list)).getChildAt(0).performClick();
        EditCarActivity edit = next(cars, EditCarActivity.class);
        controller.pause().stop();
        // The form fills asynchronously, so the plate is awaited before the other fields are
        // checked.
        waitFor(() -> "沪C30003".equals(((TextView) edit.findViewById(R.id.tv_carno)).getText().toString()));
        assertEquals("SUV", ((TextView) edit.findViewById(R.id.tv_category)).getText().toString());
        // Stored oil "1" is displayed as "汽油".
        assertEquals("汽油", ((TextView) edit.findViewById(R.id.tv_oil)).getText().toString());
        assertEquals("2.0", ((EditText) edit.findViewById(R.id.ed_cc)).getText().toString());

        click(edit, R.id.rl_oil);
        wheel(3);
        ((EditText) edit.findViewById(R.id.ed_cc)).setText("3.0");
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(true);
        // After this save, oil is "4" from wheel position 3, category stays 4 though untouched,
        // and the checked default turns status to "1".
        click(edit, R.id.tv_right);
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("4", stored.get("oil").getAsString());
        assertEquals("3.0", stored.get("cc").getAsString());
        assertEquals(4, stored.get("category").getAsInt());
        assertEquals("1", stored.get("status").getAsString());

        click(edit, R.id.btn_del);
        // Deleting waits for confirmation through the dialog's ok button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(edit::isFinishing);
        assertEquals("删除成功", toast());
        controller.restart().resume();
        // The restarted list shows the empty view again once the only car is gone.
        waitFor(() -> rows(cars, R.id.list).equals(Arrays.asList("暂无数据")));
    }

    /** Counts the app's session-expired events. */
    public static class Expired {
        int count;

        @Subscribe
        public void on(LoginInvalidEvent event) {
            count++;
        }
    }

    @Test
    public void editWithoutSessionAsksWithoutTokenAndReportsExpiry() throws Exception {
        Expired expired = new Expired();
        EventBus.getDefault().register(expired);
        try {
            // No login happens in this test, so the screen built with carId 1 requests without a
            // session and exactly one expiry event must arrive.
            Intent intent = new Intent(MainApplication.getInstance(), EditCarActivity.class).putExtra("carId", 1);
            Robolectric.buildActivity(EditCarActivity.class, intent).setup();
            waitFor(() -> expired.count == 1);
        } finally {
            // Unregistering in finally keeps the counter off the shared default bus even when the
            // wait fails.
            EventBus.getDefault().unregister(expired);
        }
    }
}
