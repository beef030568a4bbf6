/*
 * Drives the phone-number login screen: sendCode asks the server to send a verification code, and
 * login exchanges phone and code for an access token through a form post. On success the token is
 * stored in shared preferences under "access_token", the key SplashPresenter reads on later
 * launches, and the screen moves to MainActivity. Each network callback hops onto the UI thread
 * before touching toasts or the view, and failures only show the returned message.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewLogin;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.splash.AccessToken;

public class LoginPresenter extends ProgressPresenter<IViewLogin> {

    public LoginPresenter(AppCompatActivity context, IViewLogin view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    /**
     * Navigates to MainActivity through the base class's jump_to_and_close, the same call a
     * successful login makes.
     */
    public void jumpToMain() {
        jump_to_and_close(MainActivity.class);
    }

    /**
     * The phone number goes into the JSON body as given. The count-down timer on the view starts
     * only once the request succeeds, so a failed request shows the message without starting it.
     */
    public void sendCode(String phone) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        HttpUtil.doPost("https://api.service.example/bdt-user/user/validCode", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("验证码发送成功");
                        getView().startCountTimer();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });

            }
        });
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * The phone and code travel as the username and password fields, next to grant_type, auth_type
     * and the client credentials. The body is built as a JSON string and handed to doPostForm.
     */
    public void login(String phone, String code) {
        JsonObject object = new JsonObject();
        object.addProperty("username", phone);
        object.addProperty("password", code);
        object.addProperty("grant_type", "password");
        object.addProperty("client_id", "YOUR_CLIENT_ID");
        object.addProperty("client_secret", "YOUR_CLIENT_SECRET");
        object.addProperty("auth_type", "validCode");
        HttpUtil.doPostForm("https://auth.service.example/bdt-auth/oauth/token", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the access_token field of the parsed AccessToken is kept. Saving it
                        // before the jump means the next SplashPresenter.onStart finds it and
                        // skips the login screen.
                        AccessToken accessToken = JsonUtil.getBean(result, AccessToken.class);
                        SharedPreferenceUtil.saveString("access_token", accessToken.access_token);
                        ToastUtil.show("登录成功");

                        jump_to_and_close(MainActivity.class);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
