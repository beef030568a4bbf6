package app.core.main.activity.view;

import app.core.main.activity.presenter.FindPresenter;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * View contract of the place search screen.
 */
public interface IFindView extends IViewProgress<FindPresenter> {

    void showSearchHistory(List<String> result);
}
