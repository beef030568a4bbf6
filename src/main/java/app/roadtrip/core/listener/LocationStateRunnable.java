package app.roadtrip.core.listener;

import android.view.View;

import com.ixtabex.roadtrip.fragment.NavFragment;

/**
 * Shows the "back to my position" button only while a fix is known and navigation runs.
 */
public class LocationStateRunnable implements Runnable {
    public final NavFragment fragment;
    public final boolean hasLocation, navigating;

    public LocationStateRunnable(NavFragment fragment, boolean hasLocation, boolean navigating) {
        this.fragment = fragment;
        this.hasLocation = hasLocation;
        this.navigating = navigating;
    }

    @Override
    public void run() {
        if (fragment.btnLocation != null) {
            fragment.btnLocation.setVisibility(hasLocation && navigating ? View.VISIBLE : View.GONE);
        }
    }
}
