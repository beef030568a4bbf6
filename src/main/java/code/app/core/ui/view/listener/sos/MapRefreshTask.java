package code.app.core.ui.view.listener.sos;

import com.ixtabex.roadtrip.activty.view.impl.sos.ShowRescueActivity;

/**
 * Redraws my position from the known fix, and again every 3 s while the screen lives.
 */
public class MapRefreshTask implements Runnable {
    public final ShowRescueActivity activity;

    public MapRefreshTask(ShowRescueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.refreshHandler == null) {
            return;
        }
        activity.onMyLocationChange(null);
        activity.refreshHandler.postDelayed(this, 3000);
    }
}
