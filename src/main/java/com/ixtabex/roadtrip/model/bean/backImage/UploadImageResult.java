/*
 * Holds one upload result: a file name and its picture URL, of which UploadAvatarLoader reads only
 * picUrl.
 */
package com.ixtabex.roadtrip.model.bean.backImage;

import java.io.Serializable;

/**
 * 上传结果
 */
public class UploadImageResult implements Serializable
{
    public String fileName;
    public String picUrl;
}
