/*
 * Checks the settings screen `second` under Robolectric: its title and button labels, the green
 * highlight marking the chosen temperature unit and map type, and the values stored in the "key"
 * preferences file and kept across a new start. It also covers what back saves and shows, and the
 * intents started by the link button and the menu items. Each test starts its own activity, and
 * the two helpers read a button's highlight and that preferences file.
 */
package com.ixrefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class secondTest {

    /**
     * True only for a plain ColorDrawable background of that green; a drawable of any other kind,
     * or none, counts as not highlighted. An id missing from the layout gives a null view and a
     * NullPointerException.
     */
    static boolean highlighted(second activity, int id) {
        View view = activity.findViewById(id);
        return view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == Color.parseColor("#33c495");
    }

    /**
     * Opens the same "key" file the screen writes, so a test reads exactly what a tap or back
     * stored.
     */
    static SharedPreferences key(second activity) {
        return activity.getSharedPreferences("key", second.MODE_PRIVATE);
    }

    @Test
    public void opensWithSixButtonsAndTitle() {
        second activity = Robolectric.setupActivity(second.class);
        assertEquals("Settings", activity.getTitle().toString());
        String labels = "";
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6}) {
            // Each label is followed by a space, so the expected string ends in one.
            labels += ((Button) activity.findViewById(id)).getText() + " ";
        }
        assertEquals("Celsius Fahrenheit Kelvin Simple Sattelite Hybrid ", labels);
        assertTrue(highlighted(activity, R.id.btn1));
    }

    @Test
    public void temperatureTapMovesHighlightAndSavesLabel() {
        second activity = Robolectric.setupActivity(second.class);
        // A temperature tap takes the highlight from the other two temperature buttons and stores
        // the label under "textvalue" at once, with no back press.
        activity.findViewById(R.id.btn3).performClick();
        assertTrue(highlighted(activity, R.id.btn3));
        assertFalse(highlighted(activity, R.id.btn1));
        assertFalse(highlighted(activity, R.id.btn2));
        assertEquals("Kelvin", key(activity).getString("textvalue", null));
    }

    @Test
    public void mapTypeTapIsSavedAndHighlightedOnNewStart() {
        // The controller is kept so this instance can go through pause, stop and destroy before a
        // second one starts.
        ActivityController<second> controller = Robolectric.buildActivity(second.class).setup();
        second activity = controller.get();
        activity.findViewById(R.id.btn6).performClick();
        assertEquals("Hybrid", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn5).performClick();
        assertFalse(highlighted(activity, R.id.btn6));
        assertEquals("Sattelite", key(activity).getString("maptype", null));
        // The stored "maptype" outlives this instance, so the new one highlights the saved button
        // and neither of its neighbours.
        controller.pause().stop().destroy();

        second again = Robolectric.setupActivity(second.class);
        assertTrue(highlighted(again, R.id.btn5));
        assertFalse(highlighted(again, R.id.btn4));
        assertFalse(highlighted(again, R.id.btn6));
    }

    @Test
    public void backSavesTappedChoicesKeepsUntappedOnesAndCloses() {
        second activity = Robolectric.setupActivity(second.class);
        activity.findViewById(R.id.btn2).performClick();
        activity.findViewById(R.id.btn4).performClick();
        // Clearing the file after the taps means the values read below can only have been written
        // by back.
        key(activity).edit().clear().commit();
        activity.onBackPressed();
        assertEquals("Simple", key(activity).getString("maptype", null));
        assertEquals("Fahrenheit", key(activity).getString("textvalue", null));
        // Each toast joins a fixed prefix to the label with no space between.
        assertTrue(ShadowToast.showedToast("map typeSimple"));
        assertTrue(ShadowToast.showedToast("temp typeFahrenheit"));
        assertTrue(activity.isFinishing());

        // A new instance closed without any tap writes back what it loaded, so the earlier choices
        // stay instead of turning into defaults.
        second again = Robolectric.setupActivity(second.class);
        again.onBackPressed();
        assertEquals("Simple", key(again).getString("maptype", null));
        assertEquals("Fahrenheit", key(again).getString("textvalue", null));
    }

    @Test
    public void linkButtonOpensItsAddress() {
        second activity = Robolectric.setupActivity(second.class);
        activity.findViewById(R.id.imgbtn3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.linkedin.com/company/examplevendor", intent.getDataString());
    }

    @Test
    public void menuItemsOfTheInflatedMenuStartTheirIntents() {
        second activity = Robolectric.setupActivity(second.class);
        // The PopupMenu only supplies an empty Menu for the screen to inflate into; the popup is
        // never shown.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.btn1)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));

        // FEATURE_OPTIONS_PANEL routes the item through the activity's options-item handling, as a
        // tap in its options menu would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menumoreapps));
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Vendor+Apps", more.getDataString());

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menushare));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Download and share this App at: https://play.google.com/store/apps/details?id=com.ixrefen.free",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
