/*
 * Dialog that draws the weather trend chart for one WeatherShowHome and lets the user switch the
 * plotted quantity with a radio group. Each of the five radio button ids maps to a TrendView type
 * index from 0 to 4. A label shows a prefix string followed by the current time as zero-padded
 * hour and minute.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.ui.view.TrendView;

public class TrendDialog extends Dialog {

    private final WeatherShowHome data;
    private TrendView trendView;

    public TrendDialog(Context context, WeatherShowHome bean) {
        super(context, R.style.dialog);
        data = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_trend_dialog);
        final RadioGroup group = findViewById(R.id.radioGroup);
        // Ids other than the five listed leave the chart type unchanged.
        group.setOnCheckedChangeListener((radioGroup, checked) -> {
            if (checked == R.id.airtemperature) {
                trendView.setType(0);
            } else if (checked == R.id.precipitations) {
                trendView.setType(1);
            } else if (checked == R.id.humidity) {
                trendView.setType(2);
            } else if (checked == R.id.windspeed) {
                trendView.setType(3);
            } else if (checked == R.id.airpressure) {
                trendView.setType(4);
            }
        });
        trendView = findViewById(R.id.trendView);
        trendView.setWeatherData(data);
        final TextView time = findViewById(R.id.time);
        // Indexes 3 and 4 of getCurDate are shown as hour and minute; values below 10 get a
        // leading zero, so 7 and 5 read 07:05.
        final int[] textTime = Tools.getInstance().getCurDate();
        final String hour, min;
        if (textTime[3] < 10) {
            hour = "0" + textTime[3];
        } else {
            hour = "" + textTime[3];
        }
        if (textTime[4] < 10) {
            min = "0" + textTime[4];
        } else {
            min = "" + textTime[4];
        }
        time.setText(getContext().getString(R.string.other_text_101) + hour + ":" + min);
        final LinearLayout root = findViewById(R.id.root);
        final int dp10 = Tools.getInstance().dip2px(10f);
        // 10 dp of horizontal padding on the root layout, none vertically.
        root.setPadding(dp10, 0, dp10, 0);
    }

    @Override
    public void show() {
        super.show();
        final int screenWH = Tools.getInstance().getScreenWH()[0];
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes derive from the screen width: 1080 gives 1053 wide and 1134 tall.
        lp.width = screenWH * 39 / 40;
        lp.height = screenWH * 21 / 20;
        window.setAttributes(lp);
    }

    public void setType(){
    }
}
