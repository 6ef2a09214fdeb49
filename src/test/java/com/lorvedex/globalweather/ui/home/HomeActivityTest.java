/*
 * Runs HomeActivity under Robolectric with StubServerRule answering its requests. A fresh activity
 * is built before each test with no place saved. The tests cover the default place's weather
 * arriving, the back key's exit dialog, and where each drawer item leads. `clickItem` moves the
 * clock forward before each tap and idles afterwards, and `page`/`text` read the first attached
 * ConciseFragment.
 */
package com.lorvedex.globalweather.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.AboutWeatherActivity;
import com.lorvedex.globalweather.ui.activity.SelectLanguageAct;
import com.lorvedex.globalweather.ui.activity.SettingActivity;
import com.lorvedex.globalweather.ui.dialog.QuiteDialog;
import com.lorvedex.globalweather.ui.fragment.ConciseFragment;
import com.lorvedex.lg.dialog.OpenKeFuDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Rebuilt before every test, so no test sees another's taps or dialogs.
     */
    private HomeActivity home;

    @Before
    public void startWithNoSavedPlace() {
        // `setup` runs create, start and resume before any test body.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void defaultPlaceGetsTheServersWeather() throws Exception {
        // The default location is stored even before the weather has come back.
        assertEquals("wx4g0b7xr", MyPreferences.getMyLocation());
        // Waits for a page with a view and a filled temperature, since the server answers
        // asynchronously.
        StubServerRule.await(() -> page() != null && text(R.id.num).length() > 0);
        assertEquals(home.getString(R.string.other_text_53), text(R.id.name));
        // One title tag for the single default page.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.title_tag)).getAdapter().getItemCount());
    }

    @Test
    public void backOpensTheExitDialog() {
        // Back shows the exit dialog instead of finishing; confirming it with the sure button
        // finishes the activity.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuiteDialog && dialog.isShowing());
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        RecyclerView items = home.findViewById(R.id.settings_item);
        // Six items are expected, and the targets below are indexed from position 2.
        assertEquals(6, items.getAdapter().getItemCount());
        // theme needs a login: only a hint
        clickItem(items, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        clickItem(items, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenKeFuDialog);
        // `targets[i - 2]` is the activity expected at position i; null marks the item that starts
        // an ACTION_VIEW intent with no named component.
        Class<?>[] targets = {SettingActivity.class, SelectLanguageAct.class, null, AboutWeatherActivity.class};
        for (int i = 2; i < 6; i++) {
            clickItem(items, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (targets[i - 2] == null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
            } else {
                assertEquals(targets[i - 2].getName(), started.getComponent().getClassName());
            }
        }
    }

    private static void clickItem(RecyclerView items, int position) {
        // past the one-second guard against repeated taps
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted before the caller checks what started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first ConciseFragment that has a view, which is the only page while just the
     * default place exists.
     */
    private ConciseFragment page() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConciseFragment && f.getView() != null) return (ConciseFragment) f;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) page().getView().findViewById(id)).getText().toString();
    }
}
