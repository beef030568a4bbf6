/*
 * Fetches the current user's profile in the background through ProgressLoader. When the load
 * finishes, it hands the first UserInfo to the presenter, but only when that presenter is a
 * SplashPresenter.
 */
package com.ixtabex.roadtrip.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;
import com.ixtabex.roadtrip.activty.presenter.SplashPresenter;
import com.ixtabex.roadtrip.model.bean.user.response.HttpResponseUserInfo;

/**
 * 获取用户信息
 */
public class UserInfoLoader extends ProgressLoader<HttpResponseUserInfo, IPresenterProgress>
{
    public UserInfoLoader(Context context, IPresenterProgress activity)
    {
        super(context, activity);
    }

    @Override
    public HttpResponseUserInfo loadInBackground(Bundle args)
    {
        return (HttpResponseUserInfo)HttpUtil.getResponse("/user/info", null, HttpResponseUserInfo.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUserInfo data)
    {
        // For a null or empty reply, or for any presenter that is not a SplashPresenter, nothing
        // happens and no error is shown. The instanceof check is needed because the constructor
        // accepts any IPresenterProgress.
        if(data != null && data.data != null && data.data.size() > 0 && getPresenter() instanceof SplashPresenter)
        {
            ((SplashPresenter)getPresenter()).setUserInfo(data.data.get(0));
        }
    }
}
