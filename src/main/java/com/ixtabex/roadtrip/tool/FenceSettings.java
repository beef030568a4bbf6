package com.ixtabex.roadtrip.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * The alert switches of the navigation screen (over-speed, way fence, forbidden fence) as the
 * screen last set them; keys as in the preferences.
 */
public class FenceSettings {
    public static final String overSpeedKey = "V_OVER_SPEED";
    public static final String wayFenceKey = "V_WAY_FENCH";
    public static final String forbidFenceKey = "V_FORBID_FENCH";
    public static final Map<String, Boolean> store = new HashMap<>();

    public static boolean isOn(String key) {
        Boolean on = store.get(key);
        return on != null && on;
    }
}
