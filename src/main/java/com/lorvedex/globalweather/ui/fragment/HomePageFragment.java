/*
 * Picks the home page's background drawable and bottom colour, and fills a FallingView with rain
 * or snow. The choice depends on the clock time against the day's sunrise and sunset hours, and on
 * the stored forecast slot that covers now. setData stores the geohash, takes the place's
 * timezone, computes sunrise and sunset through SunMoonTime and then runs setBack. setView and
 * onResume run setBack again, so the page follows the clock. Weather flags and sun hours stay in
 * fields between calls, and setBack draws nothing until setView has supplied the page view.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.ui.dialog.LoadingDialogNew;
import com.lorvedex.globalweather.ui.view.FallObject;
import com.lorvedex.globalweather.ui.view.FallingView;

import java.util.List;

public class HomePageFragment extends Fragment {



    private    View view;
    private    View top;
    private    View bottom;
    protected SunMoonTime sunMoonTime;
    /**
     * Hour offset given to SunMoonTime. It is 8 at first and changes only when setData finds place
     * info for its geohash.
     */
    protected float tz=8;

    private    FallingView fallingView;
    private    TextView altitudeView;

    private LoadingDialogNew loadingDialogNew;
    /**
     * Without stored place info for the geohash, tz keeps its last value rather than going back to
     * 8.
     */
    public  void  setData(final String geohash){
        this.geohash=geohash;
        if(Global.getPlaceInfo(geohash)!=null)
            tz=Global.getPlaceInfo(geohash).getTz();
        sunMoonTime=SunMoonTime.getSunMoonTime(geohash, Tools.getInstance().getCurDate(),tz);
        Loger.i("HomePageFragment","SunMoonTime:"+sunMoonTime.toString()+"  "+geohash+":"+tz);
        // Sun times are kept as fractional hours from the first element of each SunMoonTime array.
        // When sunset falls before sunrise, 24 is added, so rise 6.5 and set 2.0 become 6.5 and
        // 26.0. setBack uses this to treat early-morning hours as still inside the day.
        risetime=sunMoonTime.getSunRise()[0];
        settime=sunMoonTime.getSunSet()[0];
        if(settime<risetime)
            settime+=24;

        setBack();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }

    /**
     * Last background drawable chosen by setBack; -1 until its first drawing pass.
     */
    private    int id_2=-1;
    private    int color_top;
    private    int color_bottom;
    private final int wid= R.drawable.home_wday;
    protected  boolean bottonshow=true;
    private final int rainid= R.drawable.background_rain;
    private final int did= R.drawable.background_night;
    private   boolean israin=false;
    private   boolean issnow=false;
    protected boolean isday=true;
    private   double  risetime;
    private   double  settime;
    private   boolean isCloudy=false;
    private   boolean isSun=false;
    private   String geohash;
    private   String height;
    protected String defaultname=null;
    /**
     * Ordinal from the last matched forecast slot. The particle setup in the same call reuses it,
     * and it is kept when no slot matches.
     */
    private   int weatherType=0;

    public void setName(String name){
        defaultname=name;
    }
    public void setAltitudeView(TextView view1){
        this.altitudeView=view1;
    }
    /**
     * Kept for onResume, so a page whose view comes later still gets it.
     */
    public void setAltitude(String s ){
        height=s;
        if(altitudeView!=null) {
            altitudeView.setText(s);
        }
    }

    public  void setFallingView(FallingView fallingView){
        this.fallingView=fallingView;
    }

    /**
     * top is reset to null here, so only the page and bottom views receive colours from setBack.
     * The background is redrawn at once with the current fields.
     */
    public  void setView(View vi, View bo){
        this.view=vi;
        this.bottom=bo;
        this.top=null;
        setBack();
    }
    public void showBottom(boolean bot){
        this.bottonshow=bot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws so the day, night and weather choice follows the time spent paused, then
        // restores any altitude stored by setAltitude.
        setBack();
        if(height!=null)
            altitudeView.setText(height);
    }



    private void setBack(){
        int[]   c=Tools.getInstance().getCurDate();
        // c[3] plus c[4]/60 gives the clock as fractional hours, so 14:30 becomes 14.5. With a
        // sunset past midnight, times before settime-24 move forward a day. With settime 26.0, a
        // clock of 1.5 becomes 25.5, inside 6.5 to 26.0, so it counts as day; a clock of 3.0 stays
        // 3.0 and counts as night.
        double   times=c[3]+((double)c[4])/60;
        if(settime>=24 && times<settime-24)
            times+=24;

        long finalTimemillis= System.currentTimeMillis();

        List<WeatherDataSave> list = Global.getWeatherData(geohash);

        if (list != null && list.size() > 0) {
            // Finds the first slot whose time is at or before now while the next slot's time is
            // after it. The last entry is never chosen itself. With no matching pair, as with a
            // single entry, the weather fields keep their values from the previous call.
            for (int i = 0; i < list.size()-1; i++) {
                WeatherDataSave data = list.get(i);

                if (data.getWeathertime() <= finalTimemillis && list.get(i + 1).getWeathertime() > finalTimemillis) {
                    // Missing forecast values count as 0, and csnow counts as 1 only when stored
                    // as true.
                    float apcp = 0;
                    if (data.getApcp() != null)
                        apcp = data.getApcp().floatValue();
                    float tcdc = 0;
                    if (data.getTcdc() != null)
                        tcdc = data.getTcdc().floatValue();
                    float csnow = 0;
                    if (data.getCsnow() != null && data.getCsnow())
                        csnow = 1;
                    float hclc = 0;
                    if (data.getHcdc() != null)
                        hclc = data.getHcdc().floatValue();

                    // Each case sets only some flags. Rain and snow also set isCloudy, which sends
                    // them to the rain background below; fog clears all four; cloudy leaves isSun
                    // as it was.
                    weatherType=TideWeatherUtil.getWeatherState(apcp, tcdc, hclc, csnow).ordinal();
                    // weather state by ordinal: 0 sunny, 1 cloudy, 2-3 fog, 4-8 rain, 9-13 snow
                    switch (weatherType) {
                        case 0:
                            isSun = true;
                            issnow = false;
                            israin = false;
                            isCloudy=false;
                            break;
                        case 1:
                            isCloudy=true;
                            israin = false;
                            issnow = false;
                            break;
                        case 2:
                        case 3:
                            isSun = false;
                            isCloudy=false;
                            issnow = false;
                            israin = false;
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            israin = true;
                            isCloudy=true;
                            issnow = false;
                            break;
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            issnow = true;
                            isCloudy=true;
                            israin = false;
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }


        // Drawing is skipped until setView has supplied the page view, though the weather fields
        // above are still updated.
        if(view!=null) {

            if (fallingView != null) {
                fallingView.setVisibility(View.VISIBLE);
                // Old particles are cleared first, so repeated setBack calls replace the falling
                // objects rather than add to them.
                fallingView.clearObject();

                int size_min = 3;
                int size_max = 35;
                int count = 50;

                int wind_speed_max = 5;
                int rain_speed_max = 20;

                int rainDrawable = R.drawable.ic_rain2;
                boolean supportRotate = true;
                // Rain starts from ic_rain2, sizes 3 to 35 and 50 drops. States 4 and 8 switch to
                // unrotated ic_rain with 20 drops up to size 41, and state 5 does the same with 35
                // drops. States 6 and 7 keep ic_rain2 with the minimum size raised to 9.
                if (israin) {
                    switch (weatherType) {
                        case 4:
                        case 8:
                            rainDrawable = R.drawable.ic_rain;
                            supportRotate=false;
                            count = 20;
                            size_max = 41;
                            break;
                        case 5:
                            rainDrawable = R.drawable.ic_rain;
                            supportRotate=false;
                            count = 35;
                            size_max = 41;
                            break;
                        default:
                            size_min = 9;
                            break;
                    }

                    FallObject fallObject = new FallObject.Builder(Global.context.getResources().getDrawable(rainDrawable))
                            .setSpeed(rain_speed_max, false)
                            .setSize(size_min, size_max, supportRotate)
                            .setWind(wind_speed_max, true, true)
                            .build();

                    fallingView.addFallObject(fallObject, count);

                } else if (issnow) {

                    // Snow keeps 50 flakes for states 11 and 12, uses 35 for 10 and 20 for 9 and
                    // 13. Every flake is size 48 and uses the same wind as rain.
                    switch (weatherType) {
                        case 10:
                            count=35;
                            break;
                        case 9:
                        case 13:
                            count=20;
                            break;
                    }
                    FallObject fallObject = new FallObject.Builder(this.getResources().getDrawable(R.drawable.ic_snow))
                            .setSpeed(7, true)
                            .setSize(48, 48, true)
                            .setWind(wind_speed_max, true, true)
                            .build();

                    fallingView.addFallObject(fallObject, count);
                } else {
                    // Without rain or snow the particle view is hidden, after its objects were
                    // cleared.
                    fallingView.setVisibility(View.GONE);
                }


            }
            // Cloud, and so every rain and snow state, takes the rain background and colours at
            // any hour. isday is still worked out from the same window the clear-weather branches
            // use.
            if (isCloudy) {
                id_2 = rainid;
                color_top = R.color.rain_top;
                color_bottom = R.color.rain_bottom;
                if (bottom != null) {
                    bottom.setBackgroundResource(color_bottom);
                }
                if (top != null) {
                    top.setBackgroundResource(color_top);
                }
                view.setBackgroundResource(id_2);
                if (times >= risetime && times < settime)
                    isday = true;
                else
                    isday = false;
            } else if (times >= risetime && times < settime) {
                id_2 = wid;
                isday = true;
                view.setBackgroundResource(id_2);
                color_top = R.color.day_top;
                color_bottom = R.color.day_bottom;
                if (bottom != null) {
                    bottom.setBackgroundResource(color_bottom);
                }
                if (top != null) {
                    top.setBackgroundResource(color_top);
                }
            } else {
                id_2 = did;
                isday = false;
                // At night the star background is used only while isSun is set, which state 0 does
                // and fog clears; otherwise the plain night drawable is used.
                if (isSun) {
                    view.setBackgroundResource(R.drawable.star_background);
                } else
                    view.setBackgroundResource(id_2);
                color_top = R.color.night_top;
                color_bottom = R.color.night_bottom;
                if (bottom != null) {
                    bottom.setBackgroundResource(color_bottom);
                }
                if (top != null) {
                    top.setBackgroundResource(color_top);
                }
                Loger.i("setBack", "drawbg=night");
            }
        }
        Loger.i("setBack","times="+times+"  risetime="+risetime+" settime="+settime+"  id="+id_2+" tz="+tz);
    }

    /**
     * Returns the bottom colour resource chosen by the latest setBack that drew, or 0 before any.
     */
    public int getColor(){
        Loger.i("setBack","color="+color_bottom+"  day_bottom="+R.color.day_bottom);
        return color_bottom;
    }
}
