/*
 * Shows the weather for one place, keyed by a geohash: current conditions, an hourly strip, a list
 * of up to 15 days, air quality, UV, waves and tides, plus a card for turning on device location.
 * setData pulls the cached lists from Global into fields and calls upView. upView picks the entry
 * for the current time, fills the views, then calls the section builders. The initView flag
 * separates the first fill, which also builds the date line and the tide chart, from later
 * refreshes. The location path is clickLocation, then the permission launcher, then
 * startLocationService, which reports its result through local broadcasts.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.ChineseCalendarGB;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.MoonAge;
import com.lorvedex.globalweather.Tools.Tide.TideWeatherEnum;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.AqSave;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WaveInfoBean;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherItemBean;
import com.lorvedex.globalweather.manage.LocationManage;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;
import com.lorvedex.globalweather.ui.adapter.HourWeatherAdapter;
import com.lorvedex.globalweather.ui.adapter.PeakPointsAdapter;
import com.lorvedex.globalweather.ui.adapter.WaveInfoAdapter;
import com.lorvedex.globalweather.ui.dialog.CalendarDialog;
import com.lorvedex.globalweather.ui.view.FallingView;
import com.lorvedex.globalweather.ui.view.TideView;
import com.lorvedex.globalweather.utils.AppUtil;
import com.lorvedex.lg.dialog.PermissionDesDialog;

import java.util.ArrayList;
import java.util.List;

public class ConciseFragment extends HomePageFragment implements TideView.TideInfoBack{
    /**
     * Text views, all bound in findInitView; they stay null until onViewCreated runs, so every
     * method that touches them must run after it.
     */
    private TextView name,des,maxmin,num,ttmp,hut,uvdes,pres,chinesedate,wind,windspeed,windlevel,gustspeed,windtime,
            winddes,tides_status, tideDateTop, tideDateBot, aptmp,sst,ltmp,tmptype,pm25,pm10,co,so2,o3,no2,
            aqi,aqides,uvtime,wavedes,tidetime,tideheight,aqitimes;
    private TextView latview,lonview;
    private LinearLayout week,textlay,tides;
    private ConstraintLayout wave;
    private FrameLayout root;
    private RecyclerView today_detailed,waveinfo,info;
    private ImageView uvdot,aqidot,weather_bg;
    private FallingView weather_bg2;
    private TideView tideview;
    private TextView wavetime,uvinfo;
    private SimpleDraweeView moon;
    /**
     * Date whose tides are shown. It starts as today's date string and changes when a date is
     * picked in the calendar dialog. It is also handed back to the dialog as its initial
     * selection.
     */
    private String showDate;
    /**
     * Hourly weather entries for the current geohash, ordered by getWeathertime; upView and
     * onResume do nothing while this is null or empty.
     */
    private List<WeatherDataSave> datas;
    private List<WaveDataItem> waveDataItems;
    private List<AqSave> aqSaves;
    private View bottom;
    /**
     * Entry whose time slot contains the present moment, chosen on each upView and then read by
     * the current-conditions views.
     */
    private WeatherDataSave curdata;
    private NestedScrollView scrollview;
    /**
     * False until the first upView completes. setData sets it back to false so the next upView
     * takes the full initView path and reloads the tide chart instead of the lighter updateView
     * path.
     */
    private boolean initView = false;
    /**
     * Key for every Global and MyPreferences lookup in this fragment. It is null until setData is
     * called.
     */
    private String geohash;
    private PermissionDesDialog mPermissionDesDialog;
    private View cdView;
    /**
     * Read only in initLocationView during onViewCreated, so setHideLocation must be called before
     * the view is created to take effect.
     */
    private boolean mHideLocation;
    private ImageView ivDataDes;
    private CalendarDialog calendarDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_concise_fragment_new,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: every call below reads view fields that stay null until findInitView
        // binds them.
        findInitView(view);

        // Created here, before any click can reach the calendar listener that calls setData on it.
        calendarDialog = new CalendarDialog(requireContext());

        showDate = Tools.getInstance().getCurDateStr();
        // TideView reports the selected tide time and height back through tideInfo.
        tideview.setTideInfoBack(this);
        // Hands the background, root, bottom and altitude views to helpers inherited from
        // HomePageFragment.
        setFallingView(weather_bg2);
        setView(root, bottom);
        setAltitudeView(sst);
        // Top margin is the status bar height plus dp_10, which keeps the title block below the
        // status bar. It is set on the existing params before the first layout pass.
        int top = Tools.getInstance().getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.dp_10);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textlay.getLayoutParams();
        lp.topMargin = top;
        scrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

        });
        // A non-null geohash here means setData ran before the view existed. In that case upView
        // returned early, so it is called again now that the views are bound.
        if (geohash != null) {
            upView();
        }
        // bottonshow and defaultname are inherited from HomePageFragment and applied once the view
        // exists.
        if (bottonshow) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        if (defaultname != null) {
            name.setText(defaultname);
        }
        initLocationView();
    }

    private void findInitView(View view){
        cdView = view.findViewById(R.id.cdView);
        root= view.findViewById(R.id.root);
        name = view.findViewById(R.id.name);
        des = view.findViewById(R.id.des);
        textlay=view.findViewById(R.id.textlay);
        maxmin = view.findViewById(R.id.maxmin);
        num = view.findViewById(R.id.num);
        ttmp = view.findViewById(R.id.ttmp);
        hut = view.findViewById(R.id.hut);
        uvtime=view.findViewById(R.id.uvtime);
        uvdes = view.findViewById(R.id.uv);
        uvdot=view.findViewById(R.id.uvdot);
        uvinfo=view.findViewById(R.id.uvinfo);
        pres = view.findViewById(R.id.pres);
        chinesedate = view.findViewById(R.id.chinesedate);
        wind = view.findViewById(R.id.wind);
        windspeed = view.findViewById(R.id.windspeed);
        windlevel = view.findViewById(R.id.windlevel);
        gustspeed = view.findViewById(R.id.gustspeed);
        windtime=view.findViewById(R.id.windtime);
        winddes=view.findViewById(R.id.winddes);
        waveinfo=view.findViewById(R.id.waveinfo);
        tides_status = view.findViewById(R.id.tides_status);
        aptmp = view.findViewById(R.id.aptmp);
        sst = view.findViewById(R.id.sst);
        week = view.findViewById(R.id.week);
        today_detailed = view.findViewById(R.id.today_detailed);
        latview=view.findViewById(R.id.lat);
        lonview=view.findViewById(R.id.lon);
        ltmp = view.findViewById(R.id.ltmp);
        tmptype = view.findViewById(R.id.tmptype);
        pm25 = view.findViewById(R.id.pm25);
        pm10 = view.findViewById(R.id.pm10);
        co = view.findViewById(R.id.co);
        so2 = view.findViewById(R.id.so2);
        o3 = view.findViewById(R.id.o3);
        no2 = view.findViewById(R.id.no2);
        aqi = view.findViewById(R.id.aqi);
        aqides = view.findViewById(R.id.aqides);
        info=view.findViewById(R.id.info);
        wave=view.findViewById(R.id.wave);
        wavetime=view.findViewById(R.id.wavetime);
        tides=view.findViewById(R.id.tides);
        moon=view.findViewById(R.id.moon);
        aqitimes=view.findViewById(R.id.aqitimes);
        scrollview = view.findViewById(R.id.scrollview);
        aqidot=view.findViewById(R.id.aqidot);
        bottom = view.findViewById(R.id.bottom);
        wavedes= view.findViewById(R.id.wavedes);
        tideview= view.findViewById(R.id.tideview);
        tidetime= view.findViewById(R.id.tidetime);
        tideheight= view.findViewById(R.id.tideheight);
        tideDateTop = view.findViewById(R.id.tideDateTop);
        tideDateBot = view.findViewById(R.id.tideDateBot);
        ivDataDes = view.findViewById(R.id.ivDataDes);
        weather_bg= view.findViewById(R.id.weather_bg);
        weather_bg2= view.findViewById(R.id.weather_bg2);

        // Tapping the location card runs the service check, then the permission check, then the
        // request sequence in clickLocation.
        cdView.setOnClickListener(v -> clickLocation());


        // The tide calendar only opens for a valid fishing spot. It does nothing when Global has
        // no spot for this geohash or when isTrue() is false.
        view.findViewById(R.id.calendar).setOnClickListener(v -> {
            FishingSpots spots = Global.getFishingSpots(geohash);
            if (spots == null||!spots.isTrue()){
                return;
            }

            // For each picked date the tide data is recomputed from the current spot and passed
            // straight to initTides. This bypasses the cached first entry used when initTides gets
            // null.
            calendarDialog.setData(date -> {
                TidesViewData tidesData = Tides.getTidesViewData(date, Global.getFishingSpots(geohash),
                        false, false);
                // Stored so that reopening the dialog preselects the last picked date.
                showDate = date;
                initTides(tidesData);

            }, showDate);

        });

        // Opens the in-app web view with the help page, passing the URL and a localized title
        // under the extras keys "url" and "title".
        ivDataDes.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            String url = "https://tips.example/help/global/tips.html?nobeach=true";
            bundle.putString("url", url);
            bundle.putString("title", v.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Decides whether the location card is shown. It is hidden when the caller asked for that, and
     * also when location permission is granted and a location is already stored. It is shown in
     * every other case.
     */
    private void initLocationView(){
        if (mHideLocation){
            cdView.setVisibility(View.GONE);
            return;
        }

        String myLocation = MyPreferences.getMyLocation();

        // If a stored location exists but permission is missing, nearby data is still requested
        // for that stored location, with a null second argument, and the card stays visible.
        if (!hasLocationPermission()||TextUtils.isEmpty(myLocation)){
            if (!TextUtils.isEmpty(myLocation)) ApiModule.getInstance().getNear(myLocation, null);
            cdView.setVisibility(View.VISIBLE);
        }else {
            cdView.setVisibility(View.GONE);
        }


    }
    /**
     * Starts a location fix. Success and failure are both sent as local broadcasts, with actions
     * "LOCATION_SUCCESS" and "LOCATION_FAIL", for receivers elsewhere in the app to handle.
     */
    private void startLocationService(){
        LocationManage.startLocation(requireContext(), new LocationManage.CallBack() {
            @Override
            public void onLocationSuccess(double lat, double log, String address) {
                // The broadcast payload is the location string read back from MyPreferences, not
                // the lat, log and address passed to the callback.
                String myLocation = MyPreferences.getMyLocation();
                Intent intent=new Intent();
                intent.setAction("LOCATION_SUCCESS");
                intent.putExtra("data", myLocation);
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
            }

            @Override
            public void onLocationFail() {
                Intent intent = new Intent();
                intent.setAction("LOCATION_FAIL");
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
            }
        });
    }
    /**
     * Set before sending the user to system location settings or the app detail page. onResume
     * reads it to start locating once the user returns with both conditions met.
     */
    private boolean mIsStartSetting;
    /**
     * Shows the explanation dialog with its text, then asks for coarse and fine location together.
     * The dialog is dismissed in the mLauncher result callback.
     */
    private void requestLocation() {
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(R.string.home_text_2));
        mLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Checks in a fixed order. If the location service is off, it opens location settings. If
     * permission is held, it locates at once. If location was banned earlier, it opens the app
     * detail page, because requesting again is skipped. Otherwise it asks for permission.
     */
    private void clickLocation(){

        if (!AppUtil.isLocServiceEnable(requireContext())){
            mIsStartSetting = true;
            AppUtil.jumpToLocationPage(requireContext());
            return;
        }

        if (hasLocationPermission()){
            startLocationService();
            return;
        }

        if (MyPreferences.isBanLocation()){
            mIsStartSetting = true;
            AppUtil.jumpToAppDetailPage(requireContext());
            return;
        }

        requestLocation();
    }



    @Override
    public void setData(String geohash) {
        // The three cached lists are read before super.setData, and all of them are replaced on
        // every call, including with null when Global has nothing for this geohash.
        this.geohash = geohash;
        datas = Global.getWeatherData(geohash);
        waveDataItems = Global.getWaveData(geohash);
        aqSaves = Global.getAqData(geohash);
        super.setData(geohash);
        // Resets initView only when the views are bound and the activity is alive, so the next
        // upView rebuilds the date line and the tide chart.
        if(name!=null){
            if(getActivity()!=null&&!getActivity().isFinishing()){
                initView=false;
            }
        }
        // Returns early inside upView when the views are not bound yet; onViewCreated repeats the
        // call once they are.
        upView();
    }
    /**
     * Builds the hourly strip. It starts at the slot whose time is at or before now and whose next
     * slot is after now; if no slot matches, it starts at 0. It then takes up to 24 consecutive entries,
     * mixing in sunrise and sunset marker rows.
     */
    private void initdetailed(){
        List<WeatherItemBean> weatherItemBeans = new ArrayList<>();
        long now = System.currentTimeMillis();
        int pos = 0;
        // The loop stops one short of the end so that i + 1 is always a valid index. For slots at
        // 10:00, 11:00 and 12:00 with now at 11:20, pos becomes 1. If now is before the first slot
        // or at or after the last one, pos stays 0.
        for (int i = 0; i < datas.size() - 1; i++) {
            if (datas.get(i).getWeathertime() <= now && datas.get(i + 1).getWeathertime() > now) {
                pos = i;
                break;
            }
        }
        Loger.i("initdetailed", "pos=" + pos);
        int sunset = 0;
        boolean appear= true;
        for (int i = 0; i < 24 && pos + i < datas.size(); i++) {
            WeatherItemBean weatherItemBean = new WeatherItemBean();
            // Shifts the timestamp by (tz - Utility.getTimeZoneD()) hours converted to
            // milliseconds before taking the hour. A difference of 1.0 adds 3,600,000 ms, so an
            // entry read as 14 becomes 15.
            String hour = UtilityDateTime.getHourFromtimestamp(datas.get(pos + i).getWeathertime() + (long) ((tz - Utility.getTimeZoneD()) * 60.0F * 60.0F * 1000.0F));
            // The first cell gets a fixed label string instead of its hour.
            if (i == 0) {
                weatherItemBean.setHour(getString(R.string.other_text_101));
            } else {
                weatherItemBean.setHour(hour);
            }
            weatherItemBean.setNum(Tools.getInstance().getTmpByK(datas.get(pos + i).getTmp().floatValue())+"°");
            // Sunrise and sunset are hours of the day taken from index 0. When sunrise is later
            // than sunset, the sunset falls after midnight, so 24 is added to keep the day window
            // continuous. For example, sunrise 18.5 and sunset 6.2 give a window of 18.5 to 30.2.
            double sunrise = sunMoonTime.getSunRise()[0];
            double sunset2 = sunMoonTime.getSunSet()[0];
            if(sunrise>sunset2){
                sunset2 = sunset2+24;
            }
            // Null precipitation and cloud fields count as 0, and snow counts as 1 only when
            // getCsnow() is non-null and true.
            float rain = datas.get(pos + i).getApcp()!=null?datas.get(pos + i).getApcp().floatValue():0;
            float cloud = datas.get(pos + i).getTcdc()!=null?datas.get(pos + i).getTcdc().floatValue():0;
            float snow= datas.get(pos + i).getCsnow()!=null&&datas.get(pos + i).getCsnow()?1:0;
            float hcloud= datas.get(pos + i).getHcdc()!=null?datas.get(pos + i).getHcdc().floatValue():0;
            // The hour string must parse as an integer; a non-numeric result from
            // getHourFromtimestamp would throw here.
            int h = Integer.parseInt(hour);
            // Hours after midnight but before a wrapped sunset are moved into the same range. With
            // the window 18.5 to 30.2, hour 3 becomes 27 and counts as daytime.
            if(sunset2>=24&&h<sunset2-24)
                h+=24;
            // appear starts true and tracks daytime. A night-to-day change inserts a sunrise
            // marker row and a day-to-night change inserts a sunset marker row. If the first hour
            // is already night, a sunset marker comes before it. After two markers, the next
            // change ends the strip early.
            if(h>sunrise&&h<sunset2){
                if(!appear){
                    if(sunset>=2){
                        break;
                    }
                    String date1 = UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunRise()[0]);
                    weatherItemBeans.add(new WeatherItemBean(date1,null,getString(R.string.other_text_82), tz));
                    sunset++;
                    appear=true;
                }
            }else{
                if(appear){
                    if(sunset>=2){
                        break;
                    }
                    String date2 = UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunSet()[0]);
                    weatherItemBeans.add(new WeatherItemBean(date2,null,getString(R.string.other_text_81), tz));
                    sunset++;
                    appear=false;
                }
            }
            // The icon uses appear after the marker logic, so it picks the day or night variant
            // for this hour.
            weatherItemBean.setWimg(TideWeatherUtil.getWeatherImageDaily(rain,cloud,hcloud, snow,appear));
            weatherItemBeans.add(weatherItemBean);

        }
        // A new layout manager and adapter are set on every call, which replaces the previous
        // strip completely.
        today_detailed.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        HourWeatherAdapter hourWeatherAdapter = new HourWeatherAdapter(weatherItemBeans );
        today_detailed.setAdapter(hourWeatherAdapter);
    }
    /**
     * Builds the daily and hourly lists, then the date line. The date line is filled only for
     * fishing spots; for any other place it is left empty. English and Japanese show today's date
     * followed by the tide name. Other languages show the lunar calendar date in "yd" form
     * followed by the tide name and a suffix string.
     */
    private void initView(){
        initweek();
        initdetailed();
        String date="";
        if(MyPreferences.getFishingSpots(geohash)){
            if(LanguageUtil.getInstance().isEnSetting()||LanguageUtil.getInstance().isJaSetting()){
                String tidename = ChineseCalendarGB.getInstance().getTideName(getContext(), Tools.getInstance().getDateStrFromToday(0));
                date=Tools.getInstance().getCurDateStr()+" "+tidename;
                tides_status.setText(tidename);
            }else{
                String tidename = ChineseCalendarGB.getInstance().getTideName(getContext(), Tools.getInstance().getDateStrFromToday(0))+getString(R.string.other_text_64);
                date=ChineseCalendarGB.getInstance().getChineseCalendar(Tools.getInstance().getDateStrFromToday(0),"yd")+" "+tidename;
                tides_status.setText(tidename);
            }


        }
        chinesedate.setText(date);

    }
    /**
     * Later refreshes rebuild only the two lists and leave the date line and tide chart alone.
     */
    private void updateView(){
        initweek();
        initdetailed();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Nothing to refresh before setData has supplied hourly data.
        if(datas==null||datas.size()==0){
            return;
        }
        // Refreshes everything for the current time, since the current slot may have moved while
        // the fragment was paused.
        upView();
        // Fills the date line if it is still blank. Unlike initView, this is not limited to
        // fishing spots and does not set tides_status.
        if(chinesedate.getText()==null||
                chinesedate.getText().toString().trim().length()==0){
            String des = "";
            if(LanguageUtil.getInstance().isEnSetting()||LanguageUtil.getInstance().isJaSetting()){
                String tidename = ChineseCalendarGB.getInstance().getTideName(getContext(), Tools.getInstance().getDateStrFromToday(0));
                des=Tools.getInstance().getCurDateStr()+" "+tidename;
                chinesedate.setText(des);
            }else{
                String tidename = ChineseCalendarGB.getInstance().getTideName(getContext(), Tools.getInstance().getDateStrFromToday(0))+getString(R.string.other_text_64);
                des=ChineseCalendarGB.getInstance().getChineseCalendar(Tools.getInstance().getDateStrFromToday(0),"yd")+" "+tidename;
                chinesedate.setText(des);
            }
        }
        Loger.i("ConciseFragment","tz="+tz+" name="+name.getText().toString());
        // After returning from settings, location starts only if the service is on and both
        // permissions are held. Otherwise the flag stays set and the check repeats on the next
        // resume.
        if(mIsStartSetting){
            if(AppUtil.isLocServiceEnable(requireContext())){
                if(hasLocationPermission()){
                    mIsStartSetting=false;
                    startLocationService();
                }
            }
        }
    }

    private void upView(){
        // Requires data and bound views; name stands in for every view because findInitView binds
        // them all together.
        if(datas==null||datas.size()==0||name==null){
            return;
        }
        Loger.i("ConciseFragment","setBack="+geohash+" datas="+datas.size()+"  wave="+(waveDataItems==null)+" tz="+tz+" rm="+sunMoonTime);
        // Name lookup order is the Global place info, then the saved place name in MyPreferences,
        // then the geohash itself when both are blank.
        String cname = "";
        if(Global.getPlaceInfo(geohash)!=null){
            cname=Global.getPlaceInfo(geohash).getName();
        }else{
            cname=MyPreferences.getPlaceNmae(geohash);
        }
        if(cname==null||cname.trim().length()==0){
            cname=geohash;
        }
        name.setText(cname);
        // Index 0 is treated as latitude and index 1 as longitude. Exactly 0 takes the south or
        // west branch. English appends N, S, E or W after the value; other languages put a
        // localized label before it.
        double[] decode_2 = Geohash.decode(geohash);
        String lat;
        if(decode_2[0]>0){
            if(LanguageUtil.getInstance().isEnSetting()) {
                lat = Tools.getInstance().formatLatLng(decode_2[0]) + "N";
            }else{
                lat=getString(R.string.other_text_102) +" "+Tools.getInstance().formatLatLng(decode_2[0]);
            }
        }else{
            if(LanguageUtil.getInstance().isEnSetting()){
                lat=Tools.getInstance().formatLatLng(-decode_2[0])+"S";
            }else{
                lat=getString(R.string.other_text_103) +" "+Tools.getInstance().formatLatLng(-decode_2[0]);
            }
        }
        latview.setText(lat);
        String lon;
        if(decode_2[1]>0){
            if(LanguageUtil.getInstance().isEnSetting()){
                lon=Tools.getInstance().formatLatLng(decode_2[1])+"E";
            }else{
                lon=getString(R.string.other_text_104) +" "+Tools.getInstance().formatLatLng(decode_2[1]);
            }

        }else{
            if(LanguageUtil.getInstance().isEnSetting()){
                lon=Tools.getInstance().formatLatLng(-decode_2[1])+"W";
            }else{
                lon=getString(R.string.other_text_105) +" "+Tools.getInstance().formatLatLng(-decode_2[1]);
            }
        }
        lonview.setText(lon);
        long now = System.currentTimeMillis();
        if (waveDataItems != null) {
            for (int i = 0; i < waveDataItems.size(); i++) {
                WaveDataItem wave = waveDataItems.get(i);
                if (i + 1 < datas.size() && datas.get(i + 1).getWeathertime() > now &&
                        wave.getWeathertime() <= now) {
                    break;
                }
            }
        }

        // current entry: the one whose slot contains now, otherwise the last one
        for (int i = 0; i < datas.size(); i++) {
            WeatherDataSave weatherDataSave = datas.get(i);
            if (i + 1 >= datas.size()) {
                curdata = weatherDataSave;
                continue;
            }
            if (datas.get(i + 1).getWeathertime() > now && weatherDataSave.getWeathertime() <= now) {
                curdata = weatherDataSave;
                break;
            }
        }
        // Dew point is shown only when present. A different label string is used when the
        // converted value is below 0.
        if(curdata.getDpt()!=null){
            int dpt = Tools.getInstance().getTmpByK(curdata.getDpt().floatValue());
            if (dpt<0){
                tmptype.setText(getString(R.string.other_text_106));
            } else {
                tmptype.setText(getString(R.string.other_text_107));
            }
            ltmp.setText(dpt+"°");
        }
        float rain = curdata.getApcp()!=null?curdata.getApcp().floatValue():0;
        float cloud = curdata.getTcdc()!=null?curdata.getTcdc().floatValue():0;
        float snow = curdata.getCsnow() != null && curdata.getCsnow() ? 1 : 0;
        float hcloud = curdata.getHcdc()!=null?curdata.getHcdc().floatValue():0;
        Loger.i("ConciseFragment","snod="+snow+"  "+rain);
        String des_lifa = TideWeatherUtil.getWeatherName(getContext(),rain,cloud,hcloud, snow);
        // The switch depends on the ordinal order of the weather-state enum. Ordinal 0 shows the
        // sunshine image only in daytime, ordinals 2 and 3 show the two cloud images, and every
        // other state hides the background. Reordering that enum changes which image appears.
        switch (TideWeatherUtil.getWeatherState(rain,cloud,hcloud, snow).ordinal()){
            case 0:
                if (isday){
                    weather_bg.setVisibility(View.VISIBLE);
                    weather_bg.setImageResource(R.drawable.shine_bg);
                } else {
                    weather_bg.setVisibility(View.GONE);
                }
                break;
            case 2:
                weather_bg.setVisibility(View.VISIBLE);
                weather_bg.setImageResource(R.drawable.cloudy_bg);
                break;
            case 3:
                weather_bg.setVisibility(View.VISIBLE);
                weather_bg.setImageResource(R.drawable.cloudymini_bg);
                break;
            default:
                weather_bg.setVisibility(View.GONE);
                break;
        }
        des.setText(des_lifa);
        int tmpByK = Tools.getInstance().getTmpByK(curdata.getTmp().floatValue());
        num.setText(tmpByK+"");
        hut.setText(curdata.getRh().intValue()+"%");
        pres.setText(curdata.getPresUnit().intValue()+ UnitsUtil.getInstance().getAirPressureUnits());
        // Altitude is set only once, while the view is empty, from the pressure of the first entry
        // rather than the current one.
        if(sst.getText()==null|| sst.getText().length()==0){
            int altitudeByPres = Tools.getInstance().getAltitudeByPres(datas.get(0).getPres());
            sst.setText(altitudeByPres+"m");
        }
        wind.setText(TideWeatherUtil.getWindDirectionStr2(getContext(),curdata.getWdir()!=null?curdata.getWdir().doubleValue():0));
        float wind_ = curdata.getWind()!=null?curdata.getWind().floatValue():0;
        windspeed.setText(UnitsUtil.getInstance().getWindSpeed(wind_+"")+UnitsUtil.getInstance().getWindSpeedUnits());
        if(LanguageUtil.getInstance().isEnSetting()||LanguageUtil.getInstance().isJaSetting()){
            // The level number is the ordinal of the wind-speed enum. English and Japanese put the
            // label string before it; other languages put it after.
            String ws =getString(R.string.other_text_108)+TideWeatherUtil.getWindSpeed(wind_).ordinal();
            windlevel.setText(ws);
        }else{
            String ws2 =TideWeatherUtil.getWindSpeed(wind_).ordinal()+getString(R.string.other_text_108);
            windlevel.setText(ws2);
        }

        winddes.setText(TideWeatherUtil.getWindSpeedStr2(getContext(),wind_));
        float gust = curdata.getGust() != null ? curdata.getGust().floatValue() : 0;

        gustspeed.setText(UnitsUtil.getInstance().getWindSpeed(gust+"")+UnitsUtil.getInstance().getWindSpeedUnits());
        // The text built from the entry's update time is shown under the wind section.
        String times=Tools.getInstance().getErrTimeStr(getContext(), this.curdata.getUpdatetime());
        windtime.setText(times);
        int aptmp_ = Tools.getInstance().getTmpByK(curdata.getAptmp().floatValue());
        aptmp.setText(aptmp_+"°");
        int vis_ = curdata.getVis().intValue();
        // Visibility is in metres and shown in kilometres with one decimal, so 12345 becomes
        // "12.3km".
        ttmp.setText(String.format("%.1fkm",vis_/1000f));
        // The first fill runs initView, and later fills run updateView. The tide chart is loaded
        // only on the first fill, so a date picked in the calendar is not replaced by the cached
        // one on each resume.
        if(initView){
            updateView();
        }else{
            initView();
        }
        initAq();
        initWaveInfo();
        if(!initView) {
            initTides(null);
        }
        initUv();

        // Set last, after all sections are built, so a failure above leaves the next call on the
        // full initialization path.
        initView =true;
    }
    /**
     * Shows the UV value for the current slot. The update time is taken from the first entry.
     * Nothing changes when Global has no UV data.
     */
    private void initUv(){
        List<UvSave> uvi = Global.getUvi(geohash);
        if(uvi==null||uvi.size()==0){
            return;
        }
        long uvtimez = System.currentTimeMillis();
        UvSave uvCur = null;
        String timeStr=Tools.getInstance().getErrTimeStr(getContext(),uvi.get(0).getUpdatetime());
        uvtime.setText(timeStr);
        int uvi_=0;
        for (int i = 0; i < uvi.size(); i++) {
            uvCur=uvi.get(i);
            // The next index is clamped to the last entry. If no slot contains now, the loop ends
            // with uvCur on the last entry, because the last entry cannot satisfy both comparisons
            // against itself.
            int i2 = i+1>=uvi.size()?uvi.size()-1:i+1;
            if(uvCur.getWeathertime()<=uvtimez&&uvi.get(i2).getWeathertime()>uvtimez){
                break;
            }
        }
        uvi_ = uvCur.getUvi().intValue();
        uvdes.setText(String.format("%d - %s",uvi_,TideWeatherUtil.getUVlevelStr(getContext(),uvi_)));
        // The dot is placed along a scale of 0 to 15 across the screen width minus two dp_20
        // margins. With a width of 1080 and dp_20 of 60, the track is 960, so UV 6 gives 384. UV 0
        // gives 0, which is raised to the 60 minimum. Values above 15 are not capped.
        int leftmargin=uvi_*(Global.screenWidth-getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)*2)/15;
        int min_px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        if(leftmargin<min_px){
            leftmargin=min_px;
        }
        ((FrameLayout.LayoutParams)uvdot.getLayoutParams()).leftMargin=leftmargin;
        uvinfo.setText(TideWeatherUtil.getUVlevelAdvise(getContext(),uvi_));
    }

    /**
     * With null it loads the first cached tide entry for the geohash and returns when there is
     * none or it has no result. The calendar passes freshly computed data instead.
     */
    private void initTides(TidesViewData data){
        if(data==null){
            if(Global.getTidesData(geohash)==null){
                return;
            }
            data= (TidesViewData) Global.getTidesData(geohash).get(0);
            if(data==null||data.getResult()==null){
                return;
            }
        }
        // The peak points fill the list under the chart, each through a new vertical layout
        // manager and adapter.
        List<Tides.TidePeakPoint> peakPoints = data.getResult().getPeakPoints();
        PeakPointsAdapter peakPointsAdapter = new PeakPointsAdapter(peakPoints);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tideview.setData(data, 500);
        info.setLayoutManager(layoutManager);
        info.setAdapter(peakPointsAdapter);
        int[] curDate = Tools.getInstance().getCurDate();
        // The moon image name comes from today's date and the device time zone, with "@2x"
        // appended, whatever date the tide data is for.
        String imgname = MoonAge.getMoonImg(curDate[0],curDate[1],curDate[2], UtilityDateTime.getInstance().getTimeZone()) + "@2x";
        DisplayImage.getInstance().showMoonAge(moon,imgname);
        // The tide date is split on '-'. The second part is turned into a localized month name and
        // the third part is shown as the day, so the string must have at least three parts.
        String[] split1 = data.getTideDate().split("-");
        split1[1] =  Tools.getInstance().getMonthChineseNmae(getContext(), split1[1]);
        tideDateTop.setText(split1[1]);
        tideDateBot.setText(split1[2]);

    }

    /**
     * Shows the wave table for the current slot. Both the wave and tide sections are hidden when
     * there is no wave data or the place is not a fishing spot, so the tide section's visibility
     * follows the wave data.
     */
    private void initWaveInfo(){
        List<WaveDataItem> waveData = Global.getWaveData(geohash);
        if (waveData == null||waveData.isEmpty()||!MyPreferences.getFishingSpots(geohash)){
            wave.setVisibility(View.GONE);
            tides.setVisibility(View.GONE);
            return;
        }
        wave.setVisibility(View.VISIBLE);
        tides.setVisibility(View.VISIBLE);
        long time = System.currentTimeMillis();
        WaveDataItem cur = null;
        // Same selection as the UV loop. The clamped next index means that, when no slot contains
        // now, cur ends on the last entry.
        for (int i = 0; i < waveData.size(); i++) {
            cur=waveData.get(i);
            int next = i + 1 >= waveData.size() ? waveData.size() - 1 : i + 1;
            if (cur.getWeathertime() <= time && waveData.get(next).getWeathertime() > time) {
                break;
            }
        }
        String  timeStr=Tools.getInstance().getErrTimeStr(getContext(),cur.getUpdatetime());
        wavetime.setText(timeStr);
        List<WaveInfoBean> waveInfoBeans = new ArrayList<>();
        WaveInfoBean waveInfoBean = new WaveInfoBean();
        waveInfoBean.setTitle(getString(R.string.other_text_109));
        String hsig;
        if(cur.getHtsgw()!=null){
            hsig = String.format("%.1fm",cur.getHtsgw().floatValue());
            // The description uses 0.0 when the significant height is missing, while the table
            // shows "-".
            wavedes.setText(TideWeatherUtil.getWaveStr2(getContext(),cur.getHtsgw().doubleValue()));
        }else {
            hsig = "-";
            wavedes.setText(TideWeatherUtil.getWaveStr2(getContext(),0.0));
        }
        waveInfoBean.setWaveh( hsig );
        String fp;
        if(cur.getPerpw()!=null){
            fp = String.format("%.1fs",cur.getPerpw().floatValue());
        }else{
            fp = "-";
        }
        waveInfoBean.setWavec(fp);
        // Direction text is the degrees followed by the compass name in English, and the name
        // followed by the degrees in other languages. The same rule is used in all three rows.
        if(cur.getDirpw()!=null){
            int dir = cur.getDirpw().intValue();
            String windDirectionStr = TideWeatherUtil.getWindDirectionStr(getContext(),dir);
            if(LanguageUtil.getInstance().isEnSetting()){
                waveInfoBean.setWaved( dir+"°"+windDirectionStr );
            }else{
                waveInfoBean.setWaved(windDirectionStr + dir +"°");
            }
        }else{
            waveInfoBean.setWaved( "-" );
        }
        waveInfoBeans.add(waveInfoBean);

        // The second row uses the wind-wave height, period and direction fields, each replaced by
        // "-" when null.
        WaveInfoBean waveInfoBean2 = new WaveInfoBean();
        waveInfoBean2.setTitle(getString(R.string.other_text_110));
        if(cur.getWvhgt()!=null){
            hsig = String.format("%.1fm",cur.getWvhgt().floatValue());
        }else{
            hsig = "-";
        }
        waveInfoBean2.setWaveh( hsig );
        if(cur.getWvper()!=null){
            fp = String.format("%.1fs",cur.getWvper().floatValue());
        }else{
            fp = "-";
        }
        waveInfoBean2.setWavec(fp);
        if(cur.getWvdir()!=null){
            int dir = cur.getWvdir().intValue();
            String windDirectionStr = TideWeatherUtil.getWindDirectionStr(getContext(),dir);
            if(LanguageUtil.getInstance().isEnSetting()){
                waveInfoBean2.setWaved( dir+"°"+windDirectionStr );
            }else{
                waveInfoBean2.setWaved(windDirectionStr + dir +"°");
            }
        }else{
            waveInfoBean2.setWaved( "-" );
        }
        waveInfoBeans.add(waveInfoBean2);

        WaveInfoBean waveInfoBean3 = new WaveInfoBean();
        waveInfoBean3.setTitle(getString(R.string.other_text_111));
        // Each field of the swell row falls back from component 1 to 2 to 3 on its own. The
        // height, period and direction shown can therefore come from different swell components.
        if(cur.getSwell1()!=null){
            hsig = String.format("%.1fm",cur.getSwell1().floatValue());
        }else if(cur.getSwell2()!=null){
            hsig = String.format("%.1fm",cur.getSwell2().floatValue());
        }else if(cur.getSwell3()!=null){
            hsig = String.format("%.1fm",cur.getSwell3().floatValue());
        }else{
            hsig = "-";
        }
        waveInfoBean3.setWaveh( hsig );
        if(cur.getSwper1()!=null){
            fp = String.format("%.1fs",cur.getSwper1().floatValue());
        }else if(cur.getSwper2()!=null){
            fp = String.format("%.1fs",cur.getSwper2().floatValue());
        }else if(cur.getSwper3()!=null){
            fp = String.format("%.1fs",cur.getSwper3().floatValue());
        }else{
            fp = "-";
        }
        waveInfoBean3.setWavec(fp);
        if(cur.getSwdir1()!=null){
            int dir = cur.getSwdir1().intValue();
            String windDirectionStr = TideWeatherUtil.getWindDirectionStr(getContext(),dir);
            if(LanguageUtil.getInstance().isEnSetting()){
                waveInfoBean3.setWaved( dir+"°"+windDirectionStr );
            }else{
                waveInfoBean3.setWaved(windDirectionStr + dir +"°");
            }
        }else if(cur.getSwdir2()!=null){
            int dir = cur.getSwdir2().intValue();
            String windDirectionStr = TideWeatherUtil.getWindDirectionStr(getContext(),dir);
            if(LanguageUtil.getInstance().isEnSetting()){
                waveInfoBean3.setWaved( dir+"°"+windDirectionStr );
            }else{
                waveInfoBean3.setWaved(windDirectionStr + dir +"°");
            }
        }else if(cur.getSwdir3()!=null){
            int dir = cur.getSwdir3().intValue();
            String windDirectionStr = TideWeatherUtil.getWindDirectionStr(getContext(),dir);
            if(LanguageUtil.getInstance().isEnSetting()){
                waveInfoBean3.setWaved( dir+"°"+windDirectionStr );
            }else{
                waveInfoBean3.setWaved(windDirectionStr + dir +"°");
            }
        }else{
            waveInfoBean3.setWaved( "-" );
        }
        waveInfoBeans.add(waveInfoBean3);
        WaveInfoAdapter waveInfoAdapter = new WaveInfoAdapter(waveInfoBeans );
        // The header is inflated without a parent and handed to the adapter, and a new one is made
        // on each call.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_wave_info_head, null, false);
        waveInfoAdapter.setHeaderView(head);
        waveinfo.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        waveinfo.setAdapter(waveInfoAdapter);
    }

    /**
     * Fills the pollutant values for the current slot and computes the AQI from all of today's
     * entries. Nothing changes when there is no air-quality data.
     */
    private void initAq(){
        aqSaves = Global.getAqData(geohash);
        long aqtimec = System.currentTimeMillis();
        List<AqSave> todayaq = new ArrayList<>();
        if(aqSaves!=null&&aqSaves.size()>0){
            for (int i = 0; i < aqSaves.size(); i++) {
                AqSave aqSave = aqSaves.get(i);
                if(aqSave.getWeathertime()<=aqtimec){
                    // A slot matches when its time is at or before now and the next entry's time
                    // is after now. The clamped index makes the last entry compare with itself, so
                    // it never matches. If now is past every slot, the pollutant texts keep their
                    // old values.
                    int i2 = i+1>=aqSaves.size()?aqSaves.size()-1:i+1;
                    if(aqSaves.get(i2).getWeathertime()>aqtimec){
                        pm25.setText(aqSave.getPm25().intValue()+"");
                        pm10.setText(aqSave.getPm10().intValue()+"");
                        co.setText(aqSave.getCo().intValue()+"");
                        so2.setText(aqSave.getSo2().intValue()+"");
                        o3.setText(aqSave.getO3().intValue()+"");
                        no2.setText(aqSave.getNo2().intValue()+"");
                        String aqtime=Tools.getInstance().getErrTimeStr(getContext(),aqSave.getUpdatetime());
                        aqitimes.setText(aqtime);
                    }
                }
                // Entries are collected while their formatted date equals today's. The loop stops
                // at the first entry that is both later than now and on another date.
                if(UtilityDateTime.formatDatetoString(aqtimec).equals(UtilityDateTime.formatDatetoString(aqSave.getWeathertime()))){
                    todayaq.add(aqSave);
                }else if(aqtimec<aqSave.getWeathertime()){
                    break;
                }

            }
            // The index comes from today's entries only. The dot uses a scale of 0 to 350 over the
            // same track as the UV dot, so with a 960 track, AQI 175 gives 480. Small values are
            // raised to the dp_20 minimum.
            int aqi_=Tools.getInstance().getAqi(todayaq);
            aqi.setText(aqi_+"-"+Tools.getInstance().getAqilevelStr(getContext(),aqi_));
            aqides.setText(Tools.getInstance().getAqilevelInfo(getContext(),aqi_));
            int leftmargin = aqi_*(Global.screenWidth - Global.context.getResources().getDimensionPixelSize(R.dimen.dp_20)*2)/350;
            int min_px = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
            if(leftmargin<min_px){
                leftmargin=min_px;
            }
            ((FrameLayout.LayoutParams)aqidot.getLayoutParams()).leftMargin=leftmargin;
        }
    }
    /**
     * Builds the daily rows. It skips the work when the activity is gone and clears earlier rows
     * first, so repeated calls do not stack duplicates.
     */
    private void initweek(){
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        week.removeAllViews();
        List<WeatherDataDay> t= Global.getOneData(geohash);
        if(t==null){
            return;
        }
        // At most 15 days are shown, or fewer if the list is shorter.
        int len=15;
        if(len>t.size()){
            len=t.size();
        }
        int[] curDate = Tools.getInstance().getCurDate();
        int curHour=curDate[3];

        for (int i = 0; i < len; i++) {
            // The row is added before the null check, so a null day leaves an empty row in the
            // list.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_week_concise_weather_item2,null);
            week.addView(inflate);
            TextView num_1 = inflate.findViewById(R.id.num_1);
            TextView num_2 = inflate.findViewById(R.id.num_2);
            TextView apcp = inflate.findViewById(R.id.apcp);
            TextView day = inflate.findViewById(R.id.day);
            SimpleDraweeView img = inflate.findViewById(R.id.img);
            WeatherDataDay weatherDataDay = t.get(i);
            if(weatherDataDay==null){
                continue;
            }
            float rain=0;
            float cloud1=0;
            boolean csnow;
            float cloud2=0;
            String[] split = weatherDataDay.getDate().split("-");
            // The label is month/day from the dash-separated date, then an ideographic space, then
            // the weekday name.
            day.setText(split[1] +"/"+split[2]+"\u3000"+ Utility.getWeekOfDate2(getContext(),weatherDataDay.getDate()));
            num_1.setText(Tools.getInstance().getTmpByK((float) weatherDataDay.getMaxTmp())+"");
            num_2.setText(Tools.getInstance().getTmpByK((float) weatherDataDay.getMinTmp())+"");
            // The first day also supplies the high and low in the header line above.
            if(i==0){
                String ss=""+ getString(R.string.other_text_112) +Tools.getInstance().getTmpByK((float) weatherDataDay.getMaxTmp())+"°"
                        +" "+ getString(R.string.other_text_113) +Tools.getInstance().getTmpByK((float) weatherDataDay.getMinTmp())+"°";
                maxmin.setText(ss);
            }

            for (int j = 0; j < weatherDataDay.getDatas().size(); j++) {
                WeatherDataSave weatherDataSave = (WeatherDataSave) weatherDataDay.getDatas().get(j);

                // first entry of the day at or after the current hour
                String times = UtilityDateTime.getHourFromtimestamp(weatherDataSave.getWeathertime());
                // The same current hour is used for every day, so future days pick their entry at
                // that hour. Hours are read without the tz shift used by the hourly strip. If no
                // entry qualifies, the row keeps its default icon and shows no rain.
                if(Integer.parseInt(times)>=curHour){

                    rain = weatherDataSave.getApcp() != null ? weatherDataSave.getApcp().floatValue() : 0;
                    cloud1 = weatherDataSave.getTcdc() != null ? weatherDataSave.getTcdc().floatValue() : 0;
                    csnow = weatherDataSave.getCsnow()!=null && weatherDataSave.getCsnow();
                    cloud2 = weatherDataSave.getHcdc() != null ? weatherDataSave.getHcdc().floatValue() : 0;
                    TideWeatherEnum.WeatherState state = TideWeatherUtil.getWeatherStateDaily(rain, cloud1, cloud2,csnow?1:0);
                    // Rain is shown only for states at or beyond light rain in enum order. The
                    // shown amount adds 0.05, so 1.23 becomes "1.3mm".
                    if(state.ordinal()>= TideWeatherEnum.WeatherState.TW_WeatherStateLightRain.ordinal()){
                        apcp.setVisibility(View.VISIBLE);
                        float min_rain = 0.05f+(weatherDataSave.getApcp()!=null?weatherDataSave.getApcp().floatValue():0);
                        apcp.setText(String.format("%.1fmm",min_rain));
                    }
                    String weatherEnumToImage = TideWeatherUtil.getWeatherEnumToImage(state,isday);
                    DisplayImage.getInstance().showWeatherNewsRightTide(img,weatherEnumToImage);
                    break;
                }

            }


        }

    }

    /**
     * TideView callback: the first argument goes to the time view and the second to the height
     * view.
     */
    @Override
    public void tideInfo(String hsig, String hmin) {
        tideheight.setText(hmin);
        tidetime.setText(hsig);
    }

    /**
     * Registered in a field initializer so registration happens when the fragment is constructed,
     * which the Activity Result API requires. Anything other than both permissions granted,
     * including a partial grant or a missing entry, sets the ban flag. Later taps then go to the
     * app detail page.
     */
    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        getPermissionDesDialog().dismiss();
        Boolean coarseLocation = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
        Boolean fineLocation = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseLocation != null && fineLocation != null && coarseLocation.equals(true) && fineLocation.equals(true)){
            startLocationService();
        } else {
            MyPreferences.setBanLocation(true);
        }
    });

    /**
     * Both coarse and fine permission must be granted; the fine check is skipped when coarse is
     * already denied.
     */
    private boolean hasLocationPermission(){
        int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) return false;
        int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Must be called before the view is created, because only initLocationView reads this value,
     * and it runs from onViewCreated.
     */
    public void setHideLocation(boolean hideLocation) {
        mHideLocation = hideLocation;
    }

    /**
     * Created lazily and kept, so requestLocation shows the same instance that the permission
     * callback later dismisses.
     */
    private PermissionDesDialog getPermissionDesDialog() {
        if(mPermissionDesDialog==null){
            mPermissionDesDialog = new PermissionDesDialog(requireActivity());
        }
        return mPermissionDesDialog;
    }

}
