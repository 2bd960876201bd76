/*
 * Holds app-wide values: the Places API base URL, key and search radius, the current location,
 * result codes and extra names. The non-final fields, MyLocation included, are public static and
 * may be reassigned from anywhere. The key names carry the package name as a prefix so they stay
 * distinct from other apps' extras.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.location.Location;

public class Constants {
    public static String API_URL = "https://maps.googleapis.com/maps/api/place/";
    public static String KEY = "YOUR_API_KEY";
    public static String PROXIMITY_RADIUS = "100";
    public static Location MyLocation;
    public static final int FAILURE_RESULT = 1;
    public static final int SUCCESS_RESULT = 0;
    public static final String PACKAGE_NAME =
            "com.velsaro.findrestaurantsnearme";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String LOCATION_DATA_STREET = PACKAGE_NAME + ".LOCATION_DATA_STREET";
    public static final String LOCATION_DATA_CITY = PACKAGE_NAME + ".LOCATION_DATA_CITY";
    public static final String LOCATION_DATA_AREA = PACKAGE_NAME + ".LOCATION_DATA_AREA";

}
