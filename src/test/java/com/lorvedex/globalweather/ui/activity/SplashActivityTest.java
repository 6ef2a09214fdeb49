/*
 * Tests SplashActivity under AppStateRule on a first run and on a later one. On a first run,
 * agreeing to the privacy fragment leads to the location guide and then the theme guide; that
 * guide's start button opens HomeActivity, clears the first-run flag and stores theme 0.
 * Cancelling the privacy notice finishes the app without starting anything and leaves the flag
 * set. Once the flag is cleared, the splash goes straight to home. Each click idles the main
 * looper so fragment changes commit before the container is checked.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.AppStateRule;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.fragment.LocationGuideFragment;
import com.lorvedex.globalweather.ui.fragment.PrivacyFragment;
import com.lorvedex.globalweather.ui.fragment.ThemeGuideFragment;
import com.lorvedex.globalweather.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public AppStateRule state = new AppStateRule();

    @Test
    public void firstRunAgreeLeadsThroughBothGuidesToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shown(splash) instanceof PrivacyFragment);

        click(splash, R.id.agree);
        assertTrue(shown(splash) instanceof LocationGuideFragment);
        click(splash, R.id.next);
        assertTrue(shown(splash) instanceof ThemeGuideFragment);
        click(splash, R.id.start);

        // Robolectric records the started intent instead of launching home, so the test compares
        // the target class name.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // remembered for the next start
        assertFalse(MyPreferences.isFirstPer());
        // Starting from the theme guide without picking another theme stores theme type 0.
        assertEquals(0, MyPreferences.getThemeType());
    }

    @Test
    public void rejectingThePrivacyNoticeEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.cancel);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Rejecting keeps the first-run flag, so the notice shows again on the next start.
        assertTrue(MyPreferences.isFirstPer());
    }

    @Test
    public void laterRunGoesFromTheAdStraightToHome() {
        // Clears the first-run flag; setup alone must then start home, with no click.
        MyPreferences.setFirstPer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static Fragment shown(SplashActivity splash) {
        // The container holds one fragment at a time, and this returns it.
        return splash.getSupportFragmentManager().findFragmentById(R.id.splash_container);
    }

    private static void click(SplashActivity splash, int id) {
        splash.findViewById(id).performClick();
        // Fragment replacement is committed asynchronously, so the looper is idled before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
