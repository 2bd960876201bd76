/*
 * Activity base that asks for fine location permission and, once it is held, connects a
 * GoogleApiClient for fused location updates. The client is built either in onCreate, if the
 * permission is already granted, or in onRequestPermissionsResult. Updates are requested only in
 * onConnected and removed in onDestroy. Each fix is written to the shared Constants.MyLocation,
 * and then every PlaceDisplayFragment in the activity's fragment manager reloads its places.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.velsaro.findrestaurantsnearme.home.PlaceDisplayFragment;

/**
 * Base of the home screen: asks for the location permission, follows the user's location into
 * Constants.MyLocation and has the home list page load the places around each new location.
 */
public class LocationHandler extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    /**
     * Sent with the permission request so onRequestPermissionsResult can tell this reply apart
     * from others.
     */
    public static final int REQUEST_LOCATION_CODE = 99;
    /**
     * Stays null until the permission is held, and onDestroy relies on that null check.
     */
    private GoogleApiClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            buildLocationClient();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
        }
    }

    private void buildLocationClient() {
        locationClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API).build();
        // connect returns at once, and onConnected is called later when the connection is ready.
        locationClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && locationClient == null) {
            buildLocationClient();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for a fix about every 10 s and accepts them as often as every 5 s, at balanced
        // power accuracy.
        LocationRequest locationRequest = new LocationRequest()
                .setInterval(10000)
                .setFastestInterval(5000)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Checked again because requestLocationUpdates needs the permission to be held at the
        // moment of the call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("location = ", location.getLatitude() + "," + location.getLongitude());
        // Stored before the fragments are told, so anything that reads Constants.MyLocation during
        // the reload, such as JsonDataParser's distance, sees this fix.
        Constants.MyLocation = location;
        // Only fragments held directly by the activity's fragment manager are visited; fragments
        // nested inside another fragment are not reached.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaceDisplayFragment) {
                ((PlaceDisplayFragment) fragment).getNearByPlaces();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Stops the callbacks so onLocationChanged does not run against a destroyed activity.
            LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
        }
        super.onDestroy();
    }
}
