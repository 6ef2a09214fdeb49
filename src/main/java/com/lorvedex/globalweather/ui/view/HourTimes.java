/*
 * Draws a horizontal row of hour labels, one per fixed-width column, for a list of weather
 * entries. setHour stores the entries, sizes the view to one column per entry and requests layout
 * and redraw; onMeasure then reports that width. onDraw shifts each entry's timestamp by the
 * difference between the chosen zone offset and the device offset before taking its hour. setTz
 * does not redraw by itself, so a new offset shows at the next draw.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.WeatherDataSave;

import java.util.List;

public class HourTimes extends View {


    private List<WeatherDataSave> data;

    private int width = 0;

    private int framewidth = 0;

    /**
     * Holds a dimension resource id until the constructor replaces it with the pixel size;
     * textsize is handled the same way.
     */
    private int height = R.dimen.dp_25;
    private int num = 0;
    private int textsize = R.dimen.dp_13;
    private int hour = 0;

    private Paint paint;
    Context context;
    private float tz = Utility.getTimeZoneD();


    public HourTimes(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Eight columns share the screen width less 60 dp: at 1080 px wide and density 3 that is
        // (1080 - 180) / 8 = 112 px per column.
        framewidth = (context.getResources().getDisplayMetrics().widthPixels - dip2px(60)) / 8;
        textsize = (int) context.getResources().getDimension(textsize);
        height = (int) context.getResources().getDimension(height);
        paint = new Paint();
        paint.setTextSize(textsize);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#80ffffff"));
    }

    public void setTz(float tz) {
        this.tz = tz;
    }

    public void setHour(List<WeatherDataSave> data) {
        this.data = data;
        // Until this is called width stays 0, so the view measures as zero wide.
        width = framewidth * data.size();
        requestLayout();
        postInvalidate();
    }

    public int dip2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            int temhour = hour;
            for (int i = 0; i < num; i++) {
                if (temhour == 24) temhour = 0;
                String msg = "";
                if (temhour < 10) {
                    msg = "0" + temhour;
                } else {
                    msg = temhour + "";
                }
                int leth = Tools.getInstance().getTextWidth(paint, msg);
                canvas.drawText(msg, i * framewidth + (framewidth / 2 - leth / 2), (height - textsize) / 2 + textsize, paint);
                temhour += 1;
            }
        } else {

            for (int i = 0; i < data.size(); i++) {
                // shift the timestamp from the device time zone to the selected one
                long localTime = data.get(i).getWeathertime() + (long) ((tz - Utility.getTimeZoneD()) * 60 * 60 * 1000f);
                int temhour = UtilityDateTime.getHourFromtimestamp2(localTime);

                // A zone at +9 h against a device at +8 h adds 3,600,000 ms to the timestamp; the
                // checks below fold an hour above 24 or below 0 back by one day.
                if (temhour > 24) {
                    temhour = temhour - 24;
                }
                if (temhour < 0) temhour = temhour + 24;
                String msg = temhour + "";
                int leth = Tools.getInstance().getTextWidth(paint, msg);
                // The x offset centres the label in its column, and the baseline puts the text in
                // the vertical middle of height, e.g. height 75 and textsize 39 give (75 - 39) / 2
                // + 39 = 57.
                canvas.drawText(msg, i * framewidth + (framewidth / 2 - leth / 2), (height - textsize) / 2 + textsize, paint);
            }
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
