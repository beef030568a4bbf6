/*
 * Uploads a new avatar in two steps. In the background step it reads "path" from the Bundle,
 * base64-encodes that file and posts it as JSON to the icon-update endpoint. When the load
 * finishes, it passes the first result's picUrl to PersonPresenter.uploadAvatarFinished, or shows
 * a failure toast if there is no usable result.
 */
package com.ixtabex.roadtrip.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.IOUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.activty.presenter.PersonPresenter;
import com.ixtabex.roadtrip.model.bean.backImage.request.UploadImage;
import com.ixtabex.roadtrip.model.bean.backImage.response.HttpResponseUploadImage;

/**
 * 上传头像
 */
public class UploadAvatarLoader extends BaseLoader<HttpResponseUploadImage, PersonPresenter>
{
    public UploadAvatarLoader(Context context, PersonPresenter activity)
    {
        super(context, activity);
    }

    @Override
    public HttpResponseUploadImage loadInBackground(Bundle args)
    {
        String path = args.getString("path");
        UploadImage uploadImage = new UploadImage();
        // Reads the whole file into a base64 string, so a large image is held in memory twice,
        // once as bytes and once as text.
        uploadImage.filePic = IOUtil.encodeBase64File(path);
        // A null encoding means the file could not be read, so the request is skipped; the
        // resulting null reply is what onLoadFinished treats as failure.
        if(uploadImage.filePic == null)
        {
            return null;
        }

        return (HttpResponseUploadImage)HttpUtil.getResponse("/bdt-user/user/updateIcon", JsonUtil.getJson(uploadImage), HttpResponseUploadImage.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUploadImage data)
    {
        // The three checks guard the get(0) call below: a null reply, a null list or an empty list
        // each lead to the toast instead of an exception.
        if(data != null && data.data != null && data.data.size() > 0)
        {
            // Only the first entry is used; any further entries are ignored.
            String url = data.data.get(0).picUrl;
            getPresenter().uploadAvatarFinished(url);
        }
        else
        {
            ToastUtil.show("上传头像失败");
        }
    }
}
