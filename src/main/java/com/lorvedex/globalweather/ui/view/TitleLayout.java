/*
 * Draws a row of per-day headers (date, sunrise and sunset text) above weather_hour and keeps the
 * current day's header pinned at the left while the row scrolls, with the next header pushing it
 * out. setData builds two copies of each header: one placed at absolute offsets inside
 * weather_title_other, whose scroll view is moved by the public scrollTo, and one packed side by
 * side in cover, shown in a second scroll view that acts as the pinned slot. Neither scroll view
 * takes touches. A scroll of the first makes its listener compute a cover offset and post it to
 * handler, and the cover's listener then moves curpos and swaps which copy of each header is
 * visible. curpos, posx and firstx are shared by both listeners, and scrollTo must run once with
 * the first header on screen before firstx is known.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

public class TitleLayout extends FrameLayout {

    private HorizontalScrollView weather_title_other_lay;
    private FrameLayout weather_title_other;
    private WeatherTitleTimes weather_hour;
    private HorizontalScrollView scro_cover;
    private FrameLayout root;
    private LinearLayout cover;
    private List<SunMoonTime> datas = new ArrayList<>();
    /**
     * Index of the day whose cover copy holds the pinned slot; setData and the cover listener keep
     * it within 0..datas.size()-1, while the other listener may step it to -1 and reset it to 0 on
     * its next event.
     */
    private int curpos = 0; //这个是原位置 和cover 里的位置是一致的，所以原位置 不要右偏移！！！
    /**
     * On-screen x of the first day header, -1 until scrollTo finds it; both listeners compare
     * header screen positions with it to tell when a header has reached the pinned slot.
     */
    private int firstx = -1;
    /**
     * Both scroll listeners lock this object around their reads and writes of curpos.
     */
    private Object object = new Object();
    /**
     * In pixels, e.g. a 1080 px screen where dip2px(60) returns 180 gives (1080 - 180) / 8 = 112;
     * headers in weather_title_other sit 8 of these apart.
     */
    private int framewidth = 0;
    /**
     * Left margins of headers 1..n-1 in weather_title_other, so posx.get(k) is where header k+1
     * starts; it holds one entry fewer than datas and is empty for a single day.
     */
    private List<Integer> posx = new ArrayList<>();

    private Context context;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        framewidth = (int)(context.getResources().getDisplayMetrics().widthPixels - Tools.getInstance().
                dip2px(60))/8;

        // Inflating with this as root attaches the layout's views directly under this FrameLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_title_weather,this);

        weather_hour = findViewById(R.id.weather_hour);
        weather_title_other = findViewById(R.id.weather_title_other);
        weather_title_other_lay = findViewById(R.id.weather_title_other_lay);
        // Returning true consumes every touch, so a drag never scrolls this view; only scrollTo
        // moves it.
        weather_title_other_lay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        scro_cover = findViewById(R.id.scro_cover);
        // Same for the cover row: it moves only through handler.
        scro_cover.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        cover = findViewById(R.id.cover);
        root = findViewById(R.id.root);

        weather_title_other_lay.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                synchronized (object) {
                    View curview = null;

                            /* 当前的位置*/
                    if (curpos < 0) {
                        curpos = 0;
                    }
                    if (curpos < cover.getChildCount()
                            && curpos >= 0) {
                        curview = cover.getChildAt(curpos);
                    }

                    int pos = 0;//scro_cover 要滚动到的位置
                    int x = 0;
                    boolean iscroll = false;
                    int xlen = weather_title_other_lay.getScrollX();

                    // New minus old scrollX; positive means the row moves left as scrollX grows.
                    int watch = i - i2;
                    int[] lc = new int[2];
                    if (watch > 0) { //scrollX 增大
                        // No later header exists to push the pinned one, so only curpos is checked
                        // against its screen position.
                        if (curpos > posx.size() - 1) //在最后边
                        {
                            curview.getLocationOnScreen(lc);
                            if (lc[0] > firstx)
                                curpos--;
                        } else {
                            int r = posx.get(curpos);
                            x = r;
                            // len is the width of the pinned cover copy, so cl is the right edge
                            // of the pinned slot in weather_title_other coordinates.
                            int len = cover.getChildAt(curpos).getWidth();
                            int cl = xlen + len;
                            // The next header has reached the pinned copy, e.g. xlen 700, len 300
                            // and r 923 give cl 1000, an overlap of 77 px.
                            if (cl >= r) {
                                if (curpos + 1 < cover.getChildCount())
                                    viewShow(curpos + 1, true);
                                int d = cl - r;
                                // The push is capped at one full header width.
                                if (d > len) d = len;
                                // Cover scroll x is the overlap plus the widths before curpos;
                                // with curpos 0 the example gives 77, shifting the pinned copy 77
                                // px left.
                                pos = getCoverScrollX(d, curpos);
                                iscroll = true;
                            } else {
                                curview.getLocationOnScreen(lc);
                                if (lc[0] > firstx)
                                    curpos--;
                            }
                        }
                    } else { //scrollX 减小
                        // sub picks which boundary is being crossed on the way back: curpos while
                        // the pinned copy still overlaps header curpos+1 or the cover is still
                        // pushed past getlen(), otherwise the one before.
                        int sub = 0;
                        if (curpos < posx.size() && xlen < posx.get(curpos)) {
                            if (cover.getChildAt(curpos).getWidth() + xlen > posx.get(curpos)) {
                                sub = curpos;
                            } else {
                                if (scro_cover.getScrollX() > getlen()) {
                                    sub = curpos;
                                } else
                                    sub = curpos - 1;
                            }
                        } else {
                            sub = curpos - 1;
                        }
                        // No boundary to the right of the last day, so nothing to do.
                        if (sub > posx.size() - 1) {
                            return;
                        } else if (sub < 0) {
                            // Before the first boundary the cover is only pulled back to 0 if it
                            // is not there yet.
                            if (scro_cover.getScrollX() != 0) {
                                sub = 0;
                            } else
                                return;
                        }

                        int l = posx.get(sub);
                        x = l;
                        int len = cover.getChildAt(sub).getWidth();
                        // Gives the same offset as the forward path: sub 0, width 300, l 923, xlen
                        // 700 yield 700 - 923 + 300 = 77; smaller xlen goes negative, which
                        // HorizontalScrollView clamps to 0.
                        if (xlen <= l) {
                            iscroll = true;
                            pos = getCoverScrollX(xlen - l, sub + 1);
                            // Brings back header sub+1 in the row and hides its cover copy while
                            // it is still being pushed.
                            viewShow(sub + 1, false);
                        }
                        if (xlen + len <= l) {//没有交界
                            viewShow(sub + 1, false);
                        }

                    }

                    Log.i("zheng", "onScrollChange=" + iscroll
                            + " pos=" + pos
                            + " " + watch
                            + " x=" + xlen
                            + " " + scro_cover.getScrollX()
                            + "  " + x
                            + " curpos=" + curpos);


                    if (iscroll) {
                        // Posting makes the cover scroll after this listener returns, on the
                        // looper the handler was built with.
                        handler.sendEmptyMessage(pos);
                        Log.i("zheng", "onScrollChange iscroll=" + "pos=" + pos);
                    }
                }
            }
        });

        scro_cover.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                synchronized (object) {
                    View curview = null;

                            /* 当前的位置*/
                    if (curpos >= 0 && curpos < cover.getChildCount()) {
                        curview = cover.getChildAt(curpos);
                    }


                    /*前一个的位置*/
                    View prevView = null;
                    if (curpos - 1 >= 0
                            && curpos - 1 < cover.getChildCount())
                        prevView = cover.getChildAt(curpos - 1);

                    /*下一个的位置*/
                    View nextview = null;
                    if (curpos + 1 >= 0
                            && curpos + 1 < cover.getChildCount())
                        nextview = cover.getChildAt(curpos + 1);

                    // Positive when the cover moves towards later days.
                    int watch = i - i2;

                    int[] lc = new int[2];

                    /*经过了curpos下一个位置*/
                    if (watch > 0) {


                        if (nextview == null)
                            return;
                        nextview.getLocationOnScreen(lc);
                        int rightx = lc[0];
                        Log.i("zheng", "onScrollChange firstx=" + firstx);
                        // The next cover copy has reached the pinned x, so it may take over the
                        // slot.
                        if (rightx <= firstx) {

                            // curpos advances only once the row itself has passed that day's
                            // boundary, so both views agree on the current day.
                            if (curpos < posx.size()
                                    && weather_title_other_lay.getScrollX() >= posx.get(curpos)) {
                                curpos++;
                            }
                            if (curpos > datas.size() - 1) {
                                curpos = datas.size() - 1;
                            }
                            viewShow(curpos + 1, false);
                            // Any overshoot past firstx is corrected 50 ms later by snapping the
                            // cover to getlen(), computed with the updated curpos.
                            int cha = firstx - rightx;
                            if (cha > 0) {
                                handler.sendEmptyMessageDelayed(getlen(), 50);
                            }
                        }
                    } else {
                        if (prevView == null)
                            return;

                                /*经过了前一个*/
                        prevView.getLocationOnScreen(lc);
                        int rightx = lc[0];
                        // The previous copy is back at or right of the pinned x, so the slot may
                        // return to it.
                        if (rightx >= firstx) {
                            if (curpos - 1 < posx.size()
                                    && curpos - 1 >= 0
                                    && posx.get(curpos - 1) >= weather_title_other_lay.getScrollX()
                            ) {
                                curpos--;
                                if (curpos < 0) {
                                    curpos = 0;
                                }
                            }
                            viewShow(curpos + 1, false);
                            // A positive gap is snapped out the same way as the forward overshoot.
                            int mar = rightx - firstx;
                            Log.i("zheng", "onScrollChange mar=" + mar);
                            if (mar > 0) {
                                handler.sendEmptyMessageDelayed(getlen(), 50);
                            }
                        }
                    }
                }
            }
        });

    }

    /* 把 scro_cover 横向滚动到 msg.what 的位置 */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the target cover scroll x in pixels, not a message code.
            int pos = msg.what;
            scro_cover.scrollTo(pos, scro_cover.getScrollY());
        }
    };

    //curpos 之前所有 cover 子 view 的宽度之和
    private int getlen() {
        // The cover scroll x at which copy curpos starts exactly at the left edge; widths of 300
        // and curpos 2 give 600.
        int len = 0;
        for (int i = 0; i < curpos; i++) {
            len += cover.getChildAt(i).getWidth();
        }
        return len;
    }

    private int enouthLen() {
        // Sums widths of copies 0..curpos, stopping early once the running total equals the
        // cover's current scroll x; when curpos is not a valid child index no width is added and 0
        // is returned.
        int len = 0;
        for (int i = 0; i <= curpos; i++) {
            Log.i("zheng", "onScrollChange mar=" + len);
            if (scro_cover.getScrollX() == len)
                break;
            if (curpos < cover.getChildCount()) {
                len += cover.getChildAt(i).getWidth();
            }
        }
        return len;
    }

    /*
        d 加上前 pos 个 cover 子 view 的宽度
     */
    private int getCoverScrollX(int d, int pos) {
        // For example d 50 and pos 2 with widths of 300 give 650; pos 0 or less returns d
        // unchanged.
        int x = d;
        if (pos > 0) {
            for (int i = 0; i < pos; i++) {
                x += cover.getChildAt(i).getWidth();
            }
        }
        return x;
    }

    /*
      v=true 隐藏 weather_title_other[pos]，显示 cover[pos]
      v=false 只显示 weather_title_other[pos]，隐藏 cover[pos]
    */
    private void viewShow(int pos, boolean v) {
        // Both rows are filled in step by setData, so the same index names the same day in each;
        // nothing changes when the row has no child at pos.
        View covercur = cover.getChildAt(pos);
        View othercur = weather_title_other.getChildAt(pos);
        if (othercur != null) {
            if (v) {
                if (othercur.getVisibility() != INVISIBLE)
                    othercur.setVisibility(INVISIBLE);
                if (covercur.getVisibility() != View.VISIBLE) {
                    covercur.setVisibility(View.VISIBLE);
                }
            } else {
                // Leaves exactly one header of the row visible, the one at pos.
                for (int i = 0; i < weather_title_other.getChildCount(); i++) {
                    View v1 = weather_title_other.getChildAt(i);
                    if (i != pos) {
                        if (v1.getVisibility() != INVISIBLE)
                            v1.setVisibility(INVISIBLE);
                    } else {
                        if (v1.getVisibility() != View.VISIBLE)
                            v1.setVisibility(View.VISIBLE);
                    }
                }
                if (covercur.getVisibility() != View.INVISIBLE) {
                    covercur.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void scrollTo(int x) {
        int[] location = new int[2];
        // firstx is resolved once and shared through Global, so later instances reuse the first
        // value found.
        if (firstx == -1) {
            if (Global.firstx != -1)
                firstx = Global.firstx;
            else { //第一个天的起始位置
                weather_title_other.getChildAt(0).getLocationOnScreen(location);
                // Recorded only when the first header is on screen; otherwise firstx stays -1 and
                // the next call tries again.
                if (location[0] < Tools.getInstance().getScreenWH()[0])//第一个出现在屏幕上了
                    firstx = Global.firstx = location[0];
            }
        }
        // This scroll fires the row listener, which in turn moves the cover.
        weather_title_other_lay.scrollTo(x, weather_title_other_lay.getScrollY());
    }

    public void setBackGround(String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        root.setBackgroundColor(Color.parseColor(color));
    }

    public void setData(List<SunMoonTime> data,String lacode){
        setData(data );

        // Fills the rows first, then hands weather_hour the data Global holds for lacode.
        weather_hour.setHour(Global.getWeatherData(lacode));
    }

    public void setData(List<SunMoonTime> data ){
        // Copies the list, so later changes to the caller's list do not reach these views.
        datas.clear();
        datas.addAll(data);
        posx.clear();
        // Keeps curpos on an existing day, e.g. 3 days and curpos 5 give 2; an empty list gives 0.
        if (curpos > datas.size() - 1) {
            curpos = Math.max(datas.size() - 1, 0);
        }

        // Both rows are rebuilt from scratch on every call.
        cover.removeAllViews();
        weather_title_other.removeAllViews();

        int pos = Tools.getInstance().getCurDate()[3];

        // After day 0 it holds 8 * framewidth, the left margin of day 1 before the 9 dp offset.
        int farstx = 8; //第一个的位置
        for (int i = 0; i < datas.size(); i++) {
            //根据日期 显示里面的内容
            String[] strs = datas.get(i).getDate().split("-");
            // A one-digit third part is zero padded, so "7" becomes "07".
            if (strs[2].length() == 1) {
                strs[2] = "0" + strs[2];
            }
            String s = String.format("%s/%s", strs[1], strs[2]);

            final View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_title_item, null);
            ((TextView) view.findViewById(R.id.date)).setText(
                    s);
            ((TextView) view.findViewById(R.id.risetime))
                    .setText(UtilityDateTime.getInstance().
                            doubleToHourNoNegative(datas.get(i).getSunRise()[0]));
            ((TextView) view.findViewById(R.id.settime))
                    .setText(UtilityDateTime.getInstance().
                            doubleToHourNoNegative(datas.get(i).getSunSet()[0]));

            // Added before getLayoutParams because an item inflated without a parent only gets
            // layout params when added.
            weather_title_other.addView(view);

            if (i == 0) {
                // Day 0 starts as the visible cover copy, so its row copy is hidden.
                view.setVisibility(INVISIBLE);
                farstx = farstx * framewidth;

            } else {
                view.setVisibility(VISIBLE);
                FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                // With framewidth 112 and dip2px(9) returning 27, day 1 gets 896 + 27 = 923 and
                // day 2 gets 1819.
                params.leftMargin = farstx + (i - 1) * 8 * framewidth
                        + Tools.getInstance().dip2px(9);
                posx.add(params.leftMargin);
                view.setLayoutParams(params);
            }


            View viewcover = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_title_item, null);


            ((TextView) viewcover.findViewById(R.id.date)).setText(
                    s);
            ((TextView) viewcover.findViewById(R.id.risetime)).setText(
                    UtilityDateTime.getInstance().
                            doubleToHourNoNegative(datas.get(i).getSunRise()[0]));
            ((TextView) viewcover.findViewById(R.id.settime)).setText(
                    UtilityDateTime.getInstance().
                            doubleToHourNoNegative(datas.get(i).getSunSet()[0]));

            if (i == 0) {
                // Only day 0 starts in the pinned slot; the other copies appear when viewShow or
                // the scroll listeners reveal them.
                viewcover.setVisibility(VISIBLE);
            } else {
                viewcover.setVisibility(INVISIBLE);
            }

            // Tags each cover copy with its day index.
            viewcover.setTag(i);


            // Half a framewidth of right padding widens each copy, and so widens each step in
            // getlen and getCoverScrollX.
            viewcover.setPadding(0, 0, framewidth/2, 0);

            cover.addView(viewcover);

            if (i == datas.size() - 1) {//最后一个加右边距, 留出滚动空间
                // The cast holds because addView has already given the view LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewcover.getLayoutParams();
                params.setMargins(0, 0, 1000, 0);
                viewcover.setLayoutParams(params);
            }
            Log.i("setData", "setData i=" + i + " text=" + s
                    + " size="+cover.getChildCount()
                +" " + weather_title_other.getChildCount());
        }
    }

}
