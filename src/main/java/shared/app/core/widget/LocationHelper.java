/*
 * Feeds a LocationListener with GPS-provider fixes through the context's LocationManager:
 * setLocationListener stores and registers the listener, and release later unregisters the stored
 * one.
 */
package shared.app.core.widget;

import android.content.Context;
import android.location.LocationManager;

import shared.app.core.listener.LocationListener;

/**
 * The phone's GPS as a location source: the listener gets a fix about every second.
 */
public class LocationHelper {
    public final Context context;
    public LocationListener listener;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A minimum interval of 1000 ms and a minimum distance of 0 m keep fixes coming while
            // standing still; without location permission the SecurityException is only printed
            // and no updates arrive.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }
}
