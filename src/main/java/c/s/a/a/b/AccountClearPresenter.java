/*
 * Posts JSON requests for the account-clearing screen: one sends a code to a phone, one applies to
 * clear the account with that code, and one withdraws the application. Each success hops to the UI
 * thread before touching the view, while failures show the callback's message as a toast. Applying
 * also records the returned cancellation info in the shared UserCache before the view logs out.
 */
package c.s.a.a.b;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import c.s.a.a.c.AccountClearView;

import com.google.gson.JsonObject;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.response.HttpResponseUserAccountCancelInfo2;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Account clearing: SMS code, the clear request and its withdrawal.
 */
public class AccountClearPresenter extends ProgressPresenter<AccountClearView> {

    public AccountClearPresenter(AppCompatActivity context, AccountClearView view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void backToMap() {
        // Goes back to MainActivity through the base presenter's jump_to_and_close.
        jump_to_and_close(MainActivity.class);
    }

    public void sendVerifyCode(String phone) {
        JsonObject object = new JsonObject();
        // The body is a single phone field.
        object.addProperty("phone", phone);
        HttpUtil.doPost("https://api.service.example/bdt-user/user/validCode", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("验证码发送成功");
                        // The countdown starts only after the server accepts the send, so a failed
                        // send starts none.
                        getView().startCountdown();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Applies to clear the account with the SMS code; an accepted request becomes the cached
     * user's cancellationInfo, and the session ends.
     */
    public void clearAccount(String code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        // Same code body as cancelClear; only the path differs.
        HttpUtil.doPost("https://api.service.example/bdt-user/user/cancellation/apply", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the UI-thread runnable, after the hop.
                        HttpResponseUserAccountCancelInfo2 info = JsonUtil.getBean(result, HttpResponseUserAccountCancelInfo2.class);
                        // Takes the first entry of data, so the response must hold at least one;
                        // UserCache is written before the view sees the raw result and logs out.
                        UserCache.userInfo.cancellationInfo = info.data.get(0);
                        getView().handleCancelInfo(result);
                        getView().logout();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }
        });
    }

    /** Withdraws the pending clear request with the SMS code. */
    public void cancelClear(String code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        HttpUtil.doPost("https://api.service.example/bdt-user/user/cancellation/withdraw", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Success only notifies the view; nothing in UserCache changes.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().onCancelSuccess();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }
        });
    }
}
