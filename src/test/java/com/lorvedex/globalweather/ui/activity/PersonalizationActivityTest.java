/*
 * Tests the expert theme's personalization screen end to end under Robolectric. Setup stores a
 * signed-in user, saves one spot in the database as the located place and waits for
 * WeatherModelImpl's load callback. It then starts HomeActivity and waits until the ExpertFragment
 * shows a latitude. The test opens PersonalizationActivity from that page's setting button, taps a
 * preset or a single row switch, and checks both the stored preferences and the row titles of the
 * expert table. Home is paused and resumed after each settings visit before the table is read
 * again. The helpers idle the main looper so posted clicks, layouts and callbacks have run before
 * each assertion.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.bean.PersonalizationBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.PersonalizationAdapter;
import com.lorvedex.globalweather.ui.fragment.ExpertFragment;
import com.lorvedex.globalweather.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalizationActivityTest {

    /** Xiaomai Island off Qingdao: a fishing spot with waves and tides. */
    private static final String SPOT = "wwmth7m3j";

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Kept as a controller so the test can pause and resume home after settings closes, and can
     * reach the activity through get().
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void expertThemeAtASavedSpot() throws Exception {
        // the stored user the login leaves behind, with the spot saved as the located place
        MyPreferences.setUserInofo("{\"sub\":\"u9\",\"name\":\"Tester\"}");
        // The user number matches the userno saved on the spot below, so the spot belongs to this
        // user.
        MyPreferences.setUserNo("u9");
        // Under theme type 2 this test finds an ExpertFragment among home's fragments.
        MyPreferences.setThemeType(2);
        PlaceInfBean spot = new PlaceInfBean();
        spot.setHas(SPOT);
        spot.setName("Xiaomai Island");
        spot.setTz(8);
        spot.setUserno("u9");
        DBUtil.getInstance().savePlaceInfBean(spot);
        MyPreferences.setMyLocation(SPOT);
        boolean[] loaded = {false};
        // The model is built only for its load callback; the one-element array lets the lambda set
        // a flag, which a captured local could not, and await polls that flag.
        new WeatherModelImpl(SPOT, placeId -> loaded[0] = true);
        StubServerRule.await(() -> loaded[0]);
        // setup() runs the activity through create, start and resume in one call.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // page() returns null until the fragment has a view, so the first check guards the cast;
        // text in the lat view means the page has been filled.
        StubServerRule.await(() -> page() != null && ((TextView) page().requireView().findViewById(R.id.lat)).length() > 0);
    }

    @Test
    public void presetsAndSwitchesChooseTheExpertRows() {
        // rows holds every row title by index, and fishing is the subset the preset at position 1
        // turns on.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] rows = res.getStringArray(R.array.setting_title);
        List<String> fishing = Arrays.asList(res.getStringArray(R.array.setting_title_fishing));

        PersonalizationActivity settings = openSettings();
        // Clicks the whole item at position 1 (NO_ID) of the preset list.
        tap(settings.findViewById(R.id.settings_title), 1, View.NO_ID);
        assertEquals(fishing, listed(settings));
        // If rows[10] is in fishing, for example, getPersonalization(10) must be true, and false
        // otherwise.
        for (int i = 0; i < rows.length; i++) {
            // rows 4 and 6 are not offered
            if (i != 4 && i != 6) assertEquals(rows[i], fishing.contains(rows[i]), MyPreferences.getPersonalization(i));
        }
        settings.finish();
        // Robolectric does not return to home on its own when settings finishes, so the pause and
        // resume are driven by hand and idle lets their posted work run.
        home.pause().resume();
        idle();
        List<String> shown = titles();
        // the spring/neap tide row has no line of its own in the table (the date strip shows it)
        List<String> expected = new ArrayList<>(fishing);
        expected.remove(rows[22]);
        assertEquals(expected.size(), shown.size());
        // Each shown title need only begin with the expected one, so extra text after the name
        // still passes; the order must match exactly.
        for (int i = 0; i < shown.size(); i++) assertTrue(shown.get(i), shown.get(i).startsWith(expected.get(i)));
        assertTableHasTheTitlesRows();

        // only the custom preset lets single rows be switched
        settings = openSettings();
        tap(settings.findViewById(R.id.settings_title), 0, View.NO_ID);
        // The custom preset lists every row except the two that are never offered, so 30 titles
        // would give 28 entries.
        assertEquals(rows.length - 2, listed(settings).size());
        // The adapter position comes from the listed names, not from the row index: rows 4 and 6
        // are absent, so if the order is kept, rows[10] sits at position 8. Only its checked child
        // is tapped.
        tap(settings.findViewById(R.id.settings_action), listed(settings).indexOf(rows[10]), R.id.checked);
        assertFalse(MyPreferences.getPersonalization(10));
        settings.finish();
        home.pause().resume();
        idle();
        // The table expected next is the previous one with that title removed, in the same order.
        List<String> left = new ArrayList<>(shown);
        left.remove(rows[10]);
        assertEquals(left, titles());
        assertTableHasTheTitlesRows();
    }

    /**
     * Robolectric only records the intent from the setting click, so the settings activity is
     * built from that recorded intent.
     */
    private PersonalizationActivity openSettings() {
        page().requireView().findViewById(R.id.setting).performClick();
        PersonalizationActivity settings = Robolectric.buildActivity(PersonalizationActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        idle();
        return settings;
    }

    /**
     * Scrolling and idling first makes sure a view holder is bound at the position, because
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static void tap(RecyclerView list, int position, int child) {
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (child == View.NO_ID ? item : item.findViewById(child)).performClick();
        idle();
    }

    /**
     * Reads the adapter's data rather than the views, so rows that are off screen are counted too.
     */
    private static List<String> listed(PersonalizationActivity settings) {
        RecyclerView list = settings.findViewById(R.id.settings_action);
        List<String> names = new ArrayList<>();
        for (PersonalizationBean row : ((PersonalizationAdapter) list.getAdapter()).getData()) names.add(row.getName());
        return names;
    }

    /** The row titles of the expert table. */
    private List<String> titles() {
        LinearLayout column = page().requireView().findViewById(R.id.weather_title);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            names.add(((TextView) column.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Each hour's column of the table is as tall as its row titles. */
    private void assertTableHasTheTitlesRows() {
        View column = page().requireView().findViewById(R.id.weather_title);
        RecyclerView hours = page().requireView().findViewById(R.id.weather);
        assertTrue(hours.getChildCount() > 0);
        assertEquals(column.getHeight(), hours.getChildAt(0).findViewById(R.id.weather).getHeight());
    }

    /**
     * Idles the looper first so pending fragment transactions commit, then returns the first
     * ExpertFragment that has a view, or null, which the awaits in setup tolerate.
     */
    private ExpertFragment page() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpertFragment && f.getView() != null) return (ExpertFragment) f;
        }
        return null;
    }

    /**
     * idleFor moves the clock 500 ms ahead, so delayed posts run too, which a plain idle() would
     * leave queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
