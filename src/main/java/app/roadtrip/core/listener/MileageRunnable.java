/*
 * Carries one mileage value fixed at construction. When it later runs on the UI thread, it shows
 * that snapshot even if the total has moved on.
 */
package app.roadtrip.core.listener;

import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * Shows the distance driven, on the UI thread.
 */
public class MileageRunnable implements Runnable {
    public final NavFragment fragment;
    public final double totalMile;

    public MileageRunnable(NavFragment fragment, double totalMile) {
        this.fragment = fragment;
        this.totalMile = totalMile;
    }

    @Override
    public void run() {
        fragment.updateMileage(totalMile);
    }
}
