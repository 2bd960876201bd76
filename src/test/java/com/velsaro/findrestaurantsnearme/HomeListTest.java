/*
 * Tests the home screen's nearby-restaurant list against the local Places server started by
 * AppTestBase. A location fix leads to a list of cards with names and distances. The category
 * tiles open a search or the extra categories. Moving about 5 km fetches a new list, while a list
 * saved for the same spot is shown without a request. A final test checks the parser's defaults
 * for a bare result.
 */
package com.velsaro.findrestaurantsnearme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.more_categories.MoreCategoriesActivity;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.JsonDataParser;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeListTest extends AppTestBase {

    private MainActivity start() {
        // setup drives the activity through create, start and resume, so its views and listeners
        // exist before the test uses them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Name and distance of each nearby restaurant card, as bound by the list. */
    private List<String> cards(RecyclerView hotels) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < hotels.getAdapter().getItemCount(); i++) {
            // A fresh holder is created and bound for each position instead of reading laid-out
            // children, so cards scrolled off screen are counted too.
            RecyclerView.ViewHolder holder = hotels.getAdapter().createViewHolder(hotels, 0);
            hotels.getAdapter().bindViewHolder(holder, i);
            // Uses the first tvName and the first tvKm text in each card, for example "Cubbon
            // Spice Kitchen 0.05 km".
            out.add(texts(holder.itemView, R.id.tvName).get(0) + " " + texts(holder.itemView, R.id.tvKm).get(0));
        }
        return out;
    }

    @Test
    public void homeListsNearbyRestaurantsAndTilesOpenSearches() {
        MainActivity activity = start();
        giveLocation(LAT, LNG);
        RecyclerView hotels = activity.findViewById(R.id.RvHotels);
        // The list's adapter is expected to be set only once the server's reply has arrived, so
        // the test polls for it.
        waitFor(() -> hotels.getAdapter() != null);
        List<String> cards = cards(hotels);
        assertEquals(6, cards.size());
        assertTrue(cards.contains("Cubbon Spice Kitchen 0.05 km"));

        RecyclerView tiles = activity.findViewById(R.id.RvPlaceTypes);
        // The home screen is expected to show 12 category tiles.
        assertEquals(12, tiles.getChildCount());
        // The fourth tile (index 3) is expected to start SearchActivity with the search extra
        // "Chinese".
        tiles.getChildAt(3).performClick();
        Intent search = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Chinese", search.getStringExtra("search"));
        // The last tile (index 11) opens MoreCategoriesActivity instead of a search.
        tiles.getChildAt(11).performClick();
        assertEquals(MoreCategoriesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Moved 5 km north: the list is fetched again for the new place.
        RecyclerView.Adapter before = hotels.getAdapter();
        // 13.0166 - 12.9716 = 0.045 degrees of latitude, about 5 km north at roughly 111 km a
        // degree.
        giveLocation(13.0166, 77.5946);
        // The new location is expected to put a new adapter on the list, so waiting for the
        // reference to change shows that the reload finished.
        waitFor(() -> hotels.getAdapter() != before);
        assertEquals(3, cards(hotels).size());
        assertTrue(cards(hotels).contains("Sichuan Garden 0.05 km"));
    }

    @Test
    public void sameSpotShowsTheKeptListWithoutAsking() {
        Location here = new Location("gps");
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        SessionManager sm = new SessionManager(context());
        // The spot and a one-entry JSON list are saved in SessionManager before the activity
        // starts, so a list for this place is already on hand.
        sm.checkLatLng(here);
        Constants.MyLocation = here;
        PlaceBean kept = new PlaceBean("Kept Diner", LAT, LNG, "Here", "k1", 4, new ArrayList<>(), new ArrayList<>(), "0.00 km");
        sm.setHotelJson(new Gson().toJson(List.of(kept)));

        MainActivity activity = start();
        // 0.0001 degrees of latitude is about 11 m, which the test expects the app to treat as the
        // same spot.
        giveLocation(LAT + 0.0001, LNG);
        RecyclerView hotels = activity.findViewById(R.id.RvHotels);
        // No request was started: it would have shown the progress bar.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(1, hotels.getAdapter().getItemCount());
        assertTrue(cards(hotels).get(0).startsWith("Kept Diner"));
    }

    @Test
    public void parserFillsRatingPhotoAndDistanceWhenAbsent() throws Exception {
        Location here = new Location("gps");
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        Constants.MyLocation = here;
        // The single result has no rating, photos or types, and lies 0.009 degrees north of the
        // test location, about 1 km.
        String json = "{\"results\":[{\"name\":\"Bare\",\"place_id\":\"x1\",\"vicinity\":\"MG Road\","
                + "\"geometry\":{\"location\":{\"lat\":12.9806,\"lng\":77.5946}}}],\"status\":\"OK\"}";
        PlaceBean bean = new JsonDataParser().getPlaceList(JsonParser.parseString(json)).get(0);
        assertEquals(0, bean.getRating(), 0);
        assertEquals("", bean.getPhoto_reference());
        assertTrue(bean.getPhotos().isEmpty() && bean.getTypes().isEmpty());
        // Constants.MyLocation is set above, so the parser measures the distance and formats it as
        // "1.00 km".
        assertEquals("1.00 km", bean.getDistance());
    }
}
