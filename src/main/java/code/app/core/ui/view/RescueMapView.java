package code.app.core.ui.view;

import code.app.core.ui.presenter.RescueMapPresenter;

import com.module.uiframe.view.IViewProgress;

/**
 * The rescue map screen as its presenter sees it.
 */
public interface RescueMapView extends IViewProgress<RescueMapPresenter> {
    String getStringById(int id);
}
