package com.ixtabex.roadtrip.tool.config;

/**
 * App-wide settings and flags.
 */
public class AppConfig {

    /** The chat type a friend's profile opens: 1, a single chat. */
    public static int sessionType = 1;

    /** A single chat's sending way: 0 over IM, 1 through the BeiDou box. */
    public static int blueSendMode = 0;

    /** Seconds until the box takes the next BeiDou short message. */
    public static int sendCooldown = 0;

    /** The chat type of a single chat (IMP2PChatActivity.chatType). */
    public static final int CHAT_TYPE_P2P = 1;
}
