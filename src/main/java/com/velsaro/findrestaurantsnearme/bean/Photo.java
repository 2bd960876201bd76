package com.velsaro.findrestaurantsnearme.bean;

import java.io.Serializable;

/**
 * One photo of a place as the Places service sends it; the reference is what the photo endpoint
 * takes.
 */
public class Photo implements Serializable {
    /**
     * Gson maps these field names, so renaming one changes the JSON that places are stored and
     * passed as.
     */
    String photo_reference;
    int height;
    int width;

    public String getPhoto_reference() {
        return photo_reference;
    }
}
