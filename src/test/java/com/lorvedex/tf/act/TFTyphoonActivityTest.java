/*
 * Runs TFTyphoonActivity under Robolectric with StubServerRule serving the storm list. The first
 * test checks the listed storms, then taps list items and watches the map manager's polyline map
 * gain and lose entries. The second sets the default time zone to UTC and checks that every track
 * of the first storm marks exactly one point as current, at the same position. Both read private
 * state by reflection: the adapter's `mList`, and `mPolylineMap` inside the activity's
 * `mMapManage`.
 */
package com.lorvedex.tf.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.tf.adapter.TFTyphoonAdapter;
import com.lorvedex.tf.map.TFMapManage;
import com.lorvedex.tf.model.TFTyphoonResModel;
import com.lorvedex.tf.model.TFTyphoonTrackDataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TFTyphoonActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void listsTheServersStormsAndDrawsTheSelectedOnes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFTyphoonActivity.class);
        TFTyphoonActivity activity = Robolectric.buildActivity(TFTyphoonActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for the server's storms, then idles so the list has bound its view holders before
        // items are read.
        StubServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        // the two storms of stubs/server/data/typhoons.tsv; the first one is drawn at once
        assertEquals(2, list.getAdapter().getItemCount());
        // Each name view shows the storm's number and name separated by a space.
        assertEquals("202509 海葵", ((TextView) item(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("202510 琵琶", ((TextView) item(list, 1).findViewById(R.id.tvName)).getText().toString());
        // The manager's own map object, so later taps show up in it with no second lookup.
        Map<String, ?> lines = polylines(activity);
        // Polyline keys begin with the storm's list position, so "0_0" belongs to the first storm
        // and "1_0" to the second.
        assertTrue(lines.containsKey("0_0"));
        assertFalse(lines.containsKey("1_0"));

        // selecting the second adds its track; deselecting the first takes its tracks away
        item(list, 1).performClick();
        assertTrue(lines.containsKey("1_0"));
        item(list, 0).performClick();
        assertFalse(lines.containsKey("0_0"));
        // the last storm on the map stays on it
        item(list, 1).performClick();
        assertTrue(lines.containsKey("1_0"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void marksTheLatestFixOnEveryTrackWhateverThePhonesZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The previous default is restored in `finally`, so later tests keep their zone even if an
        // assert fails.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFTyphoonActivity.class);
            TFTyphoonActivity activity = Robolectric.buildActivity(TFTyphoonActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            StubServerRule.await(() -> list.getAdapter().getItemCount() > 0);

            // the first storm's observed track and main forecast, then JMA, JTWC and HKO from the same fix
            Field field = TFTyphoonAdapter.class.getDeclaredField("mList");
            field.setAccessible(true);
            // The first storm's tracks, each one a list of points.
            List<List<TFTyphoonTrackDataModel>> tracks = ((List<TFTyphoonResModel>) field.get(list.getAdapter())).get(0).getTrack().getData();
            assertEquals(4, tracks.size());
            for (List<TFTyphoonTrackDataModel> track : tracks) {
                // Exactly one point per track must be flagged current; all four are expected at
                // the same latitude and longitude, compared within 1e-9.
                List<TFTyphoonTrackDataModel> current = track.stream().filter(TFTyphoonTrackDataModel::isCurPosition).collect(Collectors.toList());
                assertEquals(1, current.size());
                assertEquals(22.2, current.get(0).getLat(), 1e-9);
                assertEquals(128.4, current.get(0).getLngFormat(), 1e-9);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Returns the laid-out item view; a position that is not bound gives a null holder and a
     * NullPointerException.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> polylines(TFTyphoonActivity activity) throws Exception {
        Field manage = TFTyphoonActivity.class.getDeclaredField("mMapManage");
        manage.setAccessible(true);
        Field lines = TFMapManage.class.getDeclaredField("mPolylineMap");
        lines.setAccessible(true);
        return (Map<String, ?>) lines.get(manage.get(activity));
    }
}
