/*
 * Binds saved places to list rows. Each row shows the temperature in the chosen unit, a display
 * name and a my-location marker. When cached home data exists for the place's geohash, it also
 * shows up to seven day cells, today's icon and the air quality. Each row's content sits in a
 * horizontal scroll view whose touch listener snaps a released swipe either back to the start or
 * far to the right. Binding resets the scroll position and the day views, so a recycled row keeps
 * nothing from the place it showed before.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.List;

public class SavePlaceListAdapter extends BaseQuickAdapter<PlaceInfBean, BaseViewHolder> {
    private final String TAG = "SavePlaceListAdapter";
    private String degree = "°";

    /**
     * One tracker serves every row's listener: it is created on the first ACTION_DOWN and cleared
     * on later ones, and a MOVE or UP that arrives before any DOWN returns false without tracking.
     */
    private VelocityTracker velocityTracker = null;
    private int rightwidth = 100;

    private int width = 0;

    public SavePlaceListAdapter(List<PlaceInfBean> list) {
        super(R.layout.layout_save_place_item_new, list);
        // Screen width less 20dp, computed once here; for example 1080 px less 60 px at density 3
        // gives 1020 px for every row.
        width = Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(20f);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PlaceInfBean item) {

        ConstraintLayout content = holder.getView(R.id.content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Fixing the content to that width means anything placed after it in the scroll view is
        // reached only by scrolling sideways.
        linearParams.width = width;
        content.setLayoutParams(linearParams);

        LinearLayout daylayout = holder.getView(R.id.daylayout);

        SimpleDraweeView curweather = holder.getView(R.id.curweather);

        String deg = "°";

        // A units setting of "0" keeps the plain degree sign; any other value shows °F beside the
        // converted temperature.
        if (UnitsUtil.getInstance().getUnits().getTemperature().equals("0")) {
            deg = "°";
        } else {
            deg = "°F";
        }
        holder.setText(R.id.weathernum, UnitsUtil.getInstance().getTemperature(item.getTemperature() + "") + deg);// 温度
        // The name saved in preferences for this geohash wins, then the item's own name, and only
        // if both are null or blank is the position shown as coordinates.
        String pNmae = MyPreferences.getPlaceNmae(item.getHas());
        String name = pNmae;
        if (name == null || name.trim().length() == 0) {
            name = item.getName();
        }
        if (name == null || name.trim().length() == 0) {// 如果名称为空,返回经纬度
            double[] geoloc = Geohash.decode(item.getHas());
            name = "";
            // A decoded latitude of 31.234 and longitude of -121.5 give "31.23N,121.50W"; exactly
            // zero falls into the else branches and prints as 0.00S or 0.00W.
            if (geoloc[0] > 0) {
                name += String.format("%.2fN", geoloc[0]);
            } else {
                name += String.format("%.2fS", (0 - geoloc[0]));
            }
            name += ",";
            if (geoloc[1] > 0) {
                name += String.format("%.2fE", geoloc[1]);
            } else {
                name += String.format("%.2fW", (0 - geoloc[1]));
            }
        }
        // 名称
        holder.setText(R.id.locname, name);
        // 设置显示我的位置
        if (item.getHas().equals(MyPreferences.getMyLocation())) {
            holder.setVisible(R.id.locimg, true);
        } else {
            holder.setVisible(R.id.locimg, false);
        }

        // With no cached home data, the current icon is taken from the item itself, and the day
        // views left from a recycled row are cleared.
        if (Global.getHomeDataBean(item.getHas()) == null) {
            DisplayImage.getInstance().showWeatherNewsRightTide(curweather, item.getWeatherImg());
            daylayout.removeAllViews();
        } else {
            List<WeatherShowHome> weatherShowHomeList = Global.getHomeDataBean(item.getHas()).getWeatherShowHomeList();
            // Old day cells must go first, because each new cell is then found by its child index.
            daylayout.removeAllViews();
            int maxSize = weatherShowHomeList.size();
            // At most seven day cells are shown; a list of ten entries still yields seven, and an
            // empty list yields none.
            maxSize = maxSize > 7 ? 7 : maxSize;
            for (int i = 0; i < maxSize; i++) {
                // With attachToRoot true the inflated cell is appended to daylayout, so
                // getChildAt(i) returns the cell just added.
                LayoutInflater.from(getContext()).inflate(R.layout.layout_weekday_item, daylayout, true);
                TextView week = daylayout.getChildAt(i).findViewById(R.id.week);
                week.setText(Utility.getWeekOfDate2(getContext(), weatherShowHomeList.get(i).getDate()));
                if (i == 1) {
                    week.setText(R.string.Weather_Tide_Tomorrow);
                }

                SimpleDraweeView daweatherimg = daylayout.getChildAt(i).findViewById(R.id.weather_img);

                WeatherShowHome weatherShowHome = weatherShowHomeList.get(i);
                int hour = Tools.getInstance().getCurDate()[3];
                // getPos maps the current hour onto the day's time slots, and the resulting index
                // aqi selects which weather image of that day to show.
                int aqi = Tools.getInstance().getPos(weatherShowHome.getTimes(), hour);
                DisplayImage.getInstance().showWeatherNewsLeftTide(daweatherimg, weatherShowHome.getWeatherImg()[aqi]);
                if (i == 0) {
                    DisplayImage.getInstance().showWeatherNewsRightTide(curweather, weatherShowHome.getWeatherImg()[aqi]);
                    week.setText(R.string.Weather_Tide_Today);
                    //空气质量
                    int aqiNum = Integer.parseInt(weatherShowHomeList.get(i).getAqi().get(0));
                    holder.setText(R.id.airdis,
                            Tools.getInstance().getAqilevelStr(getContext(), aqiNum));// aqi

                    // 空气质量
                    int airlevel = Tools.getInstance().getAqilevel(aqiNum);
                    // Levels 1 to 6 each pick a background for the value; any other level leaves
                    // the view's existing background in place.
                    switch (airlevel) {
                        case 1:
                            holder.setBackgroundResource(R.id.airnum,R.drawable.background_rounded_air_2);
                            break;
                        case 2:
                            holder.setBackgroundResource(R.id.airnum,R.drawable.background_rounded_air_1);
                            break;
                        case 3:
                            holder.setBackgroundResource(R.id.airnum,R.drawable.background_rounded_air_3);
                            break;
                        case 4:
                            holder.setBackgroundResource(R.id.airnum,R.drawable.background_rounded_air_4);
                            break;
                        case 5:
                            holder.setBackgroundResource(R.id.airnum,R.drawable.background_rounded_air_5);
                            break;
                        case 6:
                            holder.setBackgroundResource(R.id.airnum,R.drawable.background_rounded_air_6);
                            break;
                    }
                    holder.setText(R.id.airnum,
                            aqiNum + "");// aqi
                }
            }

        }

        final HorizontalScrollView hscrollview = holder.getView(R.id.scrollview);
        // Resets any swipe left over on a recycled row.
        hscrollview.scrollTo(0, 0);
        final FrameLayout editlayout = holder.getView(R.id.editlayout);

        // 设置滑动监听
        hscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false in every branch lets the scroll view still handle the touch
                // itself; this listener only adds the snap when the finger lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        if (null == velocityTracker) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear(); // 清除以前的数据
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (null == velocityTracker) {
                            return false;
                        }
                        velocityTracker.addMovement(event); // 记录触摸的每一个点
                        break;
                    case MotionEvent.ACTION_UP:// 抬起
                        if (null == velocityTracker) {
                            return false;
                        }
                        // Velocity is measured in pixels per 100 ms.
                        velocityTracker.computeCurrentVelocity(100); // 计算当前的速度
                        int margin = editlayout.getWidth();
                        int speed = (int) velocityTracker.getXVelocity();
                        // 按速度估算滑动后的位置
                        int scx = (int) (hscrollview.getScrollX() - speed);
                        if (scx < editlayout.getWidth()) {
                            hscrollview.scrollTo(0, 0);
                        } else {
                            hscrollview.scrollTo(margin * 3, 0);
                        }
                        break;
                }
                return false;
            }

        });
    }

}
