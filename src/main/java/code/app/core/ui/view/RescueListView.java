/*
 * Is what RescueListPresenter calls on the rescue list screen: showRescueRecords receives each
 * loaded page's records, and clearList runs before refresh loads page 1.
 */
package code.app.core.ui.view;

import code.app.core.ui.presenter.RescueListPresenter;

import com.module.uiframe.view.IViewProgress;
import com.ixtabex.roadtrip.model.bean.rescue.RescueRecordBean;

import java.util.List;

/**
 * The rescue task list as its presenter sees it.
 */
public interface RescueListView extends IViewProgress<RescueListPresenter> {
    void onEventReceived(int what, Object obj);

    void onEventCompleted(int what, Object obj);

    void showRescueRecords(List<RescueRecordBean> records);

    void clearList();
}
