/*
 * A map screen that lets the user pick a place by searching, long-pressing the map, tapping a
 * saved-place marker or returning to the device location, then shows that place's current weather
 * in a bottom panel. Every place is keyed by a geohash string, and showhas always holds the one
 * the panel describes. Startup runs in order: onCreate binds views and adds the map fragment. The
 * fragment's onMapLoaded callback then checks location permission and runs startLocation, which
 * calls initData and onMapLoadFinish to place the markers. Weather replies come back through
 * backResult and are drawn on the main thread through the handler. Saves and deletions made
 * anywhere arrive as local broadcasts that keep the saved-place list and its markers in step.
 */
package com.lorvedex.globalweather.ui.activity;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.ToastHelper;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.MarkerInfoBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.broadcastreceiver.MyBroadcastReceiver;
import com.lorvedex.globalweather.manage.LocationManage;
import com.lorvedex.globalweather.model.PlaceImpl;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.SearchAdapterNew;
import com.lorvedex.globalweather.ui.dialog.EditPlaceDialog;
import com.lorvedex.globalweather.ui.dialog.MapSelectDialog;
import com.lorvedex.globalweather.ui.fragment.CombinationMapFragment;
import com.lorvedex.globalweather.ui.view.LongClickView;
import com.lorvedex.lg.dialog.PermissionDesDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图界面
 */
public class MapActivityNew extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, CombinationMapFragment.OnMapLongClickListener, CombinationMapFragment.OnMapClickListener, CombinationMapFragment.OnMarkerClickListener,  WeatherModelImpl.WeatherResult {
    private final String TAG = "MapActivity";
    // Not private: MapActivityNew_ViewBinding writes the view fields.
    FrameLayout map, place_save, place_navigation;
    ImageView tocur, close, search, back;
    TextView temperature, weather_name, wind_level, humidity, locname, place_savetext;
    LinearLayout dialog, showlay;
    private String locnamestr = null;
    /**
     * Saved places of the current user, loaded in getSavePlace and extended by the SAVEPLACEADD
     * broadcast. getPlaceInfBean searches it to decide whether a geohash is already saved. Entries
     * can be null when a database lookup found nothing.
     */
    private final List<PlaceInfBean> datas = new ArrayList<>();
    ImageView place_saveimg, maptype, clear_text;
    FrameLayout search_background, imglay;
    EditText search_text;
    RecyclerView search_result;
    /**
     * True when showhas is one of the saved places. It greys out the save button in setSaveStatus,
     * and the save click handler refuses a second save while it is set.
     */
    private boolean issave = false;
    private SearchAdapterNew mSearchAdapter;
    /**
     * Backing list of mSearchAdapter. It is always changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps the same list object.
     */
    private final List<PlaceInfo> search_data = new ArrayList<>();
    /**
     * Only 0 and 1 are used. Each tap on the map type button flips the value, swaps the icon and
     * passes the new value to setMapLayerType.
     */
    private int map_type = 0;
    /**
     * Text of the last resolved address: the place API's name, or "city district" from reverse
     * geocoding. It is handed to MapSelectDialog and stored as locinf by finishByData.
     */
    private String addr;
    /**
     * Both arrays hold {latitude, longitude} as returned by Geohash.decode. onCameraChangeFinish
     * replaces centerPosition only after a large enough camera move.
     */
    private double[] centerPosition, myPosition;//定位的点
    /**
     * Geohash of the device location, read from preferences at start and again on each successful
     * location fix. The back-to-my-location button returns the panel to it.
     */
    private String mPointGeohash;
    /**
     * Stays null if the GeocodeSearch constructor throws in onCreate.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * The weather day the panel currently shows. backResult, the marker and search paths, and the
     * cache lookups all replace it before initText draws it.
     */
    private WeatherDataDay today;
    SimpleDraweeView weather_img;
    LongClickView longclickview;
    /**
     * Set false when a long press starts and back to true on any ACTION_UP. The long-click
     * animation only selects the point if the finger is still down when it finishes, that is,
     * while this is still false.
     */
    private boolean isleve = true;
    /**
     * Window coordinates of the most recent touch, recorded in dispatchTouchEvent and used to
     * centre the long-click animation on the finger.
     */
    private float touchx, touchy;
    /**
     * showhas is the geohash the panel and the save and detail actions refer to. clikchas is the
     * saved marker drawn as highlighted, or null when none is highlighted.
     */
    private String showhas = null, clikchas = null;
    /**
     * placeInfBean_tmp holds place data from the last address lookup and is cached in Global for
     * the save flow. placeInfBean is the saved entry matched to the current selection, used when
     * the panel is opened for a saved place.
     */
    private PlaceInfBean placeInfBean_tmp, placeInfBean;
    private MyBroadcastReceiver broadcastReceiver = null;
    private CombinationMapFragment mapFragment;
    private String mSearchText;
    /**
     * Runs on the main looper so weather results from other threads can touch views. What 1 opens
     * the panel for placeInfBean, using cached weather or fetching it. What 0 and 2 redraw today,
     * and 0 does so only while the long-click view is not visible. onDestroy clears pending
     * messages and then sets this to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (longclickview.getVisibility() != View.VISIBLE) {
                        initText(today);
                    }
                    break;
                case 1:
                    if (placeInfBean != null) {
                        dialog.setVisibility(View.VISIBLE);
                        // The place label always starts with "+ ". The save dialog and the panel
                        // click strip the first character, and finishByData strips the first two,
                        // so any new text set here must keep that prefix.
                        locname.setText("+ " + MyPreferences.getPlaceNmae(placeInfBean.getHas()));
                        // Uses cached day data when present; otherwise weather is fetched and arrives through backResult.
                        WeatherDataDay day = cachedToday(placeInfBean.getHas());
                        if (day == null) {
                            getWeather(placeInfBean.getHas());
                        } else {
                            today = day;
                            initText(today);
                        }
                    }
                    break;
                case 2:
                    initText(today);
                    break;
            }

        }
    };
    /**
     * Handles the two local broadcasts registered in initBroadcastReceiver. The add action makes
     * the newly saved place the highlighted, selected place. The delete action removes it from the
     * list and the map.
     */
    private final CallBack callBack = new CallBack() {
        @Override
        public void callBack(String action, String hash) {
            if (action.equals("SAVEPLACEADD")) {

                // Un-highlights the previously selected marker before the new one is highlighted,
                // so at most one marker shows the selected picture.
                if (clikchas != null)
                    mapFragment.changeMarkPicture(clikchas, false);
                showhas = hash;
                String placename = MyPreferences.getPlaceNmae(showhas);
                // Only a non-blank stored name replaces the label; otherwise the label already
                // shown is kept.
                if (!placename.trim().isEmpty()) {
                    locname.setText("+ " + placename);
                }
                issave = true;
                place_savetext.setTextColor(Color.GRAY);
                place_saveimg.setColorFilter(Color.GRAY);
                // The lookup may return null. getPlaceInfBean skips null entries, and
                // addMyPointMarker(PlaceInfBean) returns early on null.
                placeInfBean = DBUtil.getInstance().queryFPlaceInfBeanByHash(hash);
                Loger.i(TAG, "has=" + hash);
                datas.add(placeInfBean);
                addMyPointMarker(showhas);
                // The saved-place marker now stands for this point, so the separate location mark
                // is removed and the saved marker is drawn highlighted instead.
                mapFragment.removeMyLocationMark();
                mapFragment.changeMarkPicture(showhas, true);
                clikchas = showhas;

            }
            if (action.equals("SAVEPLACEDLE")) {
                // Only the first entry with the geohash is removed. The break right after remove
                // is needed because continuing a for-each loop over an ArrayList after removing
                // from it throws ConcurrentModificationException.
                for (PlaceInfBean pb : datas) {
                    if (hash.equals(pb.getHas())) {
                        datas.remove(pb);
                        break;
                    }
                }
                dialog.setVisibility(View.GONE);
                mapFragment.removeMarker(hash);
            }
        }
    };

    /**
     * Binds every view field and wires the click listeners. onCreate calls it first, before any
     * other code reads these fields.
     */
    private void initView() {
        locname = findViewById(R.id.locname);
        temperature = findViewById(R.id.temperature);
        weather_name = findViewById(R.id.weather_name);
        weather_img = findViewById(R.id.weather_img);
        wind_level = findViewById(R.id.wind_level);
        humidity = findViewById(R.id.humidity);

        dialog = findViewById(R.id.dialog);
        place_savetext = findViewById(R.id.place_savetext);
        place_saveimg = findViewById(R.id.place_saveimg);
        search_background = findViewById(R.id.search_background);
        clear_text = findViewById(R.id.clear_text);
        search_text = findViewById(R.id.search_text);
        search_result = findViewById(R.id.search_result);
        maptype = findViewById(R.id.maptype);
        longclickview = findViewById(R.id.longclickview);
        imglay = findViewById(R.id.imglay);
        showlay = findViewById(R.id.showlay);
        llMapNum = findViewById(R.id.llMapNum);
        tvMapNum = findViewById(R.id.tvMapNum);

        maptype.setOnClickListener(view -> {
            if (map_type == 0) {
                map_type = 1;
                maptype.setImageResource(R.drawable.normap);
            } else {
                map_type = 0;
                maptype.setImageResource(R.drawable.satellite_map);
            }
            mapFragment.setMapLayerType(map_type);
        });

        dialog.setOnClickListener(view -> {
            // Opens the weather detail screen for the selected place. The name passed on is the
            // label without its leading "+", with the remaining space trimmed later by
            // finishByData, or other_text_60 when the label is empty.
            finishByData(locname.getText() == null || locname.getText().length() == 0 ? getString(R.string.other_text_60) : locname.getText().toString().substring(1), false);
        });
        clear_text.setOnClickListener(view -> {
            search_text.setText("");
        });
        findViewById(R.id.tocur).setOnClickListener(view -> {
            // Returns the selection to the device location. It shows the location mark there,
            // clears any highlighted saved marker, and shows cached weather or starts a fetch.
            showhas = mPointGeohash;
            addMyLocationMark();
            locname.setText("+ " + MyPreferences.getPlaceNmae(showhas));
            if (clikchas != null) {
                mapFragment.changeMarkPicture(clikchas, false);
                clikchas = null;
            }
            if (Global.getOneData(showhas) == null || Global.getOneData(showhas).isEmpty()) {
                // Inside this lambda, "this" is the activity, so the activity receives the result
                // through backResult.
                new WeatherModelImpl(showhas, this);
            } else {
                today = Global.getOneData(showhas).get(0);
                initText(today);
            }
        });

        findViewById(R.id.close).setOnClickListener(view -> {
            MapActivityNew.this.finish();
        });

        ((FrameLayout) findViewById(R.id.place_save)).setOnClickListener(view -> {
            // The place data from the last address lookup is cached under showhas before any of
            // the checks below, so it is stored even when the save is then refused.
            Global.savePlaceInfo(showhas, placeInfBean_tmp);
            if (issave) {
                Toast.makeText(view.getContext(), getString(R.string.other_text_61), Toast.LENGTH_LONG).show();
                return;
            }
            // At 20 or more saved places for the user, saving is refused. From 5 to 19, a save
            // needs user info to be present. For example, with 7 saved places and no user info,
            // the user sees other_text_63 and no dialog. With 3 saved places, the dialog always
            // opens.
            if (DBUtil.getInstance().queryFPlaceInfBeanCountByUserNo(MyPreferences.getUserNo()) >= 20) {
                Toast.makeText(view.getContext(), getString(R.string.other_text_62), Toast.LENGTH_LONG).show();
                return;
            }
            if (DBUtil.getInstance().queryFPlaceInfBeanCountByUserNo(MyPreferences.getUserNo()) >= 5) {
                if (MyPreferences.getUserInofo() == null) {
                    Toast.makeText(view.getContext(), getString(R.string.other_text_63), Toast.LENGTH_LONG).show();
                } else {
                    showSaveDialog();
                }
            } else {
                showSaveDialog();
            }
        });


        ((FrameLayout) findViewById(R.id.place_navigation)).setOnClickListener(view -> {
            // Decodes the device location from preferences, not showhas, and passes it to
            // MapSelectDialog together with its stored name, the selected geohash and the last
            // address.
            String hash = MyPreferences.getMyLocation();
            double[] position = Geohash.decode(hash);
            MapSelectDialog dialog1 = new MapSelectDialog(view.getContext());
            dialog1.setData(position, MyPreferences.getPlaceNmae(hash), showhas, addr);
            dialog1.show();
        });

        findViewById(R.id.search).setOnClickListener(view -> {
            search_background.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.back).setOnClickListener(view -> {
            hideSearch();
        });
    }

    /**
     * Registers for the two save actions through LocalBroadcastManager, so only broadcasts sent
     * inside this app process arrive. onDestroy unregisters the same receiver.
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        broadcastReceiver.setCallBack(callBack);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SAVEPLACEADD");
        intentFilter.addAction("SAVEPLACEDLE");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before anything sets margins or listeners on them, and
        // the map fragment is added last. The rest of the startup continues in onMapLoaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map);
        initView();
        initShowPlaceView();
        int Height = Tools.getInstance().getStatusBarHeight();
        ((FrameLayout.LayoutParams) imglay.getLayoutParams()).setMargins(0, Height, 0, 0);
        // The search overlay consumes every touch so that taps on it never reach the map
        // underneath.
        search_background.setOnTouchListener((v, event) -> true);
        initBroadcastReceiver();
        mPointGeohash = MyPreferences.getMyLocation();

        // The caller passes the geohash of the place to show first under the "data" extra. The
        // starting position is decoded from it.
        showhas = getIntent().getStringExtra("data");
        myPosition = Geohash.decode(showhas);
        centerPosition = myPosition;
        Loger.i("zheng", "has=" + mPointGeohash);

        try {
            // GeocodeSearch's constructor can throw AMapException; when it does, the error is only
            // logged and geocodeSearch stays null.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        mSearchAdapter = new SearchAdapterNew(search_data);
        // Selecting a search result turns its coordinates into a geohash and shows it. A place
        // already in datas opens the panel through handler message 1, which also replaces the
        // label with the stored name. Any other place is cached in Global and its weather is
        // fetched. Either way the location mark moves there and the search overlay closes.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            String hash = Geohash.encode(search_data.get(position).getLat(), search_data.get(position).getLon());
            if (!StringUtils.isStringNull(hash)) {
                String placeName;
                if (search_data.get(position).getCity() != null) {
                    // The label becomes "+ city name" when the result has a city, for example "+
                    // Lyon Part-Dieu", and "+ name" otherwise.
                    placeName = "+ " + search_data.get(position).getCity() + " " + search_data.get(position).getName();
                } else {
                    placeName = "+ " + search_data.get(position).getName();
                }
                locname.setText(placeName);
                showhas = hash;
                placeInfBean = getPlaceInfBean(hash);
                if (placeInfBean != null) {
                    issave = true;
                    handler.sendEmptyMessage(1);
                } else {
                    PlaceInfBean pb = new PlaceInfBean();
                    pb.setHas(hash);
                    pb.setPlaceInfo(search_data.get(position));
                    Global.savePlaceInfo(hash, pb);
                    getWeather(hash);
                    issave = false;
                }

                // From onCreate on, myPosition and centerPosition point to the same array until
                // either is reassigned, so these writes also move centerPosition.
                myPosition[0] = search_data.get(position).getLat();
                myPosition[1] = search_data.get(position).getLon();

                addMyLocationMark();
                hideSearch();
            }
        });
        // 搜索结果列表
        search_result.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        search_result.setAdapter(mSearchAdapter);//设置适配器

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. The clear button is shown only while there is text. Text that
            // StringUtils.isStringNull rejects empties the result list instead of starting a
            // search.
            @Override
            public void afterTextChanged(Editable param) {
                mSearchText = param.toString();
                if (mSearchText.length() > 0) {
                    clear_text.setVisibility(View.VISIBLE);
                } else {
                    clear_text.setVisibility(View.GONE);
                }
                if (!StringUtils.isStringNull(mSearchText)) {
                    requestSearchData(mSearchText);
                } else {
                    search_data.clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
        });

        initFragment();
        dialog.setVisibility(View.GONE);
    }

    /**
     * The first cached day of a place, or null when none is cached.
     */
    private WeatherDataDay cachedToday(String hash) {
        List<WeatherDataDay> days = Global.getOneData(hash);
        return days == null || days.isEmpty() ? null : days.get(0);
    }

    /**
     * Cached weather is used only when both the hourly list and the day cache exist for showhas.
     * Otherwise both the address and the weather are requested again and arrive asynchronously.
     */
    private void initData() {
        List<WeatherDataSave> td = Global.getWeatherData(showhas);
        WeatherDataDay day = cachedToday(showhas);
        if (td != null && td.size() != 0 && day != null) {
            locname.setText("+ " + MyPreferences.getPlaceNmae(showhas));
            today = day;
            initText(today);
        } else {
            getAddressByGeohash(showhas);
            getWeather(showhas);
        }
    }

    private void initShowPlaceView() {
        // The panel sits dp_40 above the navigation bar, with dp_20 margins on the left and right.
        int height = Tools.getInstance().getNavigationBarHeight(this);
        height += getResources().getDimensionPixelSize(R.dimen.dp_40);
        ((FrameLayout.LayoutParams) showlay.getLayoutParams()).setMargins( getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), height);
    }

    private void requestSearchData(String text) {
        ApiModule.getInstance().getPlaceInfoByNmae(text, (index, json) -> {
            // Replies can come back out of order. Any reply whose query no longer matches the box
            // is dropped: if the user types "Lo" and then "Lon", a late reply for "Lo" is ignored.
            if (!text.equals(search_text.getText().toString())) {
                return;
            }
            if (json != null) {
                Type type = new TypeToken<List<PlaceInfo>>() {
                }.getType();

                List<PlaceInfo> ha;
                try {
                    // Unparseable JSON is ignored. An empty or null list also leaves the previous
                    // results on screen rather than clearing them.
                    ha = new Gson().fromJson(json, type);
                } catch (JsonParseException e) {
                    return;
                }
                if (ha != null && ha.size() != 0) {
                    search_data.clear();
                    search_data.addAll(ha);
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The event and listeners are set before the transaction is committed, so the fragment can
        // report onMapLoaded to this activity.
        mapFragment.setEvent(mMapEvent);
        mapFragment.setMapLongClickListener(this);
        mapFragment.setMapClickListener(this);
        mapFragment.setMarkerClickListener(this);
        Bundle bundle = new Bundle();
        // The initial layer comes from preferences, while map_type starts at 0. The first tap on
        // the map type button always sets 1.
        bundle.putInt("MAP_TYPE", MyPreferences.getMapLayerType());
        bundle.putBoolean("ALL_GESTURES_ENABLE", true);
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.map, mapFragment);
        transaction.commit();
    }

    private void getWeather(String has) {
        new WeatherModelImpl(has, this);
        Loger.i("zheng", "has=" + has);
    }

    /**
     * Both overloads skip any geohash that StringUtils.isStringNull rejects. This one marks
     * showhas and passes true; the overload with a parameter passes false.
     */
    private void addMyLocationMark() {
        if (!StringUtils.isStringNull(showhas)) {
            mapFragment.addMyLocationMark(showhas, true);
        }
    }

    private void addMyLocationMark(String hash) {
        if (!StringUtils.isStringNull(hash)) {
            mapFragment.addMyLocationMark(hash, false);
        }
    }

    //加载完成后添加定位标记和已保存的点
    private void onMapLoadFinish() {
        Loger.i(TAG, "onMapLoadFinish=" + mPointGeohash);
        if (!StringUtils.isStringNull(showhas)) {
            myPosition = Geohash.decode(showhas);
            Loger.i(TAG, "onMapLoadFinish=" + mPointGeohash);
            //添加定位Marker
            addMyLocationMark();
        }
        //添加已经保存的点
        getSavePlace();
    }

    private void getAddressByLatlng(final double[] position) {
        //逆向请求
        LatLonPoint point = new LatLonPoint(position[0], position[1]);
        // Asks for a reverse geocode within a 500 metre radius. The answer arrives in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 500, "autonavi");
        geocodeSearch.getFromLocationAsyn(query); // 设置异步逆地理编码请求
    }

    /**
     * The place API is tried first, and a null reply falls back to reverse geocoding the decoded
     * point. A reply with a name labels the panel "+ parent name", or "+ name" without a parent. A
     * blank name shows coordinates instead.
     */
    private void getAddressByGeohash(String has) {
        ApiModule.getInstance().getPlaceInfo(has, new CallBack() {
            @Override
            public void callBack(String index, String json) {
                if (json == null) {
                    double[] position = Geohash.decode(has);
                    getAddressByLatlng(position);
                } else {
                    PlaceInfo placeInfo = new Gson().fromJson(json, PlaceInfo.class);
                    addr = placeInfo.getName();
                    placeInfBean_tmp = new PlaceInfBean();
                    placeInfBean_tmp.setPlaceInfo(placeInfo);
                    placeInfBean_tmp.setHas(has);
                    Global.savePlaceInfo(has, placeInfBean_tmp);
                    if (locnamestr == null) {
                        locnamestr = addr;
                    }
                    if ((addr == null) || (addr.trim().length() == 0)) {
                        String display = "";
                        double[] pos = Geohash.decode(has);
                        // Zero counts as south or west. For example, lat 31.234 and lng -121.5
                        // show "31.23N,121.50W", and lat 0 shows "0.00S".
                        if (pos[0] > 0)
                            display += String.format(Locale.ENGLISH, "%.2fN", pos[0]);
                        else
                            display += String.format(Locale.ENGLISH, "%.2fS", 0 - pos[0]);
                        display += ",";
                        if (pos[1] > 0)
                            display += String.format(Locale.ENGLISH, "%.2fE", pos[1]);
                        else
                            display += String.format(Locale.ENGLISH, "%.2fW", 0 - pos[1]);
                        locname.setText("+ " + display);
                    } else {
                        if (!TextUtils.isEmpty(placeInfo.getParent())) {
                            locname.setText("+ " + placeInfo.getParent() + " " + addr);
                        } else {
                            locname.setText("+ " + addr);
                        }
                    }
                    Loger.i("zheng", "name=" + addr);
                }
            }
        });

    }

    /**
     * Does nothing when the day has no hourly entries; otherwise it shows the panel and fills its
     * fields from one entry. The entry is chosen by the loop below.
     */
    private void initText(WeatherDataDay today) {
        if (today != null && today.getDatas() != null && today.getDatas().size() != 0) {
            dialog.setVisibility(View.VISIBLE);
            // Chooses the last entry whose hour is not after the value at index 3 of getCurDate().
            // The loop stops at the first later hour, so entries must be in ascending order. For
            // example, with entry hours 0, 3, 6 and 9 and a current value of 7, tmpi becomes 2. If
            // the first entry is already later, tmpi stays 0.
            int ti = Tools.getInstance().getCurDate()[3];
            int tmpi = 0;
            for (int i = 0; i < today.getDatas().size(); i++) {
                int hour = Integer.parseInt(UtilityDateTime.getHourFromtimestamp(today.getDatas().get(i).getWeathertime()));
                if (hour <= ti) {
                    tmpi = i;
                } else {
                    break;
                }
            }

            String unit;
            // A temperature unit setting of "0" gets a bare degree sign; any other setting gets
            // "°F". The number itself comes from getTmpByK.
            if (UnitsUtil.getInstance().getUnits().getTemperature().equals("0")) {
                unit = "°";
            } else {
                unit = "°F";
            }
            String tmps = Tools.getInstance().getTmpByK(today.getDatas().get(tmpi).getTmp().floatValue()) + unit;
            temperature.setText(tmps);
            // Missing rain, cloud or snow values count as 0, and wind_level1 is always passed as
            // 0. The icon and the weather name therefore depend only on rain, cloud and snow.
            float rain = 0, cloud = 0, wind_level1 = 0, snow = 0;
            if (today.getDatas().get(tmpi).getApcp() != null) {
                rain = today.getDatas().get(tmpi).getApcp().floatValue();
            }
            if (today.getDatas().get(tmpi).getTcdc() != null) {
                cloud = today.getDatas().get(tmpi).getTcdc().floatValue();
            }
            if (today.getDatas().get(tmpi).getCsnow() != null) {
                if (today.getDatas().get(tmpi).getCsnow()) {
                    snow = 1;
                }
            }
            String weather_img_tmp = TideWeatherUtil.getWeatherImageDaily(rain, cloud, wind_level1, snow);
            String tmp = TideWeatherUtil.getWeatherName(this, rain, cloud, wind_level1, snow);

            weather_name.setText(tmp);
            int hum1 = today.getDatas().get(tmpi).getRh().intValue();
            humidity.setText(getString(R.string.other_text_6) + " " + hum1 + "%");

            DisplayImage.getInstance().showWeatherNewsLeftTide(weather_img, weather_img_tmp);
            List<WaveDataItem> wavedatas = today.getWavedatas();
            // Wind speed is taken from the first wave entry when there is one.
            if(wavedatas != null && wavedatas.size() > 0){
                WaveDataItem waveDataItem = wavedatas.get(0);
                String wind = UnitsUtil.getInstance().getWindSpeedInt(String.valueOf(waveDataItem.getWind()));
                wind_level.setText(getString(R.string.other_text_9) + " " + wind + " kph");
            }else{
                wind_level.setText(getString(R.string.other_text_9) + " 6 kph");
            }

        }
    }

    /**
     * Linear search of datas that skips null entries and returns the first match. The hash
     * argument must not be null when datas is non-empty, because equals is called on it.
     */
    private PlaceInfBean getPlaceInfBean(String hash) {
        for (PlaceInfBean pbs : datas) {
            if (pbs != null)
                if (hash.equals(pbs.getHas()))
                    return pbs;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed before the field is nulled. backResult checks for null, so
        // a late weather reply does not post to a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved status is recomputed from datas on every resume, since a detail screen opened from
        // here may have changed the label or the saved state.
        issave = getPlaceInfBean(showhas) != null;
        setSaveStatus();
        locname.setText("+ " + MyPreferences.getPlaceNmae(showhas));
    }


    /**
     * Grey means the place is already saved; dark #2a2a2a means the place can still be saved.
     */
    private void setSaveStatus() {
        if (issave) {
            place_savetext.setTextColor(Color.GRAY);
            place_saveimg.setColorFilter(Color.GRAY);
        } else {
            place_savetext.setTextColor(Color.parseColor("#2a2a2a"));
            place_saveimg.setColorFilter(Color.parseColor("#2a2a2a"));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Failed or empty lookups are ignored, so the label keeps its previous text.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        addr = regeocodeAddress.getCity() + " " + regeocodeAddress.getDistrict();
        if (locnamestr == null) {
            locnamestr = addr;
        }
        // Blank city and district parts, for example "" and "", give " ", which trims to empty. In
        // that case the label shows the coordinates of showhas, with the same sign rules as
        // getAddressByGeohash.
        if (addr.trim().length() == 0) {
            String display = "";
            double[] pos = Geohash.decode(showhas);
            if (pos[0] > 0)
                display += String.format(Locale.ENGLISH, "%.2fN", pos[0]);
            else
                display += String.format(Locale.ENGLISH, "%.2fS", 0 - pos[0]);
            display += ",";
            if (pos[1] > 0)
                display += String.format(Locale.ENGLISH, "%.2fE", pos[1]);
            else
                display += String.format(Locale.ENGLISH, "%.2fW", 0 - pos[1]);

            locname.setText("+ " + display);
        } else {
            locname.setText("+ " + addr);
        }
        // The cached place data uses the district as its name and the city as its parent, keyed by
        // showhas at the moment the reply arrives.
        placeInfBean_tmp = new PlaceInfBean();
        placeInfBean_tmp.setName(regeocodeAddress.getDistrict());
        placeInfBean_tmp.setParent(regeocodeAddress.getCity());
        placeInfBean_tmp.setHas(showhas);
        Global.savePlaceInfo(showhas, placeInfBean_tmp);
        Loger.i("zheng", "name=" + addr);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * Builds place data for showhas from the Global cache, or from a new bean, and records its
     * name in preferences. With isSave, it is written to the database and then announced with
     * SAVEPLACEADD. Without isSave, the detail screen opens instead.
     */
    private void finishByData(String name, boolean isSave) {
        PlaceInfBean placeInfo = Global.getPlaceInfo(showhas);
        if (placeInfo == null) {
            placeInfo = new PlaceInfBean();
        }
        // A time zone of zero is replaced by 8.0.
        if (placeInfo.getTz() == 0) {
            placeInfo.setTz(8.0f);
        }
        placeInfo.setLocinf(addr);

        if (name == null || name.trim().length() == 0) {
            // With no name given, the name is taken from the label after its "+ " prefix. If it
            // has more than one word, the first word becomes the parent: "+ Paris 7e" gives the
            // name "Paris 7e" and the parent "Paris".
            name = locname.getText().toString().substring(2);
            String[] strings = name.split(" ");
            if (strings.length > 1) {
                placeInfo.setParent(strings[0]);
            }
        }

        placeInfo.setName(name.trim());
        placeInfo.setHas(showhas);
        double[] pos = Geohash.decode(showhas);
        placeInfo.setLat(pos[0]);
        placeInfo.setLng(pos[1]);
        if (isSave) {
            DBUtil.getInstance().savePlaceInfBean(placeInfo);
        } else {
            // Only the non-saving path sets the latitude to -1, after the decode above.
            placeInfo.setLat(-1);
        }
        Loger.i("ConciseFragment", "pbs=" + new Gson().toJson(placeInfo));
        MyPreferences.setPlaceNmae(placeInfo.getHas(), placeInfo.getName());
        Loger.i("addUserPlace", "has=" + showhas + " json=" + new Gson().toJson(placeInfo));
        if (isSave) {
            if (MyPreferences.getUserInofo() != null) {
                // With user info present, the place is also sent to the server. The cast is the
                // only success check: a reply that is not a PlaceInfBean shows a failure toast and
                // skips the broadcast. Without user info, the place is only stored locally and
                // announced at once.
                PlaceImpl.getPlaceImpl().addOrChangeUserPlace(placeInfo, (code, data) -> {
                    PlaceInfBean pbs;
                    try {
                        pbs = (PlaceInfBean) data;
                    } catch (ClassCastException e) {
                        ToastHelper.getInstance().ToastMessage("保存失败,请稍候再试", Gravity.CENTER);
                        return;
                    }

                    Tools.getInstance().sendBroadcaset("SAVEPLACEADD", showhas);
                    issave = true;
                    setSaveStatus();
                });
            } else {
                Tools.getInstance().sendBroadcaset("SAVEPLACEADD", showhas);
                issave = true;
                setSaveStatus();
            }
        } else {
            // Opens the detail screen with the saved flag and the geohash under request code 100.
            Intent i = new Intent(this, WeatherInfoActivity.class);
            i.putExtra("issave", issave);
            i.putExtra("hash", showhas);
            startActivityForResult(i, 100);
        }
    }

    /**
     * Appends the user's saved places to datas, sets issave if one matches showhas, and adds a
     * marker for every entry now in datas, including entries that were already there. showhas must
     * be non-null whenever datas is non-empty.
     */
    private void getSavePlace() {
        List<PlaceInfBean> pbslist = DBUtil.getInstance().queryFPlaceInfBeanByUserNo(MyPreferences.getUserNo());
        if (pbslist != null) {
            datas.addAll(pbslist);
            for (PlaceInfBean p : datas) {
                if (showhas.equals(p.getHas())) {
                    issave = true;
                }
                addMyPointMarker(p);

            }
        }

    }

    /**
     * Saved-place markers are positioned from the decoded geohash rather than the stored lat and
     * lng. Type 0 and the bean attached as data are what onMarkerClick later casts back.
     */
    private void addMyPointMarker(PlaceInfBean p) {
        if (p == null) {
            return;
        }
        double[] position = Geohash.decode(p.getHas());
        MarkerInfoBean info = new MarkerInfoBean();
        info.setType(0);
        info.setLat(position[0]);
        info.setLng(position[1]);
        info.setGeohash(p.getHas());
        info.setData(p);

        Loger.i("zheng", "lat=" + p.getLat() + " lng=" + p.getLng() + " positionx=" + position[0] + " position7=" + position[1]);
        mapFragment.addMarker(position[0], position[1], R.drawable.savepicture, info);
    }

    private void addMyPointMarker(String hash) {
        Loger.i("zheng", "addMyPointMarker:" + hash);
        PlaceInfBean p = DBUtil.getInstance().queryFPlaceInfBeanByHash(hash);
        addMyPointMarker(p);

    }

    /**
     * Hides the overlay and also closes the soft keyboard that the search box may have opened.
     */
    private void hideSearch() {
        search_background.setVisibility(View.GONE);
        if (search_text != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
        }
    }

    private void showSaveDialog() {
        EditPlaceDialog dialog = new EditPlaceDialog(this);
        // The dialog starts with the label without its "+" and trimmed; confirming saves under the
        // name the user typed.
        String name_all = locname.getText() == null || locname.getText().length() == 0 ? getString(R.string.other_text_60) : locname.getText().toString().substring(1);
        dialog.setName(name_all.trim());
        dialog.setcallBack(name -> {
            finishByData(name, true);

        });
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is recorded before dispatch, so onMapLongClick, which the map reports during
        // the same gesture, can place its animation at the finger.
        touchx = ev.getX();
        touchy = ev.getY();
        // Lifting the finger anywhere cancels a pending long click. It sets isleve so the finish
        // callback does nothing, and hides the animation.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            isleve = true;
            longclickview.setVisibility(View.GONE);

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search overlay and only leaves the screen when the overlay is
        // already hidden.
        if (search_background.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            search_background.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapLongClick(double lat, double lng) {
        // A new long press is ignored while the previous animation is still visible.
        if (longclickview.getVisibility() == View.GONE) {
            isleve = false;
            String hash = Geohash.encode(lat, lng);
            String placename = MyPreferences.getPlaceNmae(hash);
            placeInfBean = getPlaceInfBean(hash);
            issave = placeInfBean != null;
            setSaveStatus();
            // Without a cached day, a fetch starts now and the result comes through backResult.
            WeatherDataDay day = cachedToday(hash);
            if (day == null) {
                getWeather(hash);
            } else {
                today = day;
            }

            // Runs when the animation ends. Only a press still held selects the point: the device
            // vibrates for 500 ms, the label shows the stored name captured at press time or
            // starts an address lookup, and the weather is drawn.
            longclickview.onFinish(() -> {
                longclickview.setVisibility(View.GONE);
                if (!isleve) {
                    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    if (placename.trim().length() > 0) {
                        locname.setText("+ " + placename);
                    } else {
                        getAddressByGeohash(hash);
                    }

                    initText(today);
                    showhas = hash;
                    addMyLocationMark(hash);
                }
            });
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) longclickview.getLayoutParams();
            // The animation view is offset 62.5 dp up and to the left of the touch point.
            params.leftMargin = (int) (touchx - Tools.getInstance().dip2px(62.5f));
            params.topMargin = (int) (touchy - Tools.getInstance().dip2px(62.5f));
            longclickview.setLayoutParams(params);
            longclickview.setVisibility(View.VISIBLE);
            longclickview.startDraw();

        }
    }

    @Override
    public void onMapClick(double lat, double lng) {
        Loger.i("zheng", "onCameraChangeFinish=" + lat + ":" + lng);
        // A plain tap closes the panel and removes the location mark but leaves any highlighted
        // saved marker as it is.
        dialog.setVisibility(View.GONE);
        mapFragment.removeMyLocationMark();
    }

    @Override
    public boolean onMarkerClick(Object object) {
        // Markers only come from addMyPointMarker, so the object is a MarkerInfoBean carrying a
        // saved PlaceInfBean. That is why issave is set to true without a lookup.
        MarkerInfoBean info = (MarkerInfoBean) object;
        if (clikchas != null)
            mapFragment.changeMarkPicture(clikchas, false);
        issave = true;
        setSaveStatus();
        placeInfBean = (PlaceInfBean) info.getData();
        clikchas = placeInfBean.getHas();
        showhas = clikchas;
        Loger.i("zheng", "onCameraChangeFinish22=  " + placeInfBean.getHas());
        //移动中心点
        mapFragment.moveToPointCenterWithAnim(info.getLat(), info.getLng());
        mapFragment.changeMarkPicture(placeInfBean.getHas(), true);
        // The panel opens through message 1 after 100 ms rather than directly. Returning true
        // tells the map fragment the click was handled.
        handler.sendEmptyMessageDelayed(1, 100);
        return true;
    }

    @Override
    public void backResult(String has) {
        // Without a day cache, today is built from the hourly list. Entries are taken while their
        // time is not after now or getHourFromtimestamp2 returns 0 or less, stopping at the first
        // that fails, so the list must be in time order. A null list returns without changing
        // today or showhas.
        if (Global.getOneData(has) == null || Global.getOneData(has).size() == 0) {
            List<WeatherDataSave> wts = Global.getWeatherData(has);
            if (wts == null)
                return;
            long time = System.currentTimeMillis();
            today = new WeatherDataDay();
            // The built day is tagged with the previous showhas, before showhas is set to the
            // geohash of this reply just below.
            today.setGeohash(showhas);
            for (WeatherDataSave wt : wts) {
                if (wt.getWeathertime() <= time || UtilityDateTime.getHourFromtimestamp2(wt.getWeathertime()) <= 0) {
                    today.getDatas().add(wt);
                } else {
                    break;
                }
            }
        } else {
            today = Global.getOneData(has).get(0);
        }
        showhas = has;
        // While the long-click animation is visible, redrawing is left to its finish callback.
        if (longclickview.getVisibility() == View.GONE) {
            if (handler != null)
                handler.sendEmptyMessage(2);
        }
    }

    private PermissionDesDialog mPermissionDesDialog;
    private View llMapNum;
    private TextView tvMapNum;

    /**
     * 发起定位
     */
    private void requestLocation() {
        // The explanation dialog is shown before the system permission prompt and dismissed in the
        // result callback.
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(R.string.home_text_2));
        // 发起定位权限申请
        mLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * 权限请求回调
     */
    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                getPermissionDesDialog().dismiss();
                Boolean coarseLocationGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                Boolean fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                if (coarseLocationGranted != null && fineLocationGranted != null && coarseLocationGranted.equals(true) && fineLocationGranted.equals(true)) {
                    startLocation(true);
                } else {
                    Toast.makeText(this, getString(R.string.text_location_permission_failed), Toast.LENGTH_SHORT).show();
                    onMapLoadFinish();
                }
            });

    /**
     * 开始定位
     */
    private void startLocation(boolean upDate) {
        // On success, the geohash is read from preferences, not built from the reported
        // coordinates, and becomes both the device location and the selection. With upDate set, a
        // LOCATION_SUCCESS broadcast carries it to the rest of the app.
        LocationManage.startLocation(this, new LocationManage.CallBack() {
            @Override
            public void onLocationSuccess(double latitude, double longitude, String address) {
                String hash = MyPreferences.getMyLocation();
                mPointGeohash = hash;
                showhas = mPointGeohash;
                if (upDate) {
                    Intent intent = new Intent();
                    intent.setAction("LOCATION_SUCCESS");
                    intent.putExtra("data", hash);
                    LocalBroadcastManager.getInstance(MapActivityNew.this).sendBroadcast(intent);
                }
                initData();
                onMapLoadFinish();
                if (!showhas.equals(mPointGeohash)) {
                    mapFragment.removeMyLocationMark();
                    mapFragment.changeMarkPicture(showhas, true);
                    clikchas = showhas;
                }
            }

            @Override
            public void onLocationFail() {
                // On failure, showhas keeps the geohash from the intent. If it differs from the
                // device location, the location mark that onMapLoadFinish just added is removed
                // and the saved marker there is highlighted.
                initData();
                onMapLoadFinish();
                if (!showhas.equals(mPointGeohash)) {
                    mapFragment.removeMyLocationMark();
                    mapFragment.changeMarkPicture(showhas, true);
                    clikchas = showhas;
                }
            }
        });
    }

    /**
     * 检查定位是否有权限
     */
    private boolean hasLocationPermission() {
        // Both coarse and fine location must be granted; coarse alone counts as no permission.
        int check1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (check1 != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        int check2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return check2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取权限申请对话框
     */
    private PermissionDesDialog getPermissionDesDialog() {
        // Created once and reused, so the show in requestLocation and the dismiss in the
        // permission callback act on the same dialog.
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }

    /**
     * 设置高德地图审图号
     */
    private void setGDMapContentApprovalNumber() {
        // Shows the map's approval number and raises the map logo by the row's current height plus
        // com_map_num_bot_margin_1, so the two do not overlap.
        if (mapFragment != null) {
            llMapNum.setVisibility(View.VISIBLE);
            String approvalNum = mapFragment.getMapContentApprovalNumber();
            tvMapNum.setText(approvalNum);

            int height = llMapNum.getHeight();
            height += (int) getResources().getDimension(R.dimen.com_map_num_bot_margin_1);
            mapFragment.setGaoDeLogoPosition(height);
        }
    }

    /**
     * Receives the map fragment's events. onMapLoaded starts the location and marker setup, and
     * camera moves keep centerPosition updated.
     */
    private final CombinationMapFragment.MapCombinationEvent mMapEvent = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            //根据审图号加载
            setGDMapContentApprovalNumber();
            //权限判断
            if (hasLocationPermission()) {
                //开始定位
                startLocation(false);
            } else {
                requestLocation();
            }
        }

        @Override
        public void onCameraMoveStart() {

        }

        //地图位置改变，回调方法，中心点
        @Override
        public void onCameraChangeFinish(double[] geohash, float zoomLevel) {
            Loger.i(TAG, "onCameraChangeFinish=" + geohash[0] + ":" + geohash[1] + " centerPosition=" + centerPosition[0] + ":" + centerPosition[1]);
            // Moves under 0.05 degrees in both latitude and longitude are ignored. From a centre
            // of (30.00, 120.00), a move to (30.03, 120.04) keeps the old centre, while (30.06,
            // 120.00) replaces it. Assigning the passed array also ends centerPosition's sharing
            // with myPosition.
            if (Math.abs(centerPosition[0] - geohash[0]) < 0.05 && Math.abs(centerPosition[1] - geohash[1]) < 0.05) {
                return;
            }
            centerPosition = geohash;
        }


    };

}
