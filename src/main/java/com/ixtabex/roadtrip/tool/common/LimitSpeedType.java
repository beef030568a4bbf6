package com.ixtabex.roadtrip.tool.common;

/**
 * 超速类型：区域，道路，没有
 *
 */

public enum LimitSpeedType {
    // 区域超速标记，道路超速标记，没有超速
    AREA, ROAD, NONE;
}
