package lib.app.core.mvp.view.impl.share;

import com.ixtabex.roadtrip.activty.view.impl.share.ShowShareActivity;

/**
 * Once the share map is up: it shows where this phone is, next to the share.
 */
public class ShowRunnable implements Runnable {

    public final ShowShareActivity activity;

    public ShowRunnable(ShowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.aMap.setMyLocationEnabled(true);
    }
}
