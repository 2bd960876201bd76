/*
 * Prints a text snapshot of the home screen for a chosen location. The coordinates come from the
 * lat and lng system properties, defaulting to LAT and LNG. MainActivity is set up and given the
 * location, and the run waits until the restaurant list has an adapter. It then prints the app
 * name, toolbar title, drawer options, category names and one line per nearby restaurant with
 * name, subtitle and distance. Finally it runs the activity down through pause, stop and destroy.
 */
package com.velsaro.findrestaurantsnearme;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does, inside Robolectric, against the Places stand-in server,
 * gives it one location and prints what the home screen shows. Run it with the README's start
 * command; the ordinary test run skips it.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        // A property such as -Dlat=12.97 overrides the default. A value that is not a number makes
        // parseDouble throw NumberFormatException.
        double lat = Double.parseDouble(System.getProperty("lat", "" + LAT));
        double lng = Double.parseDouble(System.getProperty("lng", "" + LNG));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        giveLocation(lat, lng);
        RecyclerView hotels = activity.findViewById(R.id.RvHotels);
        // Only the adapter's presence is awaited, so an adapter with zero items prints no
        // restaurant lines.
        waitFor(() -> hotels.getAdapter() != null);

        System.out.println("== " + activity.getString(R.string.app_name) + " at " + lat + "," + lng);
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText());
        ListView options = optionList(activity);
        StringBuilder menu = new StringBuilder();
        for (int i = 0; i < options.getCount(); i++) {
            menu.append(i > 0 ? ", " : "").append(options.getItemAtPosition(i));
        }
        System.out.println("Drawer: " + menu);
        System.out.println("Categories: " + texts(activity.findViewById(R.id.RvPlaceTypes), R.id.tvCatName));
        System.out.println("Nearby restaurants:");
        RecyclerView.Adapter adapter = hotels.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder bound off-screen, so rows never laid out are
            // printed too. get(0) fails if a row has no text under tvName, tvSubTitle or tvKm.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(hotels, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("  " + texts(holder.itemView, R.id.tvName).get(0) + " - "
                    + texts(holder.itemView, R.id.tvSubTitle).get(0) + " - " + texts(holder.itemView, R.id.tvKm).get(0));
        }
        controller.pause().stop().destroy();
    }
}
