/*
 * Request body that UploadAvatarLoader fills with a base64 file and serializes to JSON.
 */
package com.ixtabex.roadtrip.model.bean.backImage.request;

import java.io.Serializable;

/**
 * 上传用户头像
 */
public class UploadImage implements Serializable
{
    public String filePic;//文件base64字符串
    /**
     * Defaults to "user"; UploadAvatarLoader never overrides it.
     */
    public String savePlaceName = "user";
}
