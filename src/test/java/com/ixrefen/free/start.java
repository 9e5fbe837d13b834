/*
 * Drives one screen for inspection and asserts nothing. run builds the launch intent from system
 * properties and applies each action to the activity held in the fields, so a restart swaps in the
 * new instance for later steps. settle drains the main looper after every step, and print then
 * dumps the visible views, new toasts, started intents, the "key" preferences and new LOG lines.
 * The two counters remember how much was already printed, so each step shows only what is new.
 */
package com.ixrefen.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.TreeMap;

/**
 * The host's part under Robolectric: starts one screen by its class name with the intent extras
 * given on the command line, as `am start` would, performs the actions named there in order and
 * prints what the screen shows after the start and after each action. The normal test run leaves
 * it out (its name matches no test pattern); the README gives the command:
 *   -Dscreen=second|weatherdetail   -Dextra.NAME=VALUE for each string extra
 *   -Dactions="tap:ID menu:ID back offline online restart"   (restart: the same start again)
 */
@RunWith(RobolectricTestRunner.class)
public class start {
    /**
     * Must equal the screen's highlight colour exactly, or no button is ever marked as
     * highlighted.
     */
    static final int HIGHLIGHT = Color.parseColor("#33c495");
    ActivityController<? extends Activity> controller;
    Activity activity;
    /**
     * These index application-wide lists and are never reset, so a restart does not reprint
     * earlier toasts or log lines.
     */
    int toastsShown, logsShown;

    @Test
    public void run() throws Exception {
        // An unknown name throws ClassNotFoundException, and a class that is not an Activity
        // throws ClassCastException from asSubclass.
        Class<? extends Activity> screen = Class.forName("com.ixrefen.free." + System.getProperty("screen", "second"))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // For example, -Dextra.lat=51.5 becomes the string extra "lat" = "51.5"; only string
        // extras can be given this way.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                intent.putExtra(name.substring("extra.".length()), System.getProperty(name));
            }
        }
        launch(screen, intent);
        // getExtras() is null when no extra property was given, so the header then ends in "null".
        print("start " + screen.getSimpleName() + " " + intent.getExtras());
        // Without the property, the empty string splits into one empty token, which the check
        // below skips; trim stops leading spaces from giving an empty first token.
        for (String action : System.getProperty("actions", "").trim().split("\\s+")) {
            if (action.isEmpty()) {
                continue;
            }
            // The limit of 2 splits only at the first colon; "tap" or "menu" without an id fails
            // with ArrayIndexOutOfBoundsException when the id is read.
            String[] parts = action.split(":", 2);
            switch (parts[0]) {
                case "tap":
                    // An unknown id name gives 0, no view matches, and performClick throws
                    // NullPointerException.
                    activity.findViewById(id(parts[1])).performClick();
                    break;
                case "menu":
                    // A fresh menu is inflated for each menu action, anchored on the decor view
                    // since the popup is never shown.
                    Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
                    activity.onCreateOptionsMenu(menu);
                    activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id(parts[1])));
                    break;
                case "back":
                    activity.onBackPressed();
                    break;
                case "offline":
                case "online":
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                            .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, parts[0].equals("offline")));
                    break;
                case "restart":
                    // The old instance is destroyed before the same intent starts a new one;
                    // preferences persist, so the new screen shows saved choices.
                    controller.pause().stop().destroy();
                    launch(screen, intent);
                    break;
                default:
                    // An unknown word stops the run only after the earlier steps have been
                    // printed.
                    throw new IllegalArgumentException("unknown action " + action);
            }
            // Settling first lets asynchronous results such as network replies, toasts and
            // animations show up under the step that caused them.
            settle();
            print(action);
        }
    }

    void launch(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the first print already
        // reflects a resumed screen.
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
        settle();
    }

    /** Idles the main looper until nothing more arrives for a second (network replies, loaded animations), 15 s at most. */
    static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The run ends at whichever comes first, the fixed 15 s limit or the quiet deadline, which
        // each round of pending work pushes one second further. For example, work at 0.3 s and 0.9
        // s ends the loop near 1.9 s.
        long end = System.currentTimeMillis() + 15000, quiet = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            if (!looper.isIdle()) {
                looper.idle();
                quiet = System.currentTimeMillis() + 1000;
            }
            // The sleep gives background threads time to post their results to the looper.
            Thread.sleep(20);
        }
    }

    int id(String name) {
        // getIdentifier returns 0 when the package has no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    void print(String step) {
        System.out.println("== " + step + (activity.isFinishing() ? " (screen closed)" : ""));
        views(activity.getWindow().getDecorView());
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The text is read by reflection from the private text field of the toast's shadow.
            System.out.println("toast: \"" + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text") + "\"");
        }
        // Each call removes the intent it returns, so this loop empties the queue and prints every
        // started intent once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("intent started: " + started.getAction() + " data=" + started.getData()
                    + " text=" + started.getStringExtra(Intent.EXTRA_TEXT) + " type=" + started.getType());
        }
        // A TreeMap sorts the entries by key so the output order stays stable; mode 0 is
        // MODE_PRIVATE.
        System.out.println("preferences \"key\": " + new TreeMap<>(activity.getSharedPreferences("key", 0).getAll()));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LOG");
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println("log: " + logs.get(logsShown).msg);
        }
    }

    void views(View view) {
        // Views that are not shown, including any under a hidden parent, are skipped with their
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Views with a resource id print its entry name; the others print their class name.
        String name = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        // Buttons are TextViews, so they print here together with their highlight flag.
        if (view instanceof TextView) {
            boolean highlighted = view.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) view.getBackground()).getColor() == HIGHLIGHT;
            System.out.println(name + ": \"" + ((TextView) view).getText() + "\"" + (highlighted ? " [highlighted]" : ""));
        }
        if (view instanceof LottieAnimationView) {
            LottieAnimationView lottie = (LottieAnimationView) view;
            // A null composition means no animation has loaded; otherwise its description is
            // collapsed onto one line.
            System.out.println(name + ": animation " + (lottie.getComposition() == null ? "none"
                    : lottie.getComposition().toString().trim().replaceAll("\\s+", " ")));
        }
        if (view instanceof GridView) {
            ListAdapter adapter = ((GridView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Every item is cast to dataclass, and the icon resource id is printed as its
                // entry name.
                dataclass day = (dataclass) adapter.getItem(i);
                System.out.println(name + " cell: " + day.getDate() + " | "
                        + activity.getResources().getResourceEntryName(day.getImage()) + " | " + day.getTemp() + " | " + day.getDescription());
            }
            if (adapter == null || adapter.isEmpty()) {
                System.out.println(name + ": no cells");
            }
            // Returning here keeps the cell views from being printed a second time by the walk
            // below.
            return;
        }
        // Children are visited depth first in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
