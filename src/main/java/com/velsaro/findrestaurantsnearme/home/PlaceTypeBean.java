/*
 * Holds one place type for the category grid: an id, a display name and an image resource id that
 * the adapter loads through Picasso; Serializable so it can travel in an Intent or Bundle.
 */
package com.velsaro.findrestaurantsnearme.home;

import java.io.Serializable;

/**
 * A place type with its name and image resource
 */
public class PlaceTypeBean implements Serializable {

    String Name;
    int Image;
    int id;
    public PlaceTypeBean(int id, String name, int image) {

        this.id = id;
        Name = name;
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
