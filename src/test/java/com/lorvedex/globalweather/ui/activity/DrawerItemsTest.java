/*
 * Drives HomeActivity's drawer under Robolectric with the loopback server running, opening each
 * screen it reaches and checking what that screen shows or starts. Every activity is built through
 * open(), which records its controller at the front of a list so tearDown can pause, stop and
 * destroy them, newest first. Drawer taps go through drawerItem(), which first advances the main
 * looper past the double-tap guard. started() returns the intent a tap launched. With activity
 * checking on, intents no app resolves, such as store links, do not start, which the rating and
 * update checks rely on.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.dialog.QuiteDialog;
import com.lorvedex.globalweather.ui.fragment.ConciseFragment;
import com.lorvedex.globalweather.ui.fragment.MoreAppFragment;
import com.lorvedex.globalweather.ui.home.HomeActivity;
import com.lorvedex.lg.dialog.OpenKeFuDialog;
import com.lorvedex.tf.act.UserInfoCollectActivity;

import org.junit.After;
import org.junit.Before;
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
import java.util.List;

/**
 * The screens of HomeActivity's drawer as a user reaches them: theme, customer service, settings
 * (units, agreements), language, rating, about, and the exit question.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerItemsTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Every screen the test starts, destroyed afterwards so none keeps listening to broadcasts. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Kept so a test can pause and resume the home screen.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // No app answers market: links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home = open(HomeActivity.class, null);
        // The home screen is the first screen opened, so it sits at index 0 at this point. Later
        // opens insert before it.
        controller = (ActivityController<HomeActivity>) opened.get(0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Restores the default once every screen is gone.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        // Item 0 only shows a toast and starts nothing.
        drawerItem(0);
        assertEquals(home.getString(R.string.other_text_137), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        drawerItem(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenKeFuDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // The dialog's confirm button adds a second toast to the first one from item 0.
        assertEquals(2, ShadowToast.shownToastCount());

        // Items 2, 3 and 5 start activities, and started() taps the item and takes the intent.
        assertEquals(SettingActivity.class.getName(), started(2).getComponent().getClassName());
        assertEquals(SelectLanguageAct.class.getName(), started(3).getComponent().getClassName());
        // Rating: no store app answers, the home screen stays.
        drawerItem(4);
        // With no app to answer the store link, nothing starts and the home screen keeps running.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(!home.isFinishing());
        assertEquals(AboutWeatherActivity.class.getName(), started(5).getComponent().getClassName());
    }

    @Test
    public void settingRowsOpenTheAgreementsWithTheAppsHeadersAndTheCollectedInformation() {
        // Building SettingActivity from the drawer's own intent starts it exactly as the drawer
        // would.
        SettingActivity settings = open(SettingActivity.class, started(2));
        String[] pages = {"service", "privacy", "sdk"};
        // Rows and page names pair by index: llAgree1 loads service, llAgree2 privacy and llAgree4
        // sdk.
        int[] rows = {R.id.llAgree1, R.id.llAgree2, R.id.llAgree4};
        WebView web = null;
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each row starts PublicWebViewAct, which is built from that intent to see the URL and
            // headers it loads.
            web = open(PublicWebViewAct.class, shadowOf(settings).getNextStartedActivity()).findViewById(R.id.web);
            assertEquals("https://www.weather-app.example/" + pages[i] + "?lang=en", shadowOf(web).getLastLoadedUrl());
            assertEquals(HttpUtil.getHead(), shadowOf(web).getLastAdditionalHttpHeaders());
        }
        // A loaded page is told the app language.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // When a page finishes, the viewer loads a JavaScript call with the app language, so the
        // last loaded URL becomes that call.
        assertEquals("javascript:window.vue.$children[0].changeLanguage('en')", shadowOf(web).getLastLoadedUrl());
        // llAgree3 opens a native list screen rather than a web page.
        settings.findViewById(R.id.llAgree3).performClick();
        RecyclerView list = open(UserInfoCollectActivity.class, shadowOf(settings).getNextStartedActivity()).findViewById(R.id.recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void aUnitsChoiceChangesTheTemperatureTheHomePageShows() throws Exception {
        // The home page's temperature appears only after the server data arrives, so an empty text
        // means keep waiting.
        StubServerRule.await(() -> temperature().length() > 0);
        int celsius = Integer.parseInt(temperature());

        SettingActivity settings = open(SettingActivity.class, started(2));
        settings.findViewById(R.id.llUnitSetting).performClick();
        UnitSetAct units = open(UnitSetAct.class, shadowOf(settings).getNextStartedActivity());
        units.findViewById(R.id.layTemperature).performClick();
        // Kept so that receiveResult can match the selector's result to this request.
        Intent request = shadowOf(units).getNextStartedActivity();
        UnitSetSelectAct select = open(UnitSetSelectAct.class, request);
        ListView options = select.findViewById(R.id.lvSetting);
        // Position 1 is the Fahrenheit choice, as the ℉ checked below confirms.
        options.performItemClick(null, 1, 1);
        select.findViewById(R.id.back).performClick();
        // The selector and UnitSetAct are separate controllers, so the selector's result code and
        // intent are handed to UnitSetAct by hand.
        shadowOf(units).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("\u2109", ((TextView) units.findViewById(R.id.tvTemperatureSelected)).getText().toString());

        // A pause and resume of the home screen is what brings the new unit onto its page, and
        // idle then runs the resulting work.
        controller.pause().resume();
        idle();
        int fahrenheit = Integer.parseInt(temperature());
        // A difference of one is allowed because the Celsius reading is already rounded before
        // conversion.
        assertTrue(Math.abs(celsius * 9 / 5.0 + 32 - fahrenheit) <= 1);
    }

    @Test
    public void choosingALanguageRestartsTheHomeScreenInIt() {
        SelectLanguageAct languages = open(SelectLanguageAct.class, started(3));
        ListView list = languages.findViewById(R.id.lvSetting);
        assertEquals(5, list.getAdapter().getCount());
        // Position 4 of the five entries is the one stored as "ja".
        list.performItemClick(null, 4, 4);
        // tvRight confirms the choice, and idle runs the work that finishes the screen and
        // restarts home.
        languages.findViewById(R.id.tvRight).performClick();
        idle();
        assertTrue(languages.isFinishing());
        assertEquals("ja", MyPreferences.getLanguageApp());

        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK replaces the whole task with a new home screen, so no screen in
        // the old language remains.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        HomeActivity again = open(HomeActivity.class, restart);
        // A home screen started from the restart intent uses the stored language in its resources.
        assertEquals("ja", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutOpensItsPagesInPlaceAndTheAgreementsAsWebPages() {
        AboutWeatherActivity about = open(AboutWeatherActivity.class, started(5));
        assertEquals("V2.0.1", ((TextView) about.findViewById(R.id.viersion)).getText().toString());
        // Rows by index: 0 shows MoreAppFragment in place, 1 swaps to the contact panel, and 2 and
        // 3 start the web viewer with the agreement in its "url" extra.
        ViewGroup rows = about.findViewById(R.id.tabbottom);
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, about.findViewById(R.id.moreapp).getVisibility());
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.moreapp) instanceof MoreAppFragment);
        rows.getChildAt(1).performClick();
        idle();
        // Opening the contact panel hides the more-apps panel, so only one of them shows at a
        // time.
        assertEquals(View.GONE, about.findViewById(R.id.moreapp).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.contactus).getVisibility());
        rows.getChildAt(2).performClick();
        assertEquals("https://www.weather-app.example/privacy?lang=en", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        rows.getChildAt(3).performClick();
        assertEquals("https://www.weather-app.example/service?lang=en", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        // Without a store app the installed version counts as the latest.
        about.findViewById(R.id.checkupdate).performClick();
        // No app answers the update check, so the installed version is reported as the latest.
        assertEquals(about.getString(R.string.Home_Settings_LatestVersionTip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        // Back does not finish the activity directly. It shows QuiteDialog, and only the dialog's
        // sure button finishes the home screen.
        home.onBackPressed();
        QuiteDialog dialog = (QuiteDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.other_text_141), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(home.isFinishing());
    }

    /** Taps the drawer item at position, past the app's one-second double-tap guard. */
    private void drawerItem(int position) {
        // Advancing the looper clock two seconds, more than the one-second guard, lets consecutive
        // taps each register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView items = home.findViewById(R.id.settings_item);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent started(int position) {
        drawerItem(position);
        // getNextStartedActivity removes the intent it returns, so each call sees only intents
        // started after the previous one.
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Inserting at the front makes tearDown destroy the newest screen first and the home
        // screen last.
        opened.add(0, c);
        // Runs work the new screen posted while starting, so its views are ready for checks.
        idle();
        return c.get();
    }

    /** The temperature of the current home page. */
    private String temperature() {
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Several ConciseFragment pages can exist, and only the resumed one is the page on
            // screen.
            if (f instanceof ConciseFragment && f.isResumed()) {
                return ((TextView) f.getView().findViewById(R.id.num)).getText().toString();
            }
        }
        // An empty string means no resumed page yet, which callers treat as not loaded.
        return "";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
