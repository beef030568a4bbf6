package com.ixtabex.roadtrip.tool.config;

/**
 * App-wide settings and flags.
 */
public class AppConfig {

    /** The chat type a friend's profile opens: 1, a single chat. */
    public static int sessionType = 1;
}
