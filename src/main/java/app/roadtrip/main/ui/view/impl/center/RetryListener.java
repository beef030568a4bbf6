/*
 * Error-footer listener for the new-friends list, reaching the presenter through the activity.
 */
package app.roadtrip.main.ui.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A click on the error footer loads the requests again.
 */
public class RetryListener implements RecyclerArrayAdapter.OnErrorListener {

    public final NewFriendsActivity activity;

    public RetryListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when the footer appears; only a click acts.
     */
    @Override
    public void onErrorShow() {
    }

    @Override
    public void onErrorClick() {
        // The result reaches the view again through onFriendRequestsLoaded or
        // onFriendRequestsFailed.
        activity.getPresenter().loadRequests();
    }
}
