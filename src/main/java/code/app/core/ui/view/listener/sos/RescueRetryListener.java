/*
 * Error-footer handling for the rescue-record list: tapping the footer requests the records again
 * through the presenter.
 */
package code.app.core.ui.view.listener.sos;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtabex.roadtrip.activty.view.impl.sos.MyResueListActivity;

/**
 * Tapping the error footer loads the page again.
 */
public class RescueRetryListener implements RecyclerArrayAdapter.OnErrorListener {
    public final MyResueListActivity activity;

    public RescueRetryListener(MyResueListActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when the error footer merely appears.
     */
    @Override
    public void onErrorShow() {

    }

    @Override
    public void onErrorClick() {
        // Same loadRecords call that reaching the end of the list triggers.
        activity.getPresenter().loadRecords();
    }
}
