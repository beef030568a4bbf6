/*
 * Server reply whose data field lists the OssUploadData entries for uploaded files.
 */
package com.ixtabex.roadtrip.model.bean.filemanage.response;

import com.module.tools.network.bean.BaseHttpResponse;
import com.ixtabex.roadtrip.model.bean.filemanage.OssUploadData;

import java.util.List;

/**
 * 文件上传地址返回
 */
public class HttpFilePathReponse extends BaseHttpResponse
{
    public List<OssUploadData> data;
}
