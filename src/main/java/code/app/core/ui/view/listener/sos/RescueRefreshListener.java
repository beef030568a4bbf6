/*
 * Pull-to-refresh on the rescue-record list asks the activity's presenter to refresh.
 */
package code.app.core.ui.view.listener.sos;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixtabex.roadtrip.activty.view.impl.sos.MyResueListActivity;

/**
 * Pull to refresh reloads the list from its first page.
 */
public class RescueRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyResueListActivity activity;

    public RescueRefreshListener(MyResueListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // getPresenter() must already return a presenter when the user pulls, since its result is
        // used without a check.
        activity.getPresenter().refresh();
    }
}
