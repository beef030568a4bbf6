// Stand-in for the AMap SDK: the provider and cache settings a TileOverlay is created from.
package com.amap.api.maps.model;

/**
 * Both caches start off here with size zero, whereas the AMap SDK starts them enabled with nonzero
 * default sizes.
 */
public final class TileOverlayOptions {
    UrlTileProvider tileProvider;
    boolean diskCacheEnabled;
    String diskCacheDir;
    int diskCacheSize;
    boolean memoryCacheEnabled;
    int memCacheSize;
    float zIndex;

    public TileOverlayOptions tileProvider(UrlTileProvider provider) {
        tileProvider = provider;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String dir) {
        diskCacheDir = dir;
        return this;
    }

    public TileOverlayOptions diskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions memCacheSize(int size) {
        memCacheSize = size;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
