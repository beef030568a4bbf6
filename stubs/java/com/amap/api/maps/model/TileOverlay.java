// Stand-in for the AMap SDK: a tile layer on the map, kept as its options.
package com.amap.api.maps.model;

import java.util.List;

public final class TileOverlay {
    private final TileOverlayOptions options;

    /** Made by AMap.addTileOverlay, which passes its own overlay list. */
    public TileOverlay(List<Object> owner, TileOverlayOptions options) {
        this.options = options;
        owner.add(this);
    }
}
