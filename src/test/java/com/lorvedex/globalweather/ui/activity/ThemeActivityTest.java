/*
 * Tests theme choice and the home pages each theme produces. Setup grants both location
 * permissions and stores PLACE as the location. The tests store a user through logIn, set or pick
 * a theme type, start HomeActivity, and wait until the matching page is filled; they then compare
 * what it shows with Global's cached weather for the hash. ThemeActivity is reached from the
 * drawer's first settings item. When logged out, that item starts nothing and shows a toast, and
 * every page is a ConciseFragment.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.WeatherAdapter;
import com.lorvedex.globalweather.ui.fragment.ConciseFragment;
import com.lorvedex.globalweather.ui.fragment.V2WeatherFragment;
import com.lorvedex.globalweather.ui.home.HomeActivity;
import com.lorvedex.globalweather.ui.view.PinnedHeaderListView;
import com.lorvedex.globalweather.ui.view.SunMoonAndTidesView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private static final String PLACE = "wx4g0b7xr";
    /**
     * A second hash, used only by the expert test as a saved beach.
     */
    private static final String BEACH = "wwmtmdc6k";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void locationAllowedAndStored() {
        // Granted before each test; the coarse-only test denies fine location afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MyPreferences.setMyLocation(PLACE);
    }

    @Test
    public void choosingClassicTurnsTheHomePagesIntoTheServersDays() throws Exception {
        logIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        // Built from the intent that the drawer's theme item recorded.
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, themeItem(home.get())).setup().get();
        idle();
        RecyclerView themes = theme.findViewById(R.id.theme);
        // With both permissions and a user, three themes are offered; position 1 is the one that
        // stores type 1.
        assertEquals(3, themes.getAdapter().getItemCount());
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();
        theme.findViewById(R.id.tvRight).performClick();
        assertTrue(theme.isFinishing());
        assertEquals(1, MyPreferences.getThemeType());

        // After the pause and resume, the classic list appears once its data arrives, which the
        // await polls.
        home.pause().resume();
        StubServerRule.await(() -> days(home.get()) != null);
        WeatherAdapter days = days(home.get());
        List<String> headers = new ArrayList<>();
        for (int s = 0; s < days.getSectionCount(); s++) {
            // Passing null views builds a fresh header for each section, so every date can be read
            // without a laid-out list.
            TextView date = days.getSectionHeaderView(s, null, null).findViewById(R.id.weather_date);
            headers.add(date.getText().toString());
        }
        // today up to the last forecast day of the server (72 hours)
        List<WeatherDataSave> hours = Global.getWeatherData(PLACE);
        assertTrue(headers.size() >= 3);
        // Today's date must be among the headers, and the last header must match the date of the
        // last cached hour.
        assertTrue(headers.contains(Utility.formDate(UtilityDateTime.getInstance().getDate())));
        assertEquals(Utility.formDate(UtilityDateTime.timestampToDate(hours.get(hours.size() - 1).getWeathertime())),
                headers.get(headers.size() - 1));
    }

    @Test
    public void classicPageFillsInWhenItsDataComesAfterIt() throws Exception {
        logIn();
        MyPreferences.setThemeType(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServerRule.await(() -> days(home) != null);
        // One section for each entry of the day data cached for the place.
        assertEquals(Global.getOneData(PLACE).size(), days(home).getSectionCount());
    }

    @Test
    public void expertPageFillsInWhenItsDataComesAfterIt() throws Exception {
        logIn();
        MyPreferences.setThemeType(2);
        // a saved beach by Qingdao (waves and tides) that no other page has loaded: the page
        // shows before its data
        PlaceInfBean beach = new PlaceInfBean();
        beach.setHas(BEACH);
        beach.setName("Shilaoren Beach");
        beach.setTz(8);
        beach.setUserno("u9");
        DBUtil.getInstance().savePlaceInfBean(beach);
        MyPreferences.setMyLocation(BEACH);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServerRule.await(() -> {
            // The first fragment is the page for the stored location; text in its time view means
            // the page has been filled.
            View page = home.getSupportFragmentManager().getFragments().get(0).getView();
            return page != null && ((TextView) page.findViewById(R.id.time)).length() > 0;
        });
        idle();
        View page = home.getSupportFragmentManager().getFragments().get(0).getView();
        // The stored flag marks the beach as a fishing spot, which the table's wave rows rely on.
        assertTrue(MyPreferences.getFishingSpots(BEACH));
        // The day strip has one item per cached day, and more than 20 hour columns are expected.
        assertEquals(Global.getOneData(BEACH).size(), ((RecyclerView) page.findViewById(R.id.alldate)).getAdapter().getItemCount());
        RecyclerView hours = page.findViewById(R.id.weather);
        assertTrue(hours.getAdapter().getItemCount() > 20);
        // the row titles, wave rows included, are as tall as each hour's column
        assertEquals(page.findViewById(R.id.weather_title).getHeight(), hours.getChildAt(0).findViewById(R.id.weather).getHeight());
        // the sun, moon and tide curve turns to three hours a frame where the server's series does
        SunMoonAndTidesView curve = page.findViewById(R.id.smt);
        // three_pos is private, so reflection reads it: the index where the curve moves from
        // hourly to three-hourly frames.
        Field threePos = SunMoonAndTidesView.class.getDeclaredField("three_pos");
        threePos.setAccessible(true);
        int at = threePos.getInt(curve);
        List<WeatherDataSave> series = Global.getWeatherData(BEACH);
        // If at were 48, series[48] minus series[47] must be 3,600,000 ms and series[49] minus
        // series[48] 10,800,000 ms; this needs at to be at least 1 and below the last index.
        assertEquals(3600_000L, series.get(at).getWeathertime() - series.get(at - 1).getWeathertime());
        assertEquals(3 * 3600_000L, series.get(at + 1).getWeathertime() - series.get(at).getWeathertime());
    }

    @Test
    public void coarseLocationAloneOffersOnlyConcise() {
        // With only coarse location, the theme list offers a single entry.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) theme.findViewById(R.id.theme)).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheThemeItemRefusesAndThePagesStayConcise() throws Exception {
        MyPreferences.setThemeType(2);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Logged out, the theme item starts no activity and shows the other_text_137 toast
        // instead.
        assertNull(themeItem(home.get()));
        assertEquals(home.get().getString(R.string.other_text_137), ShadowToast.getTextOfLatestToast());
        home.pause().resume();
        idle();
        List<Fragment> pages = home.get().getSupportFragmentManager().getFragments();
        assertFalse(pages.isEmpty());
        // Theme type 2 was stored, but every page is still a ConciseFragment.
        for (Fragment page : pages) assertTrue(page instanceof ConciseFragment);
    }

    /** The stored user the app's login leaves behind. */
    private static void logIn() {
        MyPreferences.setUserInofo("{\"sub\":\"u9\",\"name\":\"Tester\"}");
        MyPreferences.setUserNo("u9");
    }

    /** Taps the drawer's theme item and returns what it started. */
    private static Intent themeItem(HomeActivity home) {
        // Idling first lets the drawer's list bind, so position 0, the theme item, has a holder to
        // click.
        idle();
        RecyclerView items = home.findViewById(R.id.settings_item);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static WeatherAdapter days(HomeActivity home) {
        // Returns the adapter of the first V2WeatherFragment that has a view, or null, which lets
        // the awaits poll.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof V2WeatherFragment && page.getView() != null) {
                PinnedHeaderListView list = page.getView().findViewById(R.id.weatherList);
                return (WeatherAdapter) list.getAdapter();
            }
        }
        return null;
    }

    private static void idle() {
        // Moves the clock 500 ms ahead so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
