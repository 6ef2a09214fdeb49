/*
 * Shows a map centred on the geohash passed in the intent extra "data", with a weather card for
 * one selected point, markers for saved places, a place search, long-press point picking, and save
 * and navigation actions. Each way of picking a point (intent, search result, long press, marker
 * tap) sets showhas. It then either copies a cached HomeDataBean out of Global or calls
 * ApiModule.getWeather with callBack. callBack parses replies on a worker thread, fills today and
 * tm, and posts to the main-looper handler, which calls initText to fill the card. Saved places
 * are read from DBUtil once the map has loaded and are kept in datas. The local broadcasts
 * SAVEPLACEADD and SAVEPLACEDLE come back through the same callBack to keep datas and the markers
 * in step.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.HomeDataBean;
import com.lorvedex.globalweather.bean.MarkerInfoBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherInfo;
import com.lorvedex.globalweather.bean.WeatherShowBean;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.broadcastreceiver.MyBroadcastReceiver;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.SearchAdapter;
import com.lorvedex.globalweather.ui.dialog.EditPlaceDialog;
import com.lorvedex.globalweather.ui.dialog.LoadingDialog;
import com.lorvedex.globalweather.ui.dialog.MapSelectDialog;
import com.lorvedex.globalweather.ui.fragment.CombinationMapFragment;
import com.lorvedex.globalweather.ui.view.LongClickView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives reverse-geocode results, view clicks and the map fragment's long-click, click and
 * marker-click events; the fragment calls back into this class once initFragment has registered
 * it.
 */
public class MapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, CombinationMapFragment.OnMapLongClickListener,CombinationMapFragment.OnMapClickListener,CombinationMapFragment.OnMarkerClickListener {
    private final String TAG="MapActivity";
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.close) ImageView close;
    @BindView(R.id.weather_img) SimpleDraweeView weather_img;
    @BindView(R.id.map) FrameLayout map;
    @BindView(R.id.locname) TextView locname;
    @BindView(R.id.maptype) ImageView maptype;
    @BindView(R.id.humidity) TextView humidity;
    @BindView(R.id.wind_level) TextView wind_level;
    @BindView(R.id.temperature) TextView temperature;
    @BindView(R.id.weather_name) TextView weather_name;
    @BindView(R.id.dialog) LinearLayout dialog;
    @BindView(R.id.tocur) ImageView tocur;
    @BindView(R.id.longclickview) LongClickView longclickview;
    @BindView(R.id.search_background) FrameLayout search_background;
    @BindView(R.id.search_result) RecyclerView search_result;
    @BindView(R.id.clear_text) ImageView clear_text;
    @BindView(R.id.search) ImageView search;
    @BindView(R.id.search_text) EditText search_text;
    @BindView(R.id.place_navigation) FrameLayout place_navigation;
    @BindView(R.id.place_save) FrameLayout place_save;
    @BindView(R.id.place_saveimg) ImageView place_saveimg;
    @BindView(R.id.place_savetext) TextView place_savetext;
    /**
     * Latest search box text; each non-empty edit sends it to the map fragment's POI search.
     */
    private String mSearchText;
    /**
     * "city district" from the latest reverse geocode; stored as location info when saving and
     * passed to the navigation dialog.
     */
    private String addr;
    /**
     * Last camera centre, as {lat, lng}; in onCreate it is the same array object as myPosition.
     */
    private double[] centerPosition;
    private GeocodeSearch geocodeSearch ;
    /**
     * Holds only the first address the reverse geocoder returns; later results do not overwrite
     * it.
     */
    private String locnamestr=null;
    /**
     * In-memory saved places, searched by geohash in getPlaceInfBean and kept in step with the
     * save and delete broadcasts.
     */
    private final List<PlaceInfBean> datas=new ArrayList<>();
    /**
     * The user's own location geohash from preferences; the tocur button returns to it, and
     * onMapLoaded compares showhas against it.
     */
    private String mPointGeohash;
    /**
     * Weather bundle for the shown point: either a Gson copy of a Global entry or a freshly parsed
     * list; finishByData attaches the PlaceInfBean to it.
     */
    private HomeDataBean hd=new HomeDataBean();
    /**
     * Whether the shown point is in datas; it sets the save button colour and blocks a second
     * save.
     */
    private boolean issave=false;
    private final List<PoiItem> search_data=new ArrayList<>();
    private SearchAdapter mSearchAdapter;
    /**
     * today and tm are entries 0 and 1 of hd's list; weatherShowHome is whatever initText last
     * displayed, which finishByData reads.
     */
    private WeatherShowHome today;
    private WeatherShowHome weatherShowHome;
    private WeatherShowHome tm;
    /**
     * Decoded {lat, lng} of the shown point; the search click writes into this array in place
     * instead of replacing it.
     */
    private double[] myPosition;
    /**
     * Toggles between 0 and 1 on each maptype tap and is passed to the fragment as the layer type.
     */
    private int map_type=0;
    /**
     * Set false when a long press starts and back to true on any ACTION_UP; if the ring animation
     * finishes while this is true, the long press is dropped.
     */
    private boolean isleve=true;
    /**
     * Geohash of the point the card and label currently describe.
     */
    private String showhas=null;
    /**
     * Geohash of the highlighted saved-place marker, so it can be set back to normal before
     * another one is highlighted.
     */
    private String clikchas=null;
    private LoadingDialog loadingDialog;
    private MyBroadcastReceiver broadcastReceiver=null;
    /**
     * Local broadcasts SAVEPLACEADD and SAVEPLACEDLE reach the same callBack used for network
     * results; onDestroy unregisters the receiver.
     */
    private void initBroadcastReceiver(){
        broadcastReceiver =new MyBroadcastReceiver();
        broadcastReceiver.setCallBack(callBack);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("SAVEPLACEADD");
        intentFilter.addAction("SAVEPLACEDLE");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,intentFilter);
    }
    private CombinationMapFragment mapFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//为窗口添加标志位
        setContentView(R.layout.layout_map);
        ButterKnife.bind(this);
        initBroadcastReceiver();
        maptype.setOnClickListener(this);
        mPointGeohash=MyPreferences.getMyLocation();
        showhas=getIntent().getStringExtra("data");
        // showhas must be a decodable geohash; the map's first marker and camera centre come from
        // it.
        myPosition=Geohash.decode(showhas);
        centerPosition=myPosition;
        Loger.i("zheng","has="+mPointGeohash);
        // If the GeocodeSearch constructor throws, geocodeSearch stays null and only the stack
        // trace is printed.
        try {
            geocodeSearch=new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        dialog.setOnClickListener(this);
        tocur.setOnClickListener(this);
        close.setOnClickListener(this);
        place_navigation.setOnClickListener(this);
        place_save.setOnClickListener(this);
        search.setOnClickListener(this);
        back.setOnClickListener(this);
        clear_text.setOnClickListener(this);
        // The adapter shares search_data, so every change to that list is followed by
        // notifyDataSetChanged.
        mSearchAdapter=new SearchAdapter(search_data);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                LatLonPoint latLonPoint= search_data.get(i).getLatLonPoint();
                String has= Geohash.encode(latLonPoint.getLatitude(),latLonPoint.getLongitude());
                if(!StringUtils.isStringNull(has)){
                    locname.setText("+ "+search_data.get(i).getCityName()+" "+search_data.get(i).getTitle());
                    showhas=has;
                    placeInfBean=getPlaceInfBean(has);
                    if(placeInfBean!=null){
                        issave=true;
                        handler.sendEmptyMessage(1);
                    }else{
                        getWeather(has);
                        issave=false;
                    }
                    // Writes into the existing myPosition array.
                    myPosition[0]=latLonPoint.getLatitude();
                    myPosition[1]=latLonPoint.getLongitude();
                    addMyLocationMark();
                    hideSearch();
                }
            }
        });
        search_result.setLayoutManager(new LinearLayoutManager(this));
        search_result.setAdapter(mSearchAdapter);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit sends a new search; clearing the box empties the result
                // list.
                mSearchText=editable.toString();
                if (!StringUtils.isStringNull(mSearchText)){
                    requestSearchData(mSearchText);
                }else{
                    search_data.clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
        });
        // Must run before anything calls mapFragment, including the map callbacks and the search.
        initFragment();
        loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
        // The card stays hidden until initText makes it visible.
        dialog.setVisibility(View.GONE);
        if(Global.getHomeDataBean(showhas)!=null&&Global.getHomeDataBean(showhas)!=null){
            hd=Global.getHomeDataBean(showhas);
            // The Gson round trip builds a separate HomeDataBean, so later changes to hd (such as
            // setPb in finishByData) do not reach the object held in Global.
            String new_json=new Gson().toJson(hd);
            hd=new Gson().fromJson(new_json,HomeDataBean.class);
            locname.setText("+ "+MyPreferences.getPlaceNmae(showhas));
            // Requires at least two entries in the weather list (today and tomorrow).
            today=hd.getWeatherShowHomeList().get(0);
            tm=hd.getWeatherShowHomeList().get(1);
            initText(today);
        }else{
            getAddressByLatlng(Geohash.decode(showhas));
            ApiModule.getInstance().getWeather(showhas,callBack);
        }
    }
    /**
     * Skips the dismiss when the dialog was never created or has no context.
     */
    private void dismiss(){
        if(loadingDialog!=null){
            if(loadingDialog.getContext()!=null){
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Asks the fragment for the first page (0) of POIs. A query that finds nothing leaves the
     * previous results in the list, because the list is replaced only when the new one is
     * non-empty.
     */
    private void requestSearchData(String text){
        mapFragment.requestSearchData(text, 0, poiItemList -> {
            if(poiItemList.size()>0){
                search_data.clear();
                search_data.addAll(poiItemList);
                mSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Passes the stored layer type and enables all gestures through arguments, and wires every
     * listener before the commit so no early map event is missed.
     */
    private void initFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mapFragment=new CombinationMapFragment();
        mapFragment.setEvent(mMapEvent);
        mapFragment.setMapLongClickListener(this);
        mapFragment.setMapClickListener(this);
        mapFragment.setMarkerClickListener(this);
        Bundle bundle=new Bundle();
        bundle.putInt("MAP_TYPE", MyPreferences.getMapLayerType());
        bundle.putBoolean("ALL_GESTURES_ENABLE", true);
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.map,mapFragment);
        transaction.commit();
    }

    private final CombinationMapFragment.MapCombinationEvent mMapEvent =new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            onMapLoadFinish();
            if(!showhas.equals(mPointGeohash)){
                mapFragment.removeMyLocationMark();
                mapFragment.changeMarkPicture(showhas,true);
                clikchas=showhas;
            }
        }

        @Override
        public void onCameraChangeFinish(double[] latlng,float zoom) {
            // Camera moves under 0.05 degrees on both axes are ignored.
            if(Math.abs(centerPosition[0]-latlng[0])<0.05&&Math.abs(centerPosition[1]-latlng[1])<0.05){
                return;
            }
            centerPosition=latlng;
        }

        @Override
        public void onCameraMoveStart() {

        }
    };
    /**
     * The reply arrives in callBack with status GETWEATHER_SUCC.
     */
    private void getWeather(String has){
        ApiModule.getInstance().getWeather(has,callBack);
        Loger.i("zheng","has="+has);
    }
    /**
     * Marks showhas with the flag true; the overload below marks any given geohash with false.
     */
    private void addMyLocationMark(){
        Loger.i("MapActivity","isMoveToCenter=true");
        if(!StringUtils.isStringNull(showhas)){
            mapFragment.addMyLocationMark(showhas,true);
        }
    }
    private void addMyLocationMark(String geohash){
        if(!StringUtils.isStringNull(geohash)){
            mapFragment.addMyLocationMark(geohash,false);
        }
    }
    /**
     * Decodes myPosition into a new array, marks the shown point and then loads saved places from
     * the database.
     */
    private void onMapLoadFinish(){
        Loger.i("MapActivity","onMapLoadFinish="+mPointGeohash);
        if(!StringUtils.isStringNull(showhas)){
            myPosition=Geohash.decode(showhas);
            Loger.i("MapActivity","onMapLoadFinish="+mPointGeohash);
            addMyLocationMark();
        }
        getSavePlace();
    }
    /**
     * doubles holds {lat, lng}; the answer arrives asynchronously in onRegeocodeSearched.
     */
    private void getAddressByLatlng(double[] doubles){
        LatLonPoint latLonPoint = new LatLonPoint(doubles[0],doubles[1]);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求
    }

    /**
     * Picks the hourly index from index 3 of getCurDate() plus the array length minus 24. Example:
     * value 14 with 24 hourly values gives 14, with 20 values gives 10, and with 10 values gives
     * -10, which is clamped to 0. Every array read below uses that index.
     */
    private void initText(WeatherShowHome weatherShowHome){
        dialog.setVisibility(View.VISIBLE);
        this.weatherShowHome=weatherShowHome;
        int timeint=Tools.getInstance().getCurDate()[3]+weatherShowHome.getAirtemperature().length-24;
        if(timeint<0){
            timeint=0;
        }
        // Unit setting "0" shows a bare degree sign; any other value gets "°F".
        String dwstr= UnitsUtil.getInstance().getUnits().getTemperature().equals("0")?"°":"°F";
        String wtemp=UnitsUtil.getInstance().getTemperature(""+weatherShowHome.getAirtemperature()[timeint])+dwstr;
        temperature.setText(wtemp);
        weather_name.setText(weatherShowHome.getWeatherName()[timeint]);
        // English and Japanese put other_text_108 before the wind level; other languages put it
        // after.
        if(LanguageUtil.getInstance().isEnSetting()||LanguageUtil.getInstance().isJaSetting()){
            String windstr=weatherShowHome.getWindName()[timeint]+getString(R.string.other_text_142)+" "+getString(R.string.other_text_108)+weatherShowHome.getWindLevel()[timeint];
            wind_level.setText(windstr);
        }else{
            String windstr=weatherShowHome.getWindName()[timeint]+getString(R.string.other_text_142)+" "+weatherShowHome.getWindLevel()[timeint]+" "+getString(R.string.other_text_108);
            wind_level.setText(windstr);
        }
        String humiditystr=getString(R.string.other_text_6)+" "+weatherShowHome.getHumidity()[timeint]+"%";
        humidity.setText(humiditystr);
        DisplayImage.getInstance().showWeatherNewsLeftTide(weather_img,weatherShowHome.getWeatherImg()[timeint]);
        // The first card shown also closes the loading dialog opened in onCreate.
        dismiss();
    }
    /**
     * Runs on the main looper so the parsing threads in callBack can hand card updates to the UI
     * thread. Message 1 shows the saved placeInfBean and message 2 shows freshly fetched today.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 0:
                    // Message 0 is ignored while the long-press ring is showing.
                    if(longclickview.getVisibility()==View.VISIBLE){
                        return;
                    }
                    initText(today);
                    break;
                case 1:
                    // placeInfBean is set beforehand by a marker tap or a search click on a saved
                    // place.
                    if(placeInfBean!=null){
                        dialog.setVisibility(View.VISIBLE);
                        locname.setText("+ "+MyPreferences.getPlaceNmae(placeInfBean.getHas()));
                        // Without cached data, weather is fetched and reaches the card through message 2.
                        if(Global.getHomeDataBean(placeInfBean.getHas())==null){
                            getWeather(placeInfBean.getHas());
                            break;
                        }
                        hd=Global.getHomeDataBean(placeInfBean.getHas());
                        String json=new Gson().toJson(hd);
                        hd=new Gson().fromJson(json,HomeDataBean.class);
                        today=hd.getWeatherShowHomeList().get(0);
                        tm=hd.getWeatherShowHomeList().get(1);
                        initText(today);
                    }
                    break;
                case 2:
                    initText(today);
                    break;
            }
        }
    };
    /**
     * Single entry point for weather and tide replies and for the save and delete broadcasts; the
     * status string selects the branch, and more than one branch can run only if statuses match
     * more than one test.
     */
    private final CallBack callBack =new CallBack() {
        @Override
        public void callBack(String status, String data) {
            if(status.equals("GETWEATHER_SUCC")){
                // Parsing runs off the main thread and keeps at most the first 8 entries (10
                // parsed become 8); at least two are needed for today and tm.
                new Thread(() -> {
                    //解析数据
                    Type type=new TypeToken<List<WeatherInfo>>(){}.getType();
                    List<WeatherInfo> dan1=new Gson().fromJson(data, type);
                    hd=new HomeDataBean();
                    hd.getWeatherShowHomeList().clear();
                    List<WeatherInfo> newdata=dan1.subList(0,Math.min(dan1.size(),8));
                    List<WeatherShowHome> weatherShowHomes=Tools.getInstance().WeatherInfoToWeatherShowHomeList(MapActivity.this,newdata);
                    hd.getWeatherShowHomeList().addAll(weatherShowHomes);
                    today=hd.getWeatherShowHomeList().get(0);
                    tm=hd.getWeatherShowHomeList().get(1);
                    // handler is cleared in onDestroy
                    Handler mainHandler=handler;
                    // While the long-press ring is visible no message is posted; that gesture's
                    // onFinish shows the card itself.
                    if(mainHandler!=null&&longclickview.getVisibility()==View.GONE){
                        mainHandler.sendEmptyMessage(2);
                    }
                }).start();
            }
            // data is the saved geohash. The old highlight is cleared, the saved point becomes the
            // shown, saved and highlighted one, and it is added to datas only if absent.
            // finishByData adds it before broadcasting, so its own broadcast adds no duplicate.
            if(status.equals("SAVEPLACEADD")){
                if(clikchas!=null){
                    mapFragment.changeMarkPicture(clikchas,false);
                }
                showhas=data;
                String name=MyPreferences.getPlaceNmae(showhas);
                if(name.trim().length()>0){
                    locname.setText("+ "+name);
                }
                issave=true;
                place_savetext.setTextColor(Color.GRAY);
                place_saveimg.setColorFilter(Color.GRAY);
                // Requires a Global entry under data holding a PlaceInfBean.
                placeInfBean=Global.getHomeDataBean(data).getPb();
                Loger.i(TAG,"has="+data);
                if(getPlaceInfBean(data)==null){
                    datas.add(placeInfBean);
                }
                addMyPointMarker(showhas);
                mapFragment.removeMyLocationMark();
                mapFragment.changeMarkPicture(showhas,true);
                clikchas=showhas;
            }
            // Removes only the first entry with this geohash, then hides the card and the marker.
            if(status.equals("SAVEPLACEDLE")){
                for(int i=0;i<datas.size();i++){
                    if(data.equals(datas.get(i).getHas())){
                        datas.remove(i);
                        break;
                    }
                }
                dialog.setVisibility(View.GONE);
                mapFragment.removeMarker(data);
            }
            if(status.equals("GETTIDES_SUCC")||status.equals("GETTIDES_FAIL")){
                // A data string longer than 10 characters is parsed as FishingSpots; a shorter
                // non-null one is used as a Global key. Without a bundle nothing is stored.
                new Thread(() -> {
                    HomeDataBean mHomeDataBean=null;
                    if(data!=null&&data.length()>10){
                        FishingSpots fishingSpots= new Gson().fromJson(data,FishingSpots.class);
                        if(fishingSpots.isTrue()){
                            mHomeDataBean=Global.getHomeDataBean(fishingSpots.getCname());
                            // When no bundle is cached under the spot's cname, the current hd is
                            // registered under it.
                            if(mHomeDataBean ==null){
                                mHomeDataBean= hd;
                                Global.puttHomeDataBean(fishingSpots.getCname(), mHomeDataBean);
                            }
                            mHomeDataBean.getTidesViewDataList().clear();
                            // Builds one TidesViewData per weather day, marking day 0 as today.
                            // Each entry keeps only its own day; the neighbouring-day results and
                            // sun and moon times are cleared before storage.
                            for(int i = 0; i< mHomeDataBean.getWeatherShowHomeList().size(); i++){
                                String date=Tools.getInstance().getDateStrFromToday(i);
                                TidesViewData tidesViewData=Tides.getTidesViewData(date,fishingSpots,false,i==0);
                                tidesViewData.setTodayResult(null);
                                tidesViewData.setYesterdayResult(null);
                                tidesViewData.setTomorrowResult(null);
                                tidesViewData.setAfterTomorrowResult(null);
                                tidesViewData.setTomorrowSunMoonTime(null);
                                tidesViewData.setYesterdaySunMoonTime(null);
                                tidesViewData.setAfterTomorrowSunMoonTime(null);
                                mHomeDataBean.getTidesViewDataList().add(tidesViewData);
                            }
                            mHomeDataBean.setFishingSpots(fishingSpots);
                            MyPreferences.setFishingSpots(fishingSpots.getCname(),true);
                        }
                    }else if(data!=null){
                        mHomeDataBean=Global.getHomeDataBean(data);
                    }
                    if(mHomeDataBean==null){
                        return;
                    }
                    // Stores the bundle as JSON in the database, keyed by its PlaceInfBean
                    // geohash, so pb must not be null.
                    WeatherShowBean weatherShowBean=new WeatherShowBean();
                    weatherShowBean.setTime(MyPreferences.getWeatherUpdateTime());
                    weatherShowBean.setHas(mHomeDataBean.getPb().getHas());
                    weatherShowBean.setData(new Gson().toJson(mHomeDataBean));
                    DBUtil.getInstance().saveWeatherShowBean(weatherShowBean);
                }).start();
            }
        }
    };
    /**
     * Builds a PlaceInfBean from the card's current hour. An empty name falls back to the label
     * without its "+ " prefix. Saving writes to the database, datas and Global, then broadcasts
     * SAVEPLACEADD, which comes back into callBack. Not saving opens WeatherInfoActivity for
     * result with request code 100.
     */
    private void finishByData(String name,boolean issave){
        // Uses the same hour index as initText, so initText must have run at least once to set
        // weatherShowHome.
        int timeint=Tools.getInstance().getCurDate()[3]+weatherShowHome.getAirtemperature().length-24;
        PlaceInfBean placeInfBean=new PlaceInfBean();
        placeInfBean.setLocinf(addr);
        placeInfBean.setName(name==null||name.trim().length()==0?locname.getText().toString().substring(2):name);
        placeInfBean.setHas(showhas);
        placeInfBean.setWeatherImg(weatherShowHome.getWeatherImg()[timeint]);
        placeInfBean.setWeather(weatherShowHome.getWeatherName()[timeint]);
        placeInfBean.setTemperature(weatherShowHome.getAirtemperature()[timeint]);
        double[] placePosition=Geohash.decode(showhas);
        placeInfBean.setLat(placePosition[0]);
        placeInfBean.setLng(placePosition[1]);
        if(issave){
            DBUtil.getInstance().savePlaceInfBean(placeInfBean);
        }else{
            // An unsaved place is marked by latitude -1.
            placeInfBean.setLat(-1);
        }
        // The name goes to preferences on both paths, so onResume and later label reads show it.
        MyPreferences.setPlaceNmae(placeInfBean.getHas(),placeInfBean.getName());
        placeInfBean.setData(today,tm);
        hd.setPb(placeInfBean);
        if(issave){
            datas.add(placeInfBean);
            Global.puttHomeDataBean(placeInfBean.getHas(),hd);
            Tools.getInstance().sendBroadcaset("SAVEPLACEADD",placeInfBean.getHas());
            this.issave=true;
            setSaveStatus();
        }else{
            Intent intent=new Intent(this, WeatherInfoActivity.class);
            intent.putExtra("issave",this.issave);
            startActivityForResult(intent,100);
        }
    }
    /**
     * Appends every database place (queried with a null user number) to datas, sets issave if
     * showhas is among them, and adds one marker per entry in datas.
     */
    private void getSavePlace(){
        List<PlaceInfBean> lst= DBUtil.getInstance().queryFPlaceInfBeanByUserNo(null);
        if(lst!=null){
            datas.addAll(lst);
            for(PlaceInfBean str:datas){
                if(showhas.equals(str.getHas())){
                    issave=true;
                }
                addMyPointMarker(str);
            }
        }
    }
    private PlaceInfBean placeInfBean;
    /**
     * Linear search returning the first place with this geohash, or null; has must not be null.
     */
    private PlaceInfBean getPlaceInfBean(String has){
        for(PlaceInfBean placeInfBean:datas){
            if(has.equals(placeInfBean.getHas())){
                return placeInfBean;
            }
        }
        return null;
    }
    /**
     * Adds a type 0 marker with the saved-place icon, carrying the PlaceInfBean as payload so
     * onMarkerClick can cast it back.
     */
    private void addMyPointMarker(PlaceInfBean placeInfBean){
        double[] doubles=Geohash.decode(placeInfBean.getHas());

        MarkerInfoBean markerInfoBean= new MarkerInfoBean();
        markerInfoBean.setType(0);
        markerInfoBean.setLat(doubles[0]);
        markerInfoBean.setLng(doubles[1]);
        markerInfoBean.setGeohash(placeInfBean.getHas());
        markerInfoBean.setData(placeInfBean);
        mapFragment.addMarker(doubles[0],doubles[1],R.drawable.savepicture, markerInfoBean);
    }
    /**
     * Requires a Global entry for has.
     */
    private void addMyPointMarker(String has){
        HomeDataBean dataBean=Global.getHomeDataBean(has);
        addMyPointMarker(dataBean.getPb());
    }
    /**
     * Hides the search panel and closes the keyboard for the search box.
     */
    private void hideSearch(){
        search_background.setVisibility(View.GONE);
        if(search_text!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped and handler is nulled; worker threads copy it to a local and
        // check for null before posting.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes issave from datas, so a change made while another screen was open shows up in
        // the button colour on return.
        issave=getPlaceInfBean(showhas)!=null;
        setSaveStatus();
        locname.setText("+ "+MyPreferences.getPlaceNmae(showhas));
    }

    /**
     * Grey means already saved; dark grey means the place can still be saved.
     */
    private void setSaveStatus(){
        if(issave){
            place_savetext.setTextColor(Color.GRAY);
            place_saveimg.setColorFilter(Color.GRAY);
        }else{
            place_savetext.setTextColor(Color.parseColor("#2a2a2a"));
            place_saveimg.setColorFilter(Color.parseColor("#2a2a2a"));
        }
    }


    /**
     * On confirm, it requests tide data for showhas (the reply arrives in callBack as
     * GETTIDES_SUCC or GETTIDES_FAIL) and then saves with the entered name.
     */
    private void showSaveDialog(){
        EditPlaceDialog editPlaceDialog=new EditPlaceDialog(this);
        editPlaceDialog.setcallBack(name -> {
            Tides.getGlobalTideData(showhas,null,callBack);
            finishByData(name,true);
        });
        editPlaceDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.back:
                hideSearch();
                break;
            case R.id.clear_text:
                search_text.setText("");
                break;
            // Returns the shown point to the user's own location and marks it.
            case R.id.tocur:
                showhas=mPointGeohash;
                addMyLocationMark();
                break;
            // Hands the navigation dialog the user's own position and name as the start and
            // showhas with addr as the target.
            case R.id.place_navigation:
                String myhas=MyPreferences.getMyLocation();
                double[] myposition=Geohash.decode(myhas);
                MapSelectDialog mapSelectDialog=new MapSelectDialog(this);
                mapSelectDialog.setData(myposition,MyPreferences.getPlaceNmae(myhas),showhas,addr);
                mapSelectDialog.show();
                break;
            case R.id.place_save:
                // A place already saved only shows a toast.
                if(issave){
                    Toast.makeText(this,getString(R.string.other_text_61),Toast.LENGTH_LONG).show();
                    return;
                }
                showSaveDialog();
                break;
            case R.id.dialog:
                // Opens the detail screen without saving. The name is the label without its first
                // character, or a default string when the label is empty.
                finishByData(locname.getText()==null||locname.getText().length()==0?getString(R.string.other_text_60):locname.getText().toString().substring(1),false);
                break;
            // Swaps the layer type and sets the button icon to the other layer's picture.
            case R.id.maptype:
                if(map_type==0){
                    map_type=1;
                    maptype.setImageResource(R.drawable.normap);
                }else{
                    map_type=0;
                    maptype.setImageResource(R.drawable.satellite_map);
                }
                mapFragment.setMapLayerType(map_type);
                break;
            case R.id.search:
                search_background.setVisibility(View.VISIBLE);
                break;
        }
    }
    private float touchx;
    private float touchy;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchx=ev.getX();
        touchy=ev.getY();
        if(ev.getAction()==MotionEvent.ACTION_UP){
            isleve=true;
            longclickview.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if(search_background.getVisibility()==View.GONE){
            super.onBackPressed();
        }else{
            search_background.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if(regeocodeResult==null||regeocodeResult.getRegeocodeAddress()==null){
            return;
        }
        RegeocodeAddress addressComponent = regeocodeResult.getRegeocodeAddress();
        addr = addressComponent.getCity()+" "+addressComponent.getDistrict();
        if(locnamestr==null){
            locnamestr=addr;
        }
        // With no city or district, the label shows showhas's point as coordinates. For example,
        // 31.234, 121.47 becomes "31.23N,121.47E". A latitude of exactly 0 shows as "0.00S".
        if(addr.trim().length()==0){
            String locstr="";
            double[] pos=Geohash.decode(showhas);
            if(pos[0]>0){
                locstr+=String.format(Locale.ENGLISH,"%.2f" + "N",pos[0]);
            }else{
                locstr+=String.format(Locale.ENGLISH,"%.2f" + "S",0-pos[0]);
            }
            locstr+=",";
            if(pos[1]>0){
                locstr+=String.format(Locale.ENGLISH,"%.2f" + "E",pos[1]);
            }else{
                locstr+=String.format(Locale.ENGLISH,"%.2f" + "W",0-pos[1]);
            }
            locname.setText("+ "+locstr);
        }else{
            locname.setText("+ "+addr);
        }
    }

    @Override
    public void onMapLongClick(double x, double y) {
        if(longclickview.getVisibility()==View.GONE){
            isleve=false;
            double[] position={x,y};
            String has= Geohash.encode(x,y);
            placeInfBean=getPlaceInfBean(has);
            issave=placeInfBean!=null;
            setSaveStatus();
            String temhas=Geohash.encode(x,y);
            String name=MyPreferences.getPlaceNmae(has);
            // Uncached points start a fetch. Cached ones take today/tomorrow at once, using a
            // copy of the shared Global instance.
            if(Global.getHomeDataBean(has)==null){
                getWeather(has);
            }else{
                hd=Global.getHomeDataBean(has);
                hd=new Gson().fromJson(new Gson().toJson(hd),HomeDataBean.class);
                today=hd.getWeatherShowHomeList().get(0);
                tm=hd.getWeatherShowHomeList().get(1);
            }
            // Runs when the ring finishes unless the finger was lifted. It vibrates for 500 ms,
            // uses the saved name or a reverse geocode for the label, fills the card and makes the
            // pressed point the shown one.
            longclickview.onFinish(() -> {
                longclickview.setVisibility(View.GONE);
                if(isleve){
                    return;
                }
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                if(name.trim().length()>0){
                    locname.setText("+ "+name);
                }else{
                    getAddressByLatlng(position);
                }
                initText(today);
                showhas=temhas;
                addMyLocationMark(temhas);
            });
            // Offsets the ring up and to the left of the touch point by dip2px(50*1.25f) on both
            // axes.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)longclickview.getLayoutParams();
            layoutParams.leftMargin = (int)(touchx - Tools.getInstance().dip2px(50*1.25f));
            layoutParams.topMargin = (int)(touchy - Tools.getInstance().dip2px(50*1.25f));
            longclickview.setLayoutParams(layoutParams);
            longclickview.setVisibility(View.VISIBLE);
            longclickview.startDraw();
        }
    }

    @Override
    public void onMapClick(double x, double y) {
        Loger.i("zheng","onCameraChangeFinish="+x+":"+y);
        dialog.setVisibility(View.GONE);
        mapFragment.removeMyLocationMark();
    }

    @Override
    public boolean onMarkerClick(Object data) {
        MarkerInfoBean marker= (MarkerInfoBean)data;
        if(clikchas!=null){
            mapFragment.changeMarkPicture(clikchas,false);
        }
        issave=true;
        setSaveStatus();
        placeInfBean=(PlaceInfBean)marker.getData();
        clikchas=placeInfBean.getHas();
        Loger.i("zheng","onCameraChangeFinish22=  "+placeInfBean.getHas());
        mapFragment.moveToPointCenterWithAnim(marker.getLat(),marker.getLng());
        mapFragment.changeMarkPicture(placeInfBean.getHas(),true);
        handler.sendEmptyMessageDelayed(1,100);
        return true;
    }

}
