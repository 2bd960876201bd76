/*
 * Parses the JSON text of a nearby-search reply. Each entry of "results" becomes one PlaceBean
 * carrying its coordinates, types, photos and a formatted distance from Constants.MyLocation. A
 * missing "results", geometry.location, name or place_id throws JSONException and discards the
 * whole list. Absent types, photos, vicinity or rating fall back to empty values or zero.
 */
package com.velsaro.findrestaurantsnearme.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velsaro.findrestaurantsnearme.bean.Photo;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a nearby-search answer into PlaceBeans, with the distance from Constants.MyLocation.
 */
public class JsonDataParser {

    public ArrayList<PlaceBean> getPlaceList(JsonElement body) throws JSONException {
        ArrayList<PlaceBean> list = new ArrayList<>();
        // The Gson element is turned back into text and re-read with org.json. getJSONArray throws
        // if "results" is absent or is not an array.
        JSONArray results = new JSONObject(body.toString()).getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject place = results.getJSONObject(i);
            JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
            double lat = location.getDouble("lat");
            double lng = location.getDouble("lng");

            ArrayList<String> types = new ArrayList<>();
            // optJSONArray returns null when "types" is absent, and the loop guard then leaves the
            // list empty instead of failing.
            JSONArray jsonTypes = place.optJSONArray("types");
            for (int t = 0; jsonTypes != null && t < jsonTypes.length(); t++) {
                types.add(jsonTypes.getString(t));
            }
            ArrayList<Photo> photos = new ArrayList<>();
            JSONArray jsonPhotos = place.optJSONArray("photos");
            for (int p = 0; jsonPhotos != null && p < jsonPhotos.length(); p++) {
                // Each photo object is mapped onto Photo by Gson using its field names, and a new
                // Gson is made for every photo.
                photos.add(new Gson().fromJson(jsonPhotos.getJSONObject(p).toString(), Photo.class));
            }
            // Without a known location there is nothing to measure from, so the distance stays
            // empty.
            String distance = "";
            if (Constants.MyLocation != null) {
                double km = CustomUtils.CalculationByDistance(new LatLng(Constants.MyLocation.getLatitude(),
                        Constants.MyLocation.getLongitude()), new LatLng(lat, lng));
                // Locale.US keeps a dot as the decimal separator whatever the device locale, so a
                // point 0.009 degrees north (about 1 km) formats as "1.00 km".
                distance = String.format(Locale.US, "%.2f km", km);
            }
            // optString gives "" for a missing vicinity and optDouble gives 0 for a missing
            // rating, while getString throws for a missing name or place_id.
            list.add(new PlaceBean(place.getString("name"), lat, lng, place.optString("vicinity"),
                    place.getString("place_id"), place.optDouble("rating", 0), types, photos, distance));
        }
        return list;
    }
}
