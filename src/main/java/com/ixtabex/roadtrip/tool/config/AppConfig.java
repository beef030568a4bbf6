package com.ixtabex.roadtrip.tool.config;

import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;

/**
 * App-wide state shared between screens.
 */
public class AppConfig {
    /** The rescue the rescuer is on, handed to the main map. */
    public static TB_PushRescue currentRescue;
}
