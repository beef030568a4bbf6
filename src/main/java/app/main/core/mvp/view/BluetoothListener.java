package app.main.core.mvp.view;

import app.main.core.mvp.presenter.SosTipPresenter;

import com.module.uiframe.view.IViewProgress;

/**
 * The rescue order screen as its presenter sees it.
 */
public interface BluetoothListener extends IViewProgress<SosTipPresenter> {
    void sendBleMessage(String message);

    void updateTracker(String id, int timeLeft);
}
