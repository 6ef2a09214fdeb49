/*
 * Exercises the AMap-based map screen. Map events are fed to the listeners by hand: the fragment's
 * AmapMapUtil, taken by reflection, gets the load and long-press calls. Weather comes from the
 * stub server, and saved places come from DBUtil. Each test calls openMap first, which stores the
 * controller, activity and util fields that the helpers markers, fragment and longPress read. The
 * tests cover saving and unsaving a pressed point, the twenty-place limit with reverse-geocoded
 * names and external navigation, and tapping a saved marker with no cached weather.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.map.AmapMapUtil;
import com.lorvedex.globalweather.bean.MarkerInfoBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.fragment.CombinationMapFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The map as the place list's map button opens it. AMap draws nothing and reaches no server here, so the
 * test hands the map's listeners what the SDK would: map loaded, a long press, a reverse-geocoding answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityNewTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Kept so a test can pause and resume the activity after returning from another page.
     */
    private ActivityController<MapActivityNew> controller;
    private MapActivityNew map;
    /**
     * The fragment's AmapMapUtil, through which load, long-press and marker calls reach the map.
     */
    private AmapMapUtil util;

    @Before
    public void setUp() throws Exception {
        // the consent SplashActivity gives
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        ServiceSettings.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        ServiceSettings.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // My location and its name "Home" are what the map opens on and what the button back to my
        // location shows.
        MyPreferences.setMyLocation("wx4g0b7xr");
        MyPreferences.setPlaceNmae("wx4g0b7xr", "Home");
    }

    @Test
    public void longPressedPointShowsItsWeatherCardAndCanBeSaved() throws Exception {
        openMap();
        assertTrue(((TextView) map.findViewById(R.id.tvMapNum)).getText().toString().startsWith("GS("));

        longPress(36.0532, 120.4286);
        TextView locname = map.findViewById(R.id.locname);
        View card = map.findViewById(R.id.dialog);
        // The name comes from the server's place data, prefixed "+" while the point is unsaved;
        // the card shows once the weather has arrived.
        StubServerRule.await(() -> locname.getText().toString().equals("+ Laoshan Xiaomai Island Fishing Spot")
                && card.getVisibility() == View.VISIBLE);
        assertEquals(currentTemperature("wwmth7m3j"), ((TextView) map.findViewById(R.id.temperature)).getText().toString());

        map.findViewById(R.id.maptype).performClick();
        // The map-type button switches the fragment's AMap to satellite.
        assertEquals(AMap.MAP_TYPE_SATELLITE, fragment().aMap.getMapType());

        map.findViewById(R.id.place_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.text)).setText("Xiaomai");
        dialog.findViewById(R.id.sure).performClick();
        // Lets the save run its posted work before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        PlaceInfBean saved = DBUtil.getInstance().queryFPlaceInfBeanByHash("wwmth7m3j");
        assertEquals("Xiaomai", saved.getName());
        // the pressed point, not the camera's centre (still at my location)
        assertEquals(36.05, saved.getLat(), 0.01);
        assertEquals(120.43, saved.getLng(), 0.01);
        assertTrue(markers().containsKey("wwmth7m3j"));

        // The card opens the point's weather page as saved; unstarring there leaves the map unsaved.
        card.performClick();
        Intent page = shadowOf(map).getNextStartedActivity();
        assertEquals("wwmth7m3j", page.getStringExtra("hash"));
        assertTrue(page.getBooleanExtra("issave", false));
        WeatherInfoActivity info = Robolectric.buildActivity(WeatherInfoActivity.class, page).setup().get();
        info.findViewById(R.id.save).performClick();
        info.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The checks below only pass after the map's onResume runs again, after the weather page
        // has removed the place.
        controller.pause().resume();
        assertEquals(null, DBUtil.getInstance().queryFPlaceInfBeanByHash("wwmth7m3j"));
        assertFalse(markers().containsKey("wwmth7m3j"));
        // The save label's grey is the unsaved look the map returns to.
        assertEquals(Color.parseColor("#2a2a2a"), ((TextView) map.findViewById(R.id.place_savetext)).getCurrentTextColor());
    }

    @Test
    public void pointNamedByReverseGeocodingIsRefusedPastTwentyAndNavigatesInAnotherMapApp() throws Exception {
        // Logs in as user 7 so the twenty places below count as this user's.
        MyPreferences.setUserInofo("{\"sub\":\"7\",\"name\":\"Tester\"}");
        MyPreferences.setUserNo("7");
        for (int i = 0; i < 20; i++) {
            PlaceInfBean p = new PlaceInfBean();
            // Twenty distinct hashes, one per character, all owned by user 7.
            p.setHas("wx4g0b7x" + "0123456789bcdefghjkm".charAt(i));
            p.setUserno("7");
            DBUtil.getInstance().savePlaceInfBean(p);
        }
        openMap();
        // Each saved place gets one marker keyed by its hash.
        assertEquals(20, markers().size());

        // The server knows no place out at sea, so the name comes from AMap's reverse geocoding.
        longPress(37.0, 121.0);
        // The weather arriving for the pressed point's hash shows the server lookup has finished,
        // before the geocoding answer is delivered.
        StubServerRule.await(() -> Global.getWeatherData("www43rts8") != null);
        RegeocodeAddress address = new RegeocodeAddress();
        address.setCity("Yantai");
        address.setDistrict("Zhifu");
        // 1000 is AMap's success code; the label joins city and district, while the stored place
        // name keeps only the district.
        map.onRegeocodeSearched(new RegeocodeResult(null, address), 1000);
        assertEquals("+ Yantai Zhifu", ((TextView) map.findViewById(R.id.locname)).getText().toString());
        assertEquals("Zhifu", Global.getPlaceInfo("www43rts8").getName());

        map.findViewById(R.id.place_save).performClick();
        // With twenty places already saved the save is refused with this toast.
        assertEquals(map.getString(R.string.other_text_62), ShadowToast.getTextOfLatestToast());

        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        // Registers the package so the navigation dialog offers that app.
        shadowOf(map.getPackageManager()).installPackage(tencent);
        map.findViewById(R.id.place_navigation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.map_tx).performClick();
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals("com.tencent.map", navigation.getPackage());
        Uri route = navigation.getData();
        // The route starts at my location (latitude 39.9…) and ends at the pressed point (37.0…).
        assertTrue(route.getQueryParameter("fromcoord").startsWith("39.9"));
        assertTrue(route.getQueryParameter("tocoord").startsWith("37.0"));

        map.findViewById(R.id.tocur).performClick();
        // Returning to my location shows its preference name from setUp.
        assertEquals("+ Home", ((TextView) map.findViewById(R.id.locname)).getText().toString());
    }

    @Test
    public void tappedSavedMarkerShowsItsWeatherWhenNoneIsCached() throws Exception {
        PlaceInfBean spot = new PlaceInfBean();
        spot.setHas("wwmth7m3j");
        spot.setLat(36.0532);
        spot.setLng(120.4286);
        // This test logs nobody in itself; the place is stored under user number "0".
        spot.setUserno("0");
        DBUtil.getInstance().savePlaceInfBean(spot);
        MyPreferences.setPlaceNmae("wwmth7m3j", "Xiaomai");
        openMap();

        // The SDK hands no marker here, so one is built with the saved place as its data, as the
        // map's click handler expects.
        MarkerInfoBean marker = new MarkerInfoBean();
        marker.setGeohash("wwmth7m3j");
        marker.setLat(spot.getLat());
        marker.setLng(spot.getLng());
        marker.setData(spot);
        map.onMarkerClick(marker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView temperature = map.findViewById(R.id.temperature);
        // Nothing is cached at first, so the tap must fetch the one-day data and then show its
        // current temperature.
        StubServerRule.await(() -> Global.getOneData("wwmth7m3j") != null
                && currentTemperature("wwmth7m3j").equals(temperature.getText().toString()));
        assertEquals(View.VISIBLE, map.findViewById(R.id.dialog).getVisibility());
        assertEquals("+ Xiaomai", ((TextView) map.findViewById(R.id.locname)).getText().toString());
    }

    /** Opens the map on my location, reports the map loaded and declines the location permission it asks for. */
    private void openMap() throws Exception {
        // The "data" extra is the hash the map opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivityNew.class).putExtra("data", "wx4g0b7xr");
        controller = Robolectric.buildActivity(MapActivityNew.class, intent).setup();
        map = controller.get();
        // The util is a private field of the fragment and has no getter, hence reflection.
        Field f = CombinationMapFragment.class.getDeclaredField("amapMapUtil");
        f.setAccessible(true);
        util = (AmapMapUtil) f.get(fragment());
        util.onMapLoaded();
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        // Both requested permissions are answered denied, so the map stays on the given location
        // instead of locating the device.
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CombinationMapFragment fragment() {
        return (CombinationMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /** AMap's long-press callback, then the frames of the long-press ring until it completes. */
    private void longPress(double lat, double lng) {
        // Starts the long-press ring; the point is only handled once the ring finishes.
        util.onMapLongClick(new LatLng(lat, lng));
        View ring = map.findViewById(R.id.longclickview);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        while (ring.getVisibility() == View.VISIBLE) ring.draw(canvas);
    }

    @SuppressWarnings("unchecked")
    private Map<String, ?> markers() throws Exception {
        // The util's private marker map, keyed by geohash.
        Field f = AmapMapUtil.class.getDeclaredField("mMarkersMap");
        f.setAccessible(true);
        return (Map<String, ?>) f.get(util);
    }

    /** Temperature of today's last reading at or before the current hour. */
    private static String currentTemperature(String hash) {
        // Element 0 of the one-day data holds today's hourly readings.
        List<WeatherDataSave> today = Global.getOneData(hash).get(0).getDatas();
        WeatherDataSave now = today.get(0);
        for (WeatherDataSave d : today) {
            // Stops at the first reading after the current hour. With readings at hours 0, 3 and 6
            // and the hour at 4, now ends on the reading at 3; if the first reading is already
            // later, it stays on that one.
            if (Integer.parseInt(UtilityDateTime.getHourFromtimestamp(d.getWeathertime())) > Tools.getInstance().getCurDate()[3]) break;
            now = d;
        }
        // Formatted the same way as the card's temperature, through getTmpByK plus a degree sign.
        return Tools.getInstance().getTmpByK(now.getTmp().floatValue()) + "°";
    }
}
