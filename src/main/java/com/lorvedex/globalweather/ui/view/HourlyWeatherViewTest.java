/*
 * Draws one narrow column of hourly weather values as a vertical stack of rows, one row per
 * display item the user has switched on in preferences. setData stores an HourlyDataBean, rebuilds
 * the row list through initTitle, recomputes the total height, requests a new layout when that
 * height changed, and then schedules a redraw. onDraw walks the rows in order, and each draw
 * method paints its value centred in a row of pos pixels before advancing the shared y cursor jg
 * by pos. A separator line is then drawn at the new jg. onMeasure reports one column width
 * (framewidth) by the summed row height.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.HourlyDataBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HourlyWeatherViewTest extends View {

    private final int formatNum = 30;
    private int width = 0;
    private int prewidth = 0;
    private int preheight = 0;
    private Paint paint;
    private Paint mpaint;
    private HourlyDataBean data;
    private int framewidth = 0;
    /**
     * Starts as a dimen resource id, and init replaces it with the pixel size. Anything that reads
     * it before init gets the id, not a size.
     */
    private int textsize = R.dimen.dp_13;
    /**
     * Running y offset of the next row's top edge. onDraw resets it to 0, and every draw method
     * that handles a row adds that row's height.
     */
    private int jg = 24;
    private String color = "#12354b";
    private Path sunPath;
    private Path moonpath;
    /**
     * Left x offset added to every horizontal position. Nothing in this class changes it from 0.
     */
    private int titlelen = 0;
    private CallBack callBack;
    private Units units;
    private int height = 0;
    private float[] locpoint = new float[2];
    private float[] locpoint_moon = new float[2];
    private PathMeasure sunPathMeasure = null;
    private PathMeasure moonPathMeasure = null;
    private float distance = Float.NaN;
    /**
     * Like textsize, smallFrameHeight, middleFrameHeight and bigFrameHeight hold resource ids
     * until init converts them to pixels.
     */
    private int smallFrameHeight = R.dimen.dp_30;
    private int middleFrameHeight = R.dimen.dp_42;
    private List<WeatherTitleBean> titleBean = new ArrayList<WeatherTitleBean>();
    private int bigFrameHeight = R.dimen.dp_82;
    private float minsunx = Float.NaN;
    private float firstdistance = 0;
    private boolean istide = false;
    /**
     * Column count. init sets it to 30, and onDraw uses it to size the clip rectangle.
     */
    private int curlen =0;
    private List<float[]> sunrise = new ArrayList<float[]>();
    private List<float[]> sunset = new ArrayList<float[]>();
    private List<String> sunrisetime = new ArrayList<String>();
    private List<String> sunsettime = new ArrayList<String>();
    /**
     * Remembers each item's last-seen preference, keyed by its index as a string. initTitle uses
     * it to tell whether any toggle changed since the previous call.
     */
    private HashMap<String, Boolean> titletag = new HashMap<String, Boolean>();
    private String actin = "";
    private boolean sunup = true;
    private boolean moonup = true;
    private TidesViewData tidesData;
    private boolean draw = false;
    private int num = 1;
    private int tides_three = 0;
    private int three_pos = 0;
    private float tz = 8;
    private int color_orange = Color.parseColor("#FFA500");

    public HourlyWeatherViewTest(Context context) {
        super(context);
        init(context);
    }

    public HourlyWeatherViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HourlyWeatherViewTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HourlyWeatherViewTest(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Order matters here. initTitle must rebuild titleBean before resetWH sums the row heights, or
     * the height would reflect the old rows.
     */
    public void setData(HourlyDataBean data) {
        this.data = data;
        initTitle();
        // A relayout is requested only when the computed size differs from the last one recorded.
        // A plain redraw is posted either way.
        if (resetWH()) {
            requestLayout();
        }
        postInvalidate();
    }

    /**
     * Returns two vertical positions derived from the text size and the total height. For example,
     * textsize 39 px and height 600 give {58, 522}.
     */
    public int[] getH() {
        int[] h = new int[2];
        h[0] = textsize * 3 / 2;
        h[1] = height - textsize * 2;
        return h;
    }

    /**
     * Rebuilds the row list from the setting_title string array, using one possible row per array
     * index. The index itself becomes the row type. Returns true if any preference differs from
     * the value stored in titletag, or if that index was never seen before.
     */
    private boolean initTitle() {
        if (data == null) {
            return false;
        }
        titleBean.clear();
        istide = data.isHasTide();
        String[] title = Global.context.getResources().getStringArray(R.array.setting_title);
        boolean istrue = false;
        for (int i = 0; i < title.length; i++) {
            WeatherTitleBean titleBeantemp = new WeatherTitleBean();
            titleBeantemp.setType(i);
            boolean f = MyPreferences.getPersonalization(i);
            // The previous value is read before the put below overwrites it. A null means this
            // index was never seen, which also counts as a change.
            Boolean s = titletag.get("" + i);
            titletag.put("" + i, f);
            if (s == null || s != f) {
                istrue = true;
            }
            if (f) {
                // Types 16–21 and 23 are wave, swell and tide rows. They are listed only when the
                // data reports tide information, so drawItem's tide checks normally pass.
                if (i != 23 && i != 16 && i != 18 && i != 17 && i != 21 && i != 19 && i != 20) {
                    titleBean.add(titleBeantemp);
                } else {
                    if (data.isHasTide()) {
                        titleBean.add(titleBeantemp);
                    }
                }
            }
        }
        return istrue;
    }

    /**
     * Runs from every constructor. It converts dimension resources to pixels and derives the
     * column geometry from the screen width.
     */
    private void init(Context context) {
        units = UnitsUtil.getInstance().getUnits();

        // Temporarily holds the screen width in pixels so the column width can be derived. A few
        // lines later it is overwritten with the full strip width.
        width = context.getResources().getDisplayMetrics().widthPixels;
        textsize = context.getResources().getDimensionPixelSize(textsize);
        // titleBean is still empty at this point, so height becomes 0. The real height is only
        // computed after setData calls resetWH.
        initHeight();


        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // eight columns share the screen width minus a 60dp margin
        framewidth = (width - Tools.getInstance().dip2px(60f)) / 8;
        // Example: a 1080 px screen where dip2px(60) is 180 gives framewidth (1080 − 180) / 8 =
        // 112. The strip width then becomes 30 × 112 = 3360.
        curlen = 30;
        width = curlen * framewidth;

        paint.setStrokeJoin(Paint.Join.ROUND);

        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeJoin(Paint.Join.ROUND);

        sunPath = new Path();
        moonpath = new Path();


        smallFrameHeight = context.getResources().getDimensionPixelSize(smallFrameHeight);
        middleFrameHeight = context.getResources().getDimensionPixelSize(middleFrameHeight);
        bigFrameHeight = context.getResources().getDimensionPixelSize(bigFrameHeight);
        jg = 60;

        // Fills titleBean and seeds titletag, so the first setData call compares against these
        // preferences.
        initTitle();
    }

    /**
     * Draws the separator under the row just finished, at the current jg. It restores the paint
     * colour afterwards so the next row starts with the colour the previous row left.
     */
    private void drawLine(Canvas canvas) {
        int color = paint.getColor();
        paint.setColor(Color.parseColor("#33000000"));
        paint.setStrokeWidth(1);
        canvas.drawLine(titlelen, jg, width, jg, paint);
        paint.setColor(color);
    }

    /**
     * Loads the weather icon and scales it, passing smallFrameHeight/2 and pos/2 as the target
     * size. It then centres the icon horizontally in the column and vertically within the row.
     */
    private void drawBitmapWeather(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        Bitmap bitmap = Tools.getInstance().getBitmapFromAssertsWeather_right(data.getWeatherimg());
        bitmap = Tools.getInstance().scaleBitmap(bitmap, smallFrameHeight / 2, pos / 2);
        float bitmapY = jg + (pos / 2) - (bitmap.getHeight() / 2);
        float bitmapX = titlelen + ((framewidth / 2) - bitmap.getWidth() / 2);
        canvas.drawBitmap(bitmap, bitmapX, bitmapY, paint);
        jg += pos;
    }
    private void drawPrecipitation(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        String rain = String.format("%.1f", data.getPrecipitation());
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, rain) / 2);
        // Places the text baseline half a text height below the row's midline, which roughly
        // centres the glyphs vertically. Most text rows below use the same formula.
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText((rain), x, y, paint);
        jg += pos;
    }

    /**
     * Stacks a rotated direction arrow above the row midline with its bottom edge on the midline.
     * The localized direction text goes below, with its baseline one full text size under the
     * midline.
     */
    private void drawWind(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        String title = TideWeatherUtil.getWindDirectionStr(getContext(), data.getWinddir());
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, title) / 2);
        float y = jg + pos / 2 + textsize;
        Bitmap iconWindDraw = Tools.getInstance().getBitmapFromDrawable(R.drawable.wind_draw);
        int color2 = paint.getColor();
        Paint.Style paintStyle = paint.getStyle();
        // The paint's fill style and colour are saved and forced here so the bitmap draws the same
        // way regardless of earlier rows. Both are restored before the text is drawn.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        Bitmap bitmap = Tools.getInstance().getRotateBitmap(data.getWinddir(), iconWindDraw);
        float bitmapx = titlelen + (framewidth / 2) - (bitmap.getWidth() / 2);
        float bitmapy = jg + (pos / 2) - (bitmap.getHeight());
        canvas.drawBitmap(bitmap, bitmapx, bitmapy, paint);
        paint.setColor(color2);
        paint.setStyle(paintStyle);
        canvas.drawText(title, x, y, paint);
        jg += pos;
    }

    private void drawWindPower(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        int temp = data.getWindlevel();
        int tempcolor = paint.getColor();
        // Levels are checked from highest to lowest with >=, so each level gets the first matching
        // colour. For example, level 9 falls into the >= 8 branch, and levels below 6 stay white.
        if (temp >= 12) {
            paint.setColor(Color.parseColor("#e7147c"));
        } else if (temp >= 10) {
            paint.setColor(Color.parseColor("#eb6e12"));
        } else if (temp >= 8) {
            paint.setColor(Color.parseColor("#e4c32c"));
        } else if (temp >= 6) {
            paint.setColor(Color.parseColor("#1292eb"));
        } else {
            paint.setColor(tempcolor);
        }
        String text;
        // English and Japanese settings put the label before the number. Other languages put the
        // number before the label.
        if (LanguageUtil.getInstance().isEnSetting() || LanguageUtil.getInstance().isJaSetting()) {
            text = getContext().getString(R.string.other_text_108) + temp;
        } else {
            text = temp + getContext().getString(R.string.other_text_108);
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, text) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(text, x, y, paint);
        paint.setColor(tempcolor);
        jg += pos;
    }

    private void drawSwellHeight(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);

        String height;
        // A missing or non-positive swell height shows a dash instead of 0.00.
        if (data.getSwellh() == null || data.getSwellh() <= 0) {
            height = "—";
        } else {
            // Adding 0.009 before rounding to two decimals pushes most values up to the next
            // hundredth. For example, 1.201 becomes 1.210 and displays as 1.21, where plain
            // rounding would give 1.20.
            height = String.format("%.2f", data.getSwellh().floatValue() + 0.009f);
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, height) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(height, x, y, paint);
        jg += pos;


    }

    private void drawWaveHeight(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        String temp;
        if (data.getWaveh() == null) {
            temp = "—";
        } else {
            temp = String.format("%.2f", data.getWaveh().floatValue());
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, temp) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(temp, x, y, paint);
        jg += pos;
    }

    private void drawSwellDir(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        Bitmap iconSwell = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell);

        if (data.getSwelldir() == null) {
            String title = "—";
            float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, title) / 2);
            float y = jg + pos / 2 + textsize / 2;
            canvas.drawText(title, x, y, paint);
        } else {
            // The swell level picks one of five images, and the image's height grows in fifths of
            // the row. For example, with pos 126, level 2 gives 126 × 3 / 5 = 75 px. Only levels
            // 0–4 assign a bitmap.
            int type = TideWeatherUtil.getSwellLevel(data.getSwellh());
            int dir = data.getSwelldir().intValue();
            Bitmap swell = null;
            int bitmapheight = 0;
            switch (type) {
                case 0:
                    swell = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_1);
                    bitmapheight = pos / 5;
                    break;
                case 1:
                    swell = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_2);
                    bitmapheight = pos * 2 / 5;
                    break;
                case 2:
                    swell = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_3);
                    bitmapheight = pos * 3 / 5;
                    break;
                case 3:
                    swell = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_4);
                    bitmapheight = pos * 4 / 5;
                    break;
                case 4:
                    swell = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_5);
                    bitmapheight = pos * 5 / 5;
                    break;
            }
            swell = Tools.getInstance().scaleBitmap(swell, swell.getWidth(), bitmapheight);
            float bitmapX = titlelen + ((framewidth / 2) - swell.getWidth() / 2);
            // Anchors the level image to the bottom of the row so taller levels rise upward. The
            // rotated direction arrow drawn next is centred over it.
            float bitmapY = jg + pos - swell.getHeight();
            canvas.drawBitmap(swell, bitmapX, bitmapY, paint);
            Bitmap bitmap = Tools.getInstance().getRotateBitmap2(dir, iconSwell);
            float bitmapx = titlelen + (framewidth / 2) - (bitmap.getWidth() / 2);
            float bitmapy = jg + (pos / 2) - (bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, bitmapx, bitmapy, paint);
        }
        jg += pos;
    }

    private void drawWaveDir(Canvas canvas, int pos) {
        paint.setColor(Color.WHITE);
        Bitmap iconWindDraw = Tools.getInstance().getBitmapFromDrawable(R.drawable.wave_dir);
        if (data.getWavedir() == null) {
            String title = "—";
            float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, title) / 2);
            float y = jg + pos / 2 + textsize / 2;
            canvas.drawText(title, x, y, paint);
        } else {
            Bitmap bitmap = Tools.getInstance().getRotateBitmap2(data.getWavedir().intValue(), iconWindDraw);
            float bitmapx = titlelen + (framewidth / 2) - (bitmap.getWidth() / 2);
            float bitmapy = jg + (pos / 2) - (bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, bitmapx, bitmapy, paint);
        }
        jg += pos;
    }

    /**
     * Draws nothing and only logs the height. It still advances jg so later rows and separators
     * leave that space for the sun and moon row.
     */
    private void drawSunMoonNew(Canvas canvas, int bitmapHeight) {
        Log.i("zheng", "drawSunMoon=" + bitmapHeight);

        jg += bitmapHeight;
    }

    /**
     * Sets firstdistance to half a column width and returns it. For example, framewidth 112 gives
     * 56.
     */
    private float getCurDistance() {
        firstdistance = framewidth / 2f;
        return firstdistance;
    }

    /**
     * Like drawSunMoonNew, it only reserves the row's height and paints nothing.
     */
    private void drawTide(Canvas canvas, int bitmapHeight) {
        jg += bitmapHeight;
    }

    private void drawFishes(Canvas canvas, int pos) {
        int textColor = paint.getColor();
        paint.setColor(Color.WHITE);
        // Multiplies the fish count by ten to pick a drawable. When getDrawablebyNum returns null,
        // the row is left empty but still consumes its height.
        int ratetext = data.getFishenum() * 10;
        BitmapDrawable fish = (BitmapDrawable) Tools.getInstance().getDrawablebyNum(ratetext);
        if (fish != null) {
            Bitmap bitmapinit = fish.getBitmap();
            int bitmapheight = framewidth / 4;
            // Scales to a quarter of the column width in height while keeping the aspect ratio.
            // For example, framewidth 112 gives height 28, and a 200×80 source becomes 70 px wide.
            int bitmapwidth = (bitmapinit.getWidth() * bitmapheight) / bitmapinit.getHeight();
            Bitmap bitmap = Tools.getInstance().scaleBitmap(bitmapinit, bitmapwidth, bitmapheight);
            float bitmapx = titlelen + ((framewidth / 2) - bitmap.getWidth() / 2);
            float bitmapy = jg + (pos / 2) - (bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, bitmapx, bitmapy, paint);
        }
        paint.setColor(textColor);
        jg += pos;
    }

    private void drawAirTemperature(Canvas canvas, int pos) {
        int color = paint.getColor();
        // The colour thresholds use strict comparisons on the getCByK result, while the displayed
        // number comes from getTmpByK. For example, 37 gets the > 36 colour, and 35 keeps the
        // original colour.
        int temp = Tools.getInstance().getCByK(data.getAirtmp());
        if (temp > 40) {
            paint.setColor(Color.parseColor("#e7147c"));
        } else if (temp > 37) {
            paint.setColor(Color.parseColor("#eb6e12"));
        } else if (temp > 36) {
            paint.setColor(Color.parseColor("#e4c32c"));
        } else if (temp > 35) {
            paint.setColor(Color.parseColor("#1292eb"));
        } else {
            paint.setColor(color);
        }
        String num = "" + Tools.getInstance().getTmpByK(data.getAirtmp());
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, num) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(num, x, y, paint);
        jg += pos;
        paint.setColor(color);
    }

    private void drawStTemperature(Canvas canvas, int pos) {
        int color = paint.getColor();
        String status;
        // A negative value shows a hyphen. The colour check and conversion are skipped in that
        // case.
        if (data.getSttmp() < 0) {
            status = "-";
        } else {
            int temp = Tools.getInstance().getCByK(data.getSttmp());
            if (temp > 40) {
                paint.setColor(Color.parseColor("#e7147c"));
            } else if (temp > 37) {
                paint.setColor(Color.parseColor("#eb6e12"));
            } else if (temp > 36) {
                paint.setColor(Color.parseColor("#e4c32c"));
            } else if (temp > 35) {
                paint.setColor(Color.parseColor("#1292eb"));
            } else {
                paint.setColor(color);
            }
            status = "" + Tools.getInstance().getTmpByK(data.getSttmp());
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, status) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(status, x, y, paint);
        jg += pos;
        paint.setColor(color);
    }

    private void drawVisi(Canvas canvas, int pos) {
        // Divides the visibility by 1000 and formats it to one decimal. For example, 12345 shows
        // as 12.3.
        String visi = String.format("%.1f", data.getVis() / 1000f);
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, visi) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(visi, x, y, paint);
        jg += pos;
    }

    /**
     * drawHumidity, drawVisi, drawPressure, drawWindSpeed, drawGust, drawCycle and drawSwellCycle
     * do not set a colour. They inherit whatever colour the previous row left on paint, or the
     * translucent white onDraw sets if they come first.
     */
    private void drawHumidity(Canvas canvas, int pos) {
        String stringText = data.getHumidity() + "%";
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, stringText) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(stringText, x, y, paint);
        jg += pos;
    }

    private void drawPressure(Canvas canvas, int pos) {
        String stringText = "" + data.getPressure();
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, stringText) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(stringText, x, y, paint);
        jg += pos;
    }

    private void drawWindSpeed(Canvas canvas, int pos) {
        // The raw speed goes through UnitsUtil as a string, and the result is parsed back to a
        // float and shown with one decimal. A result that Float.parseFloat cannot read would throw
        // here.
        String stringText = String.format("%.1f", Float.parseFloat(UnitsUtil.getInstance().getWindSpeed(data.getWindspeed() + "")));
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, stringText) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(stringText, x, y, paint);
        jg += pos;
    }

    private void drawGust(Canvas canvas, int pos) {
        String stringText = String.format("%.1f", Float.parseFloat(UnitsUtil.getInstance().getWindSpeed(data.getGust() + "")));
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, stringText) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(stringText, x, y, paint);
        jg += pos;
    }

    /**
     * A negative UV index shows a dash. Otherwise getUVlevel2 levels 1–5 each select a colour, and
     * any other level keeps the original colour.
     */
    private void drawUv(Canvas canvas, int bitmapHeight) {
        int color = paint.getColor();
        int uv = data.getUv();
        String uvString;

        if (uv < 0) {
            uvString = "—";
            paint.setColor(color);
        } else {
            uvString = "" + uv;
            int t = TideWeatherUtil.getUVlevel2(uv);
            switch (t) {
                case 5:
                    paint.setColor(Color.parseColor("#ff00ff"));
                    break;
                case 4:
                    paint.setColor(Color.parseColor("#ff2117"));
                    break;
                case 3:
                    paint.setColor(Color.parseColor("#ff7b0c"));
                    break;
                case 2:
                    paint.setColor(Color.parseColor("#ffed00"));
                    break;
                case 1:
                    paint.setColor(Color.parseColor("#34ff00"));
                    break;
                default:
                    paint.setColor(color);
                    break;
            }
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, uvString) / 2);
        float y = jg + bitmapHeight / 2 + textsize / 2;
        canvas.drawText(uvString, x, y, paint);
        paint.setColor(color);
        jg += bitmapHeight;
    }

    private void drawAtmosphere(Canvas canvas, int pos) {
        int colorTitle = paint.getColor();
        String atmosphereString;
        int aqi = data.getAqi();

        // Only positive AQI values get a coloured level label. An AQI of 0 or below shows a dash
        // in the original colour.
        if (aqi > 0) {
            int color = Tools.getInstance().getAqiColor(aqi, colorTitle);
            paint.setColor(color);
            atmosphereString = Tools.getInstance().getAqilevelStr(getContext(), aqi);
            float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, atmosphereString) / 2);
            float y = jg + pos / 2 + textsize / 2;
            canvas.drawText(atmosphereString, x, y, paint);
        } else {
            atmosphereString = "—";
            paint.setColor(colorTitle);
            float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, atmosphereString) / 2);
            float y = jg + pos / 2 + textsize / 2;
            canvas.drawText(atmosphereString, x, y, paint);
        }

        paint.setColor(colorTitle);
        jg += pos;
    }

    private void drawCycle(Canvas canvas, int pos) {
        String temp;
        if (data.getWavecycle() == null) {
            temp = "—";
        } else {
            temp = String.format("%.1f", data.getWavecycle().floatValue());
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, temp) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(temp, x, y, paint);
        jg += pos;
    }

    private void drawSwellCycle(Canvas canvas, int pos) {
        String temp;
        if (data.getSwellcycle() == null) {
            temp = "—";
        } else {
            temp = String.format("%.1f", data.getSwellcycle().floatValue());
        }
        float x = titlelen + (framewidth / 2 - Tools.getInstance().getTextWidth(paint, temp) / 2);
        float y = jg + pos / 2 + textsize / 2;
        canvas.drawText(temp, x, y, paint);
        jg += pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null) {
            // Clips to the smaller of the column span and width, and to the summed row height.
            // Since init sets width to curlen × framewidth, both sides of that comparison are
            // equal.
            canvas.clipRect(0, 0, curlen * framewidth > width ? width : curlen * framewidth, height);
            // The cursor must restart at 0 on every pass, because each row adds its height to jg.
            jg = 0;
            // Sets a translucent white as the starting colour. Rows that set no colour of their
            // own keep this until an earlier row changes it.
            paint.setColor(Color.parseColor("#80ffffff"));
            paint.setTextSize(textsize);
            for (WeatherTitleBean titleBeantemp : titleBean) {
                // The separator is drawn after each item, using the jg that item left. This puts
                // the line along the bottom edge of that row.
                drawItem(canvas, titleBeantemp);
                drawLine(canvas);
            }
        }
    }

    /**
     * Chooses the row height from the row's style and then dispatches on its type. Styles other
     * than 0–3 leave pos at 0. Types with no branch, such as 4, 6 and 22, draw nothing and leave
     * jg unchanged, so their separator lands on top of the previous one.
     */
    private void drawItem(Canvas canvas, WeatherTitleBean titleBeantemp) {
        int pos = 0;
        if (titleBeantemp.getStyle() == 0) {
            pos = smallFrameHeight;
        }
        if (titleBeantemp.getStyle() == 1) {
            pos = bigFrameHeight;
        }
        if (titleBeantemp.getStyle() == 2) {
            pos = middleFrameHeight;
        }
        if (titleBeantemp.getStyle() == 3) {
            pos = middleFrameHeight;
        }
        if (titleBeantemp.getType() == 0) {
            drawFishes(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 1) {
            drawBitmapWeather(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 2) {
            drawAirTemperature(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 3) {
            drawStTemperature(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 5) {
            drawPrecipitation(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 7) {
            drawAtmosphere(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 8) {
            drawUv(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 9) {
            drawPressure(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 10) {
            drawWindPower(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 11) {
            drawWind(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 12) {
            drawWindSpeed(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 13) {
            drawGust(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 14) {
            drawHumidity(canvas, pos);
            return;
        }
        if (titleBeantemp.getType() == 15) {
            drawVisi(canvas, pos);
            return;
        }
        // Tide-only rows fall through when the data has no tide, so nothing is drawn and jg does
        // not move. initTitle only lists these types when tide data exists.
        if (titleBeantemp.getType() == 16) {
            if (data.isHasTide()) {
                drawWaveHeight(canvas, pos);
                return;
            }
        }
        if (titleBeantemp.getType() == 17) {
            if (data.isHasTide()) {
                drawWaveDir(canvas, pos);
                return;
            }
        }
        if (titleBeantemp.getType() == 18) {
            if (data.isHasTide()) {
                drawCycle(canvas, pos);
                return;
            }
        }
        if (titleBeantemp.getType() == 19) {
            if (data.isHasTide()) {
                drawSwellHeight(canvas, pos);
                return;
            }
        }
        if (titleBeantemp.getType() == 20) {
            if (data.isHasTide()) {
                drawSwellDir(canvas, pos);
                return;
            }
        }
        if (titleBeantemp.getType() == 21) {
            if (data.isHasTide()) {
                drawSwellCycle(canvas, pos);
                return;
            }
        }
        // Unlike the other tide rows, type 23 returns even without tide data. In that case it adds
        // no height.
        if (titleBeantemp.getType() == 23) {
            if (data.isHasTide()) {
                drawTide(canvas, pos);
            }
            return;
        }
        if (titleBeantemp.getType() == 24) {
            drawSunMoonNew(canvas, pos);
            return;
        }
    }

    /**
     * Sums the row heights by style in the same order onDraw uses. Style 5 contributes nothing,
     * and any unlisted style counts as a small row.
     */
    private void initHeight() {
        height = 0;
        for (WeatherTitleBean titleBeantemp : titleBean) {
            int pos = 0;
            switch (titleBeantemp.getStyle()) {
                case 0:
                    pos = smallFrameHeight;
                    break;
                case 1:
                    pos = bigFrameHeight;
                    break;
                case 2:
                    pos = middleFrameHeight;
                    break;
                case 3:
                    pos = middleFrameHeight;
                    break;
                case 5:
                    pos = 0;
                    break;
                default:
                    pos = smallFrameHeight;
                    break;
            }
            height += pos;
        }
    }

    /**
     * Recomputes the height and records the new size only when it differs. width is assigned only
     * in init, so in practice a change in the row list's total height is what returns true.
     */
    private boolean resetWH() {
        initHeight();
        if (preheight != height || prewidth != width) {
            preheight = height;
            prewidth = width;
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("onMeasure", "width=" + width);
        // Overrides whatever super measured and ignores the parent's measure specs. The view
        // always asks for exactly one column width by the summed row height.
        setMeasuredDimension(framewidth, height);
    }

}
