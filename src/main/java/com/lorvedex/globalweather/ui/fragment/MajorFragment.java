/*
 * Shows a place's name, coordinates, altitude and hourly weather, plus a live compass heading, for
 * a place given as a geohash. setData can arrive before or after the view exists: it always stores
 * the geohash, but it fills the views only once hourlyweather is bound, and otherwise
 * onViewCreated loads it. onResume registers the two sensors found by initCompass, so
 * onViewCreated must run first, and onPause unregisters them. onSensorChanged turns each pair of
 * readings into an azimuth and moves the compass only after a turn of more than 9 degrees. The
 * initview flag keeps onResume from requesting hourly data a second time.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.view.CompassView;
import com.lorvedex.globalweather.ui.view.TitleLayoutNew;
import com.lorvedex.globalweather.ui.view.WeatherHourlyLayoutGefs;

import java.util.ArrayList;
import java.util.List;

public class MajorFragment extends HomePageFragment implements SensorEventListener {
    private CompassView compassview;
    private TextView dirview;
    private TextView dirname;
    private TextView name;
    private TextView lat;
    private TextView lon;
    private WeatherHourlyLayoutGefs hourlyweather;
    private TitleLayoutNew title_lay;
    private NestedScrollView nestedScrollView;
    private View bottom;
    private TextView altitudeView;

    private Sensor accelerometer;
    private Sensor magnetic;
    private SensorManager mSensorManager;
    /**
     * These hold the latest raw readings, copied from each event. Each stays null until its sensor
     * has reported once, and a heading is computed only when both are non-null.
     */
    private float[] accelerometerValues = null;
    private float[] magneticFieldValues = null;

    /**
     * The current place, kept so that onViewCreated and onResume can load it when setData ran
     * before the view existed.
     */
    private String geohash;

    /**
     * The heading last shown, in whole degrees from 0 to 360. Each new azimuth is compared with it
     * to limit how often the compass redraws.
     */
    private int dir = 0;
    /**
     * Set once hourly data has been requested for the geohash, so onResume loads it only when
     * neither onViewCreated nor setData has done so.
     */
    private boolean initview = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_major_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setAltitudeView(altitudeView);
        // The hourly list is tied to the title bar, and every scroll of the outer scroll view asks
        // the list to recompute the title bar's state.
        hourlyweather.bindTopView(title_lay);
        nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> hourlyweather.changeTopViewStatus());
        // This must run before onResume, which registers listeners on the sensors found here.
        initCompass();
        // Handles setData having been called before the view existed: the stored geohash is loaded
        // now.
        if (geohash != null) {
            initview = true;
            hourlyweather.setData(geohash);
            testWeatherTitle(geohash);
        }
        // bottonshow is an inherited flag that decides whether the bottom view is shown.
        if (bottonshow) bottom.setVisibility(View.VISIBLE);
        else bottom.setVisibility(View.GONE);
    }

    private void initView(View view) {
        compassview = (CompassView) view.findViewById(R.id.compassview);
        dirview = (TextView) view.findViewById(R.id.dir);
        dirname = (TextView) view.findViewById(R.id.dirname);
        name = (TextView) view.findViewById(R.id.name);
        lat = (TextView) view.findViewById(R.id.lat);
        lon = (TextView) view.findViewById(R.id.lon);
        hourlyweather = view.findViewById(R.id.hourlyweather);
        title_lay = view.findViewById(R.id.title_lay);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        bottom = view.findViewById(R.id.bottom);
        altitudeView = view.findViewById(R.id.altitudeView);
    }

    @Override
    public void setData(String geohash) {
        super.setData(geohash);
        Log.i("MajorFragment", "setData=" + geohash);
        this.geohash = geohash;
        // Before onViewCreated the views are null, so only the geohash is stored here and
        // onViewCreated loads it later.
        if (hourlyweather != null) {
            initview = true;
            String name;
            // The name is looked up in order: in-memory place info, then saved preferences, then
            // the geohash itself when both give null or blank text.
            if (Global.getPlaceInfo(geohash) != null) {
                name = Global.getPlaceInfo(geohash).getName();
            } else {
                name = MyPreferences.getPlaceNmae(geohash);
            }
            if (name == null || name.trim().isEmpty()) {
                name = geohash;
            }
            // The name is written only when it differs from the text already shown.
            if (!name.equals(this.name.getText().toString()))
                this.name.setText(name);
            // Coordinates are written only while the latitude view is still empty.
            if (this.lat.getText() == null || this.lat.getText().length() == 0) {
                // decode yields latitude at index 0 and longitude at index 1. A positive latitude
                // gets the north form; zero or a negative value gets the south form with the sign
                // dropped. For example, -33.9 is formatted as 33.9, followed by S in English or
                // preceded by a localized prefix otherwise.
                double[] vl = Geohash.decode(geohash);
                String pp1 = "";
                if (vl[0] > 0)
                    pp1 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(vl[0]) + "N" : getString(R.string.other_text_102) + " " + Tools.getInstance().formatLatLng(vl[0]);
                else
                    pp1 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(-vl[0]) + "S" : getString(R.string.other_text_103) + " " + Tools.getInstance().formatLatLng(-vl[0]);

                this.lat.setText(pp1);

                String pp2 = "";
                // Longitude follows the same rule: a positive value is east, and zero or a
                // negative value is west with its magnitude formatted.
                if (vl[1] > 0)
                    pp2 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(vl[1]) + "E" : getString(R.string.other_text_104) + " " + Tools.getInstance().formatLatLng(vl[1]);
                else
                    pp2 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(-vl[1]) + "W" : getString(R.string.other_text_105) + " " + Tools.getInstance().formatLatLng(-vl[1]);
                this.lon.setText(pp2);
            }

            hourlyweather.setData(geohash);
            // Builds the sun and moon times for the title after the hourly view has its data.
            testWeatherTitle(geohash);
        }

    }

    private void initCompass() {
        // getContext is used without a null check, which holds here because this is called from
        // onViewCreated while the fragment is attached.
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Computes sun and moon times for each forecast day of the geohash and passes them, in day
     * order, to the title area of the hourly view. It does nothing when the geohash or its daily
     * data is null.
     */
    private void testWeatherTitle(String geohash) {
        if (geohash == null) return;
        if (Global.getOneData(geohash) == null) return;

        double[] vl = Geohash.decode(geohash);

        List<SunMoonTime> data1 = new ArrayList<>();
        for (int i = 0; i < Global.getOneData(geohash).size(); i++) {
            WeatherDataDay day = Global.getOneData(geohash).get(i);
            String date = day.getDate();

            // Each date is split on dashes into year, month and day integers. A date with fewer
            // than three parts, or with a non-numeric field, throws.
            String pp[] = date.split("-");
            int year1 = Integer.parseInt(pp[0]);
            int month1 = Integer.parseInt(pp[1]);
            int day1 = Integer.parseInt(pp[2]);
            // Longitude is passed before latitude, along with tz, an inherited time zone value.
            SunMoonTime data2 = SunMoonTime.getSunMoonTime(vl[1], vl[0], year1, month1, day1, tz);
            data1.add(data2);
        }
        hourlyweather.setTopViewData(data1, geohash);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sensors feed the same listener, and onSensorChanged tells them apart by sensor
        // type.
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
        // Everything below needs loaded weather data for the place; without it, only the sensors
        // are registered.
        if (geohash != null && Global.getWeatherData(geohash) != null) {
            String name;
            if (Global.getPlaceInfo(geohash) != null) {
                name = Global.getPlaceInfo(geohash).getName();
            } else {
                name = MyPreferences.getPlaceNmae(geohash);
            }
            if (name == null || name.trim().isEmpty()) {
                name = geohash;
            }
            if (!name.equals(this.name.getText().toString()))
                this.name.setText(name);
            if (this.lat.getText() == null || this.lat.getText().length() == 0) {
                double[] vl = Geohash.decode(geohash);
                String pp1 = "";
                if (vl[0] > 0)
                    pp1 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(vl[0]) + "N" : getString(R.string.other_text_102) + " " + Tools.getInstance().formatLatLng(vl[0]);
                else
                    pp1 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(-vl[0]) + "S" : getString(R.string.other_text_103) + " " + Tools.getInstance().formatLatLng(-vl[0]);
                this.lat.setText(pp1);

                String pp2 = "";
                if (vl[1] > 0)
                    pp2 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(vl[1]) + "E" : getString(R.string.other_text_104) + " " + Tools.getInstance().formatLatLng(vl[1]);
                else
                    pp2 = LanguageUtil.getInstance().isEnSetting() ? Tools.getInstance().formatLatLng(-vl[1]) + "W" : getString(R.string.other_text_105) + " " + Tools.getInstance().formatLatLng(-vl[1]);
                this.lon.setText(pp2);
            }

            // Altitude is derived once from the pressure of the first weather entry and shown in
            // metres, so a result of 120 is shown as 120m.
            if (altitudeView.getText() == null || altitudeView.getText().length() == 0) {
                int alititude = Tools.getInstance().getAltitudeByPres(Global.getWeatherData(geohash).get(0).getPres());
                altitudeView.setText(alititude + "m");
            }

            // Loads hourly data only when neither onViewCreated nor setData has already done so.
            if (!initview) {
                initview = true;
                hourlyweather.setData(geohash);
                testWeatherTitle(geohash);
            }

            // Runs on every resume that has data, including the first one.
            hourlyweather.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this listener from both sensors at once, which stops updates while the fragment
        // is paused.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the framework may reuse the event's array after this
            // callback returns.
            accelerometerValues = sensorEvent.values.clone();
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = sensorEvent.values.clone();
        }


        if (accelerometerValues != null && magneticFieldValues != null) {
            float R[] = new float[9];
            float values[] = new float[3];
            // Builds the rotation matrix from gravity and the magnetic field; the inclination
            // matrix is not needed, so null is passed for it.
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
            // values[0] becomes the azimuth in radians, from -pi to pi.
            SensorManager.getOrientation(R, values);
            values[0] = (float) Math.toDegrees(values[0]);
            float value = values[0];
            // Maps the degrees into the range 0 to 360, so -45 becomes 315.
            if (value < 0) {
                value += 360;
            }
            value += 0;
            if (value > 360) {
                value -= 360;
            }
            // Redraws only when the new heading differs from the shown one by more than 9 degrees.
            // For example, with dir at 90, a reading of 98.5 is ignored, while 99.2 is taken and
            // stored as 99 after truncation.
            if (value - dir > 9 || dir - value > 9) {
                dir = (int) value;
                compassview.setDir(dir);
                // The direction description uses the unrounded azimuth.
                String desr = TideWeatherUtil.getWindDirectionStr(getContext(), value);

                // English shows the degrees and the description together in one view and hides the
                // name view; other languages split them across two views.
                if (LanguageUtil.getInstance().isEnSetting()) {
                    dirname.setVisibility(View.GONE);
                    dirname.setText("");
                    dirview.setText(dir + "\u00b0" + desr);
                } else {
                    dirname.setText(desr);
                    dirview.setText(dir + "\u00b0");
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
