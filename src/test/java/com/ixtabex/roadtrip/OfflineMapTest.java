/*
 * Walks the offline-map feature through its screens with Robolectric. openList logs in a new user
 * and goes from settings through map management to the offline list. draw clicks corners on the
 * drawing map, and savePackage picks levels 1..3, names the package and confirms. runDownload then
 * starts the download service from the intent the app issued and waits for completion. Each
 * @Before resets the service's static state, the EventBus default instance and permissions, so
 * tests do not see each other's downloads. Assertions compare database rows with tile files found
 * through tile, which mirrors the z/x/y.png folder layout.
 */
package com.ixtabex.roadtrip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.UrlTileProvider;
import com.ixtabex.roadtrip.activty.view.impl.DrawMapActivity;
import com.ixtabex.roadtrip.activty.view.impl.GoggleOfflineMapActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.activty.view.impl.MapManageActivity;
import com.ixtabex.roadtrip.activty.view.impl.SelMapLevelsActivity;
import com.ixtabex.roadtrip.activty.view.impl.SettingActivity;
import com.ixtabex.roadtrip.custom_ui.DownMapView;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.service.MyDownLoadService;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_draw_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.DbBean.TB_tile_png;
import com.ixtabex.roadtrip.tool.MemoryUtil;
import com.ixtabex.roadtrip.tool.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline maps: draw an area, choose levels, download, pause/resume, delete and open a package.
 */
public class OfflineMapTest extends AppTest {

    /**
     * Runs before every test; every field it touches is static and would otherwise keep the
     * previous test's values.
     */
    @Before
    public void clearDownloads() throws Exception {
        // Per-package download states from an earlier test would otherwise still be in this shared
        // static map.
        MyDownLoadService.downloadStates.clear();
        // the tile folder is fixed when the service class loads; each test has its own storage
        MyDownLoadService.cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/roadtrip/.nomedia/";
        // Source 1 is the default for these tests; tileServerSourceUsesTheServerSetting switches
        // to 2 itself.
        AppConfig.mapSource = 1;
        MemoryUtil.reset();
        // a fresh bus: the old one's main-thread poster may wait on a message of the last test's looper
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the map asks for its permissions at start; granted, no permission screen comes between
        shadowOf(MainApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                android.Manifest.permission.FOREGROUND_SERVICE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.REQUEST_INSTALL_PACKAGES, android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN);
    }

    /**
     * Static and incremented on each openList, so every test logs in with its own number: the
     * first is 139000000 + 10 = 13900000010.
     */
    private static int users = 10;

    /** Settings, map management, then the offline list, as a user gets there. */
    private static GoggleOfflineMapActivity openList() throws Exception {
        MainActivity main = login("139000000" + users++);
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rl_map).performClick();
        MapManageActivity manage = next(setting, MapManageActivity.class);
        manage.findViewById(R.id.tv_offline_map).performClick();
        return next(manage, GoggleOfflineMapActivity.class);
    }

    /**
     * Each corner is a click on the drawing map; the activity collects them as polygon points in
     * click order.
     */
    private static DrawMapActivity draw(GoggleOfflineMapActivity list, LatLng... corners) throws Exception {
        list.findViewById(R.id.tv_right).performClick();
        DrawMapActivity draw = next(list, DrawMapActivity.class);
        for (LatLng corner : corners) {
            draw.aMap.performClick(corner);
        }
        return draw;
    }

    private static void click(View view) {
        view.performClick();
        idle(10); // ButterKnife's listeners take one click per frame
    }

    /**
     * A triangle about 0.01° across; with levels 1..3 the level screen reports three tiles in all.
     */
    private static final LatLng A = new LatLng(39.90, 116.39), B = new LatLng(39.91, 116.40), C = new LatLng(39.90, 116.41);

    /** Draws a small area, keeps levels 1..3 and confirms; returns the list that the level screen opened. */
    private static GoggleOfflineMapActivity savePackage(String name) throws Exception {
        // The three corners give the minimum the drawing screen accepts.
        DrawMapActivity draw = draw(openList(), A, B, C);
        click(draw.findViewById(R.id.tv_draw_next));
        SelMapLevelsActivity levels = next(draw, SelMapLevelsActivity.class);
        ((SeekBar) levels.findViewById(R.id.v_seekBar)).setProgress(3);
        TextView info = levels.findViewById(R.id.tv_png_txt);
        // The tile estimate is filled in asynchronously, so the test polls until it starts with
        // the count of 3 tiles before naming the package.
        waitFor(() -> info.getText().toString().startsWith("(3瓦片,"));
        ((EditText) levels.findViewById(R.id.et_name)).setText(name);
        click(levels.findViewById(R.id.tv_right));
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定去下载？", confirm.info.getText().toString());
        confirm.ok.performClick();
        // Gives the confirmation time to save the package and open the list before next looks for
        // it.
        idle(200);
        return next(levels, GoggleOfflineMapActivity.class);
    }

    /** Runs the download service the list started, until the package is complete. */
    private static TB_offline_map runDownload(GoggleOfflineMapActivity list) throws Exception {
        Intent start = shadowOf(list.getApplication()).getNextStartedService();
        // The app starts its IM service first.
        while (start.getComponent().getClassName().equals(com.ixtabex.roadtrip.service.IMCommonService.class.getName())) {
            start = shadowOf(list.getApplication()).getNextStartedService();
        }
        assertEquals(MyDownLoadService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1 deliver the captured intent once, as the system would for a first
        // start.
        Robolectric.buildService(MyDownLoadService.class, start).create().startCommand(0, 1);
        // Polls the first stored package until its finished flag is 1, then reloads it so the
        // counts are current.
        waitFor(() -> DBTools.getOfflineMaps().get(0).finished == 1);
        return DBTools.getOfflineMaps().get(0);
    }

    /**
     * Builds the expected path cacheDirPath/z/x/y.png, with x and y from MemoryUtil's tile
     * conversion at zoom z.
     */
    private static File tile(int z, LatLng p) {
        return new File(MyDownLoadService.cacheDirPath + z + "/" + MemoryUtil.toTileX(p.longitude, z) + "/" + MemoryUtil.toTileY(p.latitude, z) + ".png");
    }

    @Test
    public void drawAreaWithUndoClearAndTooFewPoints() throws Exception {
        DrawMapActivity draw = draw(openList(), A, B);
        click(draw.findViewById(R.id.tv_draw_next));
        assertEquals("在地图上至少标记三个点", ((TipDialog) ShadowDialog.getLatestDialog()).info.getText().toString());
        // With fewer than three points the next button only shows a tip and starts nothing.
        assertNull(shadowOf(draw).getNextStartedActivity());

        draw.aMap.performClick(C);
        assertEquals(3, draw.polygon.getPoints().size());
        // Undo removes the last point, and with two left the polygon is dropped entirely.
        click(draw.findViewById(R.id.tv_draw_back));
        assertEquals(2, draw.points.size());
        assertNull(draw.polygon);
        click(draw.findViewById(R.id.tv_draw_clear));
        assertTrue(draw.points.isEmpty());

        // Points redrawn after clear must be enough for the level screen, which receives all
        // three.
        draw.aMap.performClick(A);
        draw.aMap.performClick(B);
        draw.aMap.performClick(C);
        click(draw.findViewById(R.id.tv_draw_next));
        SelMapLevelsActivity levels = next(draw, SelMapLevelsActivity.class);
        assertEquals(3, levels.getPresenter().getPolygonPoints().size());
    }

    @Test
    public void chooseLevelsSavesPackageWithPolygon() throws Exception {
        GoggleOfflineMapActivity list = savePackage("长城");
        TB_offline_map map = (TB_offline_map) list.getIntent().getSerializableExtra("mapBean");
        TB_offline_map saved = DBTools.getOfflineMap(map.id);
        assertEquals("长城", saved.name);
        assertEquals("1,2,3", saved.levels);
        assertEquals(3, saved.totalCount);
        List<TB_draw_point> points = DBTools.db.selector(TB_draw_point.class).where("map_id", "=", map.id).findAll();
        assertEquals(3, points.size());
        assertEquals(A.latitude, points.get(0).lat, 1e-9);
    }

    @Test
    public void levelScreenRejectsMissingNameAndTooLittleSpace() throws Exception {
        // A triangle spanning 40° of latitude and 60° of longitude, large enough that the space
        // check fails.
        DrawMapActivity draw = draw(openList(), new LatLng(10, 70), new LatLng(50, 100), new LatLng(10, 130));
        click(draw.findViewById(R.id.tv_draw_next));
        SelMapLevelsActivity levels = next(draw, SelMapLevelsActivity.class);
        // Confirming before the level screen has built offline_map would not reach its checks.
        waitFor(() -> levels.offline_map != null);
        // The name is checked before space, so the first confirm reports the missing name; nothing
        // is saved on either refusal.
        click(levels.findViewById(R.id.tv_right));
        assertEquals("请填写名称", ((TipDialog) ShadowDialog.getLatestDialog()).info.getText().toString());
        ((EditText) levels.findViewById(R.id.et_name)).setText("全国");
        click(levels.findViewById(R.id.tv_right));
        assertEquals("内存空间不足，请尝试缩小区域或忽略某些级别", ((TipDialog) ShadowDialog.getLatestDialog()).info.getText().toString());
        assertTrue(DBTools.getOfflineMaps().isEmpty());
    }

    @Test
    public void downloadPausesResumesAndCompletes() throws Exception {
        GoggleOfflineMapActivity list = savePackage("长城");
        View row = list.llMain.getChildAt(0);
        // pause before the service runs: it then fetches nothing
        row.findViewById(R.id.tv_doing).performClick();
        idle(300);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_un_doing).getVisibility());
        Intent start = shadowOf(list.getApplication()).getNextStartedService();
        MyDownLoadService service = Robolectric.buildService(MyDownLoadService.class, start).create().startCommand(0, 1).get();
        // Gives the started service time to run; the stored package must still show stop 1 and no
        // downloaded tiles.
        Thread.sleep(500);
        TB_offline_map paused = DBTools.getOfflineMaps().get(0);
        assertEquals(1, paused.stop);
        assertEquals(0, paused.downCount);

        // Resuming issues a new service start, which runDownload picks up and runs to completion.
        row.findViewById(R.id.tv_un_doing).performClick();
        idle(10);
        TB_offline_map done = runDownload(list);
        // Three tiles were estimated and three downloaded; the tile table holds one row per tile.
        assertEquals(3, done.downCount);
        assertTrue(tile(3, A).exists());
        assertEquals(3, (long) DBTools.db.selector(TB_tile_png.class).where("map_uuid", "=", done.mapUuid).count());
        waitFor(() -> row.findViewById(R.id.pb_down_source).getVisibility() == View.GONE);
        // The first service instance, built while paused, is destroyed here so it does not outlive
        // the test.
        service.onDestroy();
    }

    @Test
    public void tileServerSourceUsesTheServerSetting() throws Exception {
        AppConfig.mapSource = 2;
        GoggleOfflineMapActivity list = savePackage("长城");
        runDownload(list);
        // A non-empty tile at zoom 2 shows the download wrote real data using source 2.
        assertTrue(tile(2, B).length() > 0);
    }

    @Test
    public void deletePackageRemovesRowsAndTiles() throws Exception {
        GoggleOfflineMapActivity list = savePackage("长城");
        TB_offline_map map = runDownload(list);
        // A long press opens an item menu; its first item leads to a delete confirmation.
        list.llMain.getChildAt(0).findViewById(R.id.ll_body).performLongClick();
        idle(10);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.ok.performClick();
        // Deletion finishes in the background, so the test polls until no package row is left.
        waitFor(() -> DBTools.getOfflineMaps().isEmpty());
        assertFalse(tile(1, A).exists());
        assertEquals(0, DBTools.db.selector(TB_tile_png.class).where("map_uuid", "=", map.mapUuid).count());
        assertEquals(0, DBTools.db.selector(TB_draw_point.class).where("map_id", "=", map.id).count());
        idle(200);
        // After the refresh the list holds a single child that is not a package row.
        assertEquals(1, list.llMain.getChildCount());
        assertFalse(list.llMain.getChildAt(0) instanceof DownMapView);
    }

    @Test
    public void openPackageShowsItsAreaAndLocalTiles() throws Exception {
        GoggleOfflineMapActivity list = savePackage("长城");
        runDownload(list);
        list.llMain.getChildAt(0).findViewById(R.id.ll_body).performClick();
        DrawMapActivity map = next(list, DrawMapActivity.class);
        idle(600);
        assertEquals(3, map.polygon.getPoints().size());
        // 39.905 is midway between the corners' latitudes 39.90 and 39.91, so the camera centers
        // on the drawn area.
        assertEquals(39.905, map.aMap.getCameraPosition().target.latitude, 1e-6);
        UrlTileProvider provider = tileProvider(map.aMap);
        File file = tile(3, A);
        String url = provider.getTileUrl((int) MemoryUtil.toTileX(A.longitude, 3), (int) MemoryUtil.toTileY(A.latitude, 3), 3).getPath();
        // Canonical paths compare the provider's URL path with the stored tile file regardless of
        // how either path is spelled.
        assertEquals(file.getCanonicalPath(), new File(url).getCanonicalPath());
        // Level 9 is outside the downloaded levels 1..3, so the provider gives no URL for it.
        assertNull(provider.getTileUrl(0, 0, 9));
    }

    /** The provider of the map's tile overlay (the stand-in keeps it as a plain object). */
    private static UrlTileProvider tileProvider(AMap aMap) throws Exception {
        // Reads the map's private overlays list and takes the first TileOverlay; the provider sits
        // in that overlay's options.
        for (Object overlay : (List<?>) field(aMap, "overlays")) {
            if (overlay instanceof com.amap.api.maps.model.TileOverlay) {
                return (UrlTileProvider) field(field(overlay, "options"), "tileProvider");
            }
        }
        throw new AssertionError("no tile overlay");
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared there
     * and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
