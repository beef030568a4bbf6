package app.core.main.activity.view.listener;

import com.ixtabex.roadtrip.activty.view.impl.FindActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pull to refresh searches again; there is only one page, so there is never more to load.
 */
public class ResultLoadingListener implements XRecyclerView.LoadingListener {
    public final FindActivity activity;

    public ResultLoadingListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        FindActivity.startSearch(activity);
    }

    @Override
    public void onLoadMore() {
        activity.xrFindResult.setNoMore(true);
    }
}
