// Stand-in for Google Play services' LocationServices: served by LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Void> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> wrappers = new HashMap<>();

        // Gives the last known fix first, then GPS updates on the main looper until removed.
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            // No connection check is made: Play services throws IllegalStateException for a client
            // that is not connected, while this stub goes ahead.
            LocationManager manager = manager(client);
            android.location.LocationListener wrapper = listener::onLocationChanged;
            wrappers.put(listener, wrapper);
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                listener.onLocationChanged(last);
            }
            if (wrappers.get(listener) == wrapper) { // not removed by the listener meanwhile
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, wrapper,
                        Looper.getMainLooper());
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener wrapper = wrappers.remove(listener);
            if (wrapper != null) {
                manager(client).removeUpdates(wrapper);
            }
        }

        private static LocationManager manager(GoogleApiClient client) {
            Context app = client.getContext().getApplicationContext();
            return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
