package com.ixtabex.roadtrip.tool.config;

import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.tool.DbBean.TB_offline_map;

/**
 * 全局配置 (static flags shared between screens and services)
 */
public class AppConfig {
    /**
     * 地图类型: 0 and 1 allow offline levels up to 20, other types up to 16.
     */
    public static int mapType = 0;

    /**
     * 瓦片源: 0 only opens a connection, 1 Google hybrid tiles over OkHttp, other values the tile
     * server by z/x/y.
     */
    public static int mapSource = 1;

    /**
     * The package the offline list hands to MyDownLoadService when it starts it.
     */
    public static TB_offline_map downloadingMap;

    /** The rescue the rescuer is on, handed to the main map. */
    public static TB_PushRescue currentRescue;

    /** 蓝牙断开时是否弹窗提示 */
    public static boolean promptEnabled = true;

    /** The chat type a friend's profile opens: 1, a single chat. */
    public static int sessionType = 1;

    /** A single chat's sending way: 0 over IM, 1 through the BeiDou box. */
    public static int blueSendMode = 0;

    /** Seconds until the box takes the next BeiDou short message. */
    public static int sendCooldown = 0;

    /** The chat type of a single chat (IMP2PChatActivity.chatType). */
    public static final int CHAT_TYPE_P2P = 1;

    /** The rescue order the IM service shows on the rescue prompt. */
    public static TB_PushRescue pendingRescue;
}
