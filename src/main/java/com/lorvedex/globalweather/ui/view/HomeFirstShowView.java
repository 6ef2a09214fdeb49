/*
 * Fills the home screen's first panel from one place and a list of per-day forecasts: a background
 * image scaled to screen width, the current temperature, up to five tinted warning badges, a
 * wind/humidity/feels-like line, today's and tomorrow's ranges with icons, and AQI badges. The
 * host calls setData and later resume, and both run initUI, which does nothing until the place is
 * set and the list is non-empty. The measure and preday flags size the background only once and
 * swap its bitmap only when day/night changes. Click handlers use the stored activity, place and
 * list, so setData must run before any click.
 */
package com.lorvedex.globalweather.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.ui.activity.MapActivityNew;
import com.lorvedex.globalweather.ui.activity.MoonPhaseActivity;
import com.lorvedex.globalweather.ui.dialog.TrendDialog;

import java.util.List;

public class HomeFirstShowView extends FrameLayout implements View.OnClickListener {
    private PlaceInfBean data;
    private Context context;
    private Activity activity;
    /**
     * Slot i is driven by warningLevel[i] in initUI, so slots follow the ids rain, wind, general,
     * snow, cold; a level array longer than five would throw ArrayIndexOutOfBoundsException.
     */
    private TextView[] warnings = new TextView[5];
    private TextView duo;
    private TextView fen;
    private TextView wend;
    private FrameLayout backgroundimg;

    private LinearLayout moon_phase;
    private LinearLayout map;
    private LinearLayout trend;
    /**
     * When true, the map row opens the map screen; when false it finishes the host activity
     * instead. Changed only through mapJump.
     */
    private boolean mapjump = true;

    private TextView tdnum;
    private SimpleDraweeView wei;
    private TextView tdwe;
    private TextView tmnum;
    private SimpleDraweeView twei;
    private TextView tmwe;

    private TextView todayaqi;
    private TextView tmaqi;

    private List<WeatherShowHome> weatherShowHomeList;

    /**
     * preday holds the isDay value of the background now shown; measure stays false until the
     * first sizing pass has run.
     */
    private boolean preday = true;
    private boolean measure = false;

    public HomeFirstShowView(Context context) {
        super(context);
        init(context);
    }

    public HomeFirstShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors: inflates the layout into this frame, caches child views and
     * makes this view the listener for the moon phase, map and trend rows.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_home_first_show, this);
        backgroundimg = findViewById(R.id.backgroundimg);
        warnings[0] = findViewById(R.id.warning_rain);
        warnings[1] = findViewById(R.id.warning_wind);
        warnings[2] = findViewById(R.id.warning);
        warnings[3] = findViewById(R.id.warning_snow);
        warnings[4] = findViewById(R.id.warning_cold);
        wend = findViewById(R.id.wend);
        duo = findViewById(R.id.duo);
        fen = findViewById(R.id.fen);
        trend = findViewById(R.id.trend);
        moon_phase = findViewById(R.id.moon_phase);
        moon_phase.setOnClickListener(this);
        map = findViewById(R.id.map);
        map.setOnClickListener(this);
        trend.setOnClickListener(this);

        tdnum = findViewById(R.id.tdnum);
        wei = findViewById(R.id.wei);
        tdwe = findViewById(R.id.tdwe);

        tmnum = findViewById(R.id.tmnum);
        twei = findViewById(R.id.twei);
        tmwe = findViewById(R.id.tmwe);

        todayaqi = findViewById(R.id.todayaqi);
        tmaqi = findViewById(R.id.tmaqi);
    }

    /**
     * Stores the references used by initUI and onClick, then draws immediately with the given
     * day/night mode.
     */
    public void setData(PlaceInfBean data, List<WeatherShowHome> weatherShowHomeList, Activity activity, boolean isDay) {
        this.activity = activity;
        this.data = data;
        this.weatherShowHomeList = weatherShowHomeList;
        initUI(isDay);
    }

    private void initUI(boolean isDay) {
        // A null place, a null list or an empty list leaves every child view as it was.
        if (data != null && weatherShowHomeList != null && weatherShowHomeList.size() != 0) {
            // A stored temperature unit of 0 means Celsius; any other value selects Fahrenheit
            // formatting below.
            boolean isCelsius = StringUtils.toInt(UnitsUtil.getInstance().getUnits().getTemperature()) == 0;
            int width = Tools.getInstance().getScreenWH()[0];
            Bitmap bodyBitmap = Global.getBodyBitmap(isDay);
            if (!measure) {
                // Keeps the bitmap's aspect ratio at full screen width, for example width 1080
                // with a 750x1000 bitmap gives 1080*1000/750 = 1440.
                int height = width * bodyBitmap.getHeight() / bodyBitmap.getWidth();
                ViewGroup.LayoutParams layoutParams = backgroundimg.getLayoutParams();
                layoutParams.height = height;
                backgroundimg.setLayoutParams(layoutParams);
                backgroundimg.setBackground(new BitmapDrawable(context.getResources(), bodyBitmap));
                preday = isDay;
                measure = true;
            } else if (preday != isDay) {
                backgroundimg.setBackground(new BitmapDrawable(context.getResources(), bodyBitmap));
                preday = isDay;
            }

            if (isCelsius) {
                wend.setText(data.getTemperature() + "°");
            } else {
                // Integer arithmetic truncates, so 21°C becomes 21*9/5 = 37, plus 32 = 69℉ rather
                // than 69.8.
                int temp = data.getTemperature() * 9 / 5 + 32;
                wend.setText(temp + "℉");
            }

            int[] warningLevel = Tools.getInstance().getWarningLevel(weatherShowHomeList);
            // One empty state set matches every view state, so each tint below applies regardless
            // of pressed or focused state.
            int[][] states = {new int[0]};
            for (int i = 0; i < warningLevel.length; i++) {
                TextView textView = warnings[i];
                // Level 0 hides the badge, levels 1 to 4 show it with a fixed tint per level, and
                // any other value leaves the badge as it was.
                switch (warningLevel[i]) {
                    case 0:
                        textView.setVisibility(View.GONE);
                        break;
                    case 1:
                        textView.setBackgroundTintList(new ColorStateList(states, new int[]{Color.parseColor("#1292eb")}));
                        textView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        textView.setBackgroundTintList(new ColorStateList(states, new int[]{Color.parseColor("#e4c32c")}));
                        textView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        textView.setBackgroundTintList(new ColorStateList(states, new int[]{Color.parseColor("#eb6e12")}));
                        textView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        textView.setBackgroundTintList(new ColorStateList(states, new int[]{Color.parseColor("#e7147c")}));
                        textView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            duo.setText(data.getWeather());
            // Picks an index into the first day's hourly arrays from element 3 of getCurDate()
            // plus the array length minus 24, for example 14 + 20 - 24 = 10; a negative result
            // such as 2 + 20 - 24 is clamped to 0.
            int curDateIndex = Tools.getInstance().getCurDate()[3] + weatherShowHomeList.get(0).getTimes().length - 24;
            curDateIndex = curDateIndex < 0 ? 0 : curDateIndex;
            // The wind speed is stored as a string and parsed, so a non-numeric value throws
            // NumberFormatException here.
            float windspeed = Double.valueOf(weatherShowHomeList.get(0).getWindspeed()[curDateIndex]).floatValue();
            // Humidity must parse as a whole number; the feels-like value comes back in Celsius
            // and is converted only in the Fahrenheit branch.
            int bodyFeelingTemperature1 = (int) TideWeatherUtil.getBodyFeelingTemperature1(data.getTemperature(), Integer.parseInt(data.getHumidity()), windspeed);
            String fenStr;
            if (isCelsius) {
                // English and Japanese place the wind level right after its label; other languages
                // put the level before the label with different spacing.
                if (LanguageUtil.getInstance().isEnSetting() || LanguageUtil.getInstance().isJaSetting()) {
                    fenStr = data.getWindname() + context.getString(R.string.other_text_142) + " " + getContext().getString(R.string.other_text_108) + data.getWindlevel()+"   "+context.getString(R.string.other_text_6)+" " + data.getHumidity()+ "%" + "  " +  getContext().getString(R.string.other_text_154)  + " " +bodyFeelingTemperature1 + "°";
                } else {
                    fenStr = data.getWindname() + context.getString(R.string.other_text_142) + " " + data.getWindlevel() + " " + getContext().getString(R.string.other_text_108) + "  "+context.getString(R.string.other_text_6)+" " + data.getHumidity()+ "%" + "  " +  getContext().getString(R.string.other_text_154)  + " " +bodyFeelingTemperature1 + "°";
                }
            } else {
                if (LanguageUtil.getInstance().isEnSetting() || LanguageUtil.getInstance().isJaSetting()) {
                    // Same layout as the Celsius branch, with the feels-like value converted by
                    // the same truncating formula and suffixed °F.
                    fenStr = data.getWindname() + context.getString(R.string.other_text_142) + " " +getContext().getString(R.string.other_text_108) + data.getWindlevel()+"   "+context.getString(R.string.other_text_6)+ " " + data.getHumidity()+ "%" + "  " +  getContext().getString(R.string.other_text_154)  + " " +(bodyFeelingTemperature1 * 9 / 5 + 32) + "°F";
                } else {
                    fenStr = data.getWindname() + context.getString(R.string.other_text_142) + " " + data.getWindlevel()+" " + getContext().getString(R.string.other_text_108) +"  "+context.getString(R.string.other_text_6)+ " " + data.getHumidity()+ "%" + "  " +  getContext().getString(R.string.other_text_154)  + " " +(bodyFeelingTemperature1 * 9 / 5 + 32) + "°F";
                }
            }
            fen.setText(fenStr);

            // Today's low and high; in Fahrenheit mode the whole string is rebuilt from converted
            // values.
            String tddstr = String.format("%d° ~ %d°", data.getTemperature_low(), data.getTemperature_high());
            if (!isCelsius) {
                tddstr = String.format("%d°F ~ %d°F", data.getTemperature_low() * 9 / 5 + 32, data.getTemperature_high() * 9 / 5 + 32);
            }
            tdnum.setText(tddstr);
            DisplayImage.getInstance().showWeatherNewsRightTide(wei, data.getWeatherImg());
            tdwe.setText(data.getWeather());

            // Tomorrow's range reads the _tm fields of the same place object, not the forecast
            // list.
            String tmstr = String.format("%d° ~ %d°", data.getTemperature_low_tm(), data.getTemperature_high_tm());
            if (!isCelsius) {
                tmstr = String.format("%d°F ~ %d°F", data.getTemperature_low_tm() * 9 / 5 + 32, data.getTemperature_high_tm() * 9 / 5 + 32);
            }
            tmnum.setText(tmstr);
            DisplayImage.getInstance().showWeatherNewsRightTide(twei, data.getWeatherImg_tm());
            tmwe.setText(data.getWeather_tm());

            // Uses the first AQI entry of each day; the second check reads list index 1, so the
            // list must hold at least two days or get(1) throws.
            if (weatherShowHomeList.get(0).getAqi() != null) {
                setAqi(Integer.parseInt(weatherShowHomeList.get(0).getAqi().get(0)), todayaqi);
            }
            if (weatherShowHomeList.get(1).getAqi() != null) {
                setAqi(Integer.parseInt(weatherShowHomeList.get(1).getAqi().get(0)), tmaqi);
            }
        }

    }

    /**
     * Sets the level label as text and picks a rounded background by level 1 to 6; level 1 uses
     * air_2 and level 2 uses air_1, and any other level keeps the previous background.
     */
    private void setAqi(int aqi, TextView textView) {
        textView.setText(Tools.getInstance().getAqilevelStr(getContext(),aqi));
        switch (Tools.getInstance().getAqilevel(aqi)) {
            case 1:
                textView.setBackgroundResource(R.drawable.background_rounded_air_2);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.background_rounded_air_1);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.background_rounded_air_3);
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.background_rounded_air_4);
                break;
            case 5:
                textView.setBackgroundResource(R.drawable.background_rounded_air_5);
                break;
            case 6:
                textView.setBackgroundResource(R.drawable.background_rounded_air_6);
                break;
        }
    }


    /**
     * Redraws from the data last passed to setData; the background bitmap changes only if isDay
     * differs from the one shown.
     */
    public void resume(boolean isDay) {
        initUI(isDay);
    }

    public void mapJump(boolean mapjump) {
        this.mapjump = mapjump;
    }

    /**
     * Builds the dialog on the host activity, so setData must have supplied it.
     */
    private void showTrendDialog(WeatherShowHome weatherShowHome) {
        TrendDialog trendDialog = new TrendDialog(activity, weatherShowHome);
        trendDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.moon_phase) {
                Intent intent = new Intent(activity, MoonPhaseActivity.class);
                // Both the moon phase and map screens receive the place's getHas() value under the
                // "data" extra.
                intent.putExtra("data", data.getHas());
                activity.startActivity(intent);
        } else if (id == R.id.map) {
                if (mapjump) {
                    Intent intent2 = new Intent(activity, MapActivityNew.class);
                    intent2.putExtra("data", data.getHas());
                    // Request code 10 is what the host activity's onActivityResult receives when
                    // the map screen returns.
                    activity.startActivityForResult(intent2, 10);
                } else {
                    activity.finish();
                }
        } else if (id == R.id.trend) {
                // The trend dialog merges the first two days into one 24-hour series, again
                // requiring at least two list entries.
                WeatherShowHome data1 = weatherShowHomeList.get(0);
                WeatherShowHome data2 = weatherShowHomeList.get(1);
                WeatherShowHome weatherShowHome = Tools.getInstance().get24HourWeather(data1, data2);
                showTrendDialog(weatherShowHome);
        }
    }
}
