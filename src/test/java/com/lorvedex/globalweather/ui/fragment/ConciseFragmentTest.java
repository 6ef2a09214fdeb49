/*
 * Runs the concise weather page inside HomeActivity under Robolectric, with StubServerRule
 * answering the app's requests. Each test sets up location, permissions or a saved place before it
 * builds the activity, then waits for a pager page to show weather. `page` and `awaitPage` find a
 * page's fragment by matching its view to the pager's view holder. `expected` builds the allowed
 * hourly values from the server's TSV files, and `peaks` builds the expected tide rows from Tides
 * for comparison with the page's list. `locationListener` searches the bound service connections
 * by reflection for the listener the location client registered.
 */
package com.lorvedex.globalweather.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;
import com.lorvedex.globalweather.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The concise page (theme 0) as HomeActivity shows it, filled from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConciseFragmentTest {

    /** Xiaomai Island fishing spot off Qingdao (tide station 101). */
    private static final String SPOT = "wwmth7m3j";
    /**
     * Saved with the spot in the second test and expected in the page's name view.
     */
    private static final String SPOT_NAME = "Xiaomai Island Fishing Spot";

    /**
     * Serves the page's network requests; its static `await` is what every wait in these tests
     * goes through.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void showsTheServersCurrentHourInTheStoredUnits() throws Exception {
        // The manager is kept so an altitude can be pushed through it later in the test.
        LocationManager lm = locationOn();
        // Granted before the activity is built, so the permission is in place while setup runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Taken before setup, so the page's request can only have been answered at or after this
        // instant; it is the lower end of the hours `expected` accepts.
        long from = System.currentTimeMillis();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // With no saved place the default location is the only page, at position 0.
        ConciseFragment page = awaitPage(home, 0);
        Context context = home;

        // altitude from the pressure until the GPS has a fix
        assertEquals(Tools.getInstance().getAltitudeByPres(Global.getWeatherData("wx4g0b7xr").get(0).getPres()) + "m",
                text(page, R.id.sst));
        // Only the altitude is set; this GPS location stands apart from the pressure-based value
        // shown before it.
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setAltitude(57.8);
        shadowOf(lm).simulateLocation(gps);
        // Runs the queued location callback so the page redraws before the next read.
        shadowOf(Looper.getMainLooper()).idle();
        // 57.8 shows as "57", so the page cuts the fraction off rather than rounding it.
        assertEquals("57m", text(page, R.id.sst));

        // Beijing, the default place: current hour of the server's series, in Celsius
        assertTrue(expected(from, row -> String.valueOf(Tools.getInstance().getCByK((float) row[1])))
                .contains(text(page, R.id.num)));
        // Row columns are read by index in the server file's order, and `contains` accepts the
        // value of any hour from `from` to now.
        assertTrue(expected(from, row -> TideWeatherUtil.getWeatherName(context, (float) row[11], (float) row[12],
                (float) row[13], (float) row[15])).contains(text(page, R.id.des)));
        // no fishing spot: no tides or waves
        assertEquals(View.GONE, page.getView().findViewById(R.id.tides).getVisibility());
        // Both the tide card and the wave card stay hidden for a place that is not a fishing spot.
        assertEquals(View.GONE, page.getView().findViewById(R.id.wave).getVisibility());

        // air quality and UV with their levels
        String aqi = text(page, R.id.aqi);
        // The text has the form index-hyphen-level, so the digits before the first hyphen are the
        // index; the next two lines rebuild the full text and the description from it.
        int index = Integer.parseInt(aqi.substring(0, aqi.indexOf('-')));
        assertTrue(index > 0);
        assertEquals(index + "-" + Tools.getInstance().getAqilevelStr(context, index), aqi);
        assertEquals(Tools.getInstance().getAqilevelInfo(context, index), text(page, R.id.aqides));
        // The UV text starts with the number followed by a space.
        int uv = Integer.parseInt(text(page, R.id.uv).split(" ")[0]);
        // Read from air.tsv instead of weather.tsv, with column 7 scaled by 40 and cut to an int
        // before comparison.
        assertTrue(expected(from, "air.tsv", row -> String.valueOf((int) (row[7] * 40d))).contains(String.valueOf(uv)));
        assertEquals(String.format("%d - %s", uv, TideWeatherUtil.getUVlevelStr(context, uv)), text(page, R.id.uv));

        // Fahrenheit chosen in the units screen shows on return to the page
        SharedPreferenceUtil.getInstance().setUnitsConfig(new Gson().toJson(new Units("0", "1", "0", "0")));
        // The preference written just above is what the page must pick up when it resumes.
        controller.pause().resume();
        // Lets the redraw queued by resume finish before the temperature is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(expected(from, row -> String.valueOf(Tools.getInstance().getFByK((float) row[1])))
                .contains(text(page, R.id.num)));

        // the data-notes icon opens its page
        page.getView().findViewById(R.id.ivDataDes).performClick();
        // Takes the intent off the shadow's queue, so a later call would return the one after it.
        Intent notes = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicWebViewAct.class.getName(), notes.getComponent().getClassName());
        assertTrue(notes.getStringExtra("url").contains("tips.html"));
    }

    @Test
    public void aFishingSpotShowsTheTidesOfTheDayPickedInTheCalendar() throws Exception {
        // Saved in the database before the activity starts, so the home screen loads it as a
        // second page after the default one.
        PlaceInfBean spot = new PlaceInfBean();
        spot.setHas(SPOT);
        spot.setName(SPOT_NAME);
        spot.setTz(8);
        spot.setUserno("0");
        DBUtil.getInstance().savePlaceInfBean(spot);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 1, because the default place stays at position 0.
        ConciseFragment page = awaitPage(home, 1);
        assertEquals(SPOT_NAME, text(page, R.id.name));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tides).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.wave).getVisibility());
        String today = Tools.getInstance().getCurDateStr();
        // The order must match too, since the two lists are compared as lists.
        assertEquals(peaks(today), shownPeaks(page));
        // The small date label shows the day part, the third dash-separated piece of today's date
        // string.
        assertEquals(today.split("-")[2], text(page, R.id.tideDateBot));

        // tomorrow in the calendar; at the end of a month it is on the next month's sheet
        page.getView().findViewById(R.id.calendar).performClick();
        // The tap on the calendar icon shows a dialog that the shadow records as the latest.
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // If tomorrow is the 1st then today is the last day of the month, and the right arrow
        // moves the sheet before the cell is looked up.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) calendar.findViewById(R.id.right).performClick();
        // `dayCell` lays out the date grid and fails the test if no visible cell carries that
        // number.
        View cell = dayCell(calendar.findViewById(R.id.dates), tomorrow.get(Calendar.DAY_OF_MONTH));
        cell.performClick();
        // Runs the work queued by the pick, closing the dialog and reloading the tides.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(calendar.isShowing());
        // Built unpadded as year-month-day, with one added because Calendar counts months from 0.
        String picked = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
        List<String> next = peaks(picked);
        // Makes sure the two days differ, so the next assert proves the page changed.
        assertFalse(next.equals(peaks(today)));
        assertEquals(next, shownPeaks(page));
        assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), text(page, R.id.tideDateBot));
    }

    @Test
    public void locateMeAfterARefusalAndThenAGrant() throws Exception {
        // the privacy consent the launcher gives the SDK
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        // Both privacy calls come before the activity builds its location client.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // No permission is granted here, so the first tap on the locate control goes to the system
        // prompt.
        locationOn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ConciseFragment page = awaitPage(home, 0);
        // Recorded so the refusal can be shown to leave the page unchanged.
        String name = text(page, R.id.name);
        View locate = page.getView().findViewById(R.id.cdView);
        assertEquals(View.VISIBLE, locate.getVisibility());

        // refused in the system prompt: the same pages, nothing located
        locate.performClick();
        // The shadow keeps the request instead of showing a prompt; it is answered with two
        // denials, one for each location permission.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Lets the page react to the result before any state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is stored as a flag, which makes the next tap open the app's settings page
        // instead of prompting again.
        assertTrue(MyPreferences.isBanLocation());
        // The same fragment instance stays at position 0, so no page was rebuilt.
        assertSame(page, awaitPage(home, 0));
        assertEquals(name, text(page, R.id.name));
        assertEquals("wx4g0b7xr", MyPreferences.getMyLocation());
        // No listener is bound, which shows that locating never started.
        assertNull(locationListener());

        // next time the app's settings page opens; granted there, locating starts on return
        locate.performClick();
        // Only the intent's action is checked, not the package it targets.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The pause and resume is the return from settings; the grant just above must already be
        // in place.
        controller.pause().resume();
        // the SDK binds its location service from a thread of its own
        AMapLocationListener[] bound = new AMapLocationListener[1];
        // A lambda cannot assign a local variable, so the result goes out through a one-element
        // array.
        StubServerRule.await(() -> (bound[0] = locationListener()) != null);
        AMapLocationListener listener = bound[0];

        // the SDK's fix at the fishing spot makes it the first page
        double[] at = Geohash.decode(SPOT);
        // The coordinates come from decoding SPOT, so the delivered location sits on the fishing
        // spot.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        fix.setCity("Qingdao");
        fix.setDistrict("Laoshan");
        // Called directly on the test thread, so nothing else delivers this location.
        listener.onLocationChanged(fix);
        // Formatted the same way the page formats the latitude it shows.
        String lat = Tools.getInstance().formatLatLng(at[0]);
        // The located place enters as a new fragment at position 0, so the wait needs a fragment
        // other than the old page with the latitude and weather filled in.
        StubServerRule.await(() -> {
            ConciseFragment first = page(home, 0);
            return first != null && first != page && text(first, R.id.lat).contains(lat) && text(first, R.id.num).length() > 0;
        });
        // The stored location is the geohash of the delivered coordinates.
        assertEquals(Geohash.encode(at[0], at[1]), MyPreferences.getMyLocation());
        // A located fishing spot shows its tide card, just like a saved one.
        assertEquals(View.VISIBLE, page(home, 0).getView().findViewById(R.id.tides).getVisibility());
    }

    /**
     * Turns on location and the GPS provider only; permissions are left to each test.
     */
    private static LocationManager locationOn() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    /**
     * The listener LocationManage gave the AMap client, found from the connection the SDK bound to
     * its location service (the SDK's own classes are obfuscated, so by type).
     */
    private static AMapLocationListener locationListener() {
        // Returns null while no bound connection holds a listener, so callers can poll it; the
        // reflection exception becomes an AssertionError so callers need not declare it.
        try {
            for (Object connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
                // A fresh identity map per connection stops cycles, and compares objects by
                // reference so a custom equals cannot hide one.
                AMapLocationListener listener = find(connection, new IdentityHashMap<>(), 0);
                if (listener != null) return listener;
            }
            return null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search through fields and collection elements, returning the first
     * AMapLocationListener it reaches or null.
     */
    private static AMapLocationListener find(Object o, Map<Object, Boolean> seen, int depth) throws IllegalAccessException {
        // `put` returns non-null for an object already visited; searching stops after six levels
        // below the connection.
        if (o == null || depth > 6 || seen.put(o, true) != null) return null;
        if (o instanceof AMapLocationListener) return (AMapLocationListener) o;
        // Elements of a collection are searched even though the collection's own class is skipped
        // just below.
        if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) {
                AMapLocationListener found = find(e, seen, depth + 1);
                if (found != null) return found;
            }
        }
        // Platform and JDK objects are not searched field by field, which keeps the walk inside
        // app and library objects.
        if (o.getClass().getName().startsWith("java") || o.getClass().getName().startsWith("android")) return null;
        // Fields come from every class up the hierarchy, stopping at the first JDK superclass.
        for (Class<?> k = o.getClass(); k != null && !k.getName().startsWith("java"); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                // Static fields are skipped, and primitive fields cannot hold a listener.
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                // Needed to read private fields.
                f.setAccessible(true);
                AMapLocationListener found = find(f.get(o), seen, depth + 1);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** High and low waters as Tides computes them for the spot, as the card lists them. */
    private static List<String> peaks(String date) {
        List<String> out = new ArrayList<>();
        // Each peak becomes its time, a space and its height in the stored height unit with "m"
        // appended, which is the same shape `shownPeaks` builds.
        for (Tides.TidePeakPoint p : Tides.getTidesViewData(date, Global.getFishingSpots(SPOT), false, false).getResult().getPeakPoints()) {
            out.add(UtilityDateTime.getInstance().minuteToHour(p.getMinuts()) + " "
                    + UnitsUtil.getInstance().getHeight(p.getHeight() + "") + "m");
        }
        return out;
    }

    /**
     * Joins each row's time and height with one space, so the list compares directly with `peaks`.
     */
    private static List<String> shownPeaks(ConciseFragment page) {
        RecyclerView info = page.getView().findViewById(R.id.info);
        // A RecyclerView only has child views after layout, so the rows are laid out before they
        // are counted.
        layout(info);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < info.getChildCount(); i++) {
            View row = info.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.time)).getText() + " " + ((TextView) row.findViewById(R.id.high)).getText());
        }
        return out;
    }

    /**
     * Hidden date cells are skipped, so only a visible cell with that number matches.
     */
    private static View dayCell(RecyclerView dates, int day) {
        layout(dates);
        for (int i = 0; i < dates.getChildCount(); i++) {
            TextView date = dates.getChildAt(i).findViewById(R.id.date);
            if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals(String.valueOf(day))) {
                return dates.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /**
     * Idles first so pending adapter updates are applied; the height is left unspecified, so the
     * list lays out a child for every row instead of only those that fit a fixed height.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Waits for page position of the pager to show its weather. */
    private static ConciseFragment awaitPage(HomeActivity home, int position) throws InterruptedException {
        // Waits for both the fragment and its temperature text, since the fragment exists before
        // the server answers.
        StubServerRule.await(() -> page(home, position) != null && text(page(home, position), R.id.num).length() > 0);
        return page(home, position);
    }

    /**
     * Returns null until the pager has bound that position and a fragment view hangs in the
     * holder's item view.
     */
    private static ConciseFragment page(HomeActivity home, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) home.findViewById(R.id.viewpager)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        if (holder == null) return null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A fragment belongs to a position when its view's parent is the holder's item view.
            if (f instanceof ConciseFragment && f.getView() != null && f.getView().getParent() == holder.itemView) {
                return (ConciseFragment) f;
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Turns one parsed TSV row into the string the page is expected to show.
     */
    private interface Column {
        String of(double[] row);
    }

    /**
     * Reads the weather file.
     */
    private static List<String> expected(long from, Column column) throws Exception {
        return expected(from, "weather.tsv", column);
    }

    /**
     * The value of the Beijing series for each hour from from until now (the page may have been
     * drawn in either when a test crosses the hour). Hour 0 is local midnight at UTC+8 of the day
     * the server answered, the day of from or of now (when the test crosses midnight there).
     */
    private static List<String> expected(long from, String file, Column column) throws Exception {
        // The server's hours start at midnight in UTC+8, whatever the device's own zone.
        ZoneOffset zone = ZoneOffset.ofHours(8);
        List<double[]> rows = new ArrayList<>();
        boolean inBlock = false;
        // The path is relative to the working directory; a line starting with "@" opens a block,
        // and only rows in the block whose second cell is "bj" are kept, one row for each hour.
        for (String line : Files.readAllLines(Paths.get("stubs/server/data", file))) {
            String[] cells = line.split("\t");
            if (line.startsWith("@")) {
                inBlock = cells[1].equals("bj");
            } else if (inBlock) {
                double[] row = new double[cells.length];
                // Every cell must parse as a number, or the test fails here.
                for (int i = 0; i < cells.length; i++) row[i] = Double.parseDouble(cells[i]);
                rows.add(row);
            }
        }
        List<String> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Both days are tried. If `from` is 23:50 and now is 00:10 in UTC+8, the first pass adds
        // hours 23 and 24 of `from`'s day, and the second adds hour 0 of the new day, because
        // `from - start` is negative there and `max` clamps it to 0. Within one day both passes
        // add the same entries, which `contains` does not mind.
        for (long at : new long[]{from, now}) {
            long start = Instant.ofEpochMilli(at).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
            // Integer division turns elapsed milliseconds into a whole hour index.
            for (long h = Math.max(0, (from - start) / 3600_000L); h <= (now - start) / 3600_000L; h++) {
                out.add(column.of(rows.get((int) h)));
            }
        }
        return out;
    }
}
