package core.app.main.mvp.view.impl.center;

import com.ixtabex.roadtrip.activty.view.impl.center.ContantsActivity;

/**
 * Reloads the address book from the server, on the UI thread.
 */
public class ContantsRefreshRunnable implements Runnable {

    public final ContantsActivity activity;

    public ContantsRefreshRunnable(ContantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRefreshStart();
        activity.resetPaging();
        activity.getPresenter().loadFriends();
    }
}
