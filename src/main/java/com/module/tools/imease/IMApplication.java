/*
 * Boots the app's instant-messaging layer when a process starts. onCreate stores the application
 * context and sets up the preference, cache and voice-recorder helpers. It then hands NIMClient
 * the saved login from loginInfo() and the settings built by options(). The helpers must be set up
 * first because loginInfo() reads credentials from IMPreferences and writes the account into
 * IMCache. Subclasses can override options(), loginInfo() and getNotificationClass() to change
 * what the SDK receives.
 */
package com.module.tools.imease;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.module.tools.imease.chat_room.custom_attachment.CustomAttachParser;
import com.module.tools.imease.database.IMCache;
import com.module.tools.imease.database.IMPreferences;
import com.module.tools.imease.login.IMErrorCode;
import com.module.tools.imease.voice.VoiceRecorder;
import com.module.tools.util.IOUtil;
import com.module.tools.util.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

public class IMApplication extends Application {

    /**
     * Holds the application context, set at the start of onCreate.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        IMPreferences.init(context);
        IMCache.init(context);
        VoiceRecorder.init(context);

        IMErrorCode.setIsDebug(true);

        NIMClient.init(this, loginInfo(), options());

        // Android runs onCreate in every process of the app, so this check registers the custom
        // attachment parser only in the main process, after NIMClient.init.
        if (NIMUtil.isMainProcess(this)) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(
                    new CustomAttachParser());
        }
    }

    /**
     * SDK配置参数
     */
    protected SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 配置保存图片，文件，log等数据的目录 sdk默认使用 SDKStorageRootPath + "/" + account + "/"
        // 开发者通过该参数指定其他目录，SDK会将上述数据保存到指定目录
        options.sdkStorageRootPath = getAppCacheDir() + "/nim";

        // 修改消息提醒配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = getNotificationClass();
        // 状态栏图标
        config.notificationSmallIconId = R.drawable.ic_launcher;
        // 提醒铃声
         config.notificationSound =
             "android.resource://com.netease.nim.demo/raw/msg";
        // 呼吸灯颜色
        config.ledARGB = Color.GREEN;
        // 呼吸灯开亮时长
        config.ledOnMs = 1000;
        // 呼吸灯熄灭时长
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;

        // 预加载附件
        options.preloadAttach = true;

        // 用户资料提供者，均返回null
        options.userInfoProvider = new UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s2, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
                return null;
            }
        };

        return options;
    }

    /**
     * 返回已保存的登录信息，没有则返回null。
     */
    protected LoginInfo loginInfo() {
        String account = IMPreferences.getUserAccount();
        String token = IMPreferences.getUserToken();

        // Account and token must both be non-empty; otherwise null goes to NIMClient.init and
        // IMCache is left untouched.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lowercased: a saved "Alice" is cached as "alice", while
            // LoginInfo keeps "Alice".
            IMCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }


    static String getAppCacheDir() {
        return IOUtil.getAppCacheDir();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d("onTerminate");
    }

    /**
     * Supplies the activity opened from a notification; it returns null here, and subclasses
     * override it to set one.
     */
    protected Class<? extends Activity> getNotificationClass() {
        return null;
    }
}
