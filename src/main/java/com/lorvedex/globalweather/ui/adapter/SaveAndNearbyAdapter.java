/*
 * Binds a mixed list of place rows: saved places (type 0), titles (type 1), nearby places (type 2)
 * and the current location's weather card (type 3). The layout for each type is registered in the
 * constructor. convert picks a binder by the row's view type. Saved and location cards share the
 * same steps: temperature in the chosen unit, a display name with a coordinate fallback, a city
 * line and, for the user's own location, up to seven daily weather icons. Saved cards also snap
 * their horizontal scroll open or shut on release, using one velocity tracker that every row
 * shares.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.SaveAndNearbyPlaceBean;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SaveAndNearbyAdapter extends BaseMultiItemQuickAdapter<SaveAndNearbyPlaceBean, BaseViewHolder> {

    /**
     * Created lazily on the first ACTION_DOWN of any saved row and reused afterwards, because one
     * adapter-wide tracker serves every row's touch listener.
     */
    private VelocityTracker velocityTracker = null;
    /**
     * Screen width minus 20dp, worked out once in the constructor and given to each card's content
     * layout so cards keep a fixed width.
     */
    private final int width;

    public SaveAndNearbyAdapter(List<SaveAndNearbyPlaceBean> data) {
        super(data);
        // The view type numbers must match what SaveAndNearbyPlaceBean reports. Type 1 has no
        // branch in convert, so its layout is shown as inflated.
        addItemType(0, R.layout.layout_save_place_item_new);
        addItemType(1, R.layout.layout_place_title);
        addItemType(2, R.layout.layout_place_nearby);
        addItemType(3, R.layout.layout_my_location_weather_info);
        width = Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(20);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaveAndNearbyPlaceBean item) {
        // Looks the bean's index up in the adapter data and reads that row's view type to choose
        // the binder.
        switch (getItemViewType(getItemPosition(item))) {
            case 0:
                initSaveView(helper, item.getPlaceInfBean());
                break;

            case 2:
                View v = helper.getView(R.id.root);
                // pos 0 gets a rounded top and -1 a rounded bottom, and any other value a plain
                // rectangle, so consecutive nearby rows draw as one rounded block.
                if (item.getPos() == 0) {
                    v.setBackgroundResource(R.drawable.background_rounded_grey_top);
                } else if (item.getPos() == -1) {
                    v.setBackgroundResource(R.drawable.background_rounded_grey_bottom);
                } else {
                    v.setBackgroundResource(R.drawable.background_rect_grey);
                }

                helper.setText(R.id.name, item.getContent().getName());
                helper.setText(R.id.city, item.getContent().getCity());

                // The distance is truncated to whole units; above 1000 it switches to the second
                // unit and integer-divides, so 2500 shows as 2 and exactly 1000 stays as 1000 in
                // the first unit.
                int distance = (int) item.getContent().getDistance();
                String unit = getContext().getString(R.string.other_text_83);
                if (distance > 1000) {
                    unit = getContext().getString(R.string.other_text_84);
                    distance = distance / 1000;
                }
                helper.setText(R.id.distance, distance + unit);
                break;
            case 3:
                initLocationWeatherInfoView(helper, item.getPlaceInfBean());
                break;
        }
    }

    /**
     * Does nothing for a null bean. Otherwise it fills the card and attaches the swipe listener.
     * The card is recycled, so every view state that varies is set again on each bind.
     */
    private void initSaveView(BaseViewHolder helper, PlaceInfBean item) {
        if (item != null) {
            ConstraintLayout cl = (ConstraintLayout) helper.getView(R.id.content);
            LinearLayout.LayoutParams cl_params = (LinearLayout.LayoutParams) cl.getLayoutParams();
            cl_params.width = width;
            cl.setLayoutParams(cl_params);

            LinearLayout daylayout = (LinearLayout) helper.getView(R.id.daylayout);
            SimpleDraweeView curweather = (SimpleDraweeView) helper.getView(R.id.curweather);

            String temp;
            // Temperature setting "0" shows getCByK with a bare degree sign, and any other value
            // shows getFByK with a Fahrenheit suffix.
            if (UnitsUtil.getInstance().getUnits().getTemperature().equals("0")) {
                temp = Tools.getInstance().getCByK(item.getTemperature()) + "\u00b0";
            } else {
                temp = Tools.getInstance().getFByK(item.getTemperature()) + "\u00b0F";
            }
            helper.setText(R.id.weathernum, temp);
            // Name priority is the name stored in preferences for this hash, then the bean's own
            // name, then coordinates decoded from the hash.
            String name = MyPreferences.getPlaceNmae(item.getHas());
            if (name.trim().length() == 0) {
                name = item.getName();
            }

            if (name == null || name.trim().length() == 0) {
                // Coordinates are formatted with Locale.ENGLISH so the decimal separator is always
                // a dot. For example, decoded (31.234, -121.5) becomes "31.23N,121.50W". A
                // latitude or longitude of exactly 0 falls into the S or W branch.
                double[] loc = Geohash.decode(item.getHas());
                name = "";
                if (loc[0] > 0) {
                    name = name + String.format(Locale.ENGLISH, "%.2fN", loc[0]);
                } else {
                    name = name + String.format(Locale.ENGLISH, "%.2fS", 0 - loc[0]);
                }
                name = name + ",";
                if (loc[1] > 0) {
                    name = name + String.format(Locale.ENGLISH, "%.2fE", loc[1]);
                } else {
                    name = name + String.format(Locale.ENGLISH, "%.2fW", 0 - loc[1]);
                }
            }
            helper.setText(R.id.locname, name);

            TextView placeCity = (TextView) helper.getView(R.id.placeCity);
            String city = item.getParent();

            // Only the user's own location shows the location icon, and its city line is hidden
            // when a parent exists.
            if (item.getHas().equals(MyPreferences.getMyLocation())) {
                helper.setVisible(R.id.locimg, true);
                if (item.getParent() != null) {
                    placeCity.setVisibility(View.GONE);
                }
            } else {
                helper.setVisible(R.id.locimg, false);
                placeCity.setVisibility(View.VISIBLE);
            }
            String selected_regions = getContext().getString(R.string.other_text_85);

            if (city != null) {
                // Removes the text from resource other_text_85 wherever it occurs in the parent
                // name. A null parent becomes an empty city line.
                city = city.replace(selected_regions, "");
            } else {
                city = "";
            }
            helper.setText(R.id.placeCity, city);

            // Clears day views left from an earlier bind of this recycled card. The loop below
            // relies on children starting at index 0, so getChildAt(i - 1) finds the view just
            // inflated.
            daylayout.removeAllViews();

            if (MyPreferences.getMyLocation().equals(item.getHas())) {
                int curh = Tools.getInstance().getCurDate()[3];

                List<WeatherDataDay> list = Global.getOneData(item.getHas());
                // A missing list is treated as empty, so no days are shown.
                if (list == null || list.size() == 0) {
                    list = Collections.emptyList();
                }

                // Shows list entries 1 to 7 that exist, skipping entry 0.
                for (int i = 1; i < 8 && i < list.size(); i++) {
                    // A time zone of 0 is replaced with 8 on the bean itself before sunrise and
                    // sunset are computed, so the change persists on the item.
                    if (item.getTz() == 0) {
                        item.setTz(8);
                    }
                    SunMoonTime sunmoon = SunMoonTime.getSunMoonTime(item.getHas(), list.get(i).getDate(), item.getTz());
                    boolean isday = Tools.getInstance().isDayHour(sunmoon, curh);
                    // With attachToRoot true the new day view is appended to daylayout, and for
                    // list entry i it lands at child index i - 1.
                    LayoutInflater.from(getContext()).inflate(R.layout.layout_weekday_item, daylayout, true);
                    TextView tv = daylayout.getChildAt(i - 1).findViewById(R.id.week);
                    tv.setText(Utility.getWeekOfDate2(getContext(), list.get(i).getDate()));
                    SimpleDraweeView img = daylayout.getChildAt(i - 1).findViewById(R.id.weather_img);
                    WeatherDataDay weatherDataDay = list.get(i);
                    for (int j = 0; j < weatherDataDay.getDatas().size(); j++) {
                        WeatherDataSave data = (WeatherDataSave) weatherDataDay.getDatas().get(j);
                        int h = Integer.parseInt(UtilityDateTime.getHourFromtimestamp(data.getWeathertime()));
                        // Uses the first hourly entry at or after the current hour, or the day's
                        // last entry if none qualifies. With curh 14 and entries at 12, 15 and 18,
                        // the 15:00 entry is chosen. With curh 23 and a last entry at 21, the
                        // 21:00 entry is chosen.
                        if (h >= curh || j == weatherDataDay.getDatas().size() - 1) {
                            // Missing rain or cloud values count as 0, pressure is always passed
                            // as 0, and snow becomes 1 only when csnow is present and true.
                            float apcp = data.getApcp() != null ? data.getApcp().floatValue() : 0;
                            float tcdc = data.getTcdc() != null ? data.getTcdc().floatValue() : 0;
                            float pres = 0;
                            float csnow = data.getCsnow() != null && data.getCsnow().booleanValue() ? 1 : 0;
                            String image = TideWeatherUtil.getWeatherEnumToImage(
                                    TideWeatherUtil.getWeatherStateDaily(apcp, tcdc, pres, csnow), isday);
                            DisplayImage.getInstance().showWeatherNewsRightTide(img, image);
                            break;
                        }
                    }
                }
            }

            DisplayImage.getInstance().showWeatherNewsRightTide(curweather, item.getWeatherImg());

            HorizontalScrollView scrollView = (HorizontalScrollView) helper.getView(R.id.scrollview);
            // A recycled card may still be scrolled open, so each bind resets it to the closed
            // position.
            scrollView.scrollTo(0, 0);
            FrameLayout editlayout = (FrameLayout) helper.getView(R.id.editlayout);
            // Always returns false, so the scroll view still handles its own scrolling and
            // flinging. This listener only corrects the resting position on release.
            scrollView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (velocityTracker == null) {
                            // ACTION_DOWN only prepares the tracker and does not record the down
                            // event; samples come from ACTION_MOVE alone.
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (velocityTracker == null) {
                            // Moves or releases that arrive before any ACTION_DOWN has created the
                            // tracker are ignored.
                            return false;
                        }
                        velocityTracker.addMovement(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (velocityTracker == null) {
                            return false;
                        }

                        velocityTracker.computeCurrentVelocity(100); //初始化速度（不设置这个就只能拿到 0）

                        int x = editlayout.getWidth();
                        int sx = scrollView.getScrollX();

                        // The velocity is in pixels per 100 ms and positive when moving right, so
                        // a leftward fling raises dx. For example, scrollX 120 and velocity -80
                        // give dx 200. With an edit layout 150 wide this scrolls to 450, which
                        // HorizontalScrollView clamps to its maximum, and a dx below 150 snaps
                        // closed.
                        int dx = (int) (sx - velocityTracker.getXVelocity());
                        if (dx < editlayout.getWidth()) {
                            scrollView.scrollTo(0, 0);
                        } else {
                            scrollView.scrollTo(x * 3, 0);
                        }

                        break;
                }
                return false;
            });
        }
    }

    /**
     * Follows the same binding steps as initSaveView but has no swipe handling and no null check,
     * so the caller must pass a non-null bean.
     */
    private void initLocationWeatherInfoView(BaseViewHolder helper, PlaceInfBean item) {
        ConstraintLayout cl = (ConstraintLayout) helper.getView(R.id.content);
        LinearLayout.LayoutParams cl_params = (LinearLayout.LayoutParams) cl.getLayoutParams();
        cl_params.width = width;
        cl.setLayoutParams(cl_params);

        LinearLayout daylayout = (LinearLayout) helper.getView(R.id.daylayout);
        SimpleDraweeView curweather = (SimpleDraweeView) helper.getView(R.id.curweather);

        String temp;
        if (UnitsUtil.getInstance().getUnits().getTemperature().equals("0")) {
            temp = Tools.getInstance().getCByK(item.getTemperature()) + "\u00b0";
        } else {
            temp = Tools.getInstance().getFByK(item.getTemperature()) + "\u00b0F";
        }
        helper.setText(R.id.weathernum, temp);
        String name = MyPreferences.getPlaceNmae(item.getHas());
        if (name.trim().length() == 0) {
            name = item.getName();
        }

        if (name == null || name.trim().length() == 0) {
            double[] loc = Geohash.decode(item.getHas());
            name = "";
            if (loc[0] > 0) {
                name = name + String.format(Locale.ENGLISH, "%.2fN", loc[0]);
            } else {
                name = name + String.format(Locale.ENGLISH, "%.2fS", 0 - loc[0]);
            }
            name = name + ",";
            if (loc[1] > 0) {
                name = name + String.format(Locale.ENGLISH, "%.2fE", loc[1]);
            } else {
                name = name + String.format(Locale.ENGLISH, "%.2fW", 0 - loc[1]);
            }
        }
        helper.setText(R.id.locname, name);

        TextView placeCity = (TextView) helper.getView(R.id.placeCity);
        String city = item.getParent();

        if (item.getHas().equals(MyPreferences.getMyLocation())) {
            helper.setVisible(R.id.locimg, true);
            if (item.getParent() != null) {
                placeCity.setVisibility(View.GONE);
            }
        } else {
            helper.setVisible(R.id.locimg, false);
            placeCity.setVisibility(View.VISIBLE);
        }
        String selected_regions = getContext().getString(R.string.other_text_85);

        if (city != null) {
            city = city.replace(selected_regions, "");
        } else {
            city = "";
        }
        helper.setText(R.id.placeCity, city);

        daylayout.removeAllViews();

        if (MyPreferences.getMyLocation().equals(item.getHas())) {
            int curh = Tools.getInstance().getCurDate()[3];

            List<WeatherDataDay> list = Global.getOneData(item.getHas());
            if (list == null || list.size() == 0) {
                list = Collections.emptyList();
            }

            for (int i = 1; i < 8 && i < list.size(); i++) {
                if (item.getTz() == 0) {
                    item.setTz(8);
                }
                SunMoonTime sunmoon = SunMoonTime.getSunMoonTime(item.getHas(), list.get(i).getDate(), item.getTz());
                boolean isday = Tools.getInstance().isDayHour(sunmoon, curh);
                LayoutInflater.from(getContext()).inflate(R.layout.layout_weekday_item, daylayout, true);
                TextView tv = daylayout.getChildAt(i - 1).findViewById(R.id.week);
                tv.setText(Utility.getWeekOfDate2(getContext(), list.get(i).getDate()));
                SimpleDraweeView img = daylayout.getChildAt(i - 1).findViewById(R.id.weather_img);
                WeatherDataDay weatherDataDay = list.get(i);
                for (int j = 0; j < weatherDataDay.getDatas().size(); j++) {
                    WeatherDataSave data = (WeatherDataSave) weatherDataDay.getDatas().get(j);
                    int h = Integer.parseInt(UtilityDateTime.getHourFromtimestamp(data.getWeathertime()));
                    if (h >= curh || j == weatherDataDay.getDatas().size() - 1) {
                        float apcp = data.getApcp() != null ? data.getApcp().floatValue() : 0;
                        float tcdc = data.getTcdc() != null ? data.getTcdc().floatValue() : 0;
                        float pres = 0;
                        float csnow = data.getCsnow() != null && data.getCsnow().booleanValue() ? 1 : 0;
                        String image = TideWeatherUtil.getWeatherEnumToImage(
                                TideWeatherUtil.getWeatherStateDaily(apcp, tcdc, pres, csnow), isday);
                        DisplayImage.getInstance().showWeatherNewsRightTide(img, image);
                        break;
                    }
                }
            }
        }

        DisplayImage.getInstance().showWeatherNewsRightTide(curweather, item.getWeatherImg());
    }

}
