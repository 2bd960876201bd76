/*
 * Follows one place, NAME, through the app under Robolectric. It goes from the home list to its
 * details page, into favourites with the toolbar heart, and out of them again from the favourites
 * screen, then through its photo gallery and back. row finds the laid-out row whose name text
 * holds NAME and gives null while none is laid out, which is why each list is polled with waitFor.
 * heart reads, through the Robolectric shadow, the resource id the toolbar button's drawable came
 * from, so the filled and empty hearts are told apart by R.drawable id.
 */
package com.velsaro.findrestaurantsnearme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.velsaro.findrestaurantsnearme.favourite.FavouriteActivity;
import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlaceDetailsTest extends AppTestBase {
    static final String NAME = "Cubbon Spice Kitchen";

    static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), R.id.tvName).contains(NAME)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static int heart(PlaceDetailsActivity details) {
        return shadowOf(((ImageButton) details.findViewById(R.id.btnToolbarRight)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsHeartFavouritesAndGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The location is given after setup and the hotel rows appear only later, so the list is
        // polled rather than read at once.
        giveLocation(LAT, LNG);
        RecyclerView hotels = main.findViewById(R.id.RvHotels);
        waitFor(() -> row(hotels) != null);
        row(hotels).performClick();
        PlaceDetailsActivity details = Robolectric.buildActivity(PlaceDetailsActivity.class, nextStarted(main)).setup().get();
        assertEquals(asList(NAME), texts(details.findViewById(R.id.tvPlaceName), R.id.tvPlaceName));
        // The rating is checked as text, "4.4", alongside the five star states read from the
        // rating bar.
        assertEquals(asList("4.4"), texts(details.findViewById(R.id.tvPlaceRating), R.id.tvPlaceRating));
        int f = CustomRatingBarTest.F;
        assertEquals(asList(f, f, f, f, CustomRatingBarTest.H), CustomRatingBarTest.stars(details.findViewById(R.id.ratingBar)));

        // The heart adds it; Favourites (bottom bar) lists it; its details there remove it again.
        details.findViewById(R.id.btnToolbarRight).performClick();
        ((BottomNavigationView) main.findViewById(R.id.bnve)).setSelectedItemId(R.id.btmnav_fav);
        // The favourites screen is opened from main's bottom bar while details is still alive, so
        // two detail pages for the same place exist side by side.
        ActivityController<FavouriteActivity> favs = Robolectric.buildActivity(FavouriteActivity.class, nextStarted(main)).setup();
        RecyclerView list = favs.get().findViewById(R.id.RvPlaceList);
        waitFor(() -> row(list) != null);
        row(list).performClick();
        PlaceDetailsActivity again = Robolectric.buildActivity(PlaceDetailsActivity.class, nextStarted(favs.get())).setup().get();
        // A details page opened for a saved place starts with the filled heart.
        assertEquals(R.drawable.ic_heart, heart(again));
        again.findViewById(R.id.btnToolbarRight).performClick();
        assertEquals(R.drawable.ic_heart_empty, heart(again));
        // Pausing and resuming gives the favourites screen its chance to reload. The test expects
        // the removed place to be gone from the adapter only after that.
        favs.pause().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favs.get().findViewById(R.id.tvEmpty).getVisibility());

        // A tap on the photo opens the gallery over the place's two photos.
        details.findViewById(R.id.ivPlace).performClick();
        // The photo tap acts on the first details page, which stayed alive under the second. idle
        // lets the dialog's fragment transaction commit; before that, the lookup by tag "images"
        // finds nothing.
        idle();
        View gallery = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("images")).getView();
        ViewPager pager = gallery.findViewById(R.id.dialog_product_detail_images_pager);
        assertEquals(2, pager.getAdapter().getCount());
        gallery.findViewById(R.id.dialog_product_detail_images_right).performClick();
        // The right arrow moves the pager from page 0 to page 1, the second of the two photos.
        assertEquals(1, pager.getCurrentItem());
        gallery.findViewById(R.id.pager_close).performClick();
        // Dismissal is also committed asynchronously, so idle runs before the null check.
        idle();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("images"));

        details.findViewById(R.id.btnToolbarBack).performClick();
        assertTrue(details.isFinishing());
    }
}
