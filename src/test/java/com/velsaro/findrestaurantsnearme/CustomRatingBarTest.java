/*
 * Robolectric tests of CustomRatingBar. A bar inflated from info_window_layout must store 3.3 as
 * 3.5, draw it with half stars and ignore touch. A bar built in code must set its score from
 * touches and report it to the listener. The helpers read each star's drawable resource, and lay a
 * bar out 300×30 before sending a touch.
 */
package com.velsaro.findrestaurantsnearme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsaro.findrestaurantsnearme.utils.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomRatingBarTest {
    /**
     * Drawable resource ids of the filled, half and empty stars, used as shorthand in the expected
     * star lists.
     */
    static final int F = R.drawable.ic_star_fill, H = R.drawable.ic_star_half, E = R.drawable.ic_star_empty;

    /** The image resource of each star, left to right. */
    static List<Integer> stars(View bar) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            // The Robolectric shadow records the resource id each drawable was created from; this
            // assumes every child of the bar is an ImageView.
            out.add(shadowOf(((ImageView) ((ViewGroup) bar).getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return out;
    }

    /** Lays the bar out 300 px wide (60 px a star) and presses it at x. */
    static void touch(View bar, float x) {
        // EXACTLY specs fix the width at 300 px, so each of the five stars is 60 px wide and a
        // touch x maps to a known star.
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 30);
        // The y of 10 is inside the 30 px height, so the press lands on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    @Test
    public void displayOnlyHalfStarBarFromXmlShowsHalvesAndIgnoresTouch() {
        View window = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.info_window_layout, null);
        CustomRatingBar bar = window.findViewById(R.id.ratingBar);
        bar.setScore(3.3f);
        // The test expects 3.3 to be stored as 3.5, drawn as three full stars, one half and one
        // empty.
        assertEquals(3.5f, bar.getScore(), 0);
        assertEquals(asList(F, F, F, H, E), stars(bar));
        // x = 30 is the middle of the first star, which would change the score if the bar took
        // touches; the score stays at 3.5.
        touch(bar, 30);
        assertEquals(3.5f, bar.getScore(), 0);
        assertEquals(asList(F, F, F, H, E), stars(bar));
    }

    @Test
    public void touchSetsScoreWhenNotDisplayOnly() {
        CustomRatingBar bar = new CustomRatingBar(RuntimeEnvironment.getApplication());
        float[] told = {-1};
        bar.setOnScoreChanged(score -> told[0] = score);
        // x = 150 falls in the third star's span of 120 to 180 px, and the expected score is 2.5.
        touch(bar, 150); // the middle of the third star
        assertEquals(2.5f, bar.getScore(), 0);
        assertEquals(2.5f, told[0], 0);
        // A bar made in code has no half-star image of its own: the half star draws as empty.
        assertEquals(asList(F, F, E, E, E), stars(bar));
        // A move to x = 400, beyond the 300 px width, is expected to give the top score of 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 10, 0)); // past the right edge
        assertEquals(5f, bar.getScore(), 0);
        assertEquals(5f, told[0], 0);
    }
}
