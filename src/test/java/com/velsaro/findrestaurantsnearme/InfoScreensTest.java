/*
 * Each test opens a screen by clicking a drawer option on a fresh MainActivity. It then builds the
 * activity named by the started Intent, checks one behaviour, and checks that the toolbar back
 * button finishes the screen. Drawer positions 3, 4 and 5 are Contact us, Settings and FAQ, in the
 * same order MainActivityTest checks.
 */
package com.velsaro.findrestaurantsnearme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.velsaro.findrestaurantsnearme.home.MainActivity;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;


import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings, Contact us and FAQ, each opened from the home screen's drawer. */
public class InfoScreensTest extends AppTestBase {

    private Activity openFromDrawer(int option) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performItemClick is given the position and uses it as the id too. No row view is passed,
        // so the list's click listener runs without one.
        optionList(main).performItemClick(null, option, option);
        Intent intent = nextStarted(main);
        try {
            // The screen is built from the class the Intent names and with the Intent itself, so
            // it sees the same extras it would get on a device.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void backCloses(Activity activity) {
        activity.findViewById(R.id.btnToolbarBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSwitchKeepsTheNotificationChoice() {
        Activity settings = openFromDrawer(4);
        Switch notifications = settings.findViewById(R.id.switchNoti);
        // A fresh session is expected to have notifications switched on.
        assertTrue(notifications.isChecked());
        notifications.setChecked(false);
        // A new SessionManager reads the stored value, which shows the switch writes its choice to
        // storage as soon as it changes.
        assertFalse(new SessionManager(context()).isNotificationEnable());
        backCloses(settings);
        // A second Settings screen must start with the switch off, read back from the saved
        // choice.
        assertFalse(((Switch) openFromDrawer(4).findViewById(R.id.switchNoti)).isChecked());
    }

    @Test
    public void contactUsOpensTheMailAppAddressedToUs() {
        Activity contact = openFromDrawer(3);
        contact.findViewById(R.id.btnSendMail).performClick();
        Intent mail = nextStarted(contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        backCloses(contact);
    }

    @Test
    public void faqListsEachQuestionWithItsAnswer() {
        Activity faq = openFromDrawer(5);
        String[] questions = faq.getResources().getStringArray(R.array.faq_questions);
        String[] answers = faq.getResources().getStringArray(R.array.faq_answers);
        // An id of -1 (View.NO_ID) matches every TextView without an id, and the list's toString
        // joins them with ", ". A question shown just before its answer therefore appears as
        // "question, answer".
        String shown = texts(faq.findViewById(R.id.llFaq), -1).toString();
        for (int i = 0; i < questions.length; i++) {
            assertTrue(shown.contains(questions[i] + ", " + answers[i]));
        }
        backCloses(faq);
    }
}
