/*
 * Replaces each top-level value of a JSON object with its URL-encoded UTF-8 string.
 */
package com.module.tools.network;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class URLEncoderUtils {
    /**
     * Values are read with getString, so numbers are encoded as text: {"q":"a b"} becomes
     * {"q":"a+b"}. Empty input, or text that doesn't parse, returns an empty string.
     */
    public static String encoderJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    jsonObject.put(key, URLEncoder.encode(jsonObject.getString(key), "utf-8"));
                }
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
