/*
 * Shows a blocking loading dialog for a fragment and finds views in its root layout.
 */
package com.module.uiframe.view.fragment.impl;

import android.app.ProgressDialog;
import android.view.View;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.Fragment.BaseFragment;
import com.module.uiframe.view.IViewProgress;

/**
 * 带加载进度的fragment
 */
public abstract class ProgressFragment<P extends IPresenterBase> extends BaseFragment<P> {
    /**
     * Created on first show and set to null on hide, so at most one dialog exists.
     */
    private ProgressDialog progressDialog;

    /**
     * 在根布局里找view
     */
    public <T extends View> T find_view(int viewId) {
        return find_view(root, viewId);
    }

    public void showProgress() {
        // Reusing the dialog keeps repeated calls from stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity_());
            progressDialog.setMessage("加载中");
        }
        // Showing only when hidden makes repeated calls cheap.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgress(IViewProgress.ProgressType progressType) {

    }

    public void hideProgress(IViewProgress.ProgressType progressType) {

    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // The next showProgress builds a new dialog.
            progressDialog = null;
        }
    }
}
