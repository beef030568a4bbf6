/*
 * Routes the app at launch: onStart shows the navigation bar and checks for an access_token saved
 * by LoginPresenter. With a token it waits 1500 ms on the Handler and then opens MainActivity;
 * without one it goes straight to LoginActivity. checkPermission reports on a fixed set of runtime
 * permissions. getUserInfo starts a UserInfoLoader, and setUserInfo stores a user in UserCache
 * before opening MainActivity.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.module.tools.util.PermissionUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.IViewSplash;
import com.ixtabex.roadtrip.activty.view.impl.LoginActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.ixtabex.roadtrip.model.loader.UserInfoLoader;

public class SplashPresenter extends ProgressPresenter<IViewSplash> {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter.
     */
    Handler handler = new Handler();

    public SplashPresenter(AppCompatActivity context, IViewSplash view) {
        super(context, view);
    }

    /**
     * Passes eleven permission names to PermissionUtil.haveAllPermissions and returns its answer
     * unchanged.
     */
    public boolean checkPermission() {
        return PermissionUtil.haveAllPermissions(getContext(),
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS",
                        "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                        "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "android.permission.FOREGROUND_SERVICE",
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.REQUEST_INSTALL_PACKAGES",
                        "android.permission.ACCESS_FINE_LOCATION"});
    }

    @Override
    public void onStart() {
        ScreenUtils.showNavBar(getContext());
        String accessToken = SharedPreferenceUtil.getString("access_token");
        // TextUtils.isEmpty treats null and an empty value alike, so a token that was never saved
        // leads to the login screen.
        if (!TextUtils.isEmpty(accessToken)) {
            jumpToMain();
        } else {
            jump_to_and_close(LoginActivity.class);
        }
    }

    public void jumpToMain() {
        // The 1500 ms delay keeps the splash visible before MainActivity replaces it; the no-token
        // path has no delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jump_to_and_close(MainActivity.class);
            }
        },1500);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void getUserInfo() {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loader is started on the UI thread with R.id.get_user_info as its id and
                // this presenter passed to UserInfoLoader.
                initLoader(R.id.get_user_info, null, new UserInfoLoader(getContext(), SplashPresenter.this));
            }
        });
    }

    /**
     * Same cache update as SettingPresenter.setUserInfo: the id and imToken are copied out of
     * userInfo before the jump, so a null argument throws first.
     */
    public void setUserInfo(UserInfo userInfo) {
        UserCache.userInfo = userInfo;
        UserCache.id = userInfo.id;
        UserCache.imToken = userInfo.imToken;

        jump_to_and_close(MainActivity.class);
    }
}
