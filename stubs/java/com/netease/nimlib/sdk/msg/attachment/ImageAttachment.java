/*
 * Stand-in for the NetEase NIM SDK: a picture file. Without an upload server its address is the
 * local file's path.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageAttachment implements MsgAttachment {
    private final String url;

    public ImageAttachment(File file) {
        this.url = file.getAbsolutePath();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("url", url).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
