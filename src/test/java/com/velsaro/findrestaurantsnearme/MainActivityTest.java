/*
 * Tests MainActivity's own controls: the toolbar title and drawer header, the map/list check box
 * with back handling, and the exit confirmation dialog. They also cover the toolbar button that
 * toggles the drawer, the drawer options and the bottom navigation bar. Each result is checked
 * through the started Intent or the state of the views.
 */
package com.velsaro.findrestaurantsnearme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.contact_us.ContactUsActivity;
import com.velsaro.findrestaurantsnearme.faq.FaqActivity;
import com.velsaro.findrestaurantsnearme.favourite.FavouriteActivity;
import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.settings.SettingsActivity;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTitleHeaderPagesAndAsksBeforeExit() {
        MainActivity activity = start();
        assertEquals("Find Restaurants", ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals("[Find Restaurants Near Me]", texts(activity.findViewById(R.id.drawer), R.id.duo_view_header_text_title).toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ((CheckBox) activity.findViewById(R.id.chkMapList)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        // On page 0, back opens a confirmation dialog instead of finishing at once.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and the activity keeps running. idle runs any work
        // the click posted to the main looper.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The positive button of a fresh dialog is expected to finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerShowsTheSignedInUser() {
        // The photo URL points at the local server, so loading the header picture does not go to
        // an outside host.
        new SessionManager(context()).createLoginSession("Asha Rao", "asha@example.com", server.url() + "photo?photoreference=p01-photo1", "");
        MainActivity activity = start();
        assertEquals("[Asha Rao]", texts(activity.findViewById(R.id.drawer), R.id.duo_view_header_text_title).toString());
        assertEquals("[asha@example.com]", texts(activity.findViewById(R.id.drawer), R.id.duo_view_header_text_sub_title).toString());
    }

    @Test
    public void drawerOpensAndItsOptionsOpenTheirScreens() {
        MainActivity activity = start();
        DuoDrawerLayout drawer = activity.findViewById(R.id.drawer);
        // The same toolbar button opens the drawer and then closes it. idle lets the drawer's
        // posted work run before its state is read.
        activity.findViewById(R.id.btnToolbarSearch).performClick();
        idle();
        assertTrue(drawer.isDrawerOpen());
        activity.findViewById(R.id.btnToolbarSearch).performClick();
        idle();
        assertFalse(drawer.isDrawerOpen());

        ListView options = optionList(activity);
        Class<?>[] screens = {SearchActivity.class, FavouriteActivity.class, ContactUsActivity.class,
                SettingsActivity.class, FaqActivity.class};
        // List positions 1 to 5 map in order to the five screens; position 0 is not clicked here.
        for (int i = 1; i <= 5; i++) {
            options.performItemClick(null, i, i);
            Intent started = nextStarted(activity);
            assertEquals(screens[i - 1].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void bottomBarOpensNearbySearchAndFavourites() {
        MainActivity activity = start();
        BottomNavigationView bnve = activity.findViewById(R.id.bnve);
        // The nearby item starts SearchActivity with an empty search keyword rather than no extra.
        bnve.setSelectedItemId(R.id.btmnav_nearby);
        Intent started = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", started.getStringExtra("search"));
        bnve.setSelectedItemId(R.id.btmnav_fav);
        assertEquals(FavouriteActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
