/*
 * Tests the map pages of the home screen and the search screen against the local Places server
 * started by AppTestBase. Markers are found by walking the view tree for views tagged with a
 * Marker, and the info window by the tag "info_window". The tests check marker counts, the info
 * window's text, and the details Intent that carries the place as JSON. They also check the empty
 * map on an error reply and HomeFragment's own pager.
 */
package com.velsaro.findrestaurantsnearme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.velsaro.findrestaurantsnearme.home.HomeFragment;
import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The map pages: one marker per place, its info window, and the details it opens. */
public class MapPagesTest extends AppTestBase {

    /** The views under root whose tag is a Marker, or is the given tag. */
    static List<View> tagged(View root, Object tag, List<View> out) {
        // A null tag matches any view tagged with a Marker; any other tag must be equal to the
        // view's tag.
        if (tag == null ? root.getTag() instanceof Marker : tag.equals(root.getTag())) {
            out.add(root);
        }
        // The instanceof test comes first in the loop condition, so a leaf view is never cast to
        // ViewGroup.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            tagged(((ViewGroup) root).getChildAt(i), tag, out);
        }
        return out;
    }

    static List<View> markers(Activity a) {
        // Starting at the decor view covers every page in the activity's window, whichever page is
        // showing.
        return tagged(a.getWindow().getDecorView(), null, new ArrayList<>());
    }

    @Test
    public void homeMapShowsNearbyPlacesAndOpensDetails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        giveLocation(LAT, LNG);
        // Waits until the fix is stored, so the map page has a location when the test turns to it.
        waitFor(() -> Constants.MyLocation != null);
        ((CheckBox) activity.findViewById(R.id.chkMapList)).setChecked(true);
        // Polls until at least six markers exist and then asserts exactly six, so an extra marker
        // would still fail the test.
        waitFor(() -> markers(activity).size() >= 6);
        assertEquals(6, markers(activity).size());

        // The first marker found is expected to be Lotus Fusion House, with a rating shown as
        // "4.6".
        markers(activity).get(0).performClick();
        View window = tagged(activity.getWindow().getDecorView(), "info_window", new ArrayList<>()).get(0);
        assertEquals("[Lotus Fusion House]", texts(window, R.id.tvPlaceName).toString());
        assertEquals("[4.6]", texts(window, R.id.tvPlaceRating).toString());

        window.performClick();
        Intent started = nextStarted(activity);
        assertEquals(PlaceDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The place goes to the details screen as a Gson JSON string in the "bean" extra and is
        // decoded the same way here.
        PlaceBean bean = new Gson().fromJson(started.getStringExtra("bean"), PlaceBean.class);
        assertEquals("p05 Lotus Fusion House", bean.getPlaceID() + " " + bean.getName());
    }

    @Test
    public void homeMapStaysEmptyOnAnErrorStatus() {
        // Points API_URL at the server's down/ path, which the test expects to answer with an
        // error status.
        Constants.API_URL = server.url() + "down/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        giveLocation(LAT, LNG);
        ((CheckBox) activity.findViewById(R.id.chkMapList)).setChecked(true);
        // The error shows up only as a log entry under this tag, so the test waits for that entry
        // before counting markers.
        waitFor(() -> !ShadowLog.getLogsForTag("Res-NearBy Place -Err ").isEmpty());
        assertEquals(0, markers(activity).size());
    }

    @Test
    public void homeFragmentShowsItsOwnPagesAndSwitchesThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        // The fragment is replaced once after its first display, so the pager being checked
        // belongs to a second instance.
        for (int i = 0; i < 2; i++) { // shown, then replaced and shown again
            home = new HomeFragment();
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, home).commitNow();
            idle();
        }
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // Both pages are expected to be child views of the pager.
        assertEquals(2, pager.getChildCount());
        ((CheckBox) home.getView().findViewById(R.id.chkMapList)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void searchMapShowsOneMarkerPerResult() {
        Location here = new Location("gps");
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // The location is set directly because this test gives no fix through the location
        // service.
        Constants.MyLocation = here;
        Intent intent = new Intent(context(), SearchActivity.class).putExtra("search", "pizza");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.RvPlaceList);
        // Polls until the search reply has filled the list, which is expected to hold six results.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(6, list.getAdapter().getItemCount());

        ((CheckBox) activity.findViewById(R.id.chkMapList)).setChecked(true);
        // idle runs the posted work so the map page has drawn its markers before they are counted.
        idle();
        assertEquals(6, markers(activity).size());
    }
}
