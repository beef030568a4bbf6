/*
 * Keeps one process-wide static map from string keys to MsgRedPoint states.
 */
package com.ixtabex.roadtrip.model.bean;

import java.util.HashMap;
import java.util.Map;

public class MsgRedPointMark {
    public static volatile Map<String, MsgRedPoint> map = new HashMap<>();

}
