package com.ixtabex.roadtrip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixtabex.roadtrip.model.bean.event.LoginInvalidEvent;
import com.ixtabex.roadtrip.tool.DBTools;
import com.module.tools.imease.IMApplication;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.LoginInvalidCallback;
import com.module.tools.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：在IM初始化之外，初始化json、网络、数据库，记录打开的页面
 */
public class MainApplication extends IMApplication {

    private static MainApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        JsonUtil.init();
        HttpUtil.init(this, new LoginInvalidCallback() {
            @Override
            public void loginInvalid() {
                EventBus.getDefault().post(new LoginInvalidEvent());
            }
        });
        x.Ext.init(this);
        try {
            DBTools.init(this);
        } catch (Exception e) {
            Logger.e("数据库初始化失败 " + e);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 最近打开且未关闭的页面，没有时为null
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭某一类的所有页面
     */
    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
