/*
 * Checks that MyPreferences gives the same guest values on a fresh install and after the values
 * stored on logout. Those values are no user info, user number "0", theme 0 and an empty location.
 */
package com.lorvedex.globalweather.perferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvedex.globalweather.Tools.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {

    @Before
    public void setUp() {
        // Preferences are read through the Robolectric application set here.
        Global.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void guestStateBeforeLoginAndAfterLogout() {
        assertGuest();

        // A signed-in state is written first, so the second check proves that logout overwrites it
        // rather than passing on untouched defaults.
        MyPreferences.setUserInofo("{\"sub\":\"42\",\"name\":\"n\"}");
        MyPreferences.setUserNo("42");
        // what HomeActivity.clearUserInfo stores on logout
        MyPreferences.setUserNo("0");
        // Storing null must make getUserInofo return null again, the same as when nothing was ever
        // set.
        MyPreferences.setUserInofo(null);

        assertGuest();
    }

    private static void assertGuest() {
        assertNull(MyPreferences.getUserInofo());
        assertEquals("0", MyPreferences.getUserNo());
        assertEquals(0, MyPreferences.getThemeType());
        assertEquals("", MyPreferences.getMyLocation());
    }
}
