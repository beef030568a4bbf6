/*
 * Reply to an image upload. UploadAvatarLoader treats a null reply, a null list or an empty list
 * as failure, and otherwise uses the first entry.
 */
package com.ixtabex.roadtrip.model.bean.backImage.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.backImage.UploadImageResult;

import java.util.List;

/**
 * 上传结果
 */
public class HttpResponseUploadImage extends BaseHttpResponse
{
    public List<UploadImageResult> data;
    public int hrefType;
}
