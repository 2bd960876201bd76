/*
 * Robolectric tests for the more-categories screen. The first test follows the whole path. A tap
 * on the home screen's twelfth category tile must start MoreCategoriesActivity, whose rows begin
 * in alphabetical order. A row tap starts SearchActivity with a keyword and a display name. A drag
 * on the fast-scroll strip must move the list to its middle and show the top row's first letter in
 * a bubble. The other tests check that the drawer's first option and the bottom bar's home item
 * lead back to MainActivity, and that Back closes the screen.
 */
package com.velsaro.findrestaurantsnearme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.more_categories.MoreCategoriesActivity;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreCategoriesTest extends AppTestBase {

    /** Touches the view at height y through the window, as a finger would. */
    private static void touch(View view, int action, float y) {
        // getLocationInWindow fills at with the view's left and top in window pixels, so the event
        // can be built in the root view's coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The event goes to the root view, not the strip, so normal hit testing decides which view
        // gets it, as with a finger. The x sits 4 pixels inside the strip's right edge, where a
        // right-aligned handle lies.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() - 4, at[1] + y, 0));
        idle();
    }

    @Test
    public void moreTileListsSearchesAndFastScrolls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.RvPlaceTypes)).getChildAt(11).performClick();
        Intent more = nextStarted(main);
        assertEquals(MoreCategoriesActivity.class.getName(), more.getComponent().getClassName());

        MoreCategoriesActivity activity = Robolectric.buildActivity(MoreCategoriesActivity.class, more).setup().get();
        RecyclerView list = activity.findViewById(R.id.RvCategories);
        assertEquals(Arrays.asList("24-Hours", "Afghan"), texts(list, R.id.tvCatName).subList(0, 2));

        // findViewHolderForAdapterPosition gives null for rows not laid out, so the scroll and
        // idle() must come before row 8 is read.
        list.scrollToPosition(8);
        idle();
        View row = list.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("Asian Fusion", texts(row, R.id.tvCatName).get(0));
        row.performClick();
        Intent search = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The keyword is the name lowercased with underscores, so "Asian Fusion" becomes
        // "asian_fusion", while searchname keeps the label for display.
        assertEquals("asian_fusion", search.getStringExtra("search"));
        assertEquals("Asian Fusion", search.getStringExtra("searchname"));

        ViewGroup scroller = activity.findViewById(R.id.fastscroll);
        touch(scroller, MotionEvent.ACTION_DOWN, 4);
        // A move to half the strip's height should put the middle item on top. With 100 items,
        // half of the last index 99 is 49.5, which rounds to 50, and count / 2 is 50. The check
        // below allows one row either way for such rounding.
        touch(scroller, MotionEvent.ACTION_MOVE, scroller.getHeight() / 2f);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        int count = list.getAdapter().getItemCount();
        assertTrue(first + " of " + count, Math.abs(first - count / 2) <= 1);
        // The bubble is taken to be the strip's last TextView child. If there is none, bubble
        // stays null and the visibility check throws.
        TextView bubble = null;
        for (int i = 0; i < scroller.getChildCount(); i++) {
            if (scroller.getChildAt(i) instanceof TextView) {
                bubble = (TextView) scroller.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, bubble.getVisibility());
        String name = texts(list.findViewHolderForAdapterPosition(first).itemView, R.id.tvCatName).get(0);
        // The bubble must show the first letter of the name in the first visible row, the row the
        // drag scrolled to.
        assertEquals(name.substring(0, 1), bubble.getText().toString());
    }

    @Test
    public void drawerHomeRestartsMainOnClearedTask() {
        MoreCategoriesActivity activity = Robolectric.buildActivity(MoreCategoriesActivity.class).setup().get();
        ListView options = optionList(activity);
        // Position 0 is taken to be the Home entry. The view and id arguments are what a ListView
        // tap passes.
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals compares the whole flag int, so no flag other than NEW_TASK and CLEAR_TASK
        // may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void bottomBarHomeReturnsToMain() {
        MoreCategoriesActivity activity = Robolectric.buildActivity(MoreCategoriesActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bnve)).setSelectedItemId(R.id.btmnav_home);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesScreen() {
        MoreCategoriesActivity activity = Robolectric.buildActivity(MoreCategoriesActivity.class).setup().get();
        // Back is acted on at key-up after a tracked key-down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
