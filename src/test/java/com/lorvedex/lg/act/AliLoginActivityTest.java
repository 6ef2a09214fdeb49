/*
 * Drives sign-in, sign-out and account cancellation through HomeActivity's drawer header, login
 * screens and settings, with StubServerRule answering the login and place requests.
 * `startHomeAndSignIn` sets the SIM line number, starts home and taps the header, then runs the
 * login screen it opened; with no line, the third-party login route is checked instead. Every
 * activity goes through `open`, which records its controller, and `tearDown` destroys them all.
 * `assertGuest` defines the signed-out state as the default username text, no stored user info and
 * only the default page.
 */
package com.lorvedex.lg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.AccountSettingActivity;
import com.lorvedex.globalweather.ui.activity.SettingActivity;
import com.lorvedex.globalweather.ui.adapter.HomeTitleAdapter;
import com.lorvedex.globalweather.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sign-in from the drawer header through the one-click stand-in (the SIM's line number) and the
 * replacement server, sign-out from the header, and account cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class AliLoginActivityTest {

    /** Known to the server (stubs/server/data/accounts.tsv) with Qingdao and Xiaomai Island saved. */
    private static final String KNOWN = "13800000001";

    /**
     * Its `await` polls the home screen until the server's answer has been applied.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Every screen the test starts, destroyed afterwards so none keeps listening to broadcasts. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by `startHomeAndSignIn`; `assertGuest` and `pageNames` read it, so they need that call
     * first.
     */
    private HomeActivity home;
    /**
     * The drawer header's name view, whose text shows whether someone is signed in.
     */
    private TextView username;

    @After
    public void tearDown() {
        // The list holds the newest controller first, so screens are torn down before the screens
        // that started them.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void signInShowsTheServersUserAndTheirPlacesAndSignOutReturnsToGuest() throws Exception {
        startHomeAndSignIn(KNOWN);
        // The default page plus the account's two saved places.
        StubServerRule.await(() -> pageNames().size() == 3);
        assertEquals("ID: Lin Hai", username.getText().toString());
        assertEquals(Arrays.asList("Dongcheng", "Qingdao", "Xiaomai Island Fishing Spot"), pageNames());
        assertEquals(3, ((ViewPager2) home.findViewById(R.id.viewpager)).getAdapter().getItemCount());

        // Tapping the header while signed in asks for sign-out, and the dialog's sure button
        // confirms it.
        tap(home.findViewById(R.id.user));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Applies the sign-out before the guest state is checked.
        idle();
        assertGuest();
    }

    @Test
    public void aSignInTheServerRefusesLeavesTheGuestState() throws Exception {
        // A number the server does not know; the wait ends when the refusal toast shows.
        startHomeAndSignIn("13999999999");
        StubServerRule.await(() -> home.getString(R.string.other_text_133).equals(ShadowToast.getTextOfLatestToast()));
        assertGuest();
    }

    @Test
    public void withoutASimLineTheThirdPartyLoginPageOpens() {
        // With no line, no login screen is opened by the helper, so the test builds
        // AliLoginActivity from the intent itself and checks where it goes next.
        startHomeAndSignIn(null);
        AliLoginActivity transit = open(AliLoginActivity.class, nextStarted(home));
        assertEquals(LGLoginThirdActivity.class.getName(), nextStarted(transit).getComponent().getClassName());
    }

    @Test
    public void theAccountRowShowsOnlyWhenLoggedInAndCancellingReturnsToGuest() throws Exception {
        // A separate home screen built before any sign-in, only to check that the row is hidden
        // for a guest.
        HomeActivity guestHome = open(HomeActivity.class, null);
        assertEquals(View.GONE, settings(guestHome).findViewById(R.id.llAccountSetting).getVisibility());

        startHomeAndSignIn(KNOWN);
        // Waits until the header shows a signed-in name, which begins with "ID".
        StubServerRule.await(() -> username.getText().toString().startsWith("ID"));
        SettingActivity settings = settings(home);
        View row = settings.findViewById(R.id.llAccountSetting);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        AccountSettingActivity account = open(AccountSettingActivity.class, nextStarted(settings));
        assertEquals("ID: Lin Hai", ((TextView) account.findViewById(R.id.tvLoginStatus)).getText().toString());
        account.findViewById(R.id.llLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        idle();
        assertGuest();
    }

    /**
     * Puts the number on the SIM (null: no line), starts the home screen and taps the drawer
     * header; the login page it opens is run.
     */
    private void startHomeAndSignIn(String number) {
        // The line number is set before HomeActivity starts, so the login screen can read it.
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setLine1Number(number);
        home = open(HomeActivity.class, null);
        username = home.findViewById(R.id.username);
        // Checks the guest state first, so the later asserts show a real change.
        assertGuest();
        tap(home.findViewById(R.id.user));
        if (number != null) {
            // Builds and runs the login screen the header tap started; the server's answer then
            // reaches home.
            open(AliLoginActivity.class, nextStarted(home));
        }
    }

    private void assertGuest() {
        assertEquals(home.getString(R.string.other_text_136), username.getText().toString());
        assertNull(MyPreferences.getUserInofo());
        assertEquals(Arrays.asList("Dongcheng"), pageNames());
    }

    /** Settings as the drawer's third item opens it. */
    private SettingActivity settings(HomeActivity home) {
        // Position 2 of the drawer is the settings item.
        RecyclerView items = home.findViewById(R.id.settings_item);
        tap(items.findViewHolderForAdapterPosition(2).itemView);
        return open(SettingActivity.class, nextStarted(home));
    }

    /**
     * The intent may be null, as for the home screen; every controller is kept for `tearDown`.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Added at the front, giving the newest-first order that teardown relies on.
        opened.add(0, c);
        return c.get();
    }

    /**
     * Reads the names from the title adapter's data instead of the views, after idling so updates
     * have been applied.
     */
    private List<String> pageNames() {
        idle();
        List<String> names = new ArrayList<>();
        RecyclerView titles = home.findViewById(R.id.title_tag);
        for (PlaceInfBean p : ((HomeTitleAdapter) titles.getAdapter()).getData()) names.add(p.getName());
        return names;
    }

    /**
     * Idles first so a start posted by a click has happened; the intent is then taken off the
     * queue.
     */
    private static Intent nextStarted(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps past the app's one-second double-tap guard. */
    private static void tap(View view) {
        // Advances the clock two seconds while running posted work, then clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
