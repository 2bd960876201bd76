/*
 * Stores login details, settings and cached place results in one SharedPreferences file named
 * NearByPref, through a single editor created in the constructor. Each setter writes through that
 * editor and commits at once. Getters supply defaults, so a fresh install reads as logged out,
 * notifications on, a radius of 50000 and empty place lists. Three keys hold JSON strings that are
 * turned back into PlaceBean lists with Gson on read. checkLatLng keeps a reference location and
 * reports whether a new location lies within 25 metres of it.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;

import java.util.ArrayList;

public class SessionManager {

    // Shared Preferences reference
    SharedPreferences pref;
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Distance limit in metres used by checkLatLng, compared against the metres value from
     * Location.distanceBetween.
     */
    private static final float RADIUS = 25;
    private static final String KEY_HOTEL_RES = "hotel_res";
    private static final String KEY_NEARBYPLACE_RES = "nearbyplace";

    // Editor reference for Shared preferences

    SharedPreferences.Editor editor;
    // Context

    Context context;
    // Shared pref mode

    public static int PRIVATE_MODE;

    // Sharedpref file name

    public static final String PREF_NAME = "NearByPref";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";

    public static final String KEY_PLUS_PROFILE = "plus_profile";
    public static final String KEY_PIC = "profile_pic";
    public static final String KEY_LATITUDE = "latitude";

    public static final String KEY_RADIUS = "Radius";

    public static final String KEY_LONGITUDE = "longitude";

    private static final String KEY_IS_NOTIFICATION_ENABLE = "isNotificationEnable";
    private static final String KEY_RESTAURANTS_RES = "restaurants_res";

    public SessionManager(Context context)

    {
        this.context = context;
        // pref and editor are shared by every method, so all writes go through this one editor.
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * Create login session
     */
    public void createLoginSession(

            String name, String email, String profile_pic, String plus_profile)
    {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing name in pref
        editor.putString(KEY_NAME, name);

        // Storing profile pic in pref
        editor.putString(KEY_PIC, profile_pic);
        // Storing email in pref
        editor.putString(KEY_EMAIL, email);
        // Storing plus_profile in pref
        editor.putString(KEY_PLUS_PROFILE, plus_profile);

        // commit changes

        editor.commit();
    }

    /**
     * Returns the stored login status
     */

    public boolean isLoggedIn() {
        // Defaults to false, so this reads false before createLoginSession and again after
        // removeLogin.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getProfilePic() {
        return pref.getString(KEY_PIC, "");
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, "");
    }

    /**
     * Overwrites the profile keys with empty strings instead of removing them, which the getters
     * cannot tell apart from never-set values since their default is also "".
     */
    public void removeLogin() {
        editor.putBoolean(IS_LOGIN, false);
        // Clearing name in pref
        editor.putString(KEY_NAME, "");
        // Clearing profile pic in pref
        editor.putString(KEY_PIC, "");
        // Clearing email in pref
        editor.putString(KEY_EMAIL, "");
        // Clearing plus_profile in pref
        editor.putString(KEY_PLUS_PROFILE, "");
        // commit changes
        editor.commit();
    }

    public void EnableOrDisableNotification(boolean status) {

        editor.putBoolean(KEY_IS_NOTIFICATION_ENABLE, status);
        editor.apply();

        editor.commit();
    }

    public boolean isNotificationEnable() {
        // Defaults to true, so notifications count as enabled until disabled here.
        return pref.getBoolean(KEY_IS_NOTIFICATION_ENABLE, true);
    }

    public int getRadius() {
        // Returns 50000 until setRadius has stored a value.
        return pref.getInt(KEY_RADIUS, 50000);
    }

    public void setRadius(int km) {

        editor.putInt(KEY_RADIUS, km);
        editor.apply();
        editor.commit();

    }



    /**
     * Returns true only if a reference location is already stored and the given one is under 25
     * metres from it. If either stored coordinate is exactly 0, the given location is saved as the
     * new reference and false is returned. Example: stored point 10 m away gives true, 30 m gives
     * false.
     */
    public boolean checkLatLng(Location latLng) {

        float latitude = pref.getFloat(KEY_LATITUDE, 0);
        float longitude = pref.getFloat(KEY_LONGITUDE, 0);
        if (latitude != 0 && longitude != 0) {
            float distanceInMeters = 0;
            boolean isWithinRange;
            float results[] = new float[1];
            // distanceBetween writes the distance in metres into results[0], so a one-element
            // array is enough.
            Location.distanceBetween(latLng.getLatitude(), latLng.getLongitude(), latitude,
                    longitude, results);
            distanceInMeters = results[0];
            Log.e("distanceInMet clockout", distanceInMeters + "");
            isWithinRange = distanceInMeters < RADIUS;
            Log.e("isWithinRange clockout", isWithinRange + "");
            if (isWithinRange)
                return true;
            else
                return false;
        } else {

            // The coordinates are kept as floats, so precision is lower than the doubles Location
            // returns.
            editor.putFloat(KEY_LATITUDE, Float.parseFloat(String.valueOf(latLng.getLatitude())));
            editor.putFloat(KEY_LONGITUDE, Float.parseFloat(String.valueOf(latLng.getLongitude())));
            editor.apply();
            editor.commit();
            return false;
        }
    }

    public void setHotelJson(String strResponse) {
        editor.putString(KEY_HOTEL_RES, strResponse);
        editor.apply();
        editor.commit();

    }


    /**
     * Reads the string saved by setHotelJson and parses it as a list of PlaceBean.
     */
    public ArrayList<PlaceBean> getHotelList() {

        ArrayList<PlaceBean> list = new ArrayList<PlaceBean>();
        String json = pref.getString(KEY_HOTEL_RES, "");
        // An empty string is the default for a missing key, so with nothing cached the freshly
        // created empty list is returned.
        if (!json.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PlaceBean objects rather than generic maps.
            list = gson.fromJson(json, new TypeToken<ArrayList<PlaceBean>>() {
            }.getType());
        }
        return list;

    }


    /**
     * Saves the response string unchanged; getRestaurantsList parses it later.
     */
    public void setRestaurantsJson(String strResponse) {
        editor.putString(KEY_RESTAURANTS_RES, strResponse);
        editor.apply();
        editor.commit();
    }

    public ArrayList<PlaceBean> getRestaurantsList() {
        ArrayList<PlaceBean> list = new ArrayList<PlaceBean>();
        String json = pref.getString(KEY_RESTAURANTS_RES, "");
        if (!json.equals("")) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<ArrayList<PlaceBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Saves the string read back by getNearByPlaceList, which parses it the same way as the other
     * two lists.
     */
    public void setNearByPlaceJson(String strResponse) {

        editor.putString(KEY_NEARBYPLACE_RES, strResponse);
        editor.apply();
        editor.commit();
    }

    public ArrayList<PlaceBean> getNearByPlaceList() {
        ArrayList<PlaceBean> list = new ArrayList<PlaceBean>();
        String json = pref.getString(KEY_NEARBYPLACE_RES, "");
        if (!json.equals("")) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<ArrayList<PlaceBean>>() {
            }.getType());
        }
        return list;
    }
}
