/*
 * Pull-down handler of the chat list. It asks for the next older history page only when the
 * activity's loading flag is clear, and sets that flag first so repeated pulls do not start
 * overlapping loads.
 */
package app.client.core.ui.view.impl.im;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

/**
 * Pull down: the page of older messages, unless one is loading.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final IMP2PChatActivity activity;

    public RefreshListener(IMP2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!IMP2PChatActivity.isLoading(activity)) {
            IMP2PChatActivity.setLoading(activity, true);
            activity.getPresenter().loadHistory(IMP2PChatActivity.chatType, false);
        }
        // The refresh spinner is stopped straight away, whether or not a load started.
        activity.refreshLayout.setRefreshing(false);
    }
}
