package app.trip.core.mvp.presenter;

import android.os.Handler;

/**
 * Repeats a rescue-route check on a handler until released.
 */
public class RescueWatcher {
    public final Handler handler = new Handler();

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
