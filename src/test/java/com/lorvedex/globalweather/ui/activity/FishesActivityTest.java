/*
 * Checks the monthly fishing calendar screen against tide data fetched from the stub server. The
 * test loads a spot's tide constants into the Global cache and passes them to FishesActivity as
 * JSON. It then walks every grid cell of the current month: leading blank cells, date labels, and
 * a star only for a high fish level at the current hour. Finally it recomputes today's levels with
 * Tides alone and compares them to the grid's.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.MonthInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.ui.adapter.FishesAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * A fixed tall screen keeps every cell of the month laid out, since the loop below dereferences
 * the view holder of each position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class FishesActivityTest {

    /** Xiaomai Island fishing spot off Qingdao, with a tide station. */
    private static final String SPOT = "wwmth7m3j";

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void listsTheDaysOfThisMonthWithTheirFishLevels() throws Exception {
        // the spot's tide constants, as the place pages get them from the server
        ApiModule.getInstance().getGlobalTideDataNew(SPOT, null);
        // The request fills the Global cache asynchronously; the spots are read only once it is
        // there.
        StubServerRule.await(() -> Global.getFishingSpots(SPOT) != null);
        FishingSpots spots = Global.getFishingSpots(SPOT);

        // The activity reads the spots back from the JSON "data" extra, so they must be
        // serialisable by Gson.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FishesActivity.class)
                .putExtra("data", new Gson().toJson(spots)).putExtra("level", 50);
        FishesActivity activity = Robolectric.buildActivity(FishesActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.finshes_action);
        StubServerRule.await(() -> grid.getAdapter() != null);
        // Lets the posted layout and image work finish before the cells are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MonthInfBean month = Tools.getInstance().getCurMonthInf();
        // startweek counts from 1, so a month whose first day has startweek 4 gets 3 empty leading
        // cells.
        int blanks = month.getStartweek() - 1;
        List<TidesViewData> days = ((FishesAdapter) grid.getAdapter()).getData();
        assertEquals(blanks + month.getDaynum(), days.size());
        // Element 3 of the current date is the hour, used to index each day's hourly fish levels.
        int hour = Tools.getInstance().getCurDate()[3];
        for (int i = 0; i < days.size(); i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView date = cell.findViewById(R.id.date);
            if (i < blanks) {
                assertNull(days.get(i).getTideDate());
                assertEquals(View.GONE, date.getVisibility());
                continue;
            }
            int day = i - blanks + 1;
            // getMonth is zero-based, so the tenth month of 2025 with day 5 gives "2025-10-05".
            assertEquals(String.format("%d-%02d-%02d", month.getYear(), month.getMonth() + 1, day), days.get(i).getTideDate());
            assertEquals(String.format("%02d", day), date.getText().toString());
            // a star picture from a fish level above 2 of 10 at this hour, none below
            int level = days.get(i).getFishLevel()[hour];
            assertTrue(level >= 0 && level <= 10);
            // Only levels of 3 and up show a star: level 2 gives 20, which is not above 20.
            assertEquals(level * 10 > 20, ((ImageView) cell.findViewById(R.id.star)).getDrawable() != null);
        }

        // today is marked, with the levels Tides works out for that day alone
        TidesViewData today = days.get(blanks + month.getCurday() - 1);
        assertTrue(today.is48h());
        // Recomputes the same date as a one-day run; element 0 must match the grid's entry for
        // today, cell for cell.
        TidesViewData alone = Tides.getTidesViewDataMonth(activity, today.getTideDate(), spots, 1).get(0);
        assertArrayEquals(alone.getFishLevel(), today.getFishLevel());
    }
}
