package core.app.main.mvp.view.impl.center;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;

/**
 * Pull to refresh: the address book starts again from the server's list.
 */
public class ContantsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ContantsActivity activity;

    public ContantsRefreshListener(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshContacts();
    }
}
