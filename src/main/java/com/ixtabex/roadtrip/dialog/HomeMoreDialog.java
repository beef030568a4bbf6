/*
 * Menu with mail, file and setting entries that each call one callback method and close the
 * dialog; the iv_out button only closes it.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;

public class HomeMoreDialog extends FullScreenDialog implements View.OnClickListener{

    public HomeMoreDialogCallback callback;

    public void setCallback(HomeMoreDialogCallback callback) {
        this.callback = callback;
    }

    public HomeMoreDialog(@NonNull Context context) {
        super(context);
    }

    public HomeMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews(View view) {
        find_view(R.id.tv_email).setOnClickListener(this);
        find_view(R.id.tv_file).setOnClickListener(this);
        find_view(R.id.tv_setting).setOnClickListener(this);
        find_view(R.id.iv_out).setOnClickListener(this);
        // 点击屏幕外部 是否关闭dialog
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // Without a callback, every tap, including iv_out, returns here and the dialog stays open.
        // With one set, iv_out matches no case and goes straight to dismiss.
        if(callback == null) return;
        switch (view.getId()){
            case R.id.tv_email:
                callback.toMail();
                break;

            case R.id.tv_file:
                callback.toFile();
                break;

            case R.id.tv_setting:
                callback.toSetting();
                break;

        }

        dismiss();

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_home_more;
    }

    public interface HomeMoreDialogCallback{
        void toMail();
        void toFile();
        void toSetting();
    }

}
