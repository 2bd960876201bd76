package com.velsaro.findrestaurantsnearme;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import places.PlacesServer;

/**
 * Runs the app against the Places stand-in server on 127.0.0.1, with the location permission
 * granted and the location given to the platform location service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The default test position, used as the user's location.
     */
    public static final double LAT = 12.9716, LNG = 77.5946;
    protected static PlacesServer server;

    @BeforeClass
    public static void startServer() {
        // Tests reach the server only through server.url(), never through a fixed port.
        server = PlacesServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // Constants are static and outlive a test. Clearing MyLocation stops a previous test's fix
        // from leaking into distances or fetches.
        Constants.API_URL = server.url();
        Constants.MyLocation = null;
        // With permission already granted, LocationHandler builds its client straight in onCreate
        // and shows no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives a location fix to the platform location service, as the phone's GPS would. */
    public static void giveLocation(double lat, double lng) {
        // Past the app's update interval, so the platform hands this fix on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with current times so the fix reads as a fresh one.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as network answers arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Running the looper delivers callbacks posted by network threads. The sleep gives
            // those threads time to answer.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs anything posted by the callback that satisfied the condition.
        idle();
    }

    /** The texts of the TextViews with this id under the view, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // An id of -1 (View.NO_ID) collects every TextView without an id.
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The drawer's option list, below its header. */
    public static ListView optionList(Activity activity) {
        // Child 0 of the menu view is the header and child 1 is the option list.
        return (ListView) ((DuoDrawerLayout) activity.findViewById(R.id.drawer)).getMenuView().getChildAt(1);
    }

    public static Intent nextStarted(Activity activity) {
        // Consumes the intent, so each call returns the next started activity, or null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
