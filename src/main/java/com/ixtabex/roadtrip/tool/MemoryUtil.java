package com.ixtabex.roadtrip.tool;

import android.os.Environment;

import java.text.DecimalFormat;

/**
 * 存储空间与瓦片计算
 */
public class MemoryUtil {
    /**
     * Divisor that brings tile counts beyond int range back into a ProgressBar's range.
     */
    public static final long unit = 1024;

    /**
     * Free bytes on the storage that holds the tiles, read once until reset.
     */
    public static long availableSize = -1;

    public static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes < unit) {
            return bytes + "B";
        } else if (bytes < unit * unit) {
            return format.format(bytes / (double) unit) + "KB";
        } else if (bytes < unit * unit * unit) {
            return format.format(bytes / (double) (unit * unit)) + "MB";
        }
        return format.format(bytes / (double) (unit * unit * unit)) + "GB";
    }

    public static long getAvailableSize() {
        if (availableSize < 0) {
            availableSize = Environment.getExternalStorageDirectory().getUsableSpace();
        }
        return availableSize;
    }

    public static void reset() {
        availableSize = -1;
    }

    /**
     * Web-Mercator tile column of a longitude at a zoom level.
     */
    public static long toTileX(double lng, int zoom) {
        long n = 1L << zoom;
        return Math.min(n - 1, Math.max(0, (long) Math.floor((lng + 180) / 360 * n)));
    }

    /**
     * Web-Mercator tile row of a latitude at a zoom level; rows grow southwards.
     */
    public static long toTileY(double lat, int zoom) {
        long n = 1L << zoom;
        double rad = Math.toRadians(lat);
        double y = (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * n;
        return Math.min(n - 1, Math.max(0, (long) Math.floor(y)));
    }
}
