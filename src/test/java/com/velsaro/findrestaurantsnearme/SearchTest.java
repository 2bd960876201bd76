/*
 * Robolectric tests for the search screen against the test server at server.url(). open fills the
 * fields the helpers use, so each test calls it first. It sets the static Constants.MyLocation and
 * builds SearchActivity with the given extras. answered waits for the progress bar to go and
 * returns the row count. search types a keyword and presses the keyboard's search action, and
 * scrollToEnd makes the list reach its last row. Tests also read the static
 * PlaceListSearchFragment.NearByPlaceList and the log lines tagged "Res-NearBy Place - " to see
 * which answers arrived and which were kept.
 */
package com.velsaro.findrestaurantsnearme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.search_activity.PlaceListSearchFragment;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.utils.Constants;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private RecyclerView list;
    private EditText field;

    /** Opens the search screen at the known location, with the extras given in pairs. */
    private void open(String... extras) {
        // The location is set before the activity is built so the screen has coordinates from the
        // start. The provider name "gps" is only a label.
        Constants.MyLocation = new Location("gps");
        Constants.MyLocation.setLatitude(LAT);
        Constants.MyLocation.setLongitude(LNG);
        Intent intent = new Intent(context(), SearchActivity.class);
        // Extras go in key, value pairs: open("search", "pizza", "searchname", "Pizza Places")
        // puts two extras. An odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.RvPlaceList);
        field = activity.findViewById(R.id.EdtSearch);
    }

    /** Waits for the running search's answer (the spinner goes) and gives the rows listed. */
    private int answered() {
        // A GONE progress bar is taken as the end of the search, so this must be called only after
        // a search has started.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void searchesPagesAndOpensPlace() throws Exception {
        open("search", "pizza");
        // "pizza" answers with 6 places, and "restaurant" answers with a full first page of 20.
        assertEquals(6, answered());
        assertEquals(Arrays.asList("Napoli Corner Pizza", "Forno Rosso"), texts(list, R.id.tvName).subList(0, 2));

        search("restaurant");
        assertEquals(20, answered());
        RecyclerView.Adapter adapter = list.getAdapter();
        // A one-element array lets the anonymous observer set a flag the test can read, since
        // captured locals must be effectively final.
        boolean[] loadingRow = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // True only if the insert starts right after the 20 results and row 20 has view
                // type 1, the loading row shown while page 2 is fetched.
                loadingRow[0] = start == 20 && adapter.getItemViewType(20) == 1;
            }
        });
        // Showing row 19, the last of the first page, is what makes the list ask for page 2.
        list.scrollToPosition(19);
        idle();
        assertTrue(loadingRow[0]);
        // A count of exactly 40 means page 2's 20 rows arrived and the loading row was taken out
        // again.
        waitFor(() -> adapter.getItemCount() == 40);
        list.scrollToPosition(39);
        idle();
        assertTrue(texts(list, R.id.tvName).contains("Stack Burger Co."));

        // Back at the top, child 0 is adapter row 0, the first result.
        list.scrollToPosition(0);
        idle();
        list.getChildAt(0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PlaceDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The place goes to the details screen as JSON in the "bean" extra.
        assertEquals("Cubbon Spice Kitchen", new JSONObject(next.getStringExtra("bean")).getString("name"));
    }

    @Test
    public void emptyFieldAsksForKeyword() {
        open();
        activity.findViewById(R.id.IbSearch).performClick();
        assertEquals("Please enter keyword", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMatchSaysNoResult() {
        open();
        field.setText("sushi");
        activity.findViewById(R.id.IbSearch).performClick();
        answered();
        // The no-result message is a custom toast view, so its text is read from TvMsg rather than
        // through getTextOfLatestToast.
        assertEquals("No result found", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TvMsg)).getText());
    }

    @Test
    public void fieldShowsSearchnameButSearchIsSearched() {
        open("search", "pizza", "searchname", "Pizza Places");
        assertEquals("Pizza Places", field.getText().toString());
        assertEquals(6, answered());
    }

    @Test
    public void errorStatusEndsTheSearchWithNoRows() {
        // The "down/" path is expected to answer with an error status. The search must still end,
        // hiding the spinner, with no rows.
        Constants.API_URL = server.url() + "down/";
        open("search", "pizza");
        assertEquals(0, answered());
    }

    /** Shows the end of the list, where the list asks for the next page if there is one. */
    private void scrollToEnd() {
        // Starting from the top makes the jump to the last row a real scroll even when the list
        // already sat at its end.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private void search(String keyword) {
        field.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aNewSearchLoadsNoPageOfTheOldOne() {
        open("search", "restaurant");
        assertEquals(20, answered());
        // While the sushi request is pending, the end of the old 20 restaurant rows is shown. No
        // page 2 of restaurant may land in the shared static list.
        search("sushi");
        scrollToEnd(); // while the new search is on its way
        assertTrue(PlaceListSearchFragment.NearByPlaceList.isEmpty());
        answered();
        scrollToEnd(); // after it found nothing
        assertTrue(PlaceListSearchFragment.NearByPlaceList.isEmpty());

        search("restaurant");
        assertEquals(20, answered());
        // Answers are counted by log lines under this tag, one per answer. After the next two, the
        // stale page 2 and the pizza answer, only pizza's 6 rows may remain.
        int answers = ShadowLog.getLogsForTag("Res-NearBy Place - ").size();
        scrollToEnd(); // the next page is on its way
        search("pizza");
        waitFor(() -> ShadowLog.getLogsForTag("Res-NearBy Place - ").size() == answers + 2);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(6, PlaceListSearchFragment.NearByPlaceList.size());
    }

    @Test
    public void leavingBeforeAFixStopsTheLocationUpdates() {
        open();
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // Opening with no fix registers one location listener, and destroying the screen must take
        // it away again.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // pause, stop and destroy run in lifecycle order, as when the user leaves.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
