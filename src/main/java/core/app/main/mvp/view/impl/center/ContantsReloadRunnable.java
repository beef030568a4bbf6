/*
 * Restarts the contact list in three steps: it shows the refresh state, resets paging, then asks
 * the presenter to load the friends again.
 */
package core.app.main.mvp.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;

/**
 * Reloads the address book after the friends changed (FreshFriendsEvent).
 */
public class ContantsReloadRunnable implements Runnable {

    public final ContantsActivity activity;

    public ContantsReloadRunnable(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRefreshStart();
        // Paging is reset before the load, so the load starts from the first page.
        activity.resetPaging();
        activity.getPresenter().loadFriends();
    }
}
