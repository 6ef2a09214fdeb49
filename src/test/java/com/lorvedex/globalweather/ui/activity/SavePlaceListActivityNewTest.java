/*
 * Tests the saved-place list and the place detail screen WeatherInfoActivity under Robolectric,
 * with StubServerRule answering the app's requests. Each test stores places with DBUtil, and when
 * signed in also sends them to the server through PlaceImpl. It then starts HomeActivity and waits
 * until Global holds weather for every saved hash plus nearby data for a fixed hash, and opens the
 * list from home's place button. Assertions read row views after forcing a layout, and also check
 * home's ViewPager2, the database and the server's place list, which is fetched directly through
 * HttpUtil. openList sets home and listIntent so that a test can feed the list's result back into
 * home.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.SavePlaceBean;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.AuthorizationCodeBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.bean.UserToken;
import com.lorvedex.globalweather.model.PlaceImpl;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.network.api.ApiLogin;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The place list as HomeActivity's place button opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SavePlaceListActivityNewTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Both fields are set by openList; listIntent is the intent home started, which receiveResult
     * needs to match the result to its request.
     */
    private ActivityController<HomeActivity> home;
    private Intent listIntent;

    @Test
    public void listShowsSavedAndNearbyPlacesAndPickingOneTurnsTheHomePager() throws Exception {
        // Saved with user number "0", as the guest test saves its places.
        save("wwmth7m3j", "Xiaomai", "0");
        SavePlaceListActivityNew list = openList("wwmth7m3j");
        RecyclerView rows = laidOut(list.findViewById(R.id.savelist));

        // my-location card, the saved place with its temperature, the header, then the server's nearby places
        assertTrue(text(rows, 0, R.id.weathernum).matches("-?\\d+°"));
        assertEquals("Xiaomai", text(rows, 1, R.id.locname));
        assertTrue(text(rows, 1, R.id.weathernum).matches("-?\\d+°"));
        assertEquals("东城区", text(rows, 3, R.id.name));
        assertEquals("朝阳区", text(rows, 4, R.id.name));

        // Clicking a saved row's content picks it, and the list finishes with a result.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities, so the list's result code and
        // intent are handed to home by hand.
        shadowOf(home.get()).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(1, ((ViewPager2) home.get().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void searchedPlaceShowsItsWeatherAndStarringAddsAHomePage() throws Exception {
        SavePlaceListActivityNew list = openList();
        // Tapping the search label opens the search field; setting its text is enough to start the
        // query, which await then waits on.
        list.findViewById(R.id.tvSearchText).performClick();
        ((TextView) list.findViewById(R.id.search_text)).setText("xiaomai");
        RecyclerView results = list.findViewById(R.id.resultList);
        StubServerRule.await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals("Xiaomai Island Fishing Spot", text(laidOut(results), 0, R.id.tvName));

        // The detail screen may start only after a reply arrives, so await polls for it;
        // getNextStartedActivity removes the intent it returns, so the array keeps the one found.
        results.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        StubServerRule.await(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals("wwmth7m3j", started[0].getStringExtra("hash"));
        // Built from the captured intent, since Robolectric does not launch it.
        WeatherInfoActivity info = Robolectric.buildActivity(WeatherInfoActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Xiaomai Island Fishing Spot", ((TextView) info.findViewById(R.id.name)).getText().toString());
        // Unlike the list, the detail screen shows the temperature as a bare integer.
        assertTrue(((TextView) info.findViewById(R.id.num)).getText().toString().matches("-?\\d+"));

        // The star opens the naming dialog; after confirming and going back, the name is in the
        // database and home's pager counts two pages.
        info.findViewById(R.id.save).performClick();
        name(ShadowDialog.getLatestDialog(), "Xiaomai");
        info.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Xiaomai", DBUtil.getInstance().queryFPlaceInfBeanByHash("wwmth7m3j").getName());
        assertEquals(2, ((ViewPager2) home.get().findViewById(R.id.viewpager)).getAdapter().getItemCount());
    }

    @Test
    public void guestWithFivePlacesIsRefusedTheStar() {
        // Five places already saved with user number "0"; a sixth star is refused with a toast,
        // and no dialog is opened.
        for (String h : new String[]{"wx4g0b7xr", "wx4g0b7xs", "wx4g0b7xt", "wx4g0b7xu", "wx4g0b7xv"}) save(h, h, "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherInfoActivity.class)
                .putExtra("hash", "wwmth7m3j").putExtra("name", "Xiaomai");
        WeatherInfoActivity info = Robolectric.buildActivity(WeatherInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.save).performClick();
        assertEquals(info.getString(R.string.other_text_80), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void renamingAndDeletingChangeTheListAndTheServersList() throws Exception {
        // Row 1 holds the first saved place and row 2 the second, both on the server and in the
        // database.
        SavePlaceListActivityNew list = openSignedInListOfXiaomaiAndShilaoren();
        RecyclerView rows = laidOut(list.findViewById(R.id.savelist));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editlayout).performClick();
        name(ShadowDialog.getLatestDialog(), "Pier");
        // The rename is awaited through the row text, and the server must then hold the new name
        // beside the untouched one.
        StubServerRule.await(() -> text(laidOut(rows), 1, R.id.locname).equals("Pier"));
        assertEquals(Set.of("Pier", "Shilaoren"), serverPlaces());

        int count = rows.getAdapter().getItemCount();
        // Deleting row 2 must shrink the adapter by one and drop the place from the server;
        // afterwards position 2 holds a view with no locname, so it is no longer a place row.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.del).performClick();
        StubServerRule.await(() -> rows.getAdapter().getItemCount() == count - 1);
        assertEquals(Set.of("Pier"), serverPlaces());
        assertEquals(null, laidOut(rows).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.locname));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager2) home.get().findViewById(R.id.viewpager)).getAdapter().getItemCount());
    }

    @Test
    public void deleteTappedTwiceBeforeTheReplyRemovesOnlyItsRow() throws Exception {
        SavePlaceListActivityNew list = openSignedInListOfXiaomaiAndShilaoren();
        RecyclerView rows = laidOut(list.findViewById(R.id.savelist));
        // Counts "SAVEPLACEDLE" broadcasts so the test can wait until both taps have had their
        // reply.
        int[] replies = new int[1];
        LocalBroadcastManager.getInstance(list).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies[0]++;
            }
        }, new IntentFilter("SAVEPLACEDLE"));
        int count = rows.getAdapter().getItemCount();

        View del = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.del);
        // Two taps before any reply: after both replies, only one row is gone and the second place
        // has moved up to position 1.
        del.performClick();
        del.performClick();
        StubServerRule.await(() -> replies[0] == 2);
        assertEquals(count - 1, rows.getAdapter().getItemCount());
        assertEquals("Shilaoren", text(laidOut(rows), 1, R.id.locname));
        assertEquals(Set.of("Shilaoren"), serverPlaces());
    }

    @Test
    public void signedInStarAndUnstarReachTheServer() throws Exception {
        // Signed in, the star and unstar must reach the server, which is checked through
        // serverPlaces.
        StubServerRule.signIn("13800000002");
        PlaceInfBean place = new PlaceInfBean();
        place.setHas("wwmth7m3j");
        // Puts the place into Global so the detail screen finds it by hash; the intent carries no
        // name.
        Global.savePlaceInfo("wwmth7m3j", place);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherInfoActivity.class).putExtra("hash", "wwmth7m3j");
        WeatherInfoActivity info = Robolectric.buildActivity(WeatherInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.save).performClick();
        name(ShadowDialog.getLatestDialog(), "Xiaomai");
        StubServerRule.await(() -> serverPlaces().equals(Set.of("Xiaomai")));
        info.findViewById(R.id.back).performClick();

        // opened again as the map's card opens a saved point
        info = Robolectric.buildActivity(WeatherInfoActivity.class, intent.putExtra("issave", true)).setup().get();
        info.findViewById(R.id.save).performClick();
        StubServerRule.await(() -> serverPlaces().isEmpty());
        info.findViewById(R.id.back).performClick();
        assertEquals(null, DBUtil.getInstance().queryFPlaceInfBeanByHash("wwmth7m3j"));
    }

    /**
     * Returns the bean so callers can also send it to the server.
     */
    private static PlaceInfBean save(String hash, String name, String userNo) {
        PlaceInfBean p = new PlaceInfBean();
        p.setHas(hash);
        p.setName(name);
        p.setTz(8);
        p.setUserno(userNo);
        DBUtil.getInstance().savePlaceInfBean(p);
        return p;
    }

    /** Signs in, saves two places on the server and in the database, and opens the list. */
    private SavePlaceListActivityNew openSignedInListOfXiaomaiAndShilaoren() throws Exception {
        StubServerRule.signIn("13800000002");
        for (String[] p : new String[][]{{"wwmth7m3j", "Xiaomai"}, {"wwmtmdc6k", "Shilaoren"}}) {
            // Saved under the signed-in user's number before it is sent to the server.
            PlaceInfBean place = save(p[0], p[1], MyPreferences.getUserNo());
            boolean[] done = new boolean[1];
            PlaceImpl.getPlaceImpl().addOrChangeUserPlace(place, (code, body) -> done[0] = true);
            // Each request is awaited before the next starts, so the two places reach the server
            // one after the other.
            StubServerRule.await(() -> done[0]);
        }
        return openList("wwmth7m3j", "wwmtmdc6k");
    }

    /** Starts the home screen, waits for the weather of its pages and the nearby places, and taps its place button. */
    private SavePlaceListActivityNew openList(String... saved) throws InterruptedException {
        // Also waits for nearby places and weather under a fixed hash, which must be in Global
        // before the list opens.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        StubServerRule.await(() -> {
            for (String h : saved) if (Global.getWeatherData(h) == null) return false;
            return Global.getNear("wx4g0b7xr") != null && Global.getWeatherData("wx4g0b7xr") != null;
        });
        home.get().findViewById(R.id.set2).performClick();
        // Robolectric only records the place button's intent; the list is built from it and the
        // intent is kept for receiveResult.
        listIntent = shadowOf(home.get()).getNextStartedActivity();
        return Robolectric.buildActivity(SavePlaceListActivityNew.class, listIntent).setup().get();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Measuring exactly 1080 by 5000 and laying out binds view holders for every position of
        // these lists, which otherwise may have no children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Throws if the position has no bound holder, so callers lay the list out first.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Types a name into the open EditPlaceDialog and confirms it. */
    private static void name(Dialog dialog, String name) {
        ((TextView) dialog.findViewById(R.id.text)).setText(name);
        // Confirms the dialog with the sure button.
        dialog.findViewById(R.id.sure).performClick();
    }

    /** Names of the places the server keeps for the signed-in user. */
    private static Set<String> serverPlaces() {
        try {
            Map<String, Object> params = new HashMap<>();
            // A lastSyncTime of 0 asks for the user's whole list, not just the changes.
            params.put("lastSyncTime", 0);
            String body = HttpUtil.getInstance().apiPublic().sysnsPlace(params).execute().body().string();
            // A TreeSet makes the comparison with Set.of ignore the server's order.
            Set<String> names = new TreeSet<>();
            for (SavePlaceBean p : new Gson().<List<SavePlaceBean>>fromJson(body, new TypeToken<List<SavePlaceBean>>() {}.getType())) {
                names.add(p.getName());
            }
            return names;
        } catch (Exception e) {
            // Wrapping every failure as AssertionError lets the lambdas passed to await call this
            // without checked exceptions.
            throw new AssertionError(e);
        }
    }
}
