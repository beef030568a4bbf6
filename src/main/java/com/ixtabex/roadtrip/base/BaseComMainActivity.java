/*
 * Base activity that keeps the screen on, tracks Rx disposables, shows one progress dialog and
 * offers view, resource and fragment shortcuts. Unlike BaseComActivity, it ties its event-bus
 * registration to creation and destruction. It registers with the ManyBlue library event bus in
 * onCreate and unregisters in onDestroy, so onMessageEvent keeps receiving NotifyMessage events
 * while the activity is stopped. In onDestroy, disposables are cleared before the unregister call.
 * The dialog is built on the first showProgress and discarded by hideProgress.
 */
package com.ixtabex.roadtrip.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.module.mvpframe.view.activity.BaseActivity;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

import io.javac.ManyBlue.ManyBlue;
import io.javac.ManyBlue.bean.NotifyMessage;
import io.javac.ManyBlue.interfaces.BaseNotifyListener;
import io.javac.ManyBlue.manager.EventManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseComMainActivity<P extends IPresenterProgress> extends BaseActivity<P> implements IViewProgress<P> {
    ProgressDialog progressDialog;
    public CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //一直亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        // Registered once per instance here, after super.onCreate, so the onStart and onStop
        // overrides below add nothing beyond the base behaviour.
        EventManager.getLibraryEvent().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void addDisposable(Disposable disposable) {
        // Creating the container lazily means a subscription added while the field is null is
        // still tracked.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);  // 将所有 Disposable 放入容器集中处理
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();  // 保证 Activity 结束时取消所有正在执行的订阅
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears subscriptions first, then stops event delivery by unregistering, after the
        // framework's own onDestroy.
        clearDisposable();
        EventManager.getLibraryEvent().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Unlike BaseComActivity, touch-outside cancelling is not set here and stays at the
            // dialog's default.
            progressDialog.setMessage("加载中");
        } else {
            progressDialog.setMessage("加载中");
        }

        // If the dialog is already showing, a repeated call only resets the message.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showProgress(ProgressType progressType) {

    }

    @Override
    public void hideProgress(ProgressType progressType) {

    }


    @Override
    public void hideProgress() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showProgress build a new dialog.
            progressDialog = null;
        }
    }

    public <T extends View> T find_view(int resId) {
        // Unchecked cast: a wrong view type fails with ClassCastException at the caller, and an
        // unknown id gives null.
        return (T) findViewById(resId);
    }

    public int get_color(int colorId) {
        return getResources().getColor(colorId);
    }

    public boolean is_empty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void toast(String str) {
        ToastUtil.show(str);
    }

    public void hide_keyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    public int status_bar_height() {
        return StatusBarUtil.getStatusBarHeight();
    }

    public View inflate(int resId) {
        // With a null parent the view is not attached, and its root layout_ attributes are not
        // applied.
        return getLayoutInflater().inflate(resId, null);
    }

    public void add_fragment(int layout_id, Fragment targetFragment, String tag) {
        add_fragment(layout_id, targetFragment, tag, false);
    }

    public void add_fragment(int layout_id, Fragment targetFragment, String tag, boolean isAddToBackStack) {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction add = supportFragmentManager.beginTransaction().add(layout_id, targetFragment, tag);
        if (isAddToBackStack) {
            add.addToBackStack("fragment");
        }
        // commitAllowingStateLoss avoids an exception after the state is saved, but the add can be
        // lost on restore; back stack entries all share the name "fragment".
        add.commitAllowingStateLoss();
    }

    public void show_fragment(Fragment targetFragment) {
        // show, hide and remove use commit, which throws IllegalStateException once
        // onSaveInstanceState has run.
        this.getSupportFragmentManager().beginTransaction().show(targetFragment).commit();
    }

    public void hide_fragment(Fragment targetFragment) {
        this.getSupportFragmentManager().beginTransaction().hide(targetFragment).commit();
    }

    public void remove_fragment(Fragment targetFragment) {
        this.getSupportFragmentManager().beginTransaction().remove(targetFragment).commit();
    }

    public <T extends Fragment> T get_fragment(String tag) {
        // Returns null when no fragment has this tag; the cast is unchecked.
        return (T) this.getSupportFragmentManager().findFragmentByTag(tag);
    }

    // 将通知消息交给实现了 BaseNotifyListener 的页面处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyMessage notifyMessage) {
        if (this instanceof BaseNotifyListener) {
            // Only activities implementing BaseNotifyListener have messages handed to ManyBlue.
            ManyBlue.dealtListener((BaseNotifyListener) this, notifyMessage);
        }
    }

}
