/*
 * Draws a forecast of up to seven days as a custom View, one column per day, with rows stacked top
 * to bottom: weekday, date, daytime weather, a high/low temperature chart, night weather, wind, an
 * optional moon and tide row, and air quality pills. setData caps the list at seven, works out the
 * view height in advance and requests a new layout only when the day count or height changes;
 * onMeasure then reports that size. onDraw resets yOffset and calls the row painters in a fixed
 * order, and each painter moves yOffset down by its own row height. The shared lock guards data,
 * height and isTide between setData, changeTides and onDraw.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.ChineseCalendarGB;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.List;

//日出之前 日落之后 夜晚。月相
public class WeatherWeekView extends View {
    private Paint paint;
    private List<WeatherShowHome> data;
    //屏幕宽度
    private int width = 0;
    //每一天的宽度,加上自由间距
    private int columnWidth = 0;
    //currentY 当前画图要画的Y的位置
    private int yOffset = 0;
    //绘图文字大小
    private int textSize = R.dimen.dp_13;
    //view运行OnMeasure 获取的view总体高度
    private int height = 0;
    //运行OnMeasure 获取的view上一次的高度
    private int previousHeight = 0;

    /**
     * Starts in dp; init converts it to pixels with dip2px.
     */
    private int initialOffset = 15;//一开始绘图垂直方向居上的位置
    /**
     * Like textSize, this and the other row heights below start as resource ids and become pixel
     * sizes in init.
     */
    private int weekHeight = R.dimen.dp_20;//星期文字的总体高度，不含textSize
    private int dateHeight = R.dimen.dp_20;//日期文字的总体高度，不含textSize

    private int weatherHeight = R.dimen.dp_55;//白天天气总体高度 不含textSize,bitmap weather的高度
    private int weatherBottomHeight = R.dimen.dp_40;//晚上天气总体高度 不含textSize,bitmap weather的高度
    private int temperatureHeight = R.dimen.dp_111;//温度总体高度
    private int windHeight = R.dimen.dp_30;//风速总体高度，不含textSize
    private int tideHeight = R.dimen.dp_68;//潮汐総高度，不含textSize
    private int airHeight = R.dimen.dp_40;//空气状况综合不含textSize
    /**
     * Besides switching the tide row on, this decides whether drawAir moves up or down by half a
     * text size.
     */
    private boolean isTide = false;//是否显示潮汐
    /**
     * Taken by setData, changeTides and onDraw, so a draw never sees data, height and isTide half
     * updated.
     */
    private Object lock = new Object();
    /**
     * When set, drawTemperature converts the stored values with C*9/5+32 in integer math, e.g. 20
     * gives 68°F and 21 gives 69°F.
     */
    private boolean isFahrenheit = false;


    public WeatherWeekView(Context context) {
        super(context);
        init(context);
    }


    public WeatherWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WeatherWeekView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setData(List<WeatherShowHome> data) {
        synchronized (lock) {
            // A precondition is a non-empty list, because the first day decides tide display on
            // the next lines.
            int count = data.size() > 7 ? 7 : data.size();
            //在set的时候就算出OnMeasure获得的view高
            height = initialOffset + weatherHeight + weatherBottomHeight + weekHeight + dateHeight + temperatureHeight + windHeight + textSize + airHeight;
            // The first day's flag turns the tide row on or off for every column.
            if (MyPreferences.getFishingSpots(data.get(0).getHas())) {
                height += tideHeight;
                isTide = true;
            } else {
                height += textSize * 3 / 4;
                isTide = false;
            }
            // A new list and a relayout are needed only when the column count or height changes.
            // Otherwise the existing list is refilled and only a redraw follows.
            if (this.data == null || this.data.size() != count || previousHeight != height) {
                this.data = new ArrayList<>();
                // Copies the first count elements into this view's own list, so later changes to
                // the caller's list do not change what is drawn.
                this.data.addAll(data.subList(0, count));
                requestLayout();
            } else {
                this.data.clear();
                this.data.addAll(data.subList(0, count));
            }
            // Remembered so the next setData can tell whether the height changed.
            previousHeight = height;
        }
        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate();
    }

    private void init(Context context) {
        // Any nonzero temperature unit setting counts as Fahrenheit.
        int unit = StringUtils.toInt(UnitsUtil.getInstance().getUnits().getTemperature());
        isFahrenheit = unit != 0;

        // Columns are sized from the full screen width, not from the width this view is given.
        width = Global.context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        textSize = context.getResources().getDimensionPixelSize(textSize);
        initialOffset = Tools.getInstance().dip2px(initialOffset);
        weatherHeight = context.getResources().getDimensionPixelSize(weatherHeight);
        weatherBottomHeight = context.getResources().getDimensionPixelSize(weatherBottomHeight);
        temperatureHeight = context.getResources().getDimensionPixelSize(temperatureHeight);
        windHeight = context.getResources().getDimensionPixelSize(windHeight);
        tideHeight = context.getResources().getDimensionPixelSize(tideHeight);
        dateHeight = context.getResources().getDimensionPixelSize(dateHeight);
        airHeight = context.getResources().getDimensionPixelSize(airHeight);
        weekHeight = context.getResources().getDimensionPixelSize(weekHeight);
        // Fits five columns across the screen. For example, a width of 1080, textSize 39 and 5dp
        // as 15 give (1080-39-15)/5 = 205 px per column. A sixth or seventh day makes the measured
        // width larger than the screen.
        columnWidth = (width - textSize - Tools.getInstance().dip2px(5.0F)) / 5;
        yOffset = initialOffset;
        // A first height that lasts only until setData or changeTides replaces it.
        height = initialOffset + weatherHeight + weekHeight + dateHeight + temperatureHeight + windHeight + tideHeight + textSize + airHeight;
    }

    private void drawWeek(Canvas canvas) {
        // The first two columns show fixed strings; later columns show a weekday name worked out
        // from each day's date.
        List<String> listWeeks = new ArrayList<>();
        listWeeks.add(getContext().getString(R.string.other_text_116));
        listWeeks.add(getContext().getString(R.string.other_text_117));
        for (int i = 2; i < data.size(); i++) {
            listWeeks.add(Utility.getWeekOfDate2(getContext(), data.get(i).getDate()));
        }
        paint.setTextSize(textSize);
        for (int i = 0; i < data.size(); i++) {
            // Centres the text in column i: column start plus half a column minus half the text
            // width. With columnWidth 205 and text 60 wide, column 2 starts at 410 + 102 - 30 =
            // 482.
            int left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, listWeeks.get(i)) / 2);
            // The y value is the text baseline, so the first row needs initialOffset above it.
            canvas.drawText(listWeeks.get(i), left, yOffset, paint);
        }
        yOffset = yOffset + weekHeight;
    }

    private void drawDate(Canvas canvas) {
        List<String> listDates = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The date needs at least three dash-separated parts. For a year-month-day value, the
            // second and third parts print as month/day.
            String[] arr = data.get(i).getDate().split("-");
            String date = arr[1] + "/" + arr[2];
            listDates.add(date);
        }
        for (int i = 0; i < data.size(); i++) {
            String time = listDates.get(i);
            int left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, time) / 2);
            canvas.drawText(time, left, yOffset + textSize / 2, paint);
        }
        yOffset = yOffset + dateHeight;
    }

    private void drawBitmapWeather(Canvas canvas, boolean bool) {
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        // Starts the weather rows half a text size lower.
        yOffset = yOffset + textSize / 2;
        for (int i = 0; i < data.size(); i++) {
            //白天取日出日落之间的第一个时段，夜晚取之外的第一个时段，找不到取第0个
            int h = 0;
            for (int j = 0; j < data.get(i).getTimes().length; j++) {
                double time = Double.parseDouble(data.get(i).getTimes()[j]);
                if (bool) {
                    if (time > data.get(i).getSunrise() && time < data.get(i).getSunset()) {
                        h = j;
                        break;
                    }
                } else {
                    if (time < data.get(i).getSunrise() || time > data.get(i).getSunset()) {
                        h = j;
                        break;
                    }
                }
                h = 0;
            }
            Bitmap bitmap = Tools.getInstance().getBitmapFromAssertsWeather_right(data.get(i).getWeatherImg()[h]);
            // Icons are scaled to a third of the column. Each one is recycled after drawing, so
            // every frame loads them again.
            bitmap = Tools.getInstance().scaleBitmap(bitmap, columnWidth / 3, columnWidth / 3);
            if (bool) {
                // The daytime icon sits below its label. The night row is painted after the
                // temperature chart, so its icon sits two text sizes above its label.
                canvas.drawBitmap(bitmap, i * columnWidth + (columnWidth / 2 - bitmap.getWidth() / 2), yOffset + textSize, paint);
            } else {
                canvas.drawBitmap(bitmap, i * columnWidth + (columnWidth / 2 - bitmap.getWidth() / 2), yOffset - textSize * 2, paint);
            }
            // The label always comes from the first weather name, not from the slot chosen above.
            String weather = data.get(i).getWeatherName()[0];
            int left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, weather) / 2);
            if (bool) {
                canvas.drawText(weather, left, yOffset + textSize / 2, paint);
            } else {
                canvas.drawText(weather, left, yOffset + textSize * 5 / 4, paint);
            }

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        if (bool) {
            yOffset = yOffset + weatherHeight;
        } else {
            yOffset = yOffset + weatherBottomHeight;
        }
    }

    private void drawTemperature(Canvas canvas) {
        // The chart is 96dp tall, with high labels along its top edge and low labels along its
        // bottom edge.
        int tempPicHeight = Tools.getInstance().dip2px(96.0F);
        int circleRadius = Tools.getInstance().dip2px(3.0F);
        int circleY = Tools.getInstance().dip2px(3.0F);
        int colorRedRGB[] = new int[]{Color.WHITE, Color.WHITE, Color.RED};
        int colorBlueRGB[] = new int[]{Color.WHITE, Color.WHITE, Color.BLUE};
        float colorLocation[] = new float[]{0.0F, 0.5F, 1.0F};
        List<Integer> high = new ArrayList<>();
        List<Integer> low = new ArrayList<>();
        // Starting values of 99 and -99 are replaced by any real temperature inside that range.
        int lowest = 99;
        int highest = -99;
        for (int i = 0; i < data.size(); i++) {
            high.add(data.get(i).getHightemperature());
            if (data.get(i).getHightemperature() > highest)
                highest = data.get(i).getHightemperature();
            low.add(data.get(i).getLowtemperature());
            if (data.get(i).getLowtemperature() < lowest)
                lowest = data.get(i).getLowtemperature();
        }
        // Pixels per degree, with integer division. For example, 96dp as 288 px, textSize 39 and
        // circleY 9 give 288-39-36 = 213; a range of 12 to 28 gives 213/16 = 13. Math.max keeps
        // equal highs and lows from dividing by zero.
        int factor = (tempPicHeight - textSize - 4 * circleY) / Math.max(1, highest - lowest);
        // The y of the lowest temperature. A value t is drawn (t - lowest) * factor pixels above
        // it, so 28 in the example above is 208 px up.
        int heightBaseLine = tempPicHeight - textSize - circleY + yOffset;
        // Stops one short of the end because each step joins column i to column i+1, first for the
        // highs and then for the lows.
        for (int i = 0; i < data.size() - 1; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ca68a2"));
            paint.setStrokeWidth(7.0F);
            int len1 = (high.get(i) - lowest) * factor;
            int len = (high.get(i + 1) - lowest) * factor;
            canvas.drawLine(i * columnWidth + columnWidth / 2, heightBaseLine - len1, (i + 1) * columnWidth + columnWidth / 2, heightBaseLine - len, paint);
            paint.setColor(Color.parseColor("#00b7ee"));
            len1 = (low.get(i) - lowest) * factor;
            len = (low.get(i + 1) - lowest) * factor;
            canvas.drawLine(i * columnWidth + columnWidth / 2, heightBaseLine - len1, (i + 1) * columnWidth + columnWidth / 2, heightBaseLine - len, paint);
            Log.i("zheng", i + " len1=" + len + " len=" + len1 + " weeklow.get(k=" + low.get(i) + " low=" + lowest);
        }
        for (int i = 0; i < data.size(); i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setShader(null);
            // The conversion applies only to the label; the point positions still use the stored
            // values.
            String temp = isFahrenheit ? ((high.get(i) * 9 / 5) + 32) + "°F" : high.get(i) + "°";
            int left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, temp) / 2);
            canvas.drawText(temp, left, yOffset, paint);
            String temperature = isFahrenheit ? ((low.get(i) * 9 / 5) + 32) + "°F" : low.get(i) + "°";
            left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, temperature) / 2);
            canvas.drawText(temperature, left, yOffset + tempPicHeight, paint);
            paint.setStrokeWidth(2.0F);
            int len = (high.get(i) - lowest) * factor;
            // Each point is a circle of radius circleY whose gradient fades from white at the
            // centre to red for highs and blue for lows at the edge.
            RadialGradient radialGradient = new RadialGradient(i * columnWidth + columnWidth / 2, heightBaseLine - len, circleY, colorRedRGB, colorLocation, Shader.TileMode.CLAMP);
            paint.setShader(radialGradient);
            canvas.drawCircle(i * columnWidth + columnWidth / 2, heightBaseLine - len, circleY, paint);
            len = (low.get(i) - lowest) * factor;
            radialGradient = new RadialGradient(i * columnWidth + columnWidth / 2, heightBaseLine - len, circleY, colorBlueRGB, colorLocation, Shader.TileMode.CLAMP);
            paint.setShader(radialGradient);
            canvas.drawCircle(i * columnWidth + columnWidth / 2, heightBaseLine - len, circleY, paint);
        }
        // Moves down by the fixed row height, not by tempPicHeight.
        yOffset = yOffset + temperatureHeight;
    }

    private void drawWind(Canvas canvas) {
        // Vertical gap between the direction line and the speed line.
        int widthLine = Global.context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        for (int i = 0; i < data.size(); i++) {
            String direction = data.get(i).getWindName()[0] + getContext().getString(R.string.other_text_142);
            int left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, direction) / 2);
            canvas.drawText(direction, left, yOffset, paint);
            String speed;
            // Wind speed shows as the lowest and highest of the day's wind levels.
            int[] maxMin = getMaxMin(data.get(i).getWindLevel());
            // For English or Japanese settings the unit string sits between the tilde and the
            // maximum; for other languages it follows the maximum.
            if (LanguageUtil.getInstance().isEnSetting() || LanguageUtil.getInstance().isJaSetting()) {
                speed = maxMin[0] + "~" + getContext().getString(R.string.other_text_108) + maxMin[1];
            } else {
                speed = maxMin[0] + "~" + maxMin[1] + getContext().getString(R.string.other_text_108);
            }
            left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, speed) / 2);
            canvas.drawText(speed, left, yOffset + widthLine, paint);
        }
        yOffset = yOffset + windHeight;
    }

    //获取最大最小值
    private int[] getMaxMin(int[] windLevel) {
        // Slot 0 is the minimum and slot 1 the maximum, seeded with 99 and 0. For example, {3,5,4}
        // gives {3,5}, and an empty array gives {99,0}.
        int[] numbers = new int[]{99, 0};
        for (int i = 0; i < windLevel.length; i++) {
            if (windLevel[i] > numbers[1]) {
                numbers[1] = windLevel[i];
            }
            if (windLevel[i] < numbers[0]) {
                numbers[0] = windLevel[i];
            }
        }
        return numbers;
    }

    private void drawTide(Canvas canvas) {
        for (int i = 0; i < data.size(); i++) {
            String date = data.get(i).getDate();
            // Picks the moon image for the day's date and scales it to half a column. The tide
            // name is drawn 1.5 text sizes below the image.
            Bitmap bitmap = Tools.getInstance().getBitmapFromAssertsMoonageByDate(date);
            bitmap = Tools.getInstance().scaleBitmap(bitmap, columnWidth / 2, columnWidth / 2);
            canvas.drawBitmap(bitmap, i * columnWidth + (columnWidth / 2 - bitmap.getWidth() / 2), yOffset, paint);
            String tide = ChineseCalendarGB.getInstance().getTideName(getContext(), date);
            int left = i * columnWidth + (columnWidth / 2 - Tools.getInstance().getTextWidth(paint, tide) / 2);
            canvas.drawText(tide, left, yOffset + columnWidth / 2 + textSize * 3 / 2, paint);
        }
        yOffset = yOffset + weatherHeight;
    }

    private void drawAir(Canvas canvas) {
        // Saved so the text colour can be restored after each pill is filled with its air quality
        // colour.
        int color = paint.getColor();
        // Cancels the textSize*3/4 that setData adds when there is no tide row; with a tide row
        // the pills move down instead.
        if (isTide) {
            yOffset = yOffset + textSize / 2;
        } else {
            yOffset = yOffset - textSize / 2;
        }

        List<String> aqi = null;
        for (int i = 0; i < data.size(); i++) {
            List<String> forecast = data.get(i).getAqi();
            // A day without air quality data reuses the last list from an earlier day. Days before
            // the first list are skipped.
            aqi = forecast != null ? forecast : aqi;
            if (aqi == null) {
                continue;
            }
            // Only the first entry is used, and it must parse as an integer.
            int value = Integer.parseInt(aqi.get(0));
            String level = Tools.getInstance().getAqilevelStr(getContext(), value);
            int textWidth = Tools.getInstance().getTextWidth(paint, level);
            // Each pill is inset 5dp on both sides of its column, 10dp from the row top and 5dp
            // from the row bottom.
            int left = Tools.getInstance().dip2px(5.0F) + this.columnWidth * i;
            int right = this.columnWidth + left - Tools.getInstance().dip2px(10.0F);
            int top = yOffset + Tools.getInstance().dip2px(10.0F);
            int bottom = yOffset + airHeight - Tools.getInstance().dip2px(5.0F);
            RectF rectF = new RectF();
            rectF.set(left, top, right, bottom);
            paint.setColor(Tools.getInstance().getAqiColor(value, paint.getColor()));
            // A corner radius of half the height gives the pill fully round ends.
            canvas.drawRoundRect(rectF, (bottom - top) / 2, (bottom - top) / 2, paint);
            paint.setColor(color);
            canvas.drawText(level, this.columnWidth * i + (this.columnWidth / 2 - textWidth / 2), yOffset + (airHeight / 2 + textSize / 2), paint);
        }
        yOffset = yOffset + airHeight;
    }

    public void resume() {
        // Reads the unit setting again and redraws only when it has changed.
        int unit = StringUtils.toInt(UnitsUtil.getInstance().getUnits().getTemperature());
        boolean fah = unit != 0;
        if (isFahrenheit != fah) {
            isFahrenheit = fah;
            postInvalidate();
        }
    }

    //潮汐显示设置改变时重新布局
    public void changeTides() {
        synchronized (lock) {
            // Needs setData to have run, because it reads the first day. Its height formula must
            // match the one in setData.
            if (isTide != MyPreferences.getFishingSpots(data.get(0).getHas())) {
                isTide = MyPreferences.getFishingSpots(data.get(0).getHas());
                height = initialOffset + weatherHeight + weatherBottomHeight + weekHeight + dateHeight + temperatureHeight + windHeight + textSize + airHeight + (isTide ? tideHeight : textSize * 3 / 4);
                // Keeps previousHeight in step, so the next setData with the same data does not
                // relayout again.
                previousHeight = height;
                requestLayout();
                postInvalidate();
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (lock) {
            // Nothing is drawn until setData supplies days.
            if (data == null) {
                return;
            }
            // The painters add to yOffset as they go, so it must start again from the top on every
            // frame.
            yOffset = initialOffset;
            // The call order sets the row order on screen, and each painter relies on the offset
            // left by the one before it.
            drawWeek(canvas);
            drawDate(canvas);
            drawBitmapWeather(canvas, true);//白天天气
            drawTemperature(canvas);
            drawBitmapWeather(canvas, false);//夜晚天气
            drawWind(canvas);
            if (isTide) {
                drawTide(canvas);
            }
            drawAir(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before any data arrives, the width allows for seven columns.
        int count = data == null ? 7 : data.size();
        // The height comes from setData or changeTides; heightMeasureSpec is not consulted.
        setMeasuredDimension(columnWidth * count + textSize / 2, height);
    }
}
