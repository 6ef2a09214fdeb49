package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.AppStateRule;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.UtilityDateTime;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MoonPhaseActivityTest {

    private static final String BEIJING = "wx4g0b7xr";

    @Rule
    public AppStateRule state = new AppStateRule();

    /**
     * October 2025 in Beijing time: first quarter on 30 September, full moon on the 7th (11:48),
     * last quarter on the 14th, new moon on the 21st (20:25), first quarter on the 30th.
     */
    @Test
    public void showsTheMoonOfEachDayOfAKnownMonth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoonPhaseActivity.class).putExtra("data", BEIJING);
        MoonPhaseActivity activity = Robolectric.buildActivity(MoonPhaseActivity.class, intent).setup().get();
        Calendar now = Calendar.getInstance();
        int months = 2025 * 12 + Calendar.OCTOBER - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH));
        for (int i = 0; i < Math.abs(months); i++) {
            activity.findViewById(months > 0 ? R.id.right : R.id.left).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2025" + activity.getString(R.string.other_text_56) + "10" + activity.getString(R.string.other_text_57),
                text(activity, R.id.date));

        // 1 October 2025 is a Wednesday: three empty cells first
        RecyclerView grid = activity.findViewById(R.id.moon_action);
        assertEquals(3 + 31, grid.getAdapter().getItemCount());
        // a tap on a day selects it, also on the grid position that was selected in the first month
        grid.findViewHolderForAdapterPosition(2 + 31).itemView.performClick();
        List<String> phases = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            grid.findViewHolderForAdapterPosition(2 + day).itemView.performClick();
            String name = text(activity, R.id.moonname);
            if (phases.isEmpty() || !phases.get(phases.size() - 1).equals(name)) phases.add(name);
            if (day == 7) assertEquals(activity.getString(R.string.public_Moonage_Fullmoon), name);
        }
        assertEquals(Arrays.asList(R.string.public_Moonage_Firstquartermoon, R.string.public_Moonage_Convexmoon,
                R.string.public_Moonage_Fullmoon, R.string.public_Moonage_Convexmoon, R.string.public_Moonage_lastquartermoon,
                R.string.public_Moonage_waningmoon, R.string.public_Moonage_NewMoon, R.string.public_Moonage_Crescent,
                R.string.public_Moonage_Firstquartermoon).stream().map(activity::getString).collect(Collectors.toList()), phases);

        // the last day clicked: moonrise and moonset of 31 October at Beijing, as the other pages get them
        SunMoonTime s = SunMoonTime.getSunMoonTime(BEIJING, "2025-10-31", 8);
        assertEquals(activity.getString(R.string.other_text_218) + " " + UtilityDateTime.getInstance().doubleToHourNoNegative(s.getMoonRise()),
                text(activity, R.id.moon_raise));
        assertEquals(activity.getString(R.string.other_text_217) + " " + UtilityDateTime.getInstance().doubleToHourNoNegative(s.getMoonSet()),
                text(activity, R.id.moon_down));

        // November 2025 starts on a Saturday: the cell where 31 October was selected is now the 28th
        activity.findViewById(R.id.right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(2 + 31).itemView.performClick();
        assertEquals("2025" + activity.getString(R.string.other_text_56) + " 11" + activity.getString(R.string.other_text_57)
                + "28" + activity.getString(R.string.other_text_64), text(activity, R.id.datehaveday));
    }

    private static String text(MoonPhaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
