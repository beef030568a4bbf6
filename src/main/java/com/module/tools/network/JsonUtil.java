/*
 * Two shared Gson instances: getBean parses dates as yyyy-MM-dd HH:mm:ss, while getJson writes
 * them as yyyy-MM-dd.
 */
package com.module.tools.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtil {
    static Gson gsonIn, gsonOut;
    static JsonUtil jsonUtil;

    /**
     * Must run before getJson or getBean, because both Gson fields stay null until it does.
     */
    public static void init() {
        jsonUtil = new JsonUtil();
        gsonIn = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        gsonOut = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    }

    public static String getJson(Object src) {
        return gsonOut.toJson(src);
    }

    public static <T> T getBean(String json, final Type typeOfT) {
        return gsonIn.fromJson(json, typeOfT);
    }
}
