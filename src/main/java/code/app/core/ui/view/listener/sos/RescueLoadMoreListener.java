/*
 * Hooks the rescue-record list's load-more footer to the presenter: when the footer comes into
 * view, more records are requested.
 */
package code.app.core.ui.view.listener.sos;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtabex.roadtrip.activty.view.impl.sos.MyResueListActivity;

/**
 * Reaching the end of the list loads the next page.
 */
public class RescueLoadMoreListener implements RecyclerArrayAdapter.OnMoreListener {
    public final MyResueListActivity activity;

    public RescueLoadMoreListener(MyResueListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreShow() {
        activity.getPresenter().loadRecords();
    }

    /**
     * Clicking the footer does nothing; loading starts only when it appears.
     */
    @Override
    public void onMoreClick() {

    }
}
