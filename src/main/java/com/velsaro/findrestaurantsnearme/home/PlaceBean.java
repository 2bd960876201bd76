/*
 * Holds one place: name, coordinates, vicinity, id, rating, types, photos and a distance already
 * formatted as text, all set once in the constructor and read through getters. The same object is
 * serialised with Gson into intent extras, the session and the favourites table. Field names are
 * therefore the JSON keys, and renaming a field stops JSON stored earlier from filling it.
 */
package com.velsaro.findrestaurantsnearme.home;

import com.velsaro.findrestaurantsnearme.bean.Photo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place from a nearby search. It travels between screens as Gson JSON, so its fields are plain
 * values.
 */
public class PlaceBean implements Serializable {
    String name;
    double latitude;
    double longitude;
    String vicinity;
    String placeID;
    double rating;
    ArrayList<String> types;
    /**
     * Named Photo, so its JSON key is "Photo"; getPhotos returns it.
     */
    ArrayList<Photo> Photo;
    /**
     * Display text, shown as it is by the list rows and the details screen.
     */
    String distance;

    public PlaceBean(String name, double latitude, double longitude, String vicinity, String placeID,
                     double rating, ArrayList<String> types, ArrayList<Photo> photos, String distance) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.vicinity = vicinity;
        this.placeID = placeID;
        this.rating = rating;
        this.types = types;
        this.Photo = photos;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getPlaceID() {
        return placeID;
    }

    public double getRating() {
        return rating;
    }

    public ArrayList<String> getTypes() {
        return types;
    }

    /**
     * The first photo's reference, or "" when the place has no photo.
     */
    public String getPhoto_reference() {
        return Photo.isEmpty() ? "" : Photo.get(0).getPhoto_reference();
    }

    public ArrayList<Photo> getPhotos() {
        return Photo;
    }

    public String getDistance() {
        return distance;
    }
}
