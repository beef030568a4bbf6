package app.trip.core.mvp.presenter;

import android.os.Handler;

/**
 * Watch of a rescue route on the map screen; release() drops its pending callbacks.
 */
public class RescueWatcher {
    public final Handler handler = new Handler();

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
