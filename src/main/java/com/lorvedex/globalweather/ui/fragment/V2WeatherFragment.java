/*
 * Shows one place's weather, picked by geohash, as a pinned-header list together with the place
 * name, latitude, longitude and an altitude derived from pressure, and runs a compass strip from
 * the accelerometer and magnetic sensors. setData loads the cached list from Global and hands it
 * to updataWeatherInfoList, which fills the views; if the view does not exist yet, onViewCreated
 * draws the stored list later. initCompass, called from onViewCreated, must run before onResume
 * registers the sensor listener, and onPause unregisters it. Each sensor event can update the
 * CompassView and the heading labels.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherViewData;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;
import com.lorvedex.globalweather.ui.adapter.WeatherAdapter;
import com.lorvedex.globalweather.ui.view.CompassView;
import com.lorvedex.globalweather.ui.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class V2WeatherFragment extends HomePageFragment implements SensorEventListener {

    /**
     * Static handle to an instance; onDestroy resets it to null.
     */
    public static V2WeatherFragment fragment=null;
    // Not private: V2WeatherFragment_ViewBinding writes the view fields.
    View root;
    PinnedHeaderListView weatherList;
    TextView name;
    private ImageView ivDataDes;
    TextView dirview;
    TextView dirname;
    TextView altitudeView;
    TextView lat;
    TextView lon;
    CompassView compassview;
    View bottom;
    /**
     * Starts empty and is replaced by the list Global returns in setData, which may be null.
     */
    List<WeatherDataSave> weatherInfoList=new ArrayList<>();
    /**
     * Activity passed to the one-argument constructor; updataWeatherInfoList may replace it with
     * getActivity(), and setAdapter prefers it over getActivity() as the adapter context.
     */
    Activity act;
    /**
     * One holder reused for every adapter: setAdapter overwrites its fishing spot and list on each
     * call.
     */
    WeatherViewData data=new WeatherViewData();
    /**
     * Null until setData runs; onViewCreated uses this to decide whether there is a list to draw.
     */
    private String geohash;
    /**
     * Read only in initView, so setHideTopRightDataDes has an effect only when called before the
     * view is created.
     */
    private boolean mHideTopRightDataDes;


    public V2WeatherFragment(Activity act){
        this.act=act;
    }

    public V2WeatherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_weather_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setAltitudeView(altitudeView);
        // Draws whatever list setData stored before the view existed, because setData only posts a
        // view update when an activity is attached. Without setData yet there is no place to show.
        if (geohash != null) updataWeatherInfoList(weatherInfoList);
        // Must run before onResume, which registers listeners on the manager and sensors set here.
        initCompass();
        // The bottom bar's visibility is chosen once, when the view is created.
        if (bottonshow){
            bottom.setVisibility(View.VISIBLE);
        }else {
            bottom.setVisibility(View.GONE);
        }
        if (defaultname!=null){
            name.setText(defaultname);
        }
    }

    private void initView(View view) {
        weatherList = (PinnedHeaderListView) view.findViewById(R.id.weatherList);
        name = (TextView) view.findViewById(R.id.name);
        ivDataDes = (ImageView) view.findViewById(R.id.ivDataDes);
        lat = (TextView) view.findViewById(R.id.lat);
        lon = (TextView) view.findViewById(R.id.lon);
        compassview=(CompassView) view.findViewById(R.id.compassview);
        dirview=(TextView) view.findViewById(R.id.dirview);
        dirname=(TextView) view.findViewById(R.id.dirname);
        bottom=view.findViewById(R.id.bottom);
        altitudeView=(TextView)view.findViewById(R.id.altitudeView);

        // Opens the help page in PublicWebViewAct, passing the page address and a localized title
        // as the "url" and "title" extras.
        ivDataDes.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://s0.weather-help.example/help/global/tips.html?nobeach=true");
            bundle.putString("title", v.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });

        if (mHideTopRightDataDes) {
            ivDataDes.setVisibility(View.GONE);
        } else {
            ivDataDes.setVisibility(View.VISIBLE);
        }


    }

    private void initCompass(){
        // getDefaultSensor returns null when the device has no sensor of that type.
        mSensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//地磁场传感器
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment=null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sensors report to this same listener; onSensorChanged tells them apart by sensor
        // type.
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void setData(String geohash) {
        super.setData(geohash);
        this.geohash = geohash;
        // The list is read before the activity check, so it is kept even when no view update can
        // be posted yet.
        weatherInfoList = Global.getWeatherData(geohash);
        if (getActivity() != null) {
            // View changes must happen on the main thread; runOnUiThread runs the update there.
            getActivity().runOnUiThread(() -> {
                updataWeatherInfoList(weatherInfoList);
            });

        }

    }

    /**
     * With a null or empty list the method needs a live activity: it takes getActivity() if act is
     * missing or finishing, and returns without touching any view if none is found. A non-empty
     * list skips that check. It then stores the list, rebuilds the adapter only for a non-empty
     * list, and always sets the name and coordinates from geohash, so setData must have set
     * geohash first.
     */
    public void updataWeatherInfoList(List<WeatherDataSave> weatherinfos){
        if (weatherinfos==null||weatherinfos.isEmpty()){
            if (act==null||act.isFinishing()){
                act=getActivity();
                if (act==null||act.isFinishing())
                    return;
            }
        }
        weatherInfoList=weatherinfos;
        if (weatherinfos!=null&&!weatherinfos.isEmpty()) {
            setAdapter();
        }
        //设置地名
        String name1;
        // The name falls back from Global's place info to the name saved in preferences, then to
        // the raw geohash when blank.
        if (Global.getPlaceInfo(geohash) != null) {
            name1 = Global.getPlaceInfo(geohash).getName();
        } else {
            name1 = MyPreferences.getPlaceNmae(geohash);
        }
        if (name1==null||name1.trim().isEmpty()){
            name1=geohash;
        }
        name.setText(name1);
        if (weatherInfoList!=null&&!weatherInfoList.isEmpty()) {
            // Altitude comes from the first entry's pressure, converted by Tools, and is shown
            // with an "m" suffix.
            altitudeView.setText(Tools.getInstance().getAltitudeByPres(weatherInfoList.get(0).getPres().doubleValue()) + "m");
        }

        //设置经纬度
        double[] points = Geohash.decode(geohash);
        String lat1, lon1;
        // points[0] is latitude. Its sign picks the hemisphere and its magnitude is formatted:
        // English appends the letter, other languages put a localized word in front. For example
        // -33.9 becomes the formatted 33.9 with "S". Exactly 0 takes the negative branch.
        if (points[0] > 0) {
            if (LanguageUtil.getInstance().isEnSetting()) {
                lat1 = Tools.getInstance().formatLatLng(points[0])+"N";
            } else {
                lat1 = getString(R.string.other_text_102)+" " + Tools.getInstance().formatLatLng(points[0]) ;
            }
        } else {
            if (LanguageUtil.getInstance().isEnSetting()) {
                lat1 = Tools.getInstance().formatLatLng(-points[0])+"S";
            } else {
                lat1 = getString(R.string.other_text_103)+" " + Tools.getInstance().formatLatLng(-points[0]);
            }
        }
        lat.setText(lat1);

        // points[1] is longitude and follows the same pattern, giving E or W.
        if (points[1] > 0) {
            if (LanguageUtil.getInstance().isEnSetting()) {
                lon1 = Tools.getInstance().formatLatLng(points[1])+"E";
            } else {
                lon1 = getString(R.string.other_text_104) +" "+ Tools.getInstance().formatLatLng(points[1]);
            }
        } else {
            if (LanguageUtil.getInstance().isEnSetting()) {
                lon1 = Tools.getInstance().formatLatLng(-points[1])+"W";
            } else {
                lon1 = getString(R.string.other_text_105) +" "+ Tools.getInstance().formatLatLng(-points[1]);
            }
        }

        lon.setText(lon1);
    }

    private void setAdapter() {
        if (weatherInfoList!=null&&weatherInfoList.size()>0){
            // The spot is looked up by the first entry's geohash; when none is cached, a new one
            // holding only that geohash is used, so the adapter never gets null.
            FishingSpots fishingSpots=Global.getFishingSpots(weatherInfoList.get(0).getGeohash());
            if (fishingSpots==null){
                fishingSpots=new FishingSpots();
                fishingSpots.setGeohash(weatherInfoList.get(0).getGeohash());
            }
            data.setFishingSpots(fishingSpots);
            data.setWeatherinfos(weatherInfoList);
            // A new adapter is created on every call instead of updating the old one.
            WeatherAdapter adapter=new WeatherAdapter( (act==null?getActivity():act),data);
            weatherList.setAdapter(adapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }


    private SensorManager mSensorManager;
    private Sensor accelerometer;//加速度传感器
    private Sensor magnetic;//地磁场传感器
    //用于保存加速度传感器值和地磁传感器值的数组
    private float accelerometerValues[] = null;
    private float magneticFieldValues[] = null;

    /**
     * Last heading shown, in whole degrees from 0 to 360.
     */
    private int dir=0;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the framework may reuse the event's array for later
            // events.
            accelerometerValues = event.values.clone();
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values.clone();
        }
        if(accelerometerValues!=null&&magneticFieldValues!=null){
            float[] values = new float[3];
            // Inside this block R names the local rotation matrix and hides the resource class R.
            float[] R = new float[9];
            /**
             * 调用getRotaionMatrix获得变换矩阵R[]
             */
            SensorManager.getRotationMatrix(R, null, accelerometerValues,
                    magneticFieldValues);
            // getOrientation writes azimuth, pitch and roll in radians; only the azimuth in
            // values[0] is used, in the range -π to π.
            SensorManager.getOrientation(R, values);
            /**
             * 经过SensorManager.getOrientation(R, values);
             * 得到的values值为弧度
             * 转换为角度
             */
            values[0] = (float) Math.toDegrees(values[0]);
            float tdir=values[0];
            // Moves negative headings into 0–360; for example -30 becomes 330.
            if (tdir<0){
                tdir=tdir+360;
            }
            tdir+=0;
            if (tdir>360){
                tdir-=360;
            }
            // Only changes of more than half a degree redraw. For example, with dir at 90 a
            // heading of 90.4 is ignored, while 91.7 stores 91.
            if(tdir-dir>0.5||dir-tdir>0.5) {
                dir = (int) tdir;
                compassview.setDir(dir);
                // The direction name is taken from the unrounded heading.
                String dirname1= TideWeatherUtil.getWindDirectionStr(getContext(), tdir);
                // English shows the degrees and the name together in dirview and hides dirname;
                // other languages split them across the two views.
                if (LanguageUtil.getInstance().isEnSetting()) {
                    dirname.setVisibility(View.GONE);
                    dirname.setText("");
                    String dirt = dir + "°"+dirname1;
                    dirview.setText(dirt);
                }else{
                    dirname.setText(dirname1);
                    dirview.setText(dir + "°");
                }
            }
        }
    }

    /**
     * Takes effect only if called before onViewCreated, because initView reads the flag once.
     */
    public void setHideTopRightDataDes(boolean b) {
        this.mHideTopRightDataDes = b;
    }
}
