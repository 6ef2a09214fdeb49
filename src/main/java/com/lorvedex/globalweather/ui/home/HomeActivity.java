/*
 * Runs the home screen: a side drawer with account details and settings entries, beside a
 * ViewPager2 of weather pages (one per place) and a horizontal title strip that tracks the current
 * page. getPlaceData rebuilds placedata from the database and preferences, then initfragment
 * rebuilds the fragment list, its hash-code list and the hash-to-fragment map from it, so those
 * two calls always run in that order. A local broadcast receiver handles login, account
 * cancellation, language change, location fixes and saved-place add or delete by editing these
 * shared lists and refreshing both adapters. A location listener pushes altitude text to every
 * page.
 */
package com.lorvedex.globalweather.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorvedex.globalweather.MyApplication;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.OssLogin;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.SettingsItemBean;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.model.PlaceImpl;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.AboutWeatherActivity;
import com.lorvedex.globalweather.ui.activity.BaseActivity;
import com.lorvedex.globalweather.ui.activity.SavePlaceListActivityNew;
import com.lorvedex.globalweather.ui.activity.SelectLanguageAct;
import com.lorvedex.globalweather.ui.activity.SettingActivity;
import com.lorvedex.globalweather.ui.activity.ThemeActivity;
import com.lorvedex.globalweather.ui.adapter.HomeFragmentAdapter;
import com.lorvedex.globalweather.ui.adapter.HomeTitleAdapter;
import com.lorvedex.globalweather.ui.adapter.SettingsItemAdapter;
import com.lorvedex.globalweather.ui.dialog.QuiteDialog;
import com.lorvedex.globalweather.ui.fragment.ConciseFragment;
import com.lorvedex.globalweather.ui.fragment.ExpertFragment;
import com.lorvedex.globalweather.ui.fragment.HomePageFragment;
import com.lorvedex.globalweather.ui.fragment.V2WeatherFragment;
import com.lorvedex.globalweather.ui.view.TriangleView;
import com.lorvedex.globalweather.utils.ClickUtil;
import com.lorvedex.globalweather.wxapi.WxKeFuAndLogin;
import com.lorvedex.lg.act.AliLoginActivity;
import com.lorvedex.lg.dialog.OpenKeFuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity implements DrawerLayout.DrawerListener {
    private DrawerLayout drawer_layout;
    private FrameLayout mainView;
    private View nav_view;
    private SimpleDraweeView userimage;
    private TextView username;
    private TextView userdes;
    private FrameLayout user;
    private RecyclerView settings_item;
    private ViewPager2 viewpager;
    private TriangleView left;
    private TriangleView right;
    private RecyclerView title_tag;
    private final String TAG = "HomeActivity";

    /**
     * fragments and fragmentshashcodes are handed to HomeFragmentAdapter in onCreate, so they are
     * cleared and refilled in place rather than reassigned, and their entries stay in the same
     * order as placedata.
     */
    private final List<HomePageFragment> fragments = new ArrayList<>();
    private final List<Integer> fragmentshashcodes = new ArrayList<>();
    /**
     * Maps a place hash to its page so that asynchronous weather callbacks can find the fragment
     * that currently shows that place, even after a rebuild.
     */
    private final HashMap<String, HomePageFragment> fragmentNewHashMap = new HashMap<>();

    private HomeFragmentAdapter adapter;
    private HomeTitleAdapter adapter_title;
    /**
     * Ordered places behind both the pager and the title strip; after getPlaceData, index 0 is the
     * current-location place.
     */
    private List<PlaceInfBean> placedata;

    /**
     * Index of the page in view; changeShowcirle and removeItem clamp it to the last valid index.
     */
    private int preposition = 0;
    /**
     * Theme the current pages were built with (0 concise, 1 V2, 2 expert); onResume compares it
     * with the stored theme to detect a change.
     */
    private int themetype = 0;
    private boolean hadPlace = false;
    private boolean islogin = false;
    /**
     * Dialog type 0 means log out; showQuiteDialog treats any other type as exit.
     */
    private final int QUITELOGIN = 0;

    /**
     * Hash from the first LOCATION_SUCCESS broadcast; later broadcasts carrying that same hash are
     * ignored.
     */
    private String lochas = null;

    /**
     * Kept so that onDestroy can remove the location updates it registered.
     */
    private LocationListener locationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        initView();
        // Stored user JSON restores the logged-in state before initfragment runs, which matters
        // because initfragment forces theme 0 for logged-out users.
        String json = MyPreferences.getUserInofo();
        if (json != null) {
            UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
            String name = "ID: " + userInfo.getName();
            username.setText(name);
            userdes.setText(getString(R.string.other_text_134));
            islogin = true;
        }

        left.setDirection(Gravity.START);
        drawer_layout.addDrawerListener(this);

        LinearLayout.LayoutParams userlayoutParams = (LinearLayout.LayoutParams) user.getLayoutParams();

        // Pushes the user block below the status bar by adding 30dp to the status bar height.
        userlayoutParams.topMargin = Tools.getInstance().getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.dp_30);

        user.setLayoutParams(userlayoutParams);

        // Keeps two pages on each side of the current one alive, so neighbouring places do not
        // need to be recreated while swiping.
        viewpager.setOffscreenPageLimit(2);
        adapter = new HomeFragmentAdapter(this, fragments, fragmentshashcodes);
        viewpager.setAdapter(adapter);

        // onPageScrolled also fires mid-drag, so preposition follows the reported position, but
        // only while that index exists in placedata.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (placedata != null) {
                    if (placedata.size() > position) {
                        preposition = position;
                        changeShowcirle();
                    }
                }
            }
        });
        // Order matters: the places must be loaded before initfragment builds pages from them, and
        // initfragment creates the title adapter that changeShowcirle later reads.
        initSettingsItem();
        getPlaceData();
        initfragment();
        initGps();
        registerBroadcastReceiver();


        MyApplication.getInstance().getOssLogin().checkEnvAvailable(this, new OssLogin.OssCheckCallBack() {
            @Override
            public void checkSuccess() {
            }

            @Override
            public void checkFailure() {
            }
        });
    }

    private void initView() {
        drawer_layout = findViewById(R.id.drawer_layout);
        mainView = findViewById(R.id.mainView);
        nav_view = findViewById(R.id.nav_view);
        userimage = findViewById(R.id.userimage);
        username = findViewById(R.id.username);
        userdes = findViewById(R.id.userdes);
        user = findViewById(R.id.user);
        settings_item = findViewById(R.id.settings_item);
        viewpager = findViewById(R.id.viewpager);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        title_tag = findViewById(R.id.title_tag);
        // set2 opens the saved-place list only when a place exists; it sends placedata as JSON,
        // and onActivityResult handles the returned hash.
        findViewById(R.id.set1).setOnClickListener(v -> openDrawer());
        findViewById(R.id.set2).setOnClickListener(v -> {
            if (!hadPlace) {
                Toast.makeText(v.getContext(), getString(R.string.other_text_139), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(v.getContext(), SavePlaceListActivityNew.class);
            intent.putExtra("data", new Gson().toJson(placedata));
            startActivityForResult(intent, 100);
        });
        findViewById(R.id.user).setOnClickListener(v -> {
            // Proceeds only when ClickUtil.isFastClick returns true for this view id, which
            // filters repeated taps.
            if (!ClickUtil.isFastClick(v.getId())) return;
            if (!islogin) {
                AliLoginActivity.start(this);
                return;
            }
            // A logged-in user who taps the user block is asked to confirm logging out.
            showQuiteDialog(QUITELOGIN);
        });
    }

    private void getPlaceData() {
        // Reuses the same list instance when one exists, because HomeTitleAdapter holds a
        // reference to it.
        if (placedata == null) {
            placedata = new ArrayList<>();
        } else {
            placedata.clear();
        }
        tmps = DBUtil.getInstance().queryFPlaceInfBeanByUserNo(MyPreferences.getUserNo());
        if (tmps != null) {
            placedata.addAll(tmps);
        }
        // placedata is never null here, so hadPlace becomes true; the next block sets it back to
        // false only when there is no stored location and no saved place.
        if (placedata == null) {
            placedata = new ArrayList<>();
        } else {
            hadPlace = true;
        }
        if (MyPreferences.getMyLocation().trim().length() > 0) {
            if (!hadPlace) {
                hadPlace = true;
            }
        } else {
            if (placedata.size() == 0) {
                hadPlace = false;
            }
        }

        // Caches each place in Global by its hash and moves the place that matches the stored
        // current location to index 0.
        boolean hasMyLocation = false;
        for (int i = 0; i < placedata.size(); i++) {
            PlaceInfBean pbs = placedata.get(i);
            Global.savePlaceInfo(pbs.getHas(), pbs);
            if (pbs.getHas().equals(MyPreferences.getMyLocation())) {
                placedata.remove(i);
                placedata.add(0, pbs);
                Loger.i("ConciseFragment", "pbs=" + new Gson().toJson(pbs));
                hasMyLocation = true;
            }
        }
        // When no saved place matches, the current location comes from the Global cache; if it is
        // missing there, a default place with a fixed hash is built, saved as my location and
        // cached. Either way it goes to index 0, so placedata is never empty after this method.
        if (!hasMyLocation) {
            PlaceInfBean pbs = Global.getPlaceInfo(MyPreferences.getMyLocation());
            if (pbs == null) {
                pbs = new PlaceInfBean();
                pbs.setParent(getString(R.string.other_text_18));
                pbs.setTz(8);
                pbs.setName(getString(R.string.other_text_53));
                pbs.setHas("wx4g0b7xr");
                pbs.setCityFk(62);
                MyPreferences.setMyLocation("wx4g0b7xr");
                Global.savePlaceInfo("wx4g0b7xr", pbs);
            }
            placedata.add(0, pbs);
            Loger.i("ConciseFragment", "22pbs=" + new Gson().toJson(pbs));
        }
    }

    /**
     * Last place list read from the database; updateUserInfo fills it, and getPlaceData overwrites
     * it with the places for the stored user number.
     */
    private List<PlaceInfBean> tmps;

    /**
     * Ignores null JSON, marks the user as logged in, and asks PlaceImpl to resolve the user's
     * places; a non-null result reloads placedata, then rebuilds pages and the strip on the main
     * thread.
     */
    private void updateUserInfo(String userInfo) {
        Log.e(TAG, "updateUserInfo: " + userInfo);
        if (userInfo == null) {
            return;
        }
        if (username != null) {
            UserInfo info = new Gson().fromJson(userInfo, UserInfo.class);
            String name = "ID: " + info.getName();
            username.setText(name);
            userdes.setText(getString(R.string.other_text_134));
            islogin = true;
            tmps = DBUtil.getInstance().queryFPlaceInfBeanByUserNo(info.getSub());
            PlaceImpl.getPlaceImpl().getPlaces(tmps, (resultCode, result) -> {
                if (result != null) {
                    Loger.i(TAG, "size=" + adapter_title.getItemCount() + " data size=" + placedata.size());
                    getPlaceData();
                    // View and adapter changes go through runOnUiThread, so they run on the main
                    // thread whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        initfragment();
                        changeShowcirle();
                    });
                }
            });
        }
    }

    /**
     * Resets the user number to "0" and clears the stored user info before getPlaceData, so the
     * reload queries the places stored under "0". The theme resets to 0 before the pages are
     * rebuilt.
     */
    private void clearUserInfo() {
        HttpUtil.getInstance().clearCookieMap();
        userdes.setText(getString(R.string.other_text_135));
        username.setText(getString(R.string.other_text_136));
        MyPreferences.setUserNo("0");
        islogin = false;
        MyPreferences.setUserInofo(null);
        getPlaceData();
        MyPreferences.setThemeType(0);
        initfragment();
        changeShowcirle();
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Retries loading places while none have been found, for example after returning from
        // another screen.
        if (!hadPlace) {
            getPlaceData();
        }
        // Rebuilds every page when the stored theme differs from the one the pages were built
        // with, such as after ThemeActivity changes it.
        if (themetype != MyPreferences.getThemeType()) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START);
            }
            initfragment();
        }
        // Refreshes the title strip only when its item count no longer matches placedata.
        if (adapter_title != null && placedata != null) {
            if (adapter_title.getItemCount() != placedata.size()) {
                adapter_title.notifyDataSetChanged();
            }
        }
    }

    private void initfragment() {
        Loger.i(TAG, "initfragment");
        themetype = MyPreferences.getThemeType();
        // Logged-out users always get theme 0, whatever is stored.
        if (!this.islogin) {
            themetype = 0;
        }
        fragments.clear();

        fragmentshashcodes.clear();
        fragmentNewHashMap.clear();
        for (int i = 0; i < placedata.size(); i++) {
            String hash = placedata.get(i).getHas();
            String name = placedata.get(i).getName();
            // Falls back to the place name stored in preferences under this hash when the bean has
            // no name.
            if (name == null || name.length() == 0) {
                name = MyPreferences.getPlaceNmae(hash);
            }
            HomePageFragment fragment = null;
            // Theme values 0, 1 and 2 map to the three page types; any other value leaves fragment
            // null, so no page is added for that place.
            switch (themetype) {
                case 0:
                    ConciseFragment fragment1 = new ConciseFragment();
                    fragment = fragment1;
                    ((ConciseFragment) fragment).setHideLocation(false);
                    break;
                case 1:
                    fragment = new V2WeatherFragment(this);
                    break;
                case 2:
                    fragment = new ExpertFragment();
                    break;

            }
            if (fragment != null) {
                fragment.setName(name);
                // Cached weather is applied at once; otherwise WeatherModelImpl loads it, and its
                // callback looks up the fragment by place id through fragmentNewHashMap, so data
                // reaches whichever page is current for that place at that time.
                if (Global.getWeatherData(hash) != null) {
                    fragment.setData(hash);
                } else {
                    new WeatherModelImpl(hash, placeId -> {
                        if (hadPlace) {
                            if (fragmentNewHashMap.get(placeId) != null) {
                                HomePageFragment fragm = fragmentNewHashMap.get(placeId);
                                if (fragm != null) {
                                    runOnUiThread(() -> fragm.setData(placeId));

                                }
                            }
                        }
                    });
                }
                fragments.add(fragment);
                // Each fragment's hashCode is stored in the same order as the fragment, because
                // the adapter was given both lists together.
                fragmentshashcodes.add(fragment.hashCode());
            }
            // The map entry is written even when fragment is null, replacing any fragment from an
            // earlier build.
            fragmentNewHashMap.put(hash, fragment);
        }
        // Creates the title strip on the first call, before the pager adapter is told to reload
        // the rebuilt list.
        initPlaceList();
        adapter.notifyDataSetChanged();

    }


    private void initSettingsItem() {
        DisplayImage.getInstance().displayResImage(userimage, R.drawable.visitor);
        // The click handler depends on list positions: 0 theme, 1 customer service, 2 units, 3
        // language, 4 store rating, 5 about.
        List<SettingsItemBean> list = new ArrayList<>();
        Intent intent = new Intent(this, ThemeActivity.class);
        list.add(new SettingsItemBean(R.drawable.theme, R.string.Home_Settings_Theme, intent));

        list.add(new SettingsItemBean(R.drawable.ic_kefu, R.string.text_ke_fu, null));


        Intent intent1 = new Intent(this, SettingActivity.class);
        list.add(new SettingsItemBean(R.drawable.ic_home_unit_setting, R.string.Home_Settings_UnitB, intent1));

        Intent intent2 = new Intent(this, SelectLanguageAct.class);
        list.add(new SettingsItemBean(R.drawable.ic_home_languange, R.string.select_language_text_1, intent2));

        Uri uri = Uri.parse("market://search?q=pub:" + getString(R.string.app_name));

        Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
        list.add(new SettingsItemBean(R.drawable.ic_home_score, R.string.Home_Settings_Score, intent3));


        Intent intent4 = new Intent(this, AboutWeatherActivity.class);
        list.add(new SettingsItemBean(R.drawable.ic_home_about, R.string.About_Global_Weather, intent4));

        SettingsItemAdapter adapter = new SettingsItemAdapter(list);
        settings_item.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        settings_item.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (ClickUtil.isFastClick()) {
                // Logged-out users get a toast instead of the theme screen; position 1 has no
                // intent and opens the customer-service dialog instead.
                if (position == 0 && !islogin) {
                    Toast.makeText(this, getString(R.string.other_text_137), Toast.LENGTH_SHORT).show();
                } else if (position == 1) {
                    OpenKeFuDialog openKeFuDialog = new OpenKeFuDialog(this);
                    openKeFuDialog.setCallBack(() -> {
                        WxKeFuAndLogin.startKeFu(this);
                    });
                    openKeFuDialog.show();
                } else {
                    if (list.get(position).getIntent() != null) {
                        launchAppDetail(list.get(position).getIntent());
                    }
                }
            }
        });
    }

    /**
     * Clamps preposition to the last title, then sets the arrows. With more than 6 titles: if it
     * is on the last one, right hides and left shows; if it is at 0 while left is visible, left
     * hides and right shows; other positions leave both arrows as they are. With 6 or fewer, both
     * hide.
     */
    private void changeShowcirle() {
        // For an empty title strip this clamps preposition to -1.
        if (preposition > adapter_title.getItemCount() - 1) {
            preposition = adapter_title.getItemCount() - 1;
        }
        if (adapter_title.getItemCount() > 6) {
            if (preposition < adapter_title.getItemCount() - 1) {
                if (left.getVisibility() == View.VISIBLE && preposition == 0) {
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.VISIBLE);
                }
            } else {
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
            }
        } else {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }
        Loger.i("changeShowcirle", "size=" + adapter_title.getItemCount() + " data size=" + placedata.size());
        // Highlights the current title, redraws the strip and scrolls it so that title is in view.
        adapter_title.setPosition(preposition);
        adapter_title.notifyDataSetChanged();
        title_tag.scrollToPosition(preposition);
    }

    private void initPlaceList() {
        // Built only once and shares the placedata list, which is why getPlaceData edits that list
        // in place instead of replacing it.
        if (adapter_title == null) {
            title_tag.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            adapter_title = new HomeTitleAdapter(placedata);
            title_tag.setAdapter(adapter_title);
        }
        // The right arrow appears only when there are more than 6 places to scroll through.
        if (placedata.size() > 6) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions from startActivity, such as ActivityNotFoundException when no app handles the
     * intent, are printed and swallowed so the tap does nothing.
     */
    public void launchAppDetail(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and stops location updates so neither can call back into a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
            locationListener = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it shows the exit confirmation, which calls
        // finish when confirmed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            showQuiteDialog(1);
        }
    }

    public void openDrawer() {
        drawer_layout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Shifts the main content by the drawer's current right edge, so the content moves with
        // the drawer as it slides.
        mainView.setTranslationX(nav_view.getRight());
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                String data = intent.getStringExtra("data");
                switch (action) {
                    // Restarts the home screen with NEW_TASK and CLEAR_TASK, so the existing task
                    // is cleared and activities are recreated under the new language.
                    case "change_the_language":
                        Intent restart = new Intent(HomeActivity.this, HomeActivity.class);
                        restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(restart);
                        break;
                    case "EVENT_LOGIN_SUCCESS":
                        // Reads the user JSON from preferences rather than from the intent.
                        String json = MyPreferences.getUserInofo();
                        updateUserInfo(json);
                        break;
                    case "ACCOUNTCANCELATION":
                        clearUserInfo();
                        break;
                    case "LOCATION_SUCCESS":
                        // The extra holds a place hash. Only the first hash is remembered: if A
                        // arrives, A again is ignored while B goes on, and B arriving again also
                        // goes on, since the comparison stays against A.
                        if (lochas == null) {
                            lochas = data;
                        } else {
                            if (lochas.equals(data)) {
                                return;
                            }
                        }
                        // Once getNear answers, places and pages are rebuilt; weather for the hash
                        // is loaded, and its callback updates the matching page and tells the
                        // saved-place list to refresh.
                        ApiModule.getInstance().getNear(data, (revId, result) -> {
                            new WeatherModelImpl(data, (placeId) -> {
                                runOnUiThread(() -> {
                                    if (hadPlace) {
                                        if (fragmentNewHashMap.get(placeId) != null) {
                                            HomePageFragment fragment = fragmentNewHashMap.get(placeId);
                                            if (fragment != null) {
                                                fragment.setData(placeId);
                                            }

                                        }
                                    }
                                    Intent intent1 = new Intent();
                                    intent1.setAction("REFRESH_SAVE_PLACE_LIST_ACTIVITY_NEW");
                                    LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent1);
                                });
                            });
                            getPlaceData();
                            initfragment();
                        });
                        break;

                    case "SAVEPLACEDLE":
                        // The current-location place is never removed through this broadcast.
                        if (MyPreferences.getMyLocation().equals(data)) {
                            return;
                        }
                        // removeItem returns the removed index, or -1 when the hash is absent, in
                        // which case the pager is not notified.
                        int position = removeItem(data);
                        if (position >= 0) {
                            adapter.notifyItemRemoved(position);
                        }
                        changeShowcirle();


                        break;
                    case "SAVEPLACEADD":
                        if (data != null) {
                            // Adds a page only when weather for the hash is cached, the hash is
                            // not the current location, and the database holds its bean.
                            if (Global.getWeatherData(data) != null) {
                                if (data.equals(MyPreferences.getMyLocation())) {
                                    return;
                                }
                                PlaceInfBean pbs = DBUtil.getInstance().queryFPlaceInfBeanByHash(data);
                                if (pbs == null) {
                                    return;
                                }
                                // Appended at the end, so the new page's index is placedata.size()
                                // - 1; setData can run at once because the weather is already
                                // cached.
                                placedata.add(pbs);
                                HomePageFragment fragment = null;
                                switch (themetype) {
                                    case 0:
                                        fragment = new ConciseFragment();
                                        break;
                                    case 1:
                                        fragment = new V2WeatherFragment(HomeActivity.this);
                                        break;
                                    case 2:
                                        fragment = new ExpertFragment();
                                        break;

                                }
                                if (fragment != null) {
                                    fragment.setData(data);
                                    fragments.add(fragment);
                                    fragmentshashcodes.add(fragment.hashCode());
                                }
                                fragmentNewHashMap.put(data, fragment);
                                adapter.notifyItemInserted(placedata.size() - 1);
                                changeShowcirle();
                            }
                        }
                        break;
                    default:
                        break;

                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 110 carries a place hash; the pager jumps to that place without animation,
        // unless it is already the page in view.
        if (resultCode == 110 && data != null) {
            String hash = data.getStringExtra("data");
            if (!TextUtils.isEmpty(hash)) {
                for (int i = 0; i < placedata.size(); i++) {
                    if (hash.equals(placedata.get(i).getHas())) {
                        if (i != preposition) {
                            viewpager.setCurrentItem(i, false);
                            preposition = i;
                            changeShowcirle();
                            break;
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the entry at the same index from fragments, fragmentshashcodes and placedata,
     * relying on them being aligned; it returns that index, or -1 when no place has the hash.
     */
    private int removeItem(String hash) {
        for (int i = 0; i < placedata.size(); i++) {

            if (placedata.get(i).getHas().equals(hash)) {

                fragments.remove(i);

                fragmentshashcodes.remove(i);

                placedata.remove(i);

                // Keeps preposition valid: with 3 places and preposition 2, removing any place
                // leaves size 2, so preposition becomes 1.
                if (preposition > placedata.size() - 1) {
                    preposition = placedata.size() - 1;

                }
                return i;

            }
        }
        return -1;
    }


    /**
     * QUITELOGIN shows the logout text and runs clearUserInfo on confirm; any other type shows the
     * exit text and calls finish. The callback's result value is not inspected.
     */
    private void showQuiteDialog(int type) {
        String content = "";
        if (type == QUITELOGIN) {
            content = getString(R.string.other_text_140);
        } else {
            content = getString(R.string.other_text_141);
        }
        QuiteDialog quiteDialog = new QuiteDialog(this, content);
        quiteDialog.setcallBack(result -> {
            if (type == QUITELOGIN) {
                runOnUiThread(() -> clearUserInfo());
            } else {
                finish();
            }

        });
        quiteDialog.show();
    }


    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_the_language");
        intentFilter.addAction("EVENT_LOGIN_SUCCESS");
        intentFilter.addAction("LOCATION_SUCCESS");
        intentFilter.addAction("LOCATION_FAIL");
        intentFilter.addAction("SAVEPLACEDLE");
        intentFilter.addAction("SAVEPLACEADD");
        intentFilter.addAction("ACCOUNTCANCELATION");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @SuppressLint("MissingPermission")
    private void initGps() {
        // Returns without requesting anything when neither fine nor coarse location is granted, or
        // when location services are off; no permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!Tools.getInstance().isLocServiceEnable(this)) {
            return;
        }
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        // Picks the best enabled provider for fine accuracy with altitude and bearing; with none
        // available, no updates are registered.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider != null) {
            // Updates arrive at most every 3000 ms and after at least 2 metres of movement; the
            // listener is kept for removal in onDestroy.
            locationManager.requestLocationUpdates(bestProvider, 3000, 2, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    // Altitude is truncated toward zero to whole metres, so 123.7 becomes "123m".
                    String alt = (int) location.getAltitude() + "m";
                    // Posts through a Handler on the current thread's looper, then gives every
                    // page in fragments the same altitude text.
                    new Handler().post(() -> {
                        for (HomePageFragment fragment : fragments) {
                            fragment.setAltitude(alt);
                        }
                    });
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });
        }


    }

}
