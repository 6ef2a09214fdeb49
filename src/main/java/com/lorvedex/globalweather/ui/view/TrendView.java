/*
 * Draws a line chart of one weather series chosen by type, on a height fixed at 80% of the width.
 * initdata converts the selected series into six axis labels (leftdata), one y pixel per sample
 * (wddata), and every other time string (bottomdata). It also rebuilds the paint. onDraw then
 * draws the axes and labels through drawData and the filled line with point markers through
 * drawTrend. All y positions depend on height, so onMeasure reruns initdata, and setWeatherData
 * must be called before setType or any draw.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.WeatherShowHome;

import java.util.ArrayList;
import java.util.List;

public class TrendView extends View {
    private WeatherShowHome data;
    private int width, height;
    private Paint paint;
    /**
     * Index 0 holds the unit label; indexes 1 to 6 hold axis values from top (largest) to bottom.
     */
    private List<String> leftdata = new ArrayList<>();
    private List<String> bottomdata = new ArrayList<>();
    /**
     * Pixel y coordinate of each sample, in the same order as the data arrays.
     */
    private List<Integer> wddata = new ArrayList<>();
    /**
     * Holds a dimension resource id until the constructor replaces it with that dimension in
     * pixels; the same applies to linewidth and both aripsize fields.
     */
    private int textsize = R.dimen.dp_12;
    private float paintwidth = 0f;
    private int linewidth = R.dimen.dp_1_7;
    private String textcolor = "#ffffff";
    private String linecolor = "#ffffff";
    private String lineshader = "0b62f1";
    /**
     * 0 temperature, 1 precipitation, 2 humidity, 3 wind speed, 4 pressure, as dispatched by
     * initdata.
     */
    private int type = 0;
    private int aripsize_4 = R.dimen.dp_11;
    private int aripsize_5 = R.dimen.dp_10;

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textsize = context.getResources().getDimensionPixelSize(textsize);
        linewidth = context.getResources().getDimensionPixelSize(linewidth);
        aripsize_4 = context.getResources().getDimensionPixelSize(aripsize_4);
        aripsize_5 = context.getResources().getDimensionPixelSize(aripsize_5);
    }

    public void setWeatherData(WeatherShowHome data) {
        this.data = data;
        initdata();
        postInvalidate();
    }

    /**
     * initdata dereferences data, so setWeatherData must come before setType.
     */
    public void setType(int type) {
        this.type = type;
        initdata();
        postInvalidate();
    }

    /**
     * Vertical spacing between axis labels. With the unit label plus six values it splits height
     * minus two text heights into six gaps.
     */
    private float getLen() {
        return (float) (this.height - textsize * 2) / (leftdata.size() - 1);
    }

    /**
     * 气温
     */
    private void airtemperature() {
        leftdata.clear();
        // A nonzero temperature unit setting selects Fahrenheit; samples are converted with
        // integer arithmetic, e.g. 25 becomes 25*9/5+32 = 77.
        boolean isFahrenheit = StringUtils.toInt(UnitsUtil.getInstance().getUnits().getTemperature()) != 0;
        if (isFahrenheit) {
            leftdata.add("(\u2109)");
        } else {
            leftdata.add("(\u2103)");
        }
        int temperature = 0;
        int basey = 99;
        int yy = height - textsize;
        // The maximum starts at 0 and the minimum at 99, so the maximum is never below 0 and the
        // minimum never above 99.
        for (int i : data.getAirtemperature()) {
            if (isFahrenheit)
                i = i * 9 / 5 + 32;
            if (i > temperature) temperature = i;
            if (i < basey) basey = i;
        }
        // Step is the ceiling of the range divided by 4, and never less than 1.
        int step = Math.max(1, (temperature - basey + 3) / 4);
        // Rounds the minimum up to a multiple of step, then drops one step. For temperatures
        // 12..27: step = (15+3)/4 = 4, ceil(12/4) = 3, basey = 2*4 = 8, giving labels 8, 12, ...,
        // 28.
        basey = (((int) Math.ceil((double) basey / step)) - 1) * step;
        Log.i("zheng", "airtemperature=" + temperature + " min=" + basey);
        // Each insert goes in at index 1, pushing earlier values down, so the largest label ends
        // up directly under the unit.
        for (int i = 0; i < 6; i++) {
            String strr = "" + (i * step + basey);
            leftdata.add(1, strr);
        }
        // len is pixels per unit. A value equal to basey lands on yy, which equals the bottom
        // gridline at getLen()*6 + textsize.
        float len = getLen() / step;
        int[] temperatures = data.getAirtemperature();
        wddata.clear();
        for (int i = 0; i < temperatures.length; i++) {
            int tt = temperatures[i];
            if (isFahrenheit)
                tt = tt * 9 / 5 + 32;
            float y = (int) (yy - (tt - basey) * len);
            wddata.add((int) y);
        }
    }

    private void airpressure() {
        leftdata.clear();
        leftdata.add(String.format("(%s)",  UnitsUtil.getInstance().getAirPressureUnits()));
        int totalpressure = 0;
        int minpressure = 99999;
        String[] pressures = data.getAirpressure();

        for (String s : pressures) {
            if (Integer.parseInt(s) < minpressure)
                minpressure = Integer.parseInt(s);
            if (Integer.parseInt(s) > totalpressure)
                totalpressure = Integer.parseInt(s);
        }

        // totalpressure is reused as the step. For 1008..1016: step = max(1, 11/4) = 2, and the
        // next line gives ((1009/2) - 1)*2 = 1006, so labels run 1006..1016.
        totalpressure = Math.max(1, (totalpressure - minpressure + 3) / 4);
        minpressure = (((minpressure + totalpressure - 1) / totalpressure) - 1) * totalpressure;
        wddata.clear();
        for (int i = 0; i < 6; i++) {
            String strr = "" + (i * totalpressure + minpressure);
            // Only the label is passed through the unit conversion; the point positions below use
            // the raw parsed values.
            leftdata.add(1, UnitsUtil.getInstance().getAirPressure(strr));
        }
        float yy = height - textsize;
        float len = getLen() / totalpressure;
        for (int i = 0; i < pressures.length; i++) {
            int y = (int) (yy - (Integer.parseInt(pressures[i]) - minpressure) * len);
            wddata.add(y);
        }
    }

    private void windspeed() {
        leftdata.clear();
        leftdata.add(String.format("(%s)",  UnitsUtil.getInstance().getWindSpeedUnits()));
        float windspeed = 0f;
        float basewindspeed = 99f;
        String[] strings = data.getWindspeed();
        for (int i = 0; i < strings.length; i++) {
            float ss = Double.valueOf(strings[i]).floatValue();
            if (ss < basewindspeed) basewindspeed = ss;
            if (ss > windspeed) windspeed = ss;
        }
        basewindspeed = Math.round(basewindspeed * 10) / 10f;
        windspeed = Math.round(windspeed * 10) / 10f;
        // Step and base are rounded to one decimal. For 2.0..6.0: step = 4.3/4 = 1.075, rounded to
        // 1.1; base = (2.0+0.99)/1.1 - 1 ≈ 1.718, and 1.718*1.1 rounds to 1.9. Labels run 1.9,
        // 3.0, ..., 7.4.
        windspeed = (windspeed - basewindspeed + 0.3f) / 4;
        windspeed = Math.round(windspeed * 10) / 10f;
        basewindspeed = ((basewindspeed + 0.9f * windspeed) / windspeed) - 1;
        basewindspeed = Math.round(basewindspeed * windspeed * 10) / 10f;
        for (float i = 0; i < 6; i++) {
            String strr = String.format("%.1f", i * windspeed + basewindspeed);
            strr = UnitsUtil.getInstance().getWindSpeed(strr);
            leftdata.add(1, strr);
        }
        float len = getLen() / windspeed;
        float yy = height - textsize;
        wddata.clear();
        for (int i = 0; i < strings.length; i++) {
            // y is already truncated to int, so the one-decimal rounding on the next line leaves
            // it unchanged.
            float y = (int) (yy - (Double.valueOf(strings[i]).floatValue() - basewindspeed) * len);
            y = Math.round(y * 10) / 10f;
            wddata.add((int) y);
        }
    }

    private void humidity() {
        String[] humiditys = data.getHumidity();
        float yy = height - textsize;
        int humidity = 0;
        int basehumidity = 99;
        for (String s : humiditys) {

            int ss = Integer.parseInt(s);
            if (ss > humidity) humidity = ss;
            if (ss < basehumidity) basehumidity = ss;
        }

        // Same scheme as pressure. For 60..85: step = 28/4 = 7 and base = ((66/7) - 1)*7 = 56,
        // giving labels 56..91.
        humidity = Math.max(1, (humidity - basehumidity + 3) / 4);
        basehumidity = (((basehumidity + humidity - 1) / humidity) - 1) * humidity;
        leftdata.clear();
        leftdata.add("(%)");
        for (int i = 0; i < 6; i++) {
            String strr = "" + (i * humidity + basehumidity);
            leftdata.add(1, strr);
        }
        float len = getLen() / humidity;
        wddata.clear();
        for (int i = 0; i < humiditys.length; i++) {
            float y = (int) (yy - (Double.valueOf(humiditys[i]).intValue() - basehumidity) * len);
            wddata.add((int) y);
        }
    }

    private void precipitation() {
        leftdata.clear();
        leftdata.add("(mm/3h)");
        float yy = height - (textsize);
        float basepre = 99f;//最小值
        float precipitation = 0f;//最大值
        String[] precipitations = data.getPrecipitations();
        for (int i = 0; i < precipitations.length; i++) {
            if (Double.valueOf(precipitations[i]).floatValue() < basepre) {
                basepre = Double.valueOf(precipitations[i]).floatValue();
            }
            if (Double.valueOf(precipitations[i]).floatValue() > precipitation) {
                precipitation = Double.valueOf(precipitations[i]).floatValue();
            }
        }
        basepre = Math.round(basepre * 10) / 10f;
        precipitation = Math.round(precipitation * 10) / 10f;
        // When the rounded maximum is under 0.5 the step is fixed at 0.1, so small amounts still
        // spread over the six labels 0.0..0.5 when the base is 0.
        if (precipitation < 0.5) {
            precipitation = 0.1f;
        } else {
            precipitation = Math.round(((precipitation - basepre + 0.3f) / 4) * 10) / 10f;
        }
        basepre = Math.round(((((basepre + 0.9f * precipitation) / precipitation) - 1) * precipitation) * 10) / 10f;
        // A negative rounded base is raised to 0 so the lowest label is never below zero.
        basepre = basepre < 0 ? 0 : basepre;
        for (float i = 0; i < 6; i++) {
            String strr = String.format("%.1f", (i * precipitation + basepre));
            leftdata.add(1, strr);
        }
        float len = getLen() / precipitation;
        wddata.clear();
        for (int i = 0; i < precipitations.length; i++) {
            float y = (int) (yy - ((Double.valueOf(precipitations[i]).floatValue()) - basepre) * len);
            wddata.add((int) y);
        }
    }

    private void initdata() {
        // Any other type leaves leftdata and wddata as they were.
        switch (type) {
            case 0:
                airtemperature();
                break;
            case 1:
                precipitation();
                break;
            case 2:
                humidity();
                break;
            case 3:
                windspeed();
                break;
            case 4:
                airpressure();
                break;
        }
        String[] times = data.getTimes();
        bottomdata.clear();
        // Only even-index times are kept, so each bottom label covers two samples.
        for (int i = 0; i < times.length; i++) {
            if(i%2==0)
            bottomdata.add(times[i]);
        }
        // A new paint is built on every call. paintwidth records its default stroke width so
        // onDraw can restore it after drawTrend widens the stroke.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(textcolor));
        paint.setTextSize(textsize);
        paintwidth = paint.getStrokeWidth();
    }

    private void drawData(Canvas canvas) {
        // Chooses the axis text size from the unit label's length: 5 characters use aripsize_5, 4
        // use aripsize_4, and others such as "(%)" use textsize.
        switch (leftdata.get(0).length()) {
            case 5:
                paint.setTextSize(aripsize_5);
                break;
            case 4:
                paint.setTextSize(aripsize_4);
                break;
            default:
                paint.setTextSize(textsize);
                break;
        }
        paint.setColor(Color.parseColor(textcolor));
        float len = getLen();
        float bottomlen = (float) (width - textsize * 3) / (bottomdata.size() - 1);//底部的时间
        for (int i = 0; i < leftdata.size(); i++) {
            String txt = leftdata.get(i);
            // Label i sits at baseline len*i + textsize, and each value row except the unit row
            // gets a gridline from the axis at x = 2*textsize to the right edge.
            canvas.drawText(txt, 0, len * i + textsize, paint);
            if (i > 0)
                canvas.drawLine(textsize * 2, (len * i + textsize), width, len * i + textsize, paint);
        }
        // Vertical axis from 1.5 text heights down to the bottom gridline.
        canvas.drawLine(textsize * 2, textsize * 3 / 2, textsize * 2, len * (leftdata.size() - 1) + textsize, paint);
        paint.setTextSize(textsize);
        for (int i = 0; i < bottomdata.size(); i++) {
            String txt = bottomdata.get(i);
            int txtwidth = Tools.getInstance().getTextWidth(paint,txt);
            // Time labels are centred on columns spaced (width - 3*textsize)/(n-1) apart, with the
            // baseline at the view's bottom edge.
            canvas.drawText(txt, (textsize * 2) + i * bottomlen-txtwidth/2, height, paint);
            Log.i("zheng", "bottomdata=" + bottomdata.get(i));
        }
    }

    private void drawTrend(Canvas canvas) {
        int[] colors = new int[]{Color.WHITE, Color.WHITE, Color.parseColor(linecolor)};
        float[] positions = new float[]{0, 0.5f, 1};
        List<int[]> datas = new ArrayList<>();
        // Samples are spread evenly from the axis at 2*textsize to the right edge.
        float len = (float) (width - textsize * 2) / (wddata.size() - 1);
        Path path = new Path();
        float ymax = 0;
        float xx = 0;
        for (int i = 0; i < wddata.size(); i++) {
            float a = textsize * 2 + len * i;
            float b = wddata.get(i);
            xx = a;
            if (i == 0) path.moveTo(a, b);
            path.lineTo(a, b);
            datas.add(new int[]{(int) a, (int) b});
            if (b > ymax) ymax = b;
        }
        float height = this.height - ymax - textsize > 60 ? this.height : ymax + 60;
        // Drops from the last point to the bottom and back to the axis, so the closed path fills
        // the area under the line.
        path.lineTo(xx, this.height);//连接点以下的点形成闭合图形
        path.lineTo(textsize * 2, this.height);
        path.close();
        // The fill fades from translucent white at the top of the view to fully transparent at the
        // bottom.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, this.height, Color.parseColor("#70ffffff"),
                Color.parseColor("#00ffffff"), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawPath(path, paint);//绘制填充线内容与之前的点对应
        paint.setShader(null);
        paint.setStrokeWidth(linewidth);
        paint.setColor(Color.parseColor(linecolor));
        // Segments are drawn over the fill in linecolor at linewidth, one between each pair of
        // neighbouring points.
        for (int i = 0; i < datas.size() - 1; i++) {
            canvas.drawLine(datas.get(i)[0], datas.get(i)[1], datas.get(i + 1)[0], datas.get(i + 1)[1], paint);
        }
        for (int i = 0; i < datas.size(); i++) {
            int x = datas.get(i)[0];
            int y = datas.get(i)[1];
            // Type 99 draws the wind bitmap scaled to 15dp high, width kept in proportion, with
            // its top-left corner at the point.
            if(type==99){
                Bitmap bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.wind_draw);
                int h = Tools.getInstance().dip2px(15);
                int w = bitmap.getWidth()*h/bitmap.getHeight();
                Bitmap bitmap2 = Tools.getInstance().scaleBitmap(bitmap, w, h);
                paint.setShader(null);
                canvas.drawBitmap(bitmap2,x,y,paint);
            }else {
                // Other types get a 3dp circle shaded by a 10px radial gradient, white in the
                // inner half and linecolor at the edge.
                float radius = 10;
                RadialGradient radialGradient = new RadialGradient(x, y, radius, colors, positions, Shader.TileMode.CLAMP);
                paint.setShader(radialGradient);
                canvas.drawCircle(x, y, Tools.getInstance().dip2px(3), paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawTrend leaves a shader and a wider stroke on the shared paint, so both are reset
        // before anything is drawn.
        paint.setShader(null);
        paint.setStrokeWidth(paintwidth);
        if(data==null)return;
        drawData(canvas);
        drawTrend(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // For example, a measured width of 1000 gives a height of 800. The height spec is ignored,
        // and the same ratio is set as the measured size below.
        height = width * 8 / 10;
        // Point positions depend on height, so they are recomputed on every measure once data is
        // set; before that onDraw draws nothing.
        if (data != null) initdata();
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 8 / 10);
    }
}
