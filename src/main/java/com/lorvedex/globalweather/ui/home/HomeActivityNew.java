/*
 * Hosts the weather home screen as a horizontal pager with one page per saved place, plus a
 * right-hand settings drawer. onCreate loads the saved places, puts the located place from the
 * launching intent at index 0, and builds one HomeFragmentNew per place, so placedata, fragments
 * and fragmentshashcodes stay index-aligned. Broadcasts from MyBroadcastReceiver reach callBack,
 * which posts messages to the main-thread handler to add or remove pages. A page that is added is
 * not shown at once: its index waits in willposition until onStart posts message 3. The place
 * title, the title-strip highlight and the arrow indicators follow the pager's current position
 * (preposition).
 */
package com.lorvedex.globalweather.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.OssLogin;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.ToastHelper;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.Tools.permission.PermissionUtil;
import com.lorvedex.globalweather.bean.HomeDataBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.SettingsItemBean;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.bean.WeatherInfo;
import com.lorvedex.globalweather.broadcastreceiver.MyBroadcastReceiver;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.service.LocationService;
import com.lorvedex.globalweather.service.WeatherService;
import com.lorvedex.globalweather.ui.activity.AboutWeatherActivity;
import com.lorvedex.globalweather.ui.activity.BaseActivity;
import com.lorvedex.globalweather.ui.activity.FeedBackAct;
import com.lorvedex.globalweather.ui.activity.LoginActivity;
import com.lorvedex.globalweather.ui.activity.SavePlaceListActivity;
import com.lorvedex.globalweather.ui.activity.UnitSetAct;
import com.lorvedex.globalweather.ui.adapter.HomeFragmentAdapter;
import com.lorvedex.globalweather.ui.adapter.HomeTitleAdapter;
import com.lorvedex.globalweather.ui.adapter.SettingsItemAdapter;
import com.lorvedex.globalweather.ui.view.TriangleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DrawerListener so that sliding the settings drawer can shift the main content along
 * with it.
 */
public class HomeActivityNew extends BaseActivity implements DrawerLayout.DrawerListener {
    private final String TAG = HomeActivityNew.class.getSimpleName();
    @BindView(R.id.placelayout)
    LinearLayout placelayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.nav_view)
    View nav_view;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.placename)
    TextView placename;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.user)
    ImageView user;
    @BindView(R.id.left)
    TriangleView left;
    @BindView(R.id.right)
    TriangleView right;
    @BindView(R.id.title_main)
    FrameLayout title_main;
    @BindView(R.id.userimage)
    SimpleDraweeView userimage;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.settings_item)
    RecyclerView settings_item;
    @BindView(R.id.title_tag)
    RecyclerView title_tag;
    @BindView(R.id.mainView)
    FrameLayout mainView;

    /**
     * Width of mainView in pixels, read on the first drawer slide and cached after that; 0 means
     * not read yet.
     */
    private int width = 0;
    /**
     * True between onResume and onPause.
     */
    private boolean isresume = false;
    /**
     * Fragments keyed by place "has" string, filled in by initfragment and by handler message 1.
     */
    private HashMap<String, HomeFragmentNew> fragmentNewHashMap = new HashMap<>();
    private HomeFragmentAdapter adapter;
    /**
     * Located place parsed from the intent in onCreate; it always becomes page 0.
     */
    private PlaceInfBean placedata_loc;
    /**
     * Place list backing both the pager and the title strip; index i matches fragments.get(i) and
     * fragmentshashcodes.get(i).
     */
    private List<PlaceInfBean> placedata;
    private HomeTitleAdapter adapter_title;
    /**
     * Index of the page currently shown, clamped whenever the list shrinks.
     */
    private int preposition = 0;
    /**
     * Page to scroll to on the next message 3; -1 means no pending scroll.
     */
    private int willposition = -1;
    private List<WeatherInfo> weatherInfos;
    private String has;

    /**
     * Requests fine location and storage permissions together; on success it starts the location
     * service, or restarts location on the running instance. A denial is ignored here.
     */
    private void startLocation(Activity activity) {
        PermissionUtil.PermissionEnum[] p = {PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION, PermissionUtil.PermissionEnum.READ_EXTERNAL_STORAGE, PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.getInstance().requestPermission(activity, p, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                if (LocationService.getLocationService() == null) {
                    LocationService.startLocationService();
                } else {
                    LocationService.getLocationService().startLocation(HomeActivityNew.this);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * With withdata true and a non-empty place list, the service receives the whole list as a JSON
     * "datas" extra; otherwise it starts with no extra.
     */
    private void startWeatherService(boolean withdata) {
        Intent intent = new Intent(Global.context, WeatherService.class);
        if (withdata) {
            if (placedata != null && placedata.size() > 0) {
                intent.putExtra("datas", new Gson().toJson(placedata));
            }
        }
        startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw behind the status bar, which is why the title bar and avatar are
        // pushed down by the status bar height below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.act_home_new);
        // Registered before the views are bound; callbacks only post handler messages, and those
        // run after onCreate returns.
        initBroadcastReceiver();
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this);
        startWeatherService(false);
        int width = Tools.getInstance().getScreenWH()[0];
        int hight = Tools.getInstance().getScreenWH()[1];
        Log.d("zheng", "width=" + Tools.getInstance().px2dip(width) + ":" + Tools.getInstance().px2dip(hight));

        left.setDirection(3);
        drawer_layout.addDrawerListener(this);

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) title_main.getLayoutParams();
        p.setMargins(0, Tools.getInstance().getStatusBarHeight(), 0, 0);
        title_main.setLayoutParams(p);

        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) userimage.getLayoutParams();
        p1.topMargin = Tools.getInstance().getStatusBarHeight();
        userimage.setLayoutParams(p1);

        // Keeps one page on each side of the current page alive.
        viewpager.setOffscreenPageLimit(1);
        // The adapter holds the same list instances that initfragment and the handler change, so
        // every change must be followed by a notify call.
        adapter = new HomeFragmentAdapter(this, fragments, fragmentshashcodes);
        viewpager.setAdapter(adapter);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps preposition inside the list bounds before it takes the scrolled position.
                if (placedata.size() - 1 < preposition) {
                    preposition = placedata.size() - 1;
                }
                if (preposition < 0) {
                    preposition = 0;
                }
                preposition = position;
                PlaceInfBean placeInfBean = placedata.get(position);
                String has = placeInfBean.getHas();
                // Title fallback order: the saved custom name for this place, then the bean's
                // name, then a name derived from its has string.
                String locname = MyPreferences.getPlaceNmae(placeInfBean.getHas());
                if (locname == null || locname.length() == 0) {
                    locname = placeInfBean.getName();
                }
                if (locname == null || locname.trim().length() == 0) {
                    locname = StringUtils.getNameByHas(placeInfBean.getHas());
                }
                placename.setText(locname);
                changeShowcirle();
            }
        });

        initSettingsItem();
        // Must run before the located place is inserted, because it replaces placedata with the
        // stored list.
        getPlaceData();

        Intent intent = getIntent();
        String placelocdata = intent.getStringExtra("data");
        // The "data" extra must hold a PlaceInfBean JSON; its has string is kept in the has field.
        placedata_loc = new Gson().fromJson(placelocdata, PlaceInfBean.class);
        has = placedata_loc.getHas();
        // Putting the located place at index 0 makes it the first page, ahead of the stored
        // places.
        placedata.add(0, placedata_loc);

        initfragment();
    }

    /**
     * Builds one fragment per place in list order, so page i shows placedata.get(i); it then sets
     * the title and the title strip and refreshes the pager.
     */
    private void initfragment() {
        for (int i = 0; i < placedata.size(); i++) {
            String has = placedata.get(i).getHas();
            HomeFragmentNew fragmentNew = new HomeFragmentNew();
            fragmentNew.setData(has);
            fragments.add(fragmentNew);
            fragmentshashcodes.add(fragmentNew.hashCode());
            fragmentNewHashMap.put(has, fragmentNew);
        }
        // The title comes from page 0, the located place, since the pager starts there.
        String locname = MyPreferences.getPlaceNmae(placedata.get(0).getHas());
        if (locname == null || locname.trim().length() == 0) {
            locname = StringUtils.getNameByHas(placedata.get(preposition).getHas());
        }
        placename.setText(locname);
        add.setVisibility(View.VISIBLE);
        // Creates adapter_title on the first call; changeShowcirle dereferences it, so this must
        // run before any page change.
        initPlaceList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Parallel lists handed to HomeFragmentAdapter; entries are added and removed together so that
     * their indices match placedata.
     */
    private List<HomeFragmentNew> fragments = new ArrayList<>();
    private List<Integer> fragmentshashcodes = new ArrayList<>();

    /**
     * A null result from the database becomes an empty list, so later size() and add() calls need
     * no null check.
     */
    private void getPlaceData() {
        placedata = DBUtil.getInstance().queryFPlaceInfBeanByUserNo(null);

        if (placedata == null) {
            placedata = new ArrayList<>();
        }
    }

    @Override
    protected void onStart() {
        // Posted with a 150 ms delay so a page added while another activity was on top is scrolled
        // to once the pager is visible again.
        handler.sendEmptyMessageDelayed(3, 150);
        super.onStart();
    }

    /**
     * Any launch failure is caught and printed, for example a market URI with no app that can
     * handle it, so a settings tap cannot crash the screen.
     */
    public void launchAppDetail(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSettingsItem() {
        DisplayImage.getInstance().displayNetworkImage(userimage, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1853975367,3114882919&fm=26&gp=0.jpg");

        // Four drawer entries, each holding the Intent launched when it is tapped.
        List<SettingsItemBean> datas = new ArrayList<>();

        Intent mIntent = new Intent(this, UnitSetAct.class);
        datas.add(new SettingsItemBean(R.drawable.ic_home_unit_setting, R.string.Home_Settings_Unit, mIntent));
        // Store search URI for the publisher named by the Home_Settings_GlobalTide string.
        Uri uri = Uri.parse("market://search?q=pub:" + StringUtils.getString(R.string.Home_Settings_GlobalTide));
        Intent mIntent1 = new Intent(Intent.ACTION_VIEW, uri);
        datas.add(new SettingsItemBean(R.drawable.ic_home_score, R.string.Home_Settings_Score, mIntent1));
        Intent mIntent2 = new Intent(this, FeedBackAct.class);
        datas.add(new SettingsItemBean(R.drawable.ic_home_feedback, R.string.Home_Settings_Feedback, mIntent2));
        Intent mIntent3 = new Intent(this, AboutWeatherActivity.class);
        datas.add(new SettingsItemBean(R.drawable.ic_home_about, R.string.About_Global_Weather, mIntent3));

        SettingsItemAdapter adapter = new SettingsItemAdapter(datas);
        settings_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        settings_item.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // An entry with a null intent does nothing when tapped.
                if (datas.get(position).getIntent() != null) {
                    launchAppDetail(datas.get(position).getIntent());
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        isresume = true;
        // The title is refreshed only when more than one place exists; with one place it keeps
        // what initfragment set.
        if (placedata != null && placedata.size() > 1) {

            String locname = MyPreferences.getPlaceNmae(placedata.get(preposition).getHas());
            if (locname == null || locname.length() == 0) {
                locname = placedata.get(preposition).getName();
            }
            if (locname == null || locname.trim().length() == 0) {
                locname = StringUtils.getNameByHas(placedata.get(preposition).getHas());
            }
            placename.setText(locname);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isresume = false;
    }

    private Object object = new Object();

    /**
     * Syncs the title strip with preposition: it clamps the index, chooses which arrows show,
     * highlights the item and scrolls it into view.
     */
    private void changeShowcirle() {
        if (preposition > adapter_title.getItemCount() - 1) {
            preposition = adapter_title.getItemCount() - 1;
        }
        // Arrows appear only with more than 6 titles. With 8 titles, reaching index 7 shows left
        // and hides right; returning to index 0 while left is visible hides left and shows right.
        if (adapter_title.getItemCount() > 6) {
            if (preposition < adapter_title.getItemCount() - 1) {
                if (left.getVisibility() == View.VISIBLE) {
                    if (preposition == 0) {
                        left.setVisibility(View.GONE);
                        right.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
            }
        } else {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }
        // The adapter gets the index it highlights, then redraws the whole strip.
        adapter_title.setPosition(preposition);
        adapter_title.notifyDataSetChanged();
        title_tag.scrollToPosition(preposition);
    }

    /**
     * Right arrow starts visible only when there are more than 6 places, meaning the strip can
     * scroll.
     */
    private void initPlaceList() {
        if (adapter_title == null) {
            title_tag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapter_title = new HomeTitleAdapter(placedata);
            title_tag.setAdapter(adapter_title);
        }
        if (placedata.size() > 6) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }

    }

    /**
     * Bound to the main looper so that broadcast-driven list changes run on the UI thread. what 0
     * rebuilds the fragments, 1 adds a page, 2 removes one, and 3 runs a pending scroll.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initfragment();
                    break;
                case 1:
                    String showhas = msg.getData().getString("data");
                    // Page data for the added place comes from Global's cache; callBack posts this
                    // message only after checking that the cached entry is non-null.
                    HomeDataBean homeDataBean = Global.getHomeDataBean(showhas);
                    placedata.add(homeDataBean.getPb());
                    HomeFragmentNew fragmetn = new HomeFragmentNew();
                    fragmetn.setData(homeDataBean);
                    fragments.add(fragmetn);
                    fragmentshashcodes.add(fragmetn.hashCode());
                    fragmentNewHashMap.put(showhas, fragmetn);
                    // The new page goes at the end, so its index is the new size minus one; with 3
                    // places before, it is inserted at 3.
                    adapter.notifyItemInserted(placedata.size() - 1);
                    // The jump is postponed to message 3 rather than made here.
                    willposition = placedata.size() - 1;
                    changeShowcirle();
                    break;
                case 2:
                    String showhas1 = msg.getData().getString("data");
                    // Returns -1 when no page has this has string, in which case no removal is
                    // notified.
                    int position = removeItem(showhas1);
                    if (position != -1) {
                        adapter.notifyItemRemoved(position);
                    }
                    changeShowcirle();
                    // Cached home data is dropped only after the page is gone.
                    Global.removeHomeDataBean(showhas1);
                    break;
                case 3:
                    // Cleared after use so that a later onStart does not scroll again.
                    if (willposition != -1) {
                        viewpager.setCurrentItem(willposition, true);
                        willposition = -1;
                    }
                    break;
            }
        }
    };

    /**
     * Removes the first place whose has string matches, from all three parallel lists at the same
     * index, and returns that index or -1.
     */
    private int removeItem(String has) {
        Log.i("zheng", "removeItem=" + has);
        for (int i = 0; i < placedata.size(); i++) {
            if (placedata.get(i).getHas().equals(has)) {
                fragments.remove(i);
                // With an int argument this removes by index, not by Integer value, which keeps
                // the list aligned with fragments.
                fragmentshashcodes.remove(i);
                placedata.remove(i);
                // After removing the last page, preposition drops to the new last index; with 2
                // places left it becomes 1.
                if (preposition > placedata.size() - 1) {
                    preposition = placedata.size() - 1;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear search by has string; with no match it returns the last element it checked, and with
     * an empty list it returns null.
     */
    private PlaceInfBean getPlaceInfBean(String has) {
        PlaceInfBean placeInfBean = null;
        for (int i = 0; i < placedata.size(); i++) {
            placeInfBean = placedata.get(i);
            if (placeInfBean.getHas().equals(has)) {
                break;
            }
        }
        return placeInfBean;
    }

    /**
     * Handles actions from MyBroadcastReceiver, whose codes are the actions registered in
     * initBroadcastReceiver.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void callBack(String code, String data) {
            // An add is ignored when data is null, when Global has no home data for it, or when it
            // is the device's own location, which already occupies page 0.
            if (code.equals("SAVEPLACEADD")) {
                if (data == null) {
                    return;
                }
                if (Global.getHomeDataBean(data) == null) {
                    return;
                }
                if (data.equals(MyPreferences.getMyLocation())) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            // Deleting the device's own location is ignored, so page 0 is never removed this way.
            if (code.equals("SAVEPLACEDLE")) {
                if (data.equals(MyPreferences.getMyLocation())) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            // Starts the login flow, or shows it again if it already exists.
            if (code.equals("OSSLIGIN")) {
                gotoOssLogin();
            }
            // Updates the drawer header, then closes the login page; ossLogin must already exist
            // from gotoOssLogin.
            if (code.equals("UPDATEUSERINFO")) {
                updateUserInfo(data);
                ossLogin.quitLoginPage();
            }
        }
    };

    /**
     * Parses UserInfo JSON and shows its picture and nickname in the drawer header; null data
     * leaves both unchanged.
     */
    private void updateUserInfo(String data) {
        if (data != null) {
            UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
            DisplayImage.getInstance().displayNetworkImage(userimage, userInfo.getPicture());
            username.setText(userInfo.getNickname());
        }
    }

    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Subscribes to the four action strings that callBack checks.
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        broadcastReceiver.setCallBack(callBack);
        IntentFilter filter = new IntentFilter();
        filter.addAction("OSSLIGIN");
        filter.addAction("SAVEPLACEDLE");
        filter.addAction("SAVEPLACEADD");
        filter.addAction("UPDATEUSERINFO");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void getWeather(String has) {
        ApiModule.getInstance().getWeather(has, callBack);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; unregistering before super.onDestroy keeps
        // callbacks from arriving after teardown.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is closed.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    public void openDrawer() {
        drawer_layout.openDrawer(Gravity.END);
    }

    /**
     * Moves the main content left by the drawer's visible width. With width 1080 and an 800-pixel
     * drawer fully open, nav_view's left is 280, so the translation is 280 - 1080 = -800; when
     * closed, left equals width and the translation is 0.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (width == 0) {
            width = mainView.getWidth();
        }
        float px = nav_view.getLeft() - width;
        mainView.setTranslationX(px);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * The add icon and the place name both open the saved-places list.
     */
    @OnClick({R.id.user, R.id.add, R.id.placelayout, R.id.placename})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.user:
                openDrawer();
                break;
            case R.id.add:
            case R.id.placename:
                Intent intent = new Intent(this, SavePlaceListActivity.class);
                // Passes the current place list, located place included, as JSON; results come
                // back through onActivityResult.
                intent.putExtra("data", new Gson().toJson(placedata));
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * 响应ActivityCompat.requestPermissions()
     *
     * @param requestCode  the request code
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a coarse-location result, a grant starts location, while a denial shows a toast,
        // finishes the activity and returns without calling super.
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (LocationService.getLocationService() == null) {
                        LocationService.startLocationService();
                    } else {
                        LocationService.getLocationService().startLocation(this);
                    }
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_UnableToObtainLocationInformation), Toast.LENGTH_LONG);
                    finish();
                    return;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 110 carries a has string; the pager moves to the matching page unless it is
        // already the current one.
        if (resultCode == 110) {
            String showhas1 = data.getStringExtra("data");
            Log.i("zheng", placedata.size() + "showhas1=" + showhas1);
            for (int i = 0; i < placedata.size(); i++) {
                if (showhas1.equals(placedata.get(i).getHas()) && i != preposition) {
                    viewpager.setCurrentItem(i, true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private OssLogin ossLogin;

    /**
     * The first call builds OssLogin and starts it; later calls only show the existing instance
     * again.
     */
    private void gotoOssLogin() {
        if (ossLogin == null) {
            ossLogin = new OssLogin(this, new OssLogin.LoginCallBack() {
                @Override
                public void onFile(String code) {
                    // Code "700001" opens LoginActivity with other set to true, and any other code
                    // opens it with false.
                    if (code.equals("700001")) {
                        gotoSmsLogin(true);
                    } else {
                        gotoSmsLogin(false);
                    }
                }
            });
            ossLogin.startOssLogin();
        } else {
            ossLogin.showOssLogin();
        }
    }

    private long startlogin = 0;

    /**
     * Opens LoginActivity for request 120 only if the previous call was more than 500 ms ago.
     * startlogin updates on every call, so taps at 1000 and 1300 ms launch once, and steady taps
     * keep blocking it.
     */
    private void gotoSmsLogin(boolean other) {
        Log.d("gotoSmsLogin", "other=" + other);
        // ignore repeated requests within 500 ms
        if (System.currentTimeMillis() - startlogin > 500) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("other", other);
            startActivityForResult(intent, 120);
        }
        startlogin = System.currentTimeMillis();

    }

}
