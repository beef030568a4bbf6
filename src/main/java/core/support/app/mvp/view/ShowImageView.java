/*
 * View contract of the full-screen picture screen, paired with ShowImagePresenter, adding an
 * initEvents hook.
 */
package core.support.app.mvp.view;

import com.module.uiframe.view.IViewProgress;

import core.support.app.mvp.presenter.ShowImagePresenter;

/**
 * The full-screen picture.
 */
public interface ShowImageView extends IViewProgress<ShowImagePresenter> {

    void initEvents();
}
