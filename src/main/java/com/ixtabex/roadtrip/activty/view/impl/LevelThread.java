/*
 * Background thread that works out an offline map package from the presenter's polygon and the
 * checked levels. It then hands the package to showOfflineMapInfo on the UI thread. The
 * constructor snapshots the levels and points on the calling thread, so taps made after that do
 * not change a count already running. activity.running is checked before each level and again
 * before posting, and when it is false the result is never shown.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import com.amap.api.maps.model.LatLng;
import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;
import com.ixtabex.roadtrip.tool.MemoryUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the tiles of the drawn area's bounding box on each checked level, as the download
 * service fetches them, and shows the package on the screen. A newer count (running set false)
 * or a closed screen drops the result.
 */
public class LevelThread extends Thread {
    /**
     * Estimated bytes of one tile image.
     */
    public static final long TILE_BYTES = 20 * 1024;

    public final SelMapLevelsActivity activity;
    /**
     * Snapshot from copySortedLevels, keyed by level with its checked flag. LinkedHashMap keeps
     * that order, which sets the order of the levels string.
     */
    public final LinkedHashMap<Integer, Boolean> levels;
    public final ArrayList<LatLng> points;

    public LevelThread(SelMapLevelsActivity activity) {
        this.activity = activity;
        levels = activity.copySortedLevels();
        points = activity.getPresenter().getPolygonPoints();
    }

    @Override
    public void run() {
        // Without polygon points, nothing is counted and the activity is handed null.
        TB_offline_map map = points == null ? null : count();
        if (!activity.running) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showOfflineMapInfo(map);
            }
        });
    }

    public TB_offline_map count() {
        // Bounds start inverted, so the first point sets all four.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        StringBuilder polygon = new StringBuilder();
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
            // The polygon is stored as lat,lng pairs joined by semicolons, for example
            // 30.1,120.2;30.3,120.4.
            polygon.append(polygon.length() == 0 ? "" : ";").append(p.latitude).append(",").append(p.longitude);
        }
        TB_offline_map map = new TB_offline_map();
        StringBuilder checked = new StringBuilder();
        for (Map.Entry<Integer, Boolean> level : levels.entrySet()) {
            // Stops adding levels as soon as the screen is no longer running, and run then drops
            // the result.
            if (!activity.running) {
                break;
            }
            if (level.getValue()) {
                int z = level.getKey();
                // Each checked level adds columns times rows of the bounding box in tiles. Rows
                // are taken as toTileY(minLat) minus toTileY(maxLat), so the southern edge gives
                // the larger row. For example, columns 3 to 5 and rows 10 to 11 add 3 × 2 = 6
                // tiles.
                map.totalCount += (MemoryUtil.toTileX(maxLng, z) - MemoryUtil.toTileX(minLng, z) + 1)
                        * (MemoryUtil.toTileY(minLat, z) - MemoryUtil.toTileY(maxLat, z) + 1);
                // Checked levels are joined with commas in map order, for example 3,5,7.
                checked.append(checked.length() == 0 ? "" : ",").append(z);
            }
        }
        map.levels = checked.toString();
        map.tileCount = map.totalCount;
        // This is an estimate, not a measured size: 100 tiles give 100 × 20480 = 2,048,000 bytes.
        map.size = map.totalCount * TILE_BYTES;
        // extent is minLng,minLat,maxLng,maxLat; the service resumes from zxy, "0/0/-1" is the start
        map.extent = minLng + "," + minLat + "," + maxLng + "," + maxLat;
        // The center is written lat,lng, the reverse of the lng-first order used in extent.
        map.center = (minLat + maxLat) / 2 + "," + (minLng + maxLng) / 2;
        map.polygon = polygon.toString();
        map.zxy = "0/0/-1";
        // The current time in milliseconds doubles as the package id, so two packages built in the
        // same millisecond would share it.
        map.mapUuid = System.currentTimeMillis();
        map.createTime = TimeUtils.getCurDataTime();
        return map;
    }
}
