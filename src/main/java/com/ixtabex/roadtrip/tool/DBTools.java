/*
 * Static data access over one xUtils DbManager for the app's SQLite file, covering devices, routes
 * and their points, and guide-course records. It also stores offline map packages with their tiles
 * and outlines, and pushed rescue orders. init must run first, directly or through getDbManager,
 * because every query reads the static db field that only init sets. Most methods catch
 * DbException, print it and fall back to false, null, an empty list or no effect, so for many of
 * them a failure looks like an empty result. Deleting an offline map spans three tables plus tile
 * files on disk.
 */
package com.ixtabex.roadtrip.tool;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.model.bean.devices.BlueDevice;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.service.MyDownLoadService;
import com.ixtabex.roadtrip.tool.DbBean.TB_draw_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;
import com.ixtabex.roadtrip.tool.commDb.TB_guid_course;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.DbBean.TB_tile_png;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.BuildConfig;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBTools {
    private final static int DB_VERSION = 1;
    private final static String DB_NAME = "roadtrip.db";
    private final static String TAG = "DBTools";

    /**
     * Set by init together with mDbManager; every query below goes through this field.
     */
    @Deprecated
    public static DbManager db;

    public static DbManager mDbManager;

    /**
     * The database file sits in a roadtrip folder on external storage, so that storage must be
     * available. Write-ahead logging is switched on every time the file opens, and a version
     * change runs dbUpdate.
     */
    public static void init(Context context) throws Exception {
        String dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/roadtrip";
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbDir(new File(dbPath + "/"))
                .setDbVersion(DB_VERSION)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        dbUpdate(db, oldVersion, newVersion);
                    }
                })
                .setAllowTransaction(true);
        db = x.getDb(daoConfig);
        mDbManager = x.getDb(daoConfig);

        setCustomDatabaseFiles(dbPath +"/"+ DB_NAME);
    }

    /**
     * Debug builds only. Looks up the class named in the string by reflection and passes it a map
     * from DB_NAME to this file. When the class or method is absent, the exception is logged and
     * nothing else happens.
     */
    private static void setCustomDatabaseFiles(String filePath) {
        if (!BuildConfig.DEBUG) {
            return;
        }
        try {
            Class clazz = Class.forName("com.amitshekhar.DebugDB");
            Method method = clazz.getMethod("setCustomDatabaseFiles", HashMap.class);
            HashMap<String, Pair<File, String>> map = new HashMap<>();
            map.put(DB_NAME, new Pair<File, String>(new File(filePath), ""));
            method.invoke(null, map);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Runs init on first use; if init fails the error is logged and null is returned, so callers
     * must handle null.
     */
    public static DbManager getDbManager(Context context) {
        if (mDbManager == null) {
            try {
                init(context);
            } catch (Exception e) {
                Log.e(TAG, "init db failed!");
            }
        }
        return mDbManager;
    }

    private static void dbUpdate(DbManager db, int oldVersion, int newVersion) {
        Log.d("DbHelper", "dbUpdate() ,oldVersion=" + oldVersion + "  newVersion=" + newVersion);
        // Calls whose target version is not DB_VERSION are ignored.
        if (newVersion != DB_VERSION) {
            return;
        }
        for (int i = oldVersion; i <= newVersion; i++) {
        }
    }

    /**
     * saveBindingId inserts the row and writes the generated id back into the object; false means
     * a database error.
     */
    public static boolean saveDevice(BlueDevice device) {
        try {
            db.saveBindingId(device);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean savePoint(TB_point point) {
        try {
            db.saveBindingId(point);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts, or updates the row with the same primary key.
     */
    public static boolean saveOrUpdatePoint(TB_point point) {
        try {
            db.saveOrUpdate(point);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * First route with exactly this name, or null when none exists or the query fails.
     */
    public static TB_route isExistRoute(String name) {
        TB_route route = null;
        try {
            route = db.selector(TB_route.class).where("name", "=", name).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        if (route != null) {
            return route;
        }
        return null;
    }

    public static void saveRoute(TB_route route) {
        try {
            db.saveBindingId(route);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * route must already be saved so route._id is set. A point that fails to save is skipped
     * silently. Every point is inserted anew, in list order; an unsaved one (route 0) leaves its row.
     */
    public static void copyPoint(TB_route route, List<TB_point> list) {
        for (TB_point point : list) {
            if (point.routeId == 0) {
                delPoint(point._id);
            }
            point.routeId = route._id;
            savePoint(point);
        }
    }

    /**
     * Order matters: the route is saved first so its _id is known, then that route's old points
     * are deleted, then list is inserted under the route id. A DbException in the first two steps
     * skips the rest; a failure inside copyPoint loses only that point.
     */
    public static void updatePoint(TB_route route, List<TB_point> list) {

        try {
            route.updateTime = TimeUtils.getCurDataTime();
            db.saveOrUpdate(route);
            db.delete(TB_point.class, WhereBuilder.b("route_id", "=", route._id));
            copyPoint(route, list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * null on a database error.
     */
    public static List<TB_point> getPointByRouteId(int id) {
        List<TB_point> pointList = null;
        try {
            pointList = db.selector(TB_point.class).where("route_id", "=", id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return pointList;
    }

    /**
     * Points of type 3; never null.
     */
    public static List<TB_point> getBuildPoint() {
        List<TB_point> pointList = new ArrayList<>();
        try {
            pointList = db.selector(TB_point.class).where("type", "=", 3).findAll();
            if (pointList != null) {
                return pointList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<TB_route> getRoute() {
        List<TB_route> routes = null;
        try {
            routes = db.selector(TB_route.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return routes;
    }

    /**
     * Removes the route row only; its TB_point rows stay.
     */
    public static boolean delRouteByRouteId(int routeId) {

        try {
            db.delete(TB_route.class, WhereBuilder.b("_id", "=", routeId));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean delPoint(int pointId) {
        try {
            db.delete(TB_point.class, WhereBuilder.b("_id", "=", pointId));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each point is deleted by _id on its own, so one failure does not stop the rest.
     */
    public static void delPoint(List<TB_point> list) {
        for (TB_point point : list) {
            delPoint(point._id);
        }
    }

    /**
     * On a database error the initial empty list is returned.
     */
    public static List<BlueDevice> getDeviceList() {
        List<BlueDevice> deviceList = new ArrayList<>();
        try {
            deviceList = db.selector(BlueDevice.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return deviceList;
    }

    public static boolean delDevice(int id) {
        try {
            db.delete(BlueDevice.class, WhereBuilder.b("_id", "=", id));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A database error reads as "not found".
     */
    public static boolean checkRoutExist(String name) {
        TB_route route = null;
        try {
            route = db.selector(TB_route.class).where("name", "=", name).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return (route != null);
    }

    /**
     * Whether the current user has a guide course record of this type. A database error reads as
     * "not present".
     */
    public static boolean existsGuidCourse(int type) {
        try {
            return db.selector(TB_guid_course.class).where("type", "=", type).and("user_id", "=", UserCache.id).findFirst() != null;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Plain insert; unlike saveBindingId, the object's id is not filled in.
     */
    public static void saveGuidCourse(TB_guid_course guidCourse) {
        try {
            db.save(guidCourse);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same object, with its id set when the insert succeeded.
     */
    public static TB_offline_map saveOfflineMap(TB_offline_map map) {
        try {
            db.saveBindingId(map);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void insertDrawPoint(TB_draw_point point) {
        try {
            db.save(point);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * null when absent or on error.
     */
    public static TB_offline_map getOfflineMap(int id) {
        try {
            return db.findById(TB_offline_map.class, id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All packages, oldest first; never null.
     */
    public static List<TB_offline_map> getOfflineMaps() {
        try {
            List<TB_offline_map> maps = db.selector(TB_offline_map.class).orderBy("id").findAll();
            if (maps != null) {
                return maps;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * ids is a comma-separated list such as "3,5"; never null.
     */
    public static List<TB_offline_map> getOfflineMaps(String ids) {
        try {
            List<TB_offline_map> maps = db.selector(TB_offline_map.class).where("id", "in", idList(ids)).findAll();
            if (maps != null) {
                return maps;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Splits on commas, trims each entry and keeps only all-digit ones; null becomes the text
     * "null" and yields an empty list. Example: " 3, x,5" gives [3, 5].
     */
    private static List<Integer> idList(String ids) {
        List<Integer> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            if (id.trim().matches("\\d+")) {
                list.add(Integer.parseInt(id.trim()));
            }
        }
        return list;
    }

    /**
     * First package with this map uuid, or null when none or on error.
     */
    public static TB_offline_map getMapByUuid(long uuid) {
        try {
            return db.selector(TB_offline_map.class).where("map_uuid", "=", uuid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Updates the row only; a package deleted meanwhile stays deleted.
     */
    public static void updateOfflineMap(TB_offline_map map) {
        try {
            db.update(map);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * No download runs after a restart, so unfinished packages show as paused.
     */
    public static void pauseAll() {
        try {
            db.update(TB_offline_map.class, WhereBuilder.b("finished", "=", 0), new KeyValue("stop", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the download progress only, so a pause or delete flag saved meanwhile stays.
     */
    public static void updateMap(TB_offline_map map) {
        try {
            db.update(map, "down_count", "finished", "zxy");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets stop = 1 on the package row with this id.
     */
    public static void pauseMap(int id) {
        try {
            db.update(TB_offline_map.class, WhereBuilder.b("id", "=", id), new KeyValue("stop", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only_wifi = 0 for every listed package; malformed ids are dropped by idList.
     */
    public static void clearOnlyWifi(String ids) {
        try {
            db.update(TB_offline_map.class, WhereBuilder.b("id", "in", idList(ids)), new KeyValue("only_wifi", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveTilePng(TB_tile_png tile) {
        try {
            db.save(tile);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the package, its polygon points, its tile rows and the tile files that no other
     * package uses.
     */
    public static void deleteOfflineMap(int id) {
        TB_offline_map map = getOfflineMap(id);
        if (map == null) {
            return;
        }
        try {
            // Files are handled first because they are found through the tile rows deleted below.
            // A tile file is kept while another package has a row with the same dir, so shared
            // tiles survive: if two packages both list dir a/b, deleting one leaves a/b.png.
            List<TB_tile_png> tiles = db.selector(TB_tile_png.class).where("map_uuid", "=", map.mapUuid).findAll();
            if (tiles != null) {
                for (TB_tile_png tile : tiles) {
                    if (db.selector(TB_tile_png.class).where("dir", "=", tile.dir).and("map_uuid", "!=", map.mapUuid).count() == 0) {
                        new File(MyDownLoadService.cacheDirPath + tile.dir + ".png").delete();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A DbException in the file pass stops only that pass. The rows are still removed
        // afterwards: tiles, then outline points, then the package row.
        deleteOfflineTiles(map);
        deleteOfflineTileRecords(map);
        deleteOfflineMap(map);
    }

    /** Rescue orders are shown to rescuers. */
    public static boolean rescueEnabled = true;

    /** The newest rescue order pushed to this phone and not yet answered; null when none. */
    public static TB_PushRescue getRescue() {
        try {
            // orderBy with true sorts by time descending, so findFirst gives the newest.
            return db.selector(TB_PushRescue.class).where("status", "=", 1).orderBy("time", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores a rescue order pushed to this phone, or its answer (status). */
    public static void saveRescue(TB_PushRescue rescue) {
        try {
            db.saveOrUpdate(rescue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Sets value on the rows of cls that match where. */
    public static void deleteWhere(Class<?> cls, WhereBuilder where, KeyValue value) {
        try {
            db.update(cls, where, value);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Up to 500 tile rows of the package after the id afterId, by id. */
    public static List<TB_tile_png> queryTileBatch(TB_offline_map map, int zoomLevel, long afterId) {
        // Paging: pass the largest id of the previous batch as afterId, starting below every id; a
        // batch of fewer than 500 rows is the last. null on error.
        try {
            return db.selector(TB_tile_png.class).where("map_uuid", "=", map.mapUuid).and("id", ">", afterId)
                    .orderBy("id").limit(500).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** id and dir of the package's tile rows. */
    public static List<DbModel> queryTileDirs(TB_offline_map map) {
        try {
            // Each DbModel carries only the id and dir columns; empty on error.
            return db.selector(TB_tile_png.class).select("id", "dir").where("map_uuid", "=", map.mapUuid).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** True when no tile row other than id uses the file dir. */
    public static boolean isTileUnused(String dir, long id) {
        // A database error returns false, so a caller that deletes only unused files keeps this
        // one.
        try {
            return db.selector(TB_tile_png.class).where("dir", "=", dir).and("id", "!=", id).count() == 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** ids: "3,5". */
    public static void deleteTileIds(String ids) {
        // One malformed entry throws before the delete, so the whole batch is left undeleted.
        try {
            List<Long> list = new ArrayList<>();
            for (String id : ids.split(",")) {
                list.add(Long.parseLong(id.trim()));
            }
            db.delete(TB_tile_png.class, WhereBuilder.b("id", "in", list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every package row sharing map.mapUuid, not just the row with map.id.
     */
    public static void deleteOfflineMap(TB_offline_map map) {
        try {
            db.delete(TB_offline_map.class, WhereBuilder.b("map_uuid", "=", map.mapUuid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all tile rows under the package's uuid; files on disk are not touched here.
     */
    public static void deleteOfflineTiles(TB_offline_map map) {
        try {
            db.delete(TB_tile_png.class, WhereBuilder.b("map_uuid", "=", map.mapUuid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** The package's drawn outline. */
    public static void deleteOfflineTileRecords(TB_offline_map map) {
        try {
            // Keyed by map.id rather than the uuid.
            db.delete(TB_draw_point.class, WhereBuilder.b("map_id", "=", map.id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
