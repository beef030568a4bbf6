/*
 * Declares how a view shows and hides loading progress, either overall or by kind.
 */
package com.module.uiframe.view;

import com.module.mvpframe.view.IViewBase;

/**
 * 带加载进度的前台
 */
public interface IViewProgress<P> extends IViewBase<P> {

    /**
     * The two kinds of progress a view can show: a dialog or an inline view.
     */
    enum ProgressType {
        DIALOG, VIEW
    }

    void showProgress();

    void showProgress(ProgressType progressType);

    void hideProgress(ProgressType progressType);

    void hideProgress();
}
