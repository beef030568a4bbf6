package shared.app.core.listener;

import android.location.Location;
import android.os.Bundle;

import com.ixtabex.roadtrip.fragment.RescueFragment;

/**
 * Hands each GPS fix to the rescue fragment's presenter while the fragment is on the map.
 */
public class LocationListener implements android.location.LocationListener {
    public final RescueFragment fragment;

    public LocationListener(RescueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!fragment.isAdded()) {
            // the fragment has left the map: no more fixes for it
            RescueFragment.getLocationHelper(fragment).release();
            return;
        }
        if (fragment.getPresenter() != null) {
            fragment.getPresenter().onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
