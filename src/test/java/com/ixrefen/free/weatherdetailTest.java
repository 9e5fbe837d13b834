/*
 * Tests the forecast detail screen under Robolectric against a local HTTP server standing in for
 * the daily forecast service. serveForecast starts the server before each test and points the
 * JVM's http proxy at it, and stopServer undoes both. The status and body fields decide the
 * answer, so a test changes them before opening the screen. start and open launch the screen with
 * mostly fixed extras, and waitFor idles the main looper until a condition holds.
 */
package com.ixrefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class weatherdetailTest {
    HttpServer server;
    int status = 200;
    /**
     * Seven daily entries whose dates, Kelvin temperatures and weather names the grid test traces.
     */
    String body = "{\"list\":[" + day(1, 280, "Rain") + "," + day(2, 293.15, "Clear") + "," + day(3, 281, "Drizzle")
            + "," + day(4, 270.5, "Snow") + "," + day(5, 285, "Clouds") + "," + day(6, 279, "Rain")
            + "," + day(7, 290, "Clear") + "]}";

    static String day(int n, double kelvin, String main) {
        // dt is n × 100 days in seconds: n = 1 gives 8640000 and n = 7 gives 60480000, which still
        // fits in an int.
        return "{\"dt\":" + n * 86400 * 100 + ",\"temp\":{\"day\":" + kelvin + "},\"weather\":[{\"main\":\"" + main + "\"}]}";
    }

    /** The forecast service, answered on 127.0.0.1; the app's own request reaches it through the proxy settings. */
    @Before
    public void serveForecast() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/forecast/daily", exchange -> {
            // The handler ignores the query and reads status and body when a request arrives, so
            // changes made before opening the screen take effect.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // These JVM-wide properties apply only to plain http connections.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing them keeps later tests in the same JVM from being routed to the stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static ActivityController<weatherdetail> start(String lat, String description, String detail) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), weatherdetail.class)
                .putExtra("lat", lat).putExtra("long", "-0.1278").putExtra("description", description)
                .putExtra("detail", detail).putExtra("temp", "12°C");
        return Robolectric.buildActivity(weatherdetail.class, intent).setup();
    }

    static weatherdetail open(String lat, String description, String detail) {
        return start(lat, description, detail).get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the roughly 10 s named in the failure message.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("not done within 10 s", done.getAsBoolean());
    }

    @Test
    public void gridShowsEntriesOneToSixOfTheServedList() throws Exception {
        GridView grid = open("51.5074", "Rain", "light rain").findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        String cells = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            dataclass cell = (dataclass) adapter.getItem(i);
            cells += cell.getDate() + "|" + cell.getImage() + "|" + cell.getTemp() + "|" + cell.getDescription() + "\n";
        }
        DateFormat df = DateFormat.getDateInstance();
        String expected = "";
        // The expected cells are the entries for days 2, 4, 5, 6 and 7; the first entry and the
        // Drizzle entry for day 3 are not expected.
        int[] days = {2, 4, 5, 6, 7};
        int[] icons = {R.drawable.sunshine, R.drawable.snow, R.drawable.clouds, R.drawable.rain, R.drawable.sunshine};
        // Each temperature is Kelvin minus 273.15, cut toward zero: 293.15 gives 20°, 270.5 gives
        // -2.65 and so -2°, and 285 gives 11.85 and so 11°.
        String[] temps = {"20°", "-2°", "11°", "5°", "16°"};
        String[] mains = {"Clear", "Snow", "Clouds", "Rain", "Clear"};
        for (int i = 0; i < days.length; i++) {
            // The long factor matters, since 7 × 86400 × 100 × 1000 ms overflows an int; the date
            // is formatted in the default locale and time zone.
            expected += df.format(new Date(days[i] * 86400L * 100 * 1000)) + "|" + icons[i] + "|" + temps[i] + "|" + mains[i] + "\n";
        }
        assertEquals(expected, cells);
    }

    @Test
    public void currentConditionsComeFromTheIntent() throws Exception {
        weatherdetail activity = open("51.5074", "SNOW", "HEAVY intensity snow");
        assertEquals("12°C", activity.temprature.getText().toString());
        // The detail extra is expected back with each word capitalised and the rest in lower case.
        assertEquals("Heavy Intensity Snow", activity.desc.getText().toString());
        LottieAnimationView lottie = activity.findViewById(R.id.lottie_layer_name);
        waitFor(() -> lottie.getComposition() != null);
        // The composition's text is the failure message, so a wrong animation shows what actually
        // loaded.
        assertTrue(lottie.getComposition().toString(), lottie.getComposition().toString().contains("snow"));
    }

    @Test
    public void connectivityBroadcastHidesAndShowsCurrentConditionsUntilClosed() throws Exception {
        ActivityController<weatherdetail> controller = start("51.5074", "Clear", "clear sky");
        weatherdetail activity = controller.get();
        View[] views = {activity.temprature, activity.desc, activity.lottieAnimationView};
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // The broadcast is delivered on the main looper, so it must be idled before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : views) {
            assertEquals(View.GONE, view.getVisibility());
        }
        // This broadcast carries no EXTRA_NO_CONNECTIVITY at all, and the test expects the three
        // views to reappear.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }

        // Once the screen is destroyed, a broadcast must no longer change its views.
        controller.pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void failedRequestIsLoggedAndLeavesTheGrid() throws Exception {
        // The handler ignores the null lat, so the failure here comes only from this status and
        // body.
        status = 400;
        body = "{\"cod\":\"400\"}";
        weatherdetail activity = open(null, "Rain", "light rain");
        waitFor(() -> !ShadowLog.getLogsForTag("LOG").isEmpty());
        // A 400 answer is expected to reach the log as Volley's ClientError, with the grid left
        // without an adapter and the screen still open.
        assertEquals("com.android.volley.ClientError", ShadowLog.getLogsForTag("LOG").get(0).msg);
        assertNull(activity.gridView.getAdapter());
        assertFalse(activity.isFinishing());
    }
}
