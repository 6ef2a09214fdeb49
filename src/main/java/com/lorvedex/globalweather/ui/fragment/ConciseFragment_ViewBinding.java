/*
 * Looks up every view the concise weather screen uses inside the given root view, stores each one
 * in a field of the ConciseFragment, and sends clicks on the calendar icon to the fragment's
 * onClick. The constructor does all lookups at once, and unbind reverses them by nulling each
 * field and detaching the one click listener. The binder keeps the target and the clicked view so
 * that unbind can reach them later. unbind may run only once per binding, after the constructor
 * has finished.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.FallingView;
import com.lorvedex.globalweather.ui.view.TideView;

/**
 * Binds one ConciseFragment instance to one inflated view tree; after unbind this binder cannot be
 * reused, so each new inflation needs a new binder.
 */
public class ConciseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ConciseFragment target;

  /**
   * The calendar view, kept only so unbind can remove the click listener it received.
   */
  private View view7f090095;

  /**
   * Each lookup searches source's subtree by id and throws IllegalStateException naming the field
   * when the id is absent or the view has another type. A missing view therefore aborts the
   * constructor at that line, with earlier fields already assigned and later ones still unset.
   */
  public ConciseFragment_ViewBinding(final ConciseFragment target, View source) {
    this.target = target;

    // Holds the one view that needs both a field and a listener, so it is looked up only once.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.textlay = Utils.findRequiredViewAsType(source, R.id.textlay, "field 'textlay'", LinearLayout.class);
    target.maxmin = Utils.findRequiredViewAsType(source, R.id.maxmin, "field 'maxmin'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.ttmp = Utils.findRequiredViewAsType(source, R.id.ttmp, "field 'ttmp'", TextView.class);
    target.hut = Utils.findRequiredViewAsType(source, R.id.hut, "field 'hut'", TextView.class);
    target.uvtime = Utils.findRequiredViewAsType(source, R.id.uvtime, "field 'uvtime'", TextView.class);
    // Field name and id differ here: the view with id uv lands in uvdes, and any error message
    // names the field, not the id.
    target.uvdes = Utils.findRequiredViewAsType(source, R.id.uv, "field 'uvdes'", TextView.class);
    target.uvdot = Utils.findRequiredViewAsType(source, R.id.uvdot, "field 'uvdot'", ImageView.class);
    target.uvinfo = Utils.findRequiredViewAsType(source, R.id.uvinfo, "field 'uvinfo'", TextView.class);
    target.pres = Utils.findRequiredViewAsType(source, R.id.pres, "field 'pres'", TextView.class);
    target.chinesedate = Utils.findRequiredViewAsType(source, R.id.chinesedate, "field 'chinesedate'", TextView.class);
    target.wind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'wind'", TextView.class);
    target.windspeed = Utils.findRequiredViewAsType(source, R.id.windspeed, "field 'windspeed'", TextView.class);
    target.windlevel = Utils.findRequiredViewAsType(source, R.id.windlevel, "field 'windlevel'", TextView.class);
    target.gustspeed = Utils.findRequiredViewAsType(source, R.id.gustspeed, "field 'gustspeed'", TextView.class);
    target.windtime = Utils.findRequiredViewAsType(source, R.id.windtime, "field 'windtime'", TextView.class);
    target.winddes = Utils.findRequiredViewAsType(source, R.id.winddes, "field 'winddes'", TextView.class);
    target.waveinfo = Utils.findRequiredViewAsType(source, R.id.waveinfo, "field 'waveinfo'", RecyclerView.class);
    target.tides_status = Utils.findRequiredViewAsType(source, R.id.tides_status, "field 'tides_status'", TextView.class);
    target.aptmp = Utils.findRequiredViewAsType(source, R.id.aptmp, "field 'aptmp'", TextView.class);
    target.sst = Utils.findRequiredViewAsType(source, R.id.sst, "field 'sst'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", LinearLayout.class);
    target.today_detailed = Utils.findRequiredViewAsType(source, R.id.today_detailed, "field 'today_detailed'", RecyclerView.class);
    target.today_detailed_cover = Utils.findRequiredViewAsType(source, R.id.today_detailed_cover, "field 'today_detailed_cover'", RecyclerView.class);
    // Likewise, ids lat and lon fill latview and lonview.
    target.latview = Utils.findRequiredViewAsType(source, R.id.lat, "field 'latview'", TextView.class);
    target.lonview = Utils.findRequiredViewAsType(source, R.id.lon, "field 'lonview'", TextView.class);
    target.ltmp = Utils.findRequiredViewAsType(source, R.id.ltmp, "field 'ltmp'", TextView.class);
    target.tmptype = Utils.findRequiredViewAsType(source, R.id.tmptype, "field 'tmptype'", TextView.class);
    target.pm25 = Utils.findRequiredViewAsType(source, R.id.pm25, "field 'pm25'", TextView.class);
    target.pm10 = Utils.findRequiredViewAsType(source, R.id.pm10, "field 'pm10'", TextView.class);
    target.co = Utils.findRequiredViewAsType(source, R.id.co, "field 'co'", TextView.class);
    target.so2 = Utils.findRequiredViewAsType(source, R.id.so2, "field 'so2'", TextView.class);
    target.o3 = Utils.findRequiredViewAsType(source, R.id.o3, "field 'o3'", TextView.class);
    target.no2 = Utils.findRequiredViewAsType(source, R.id.no2, "field 'no2'", TextView.class);
    target.aqi = Utils.findRequiredViewAsType(source, R.id.aqi, "field 'aqi'", TextView.class);
    target.aqides = Utils.findRequiredViewAsType(source, R.id.aqides, "field 'aqides'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", RecyclerView.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", ConstraintLayout.class);
    target.wavetime = Utils.findRequiredViewAsType(source, R.id.wavetime, "field 'wavetime'", TextView.class);
    target.tides = Utils.findRequiredViewAsType(source, R.id.tides, "field 'tides'", LinearLayout.class);
    target.moon = Utils.findRequiredViewAsType(source, R.id.moon, "field 'moon'", SimpleDraweeView.class);
    target.aqitimes = Utils.findRequiredViewAsType(source, R.id.aqitimes, "field 'aqitimes'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.coverlay = Utils.findRequiredViewAsType(source, R.id.coverlay, "field 'coverlay'", LinearLayout.class);
    target.aqidot = Utils.findRequiredViewAsType(source, R.id.aqidot, "field 'aqidot'", ImageView.class);
    // Plain lookup with no cast, so bottom accepts any View subclass.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.wavedes = Utils.findRequiredViewAsType(source, R.id.wavedes, "field 'wavedes'", TextView.class);
    target.tideview = Utils.findRequiredViewAsType(source, R.id.tideview, "field 'tideview'", TideView.class);
    target.tidetime = Utils.findRequiredViewAsType(source, R.id.tidetime, "field 'tidetime'", TextView.class);
    target.tideheight = Utils.findRequiredViewAsType(source, R.id.tideheight, "field 'tideheight'", TextView.class);
    target.tidedate = Utils.findRequiredViewAsType(source, R.id.tidedate, "field 'tidedate'", TextView.class);
    // Looked up once and then cast, so the field and the listener share the same instance; the
    // message names both uses, so a missing calendar view reports both.
    view = Utils.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'onClick'");
    target.calendar = Utils.castView(view, R.id.calendar, "field 'calendar'", ImageView.class);
    view7f090095 = view;
    // The listener captures target, which is why unbind must detach it. The debouncing base drops
    // repeat clicks that arrive before its pending reset runs on the main thread, then forwards
    // the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two lookups follow the listener setup, so a missing background view throws only after
    // the calendar already has a listener attached.
    target.weather_bg = Utils.findRequiredViewAsType(source, R.id.weather_bg, "field 'weather_bg'", ImageView.class);
    target.weather_bg2 = Utils.findRequiredViewAsType(source, R.id.weather_bg2, "field 'weather_bg2'", FallingView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has it
    // while any later call sees null and throws.
    ConciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment stops holding views of a torn-down
    // layout; using them after this gives NullPointerException.
    target.root = null;
    target.name = null;
    target.des = null;
    target.textlay = null;
    target.maxmin = null;
    target.num = null;
    target.ttmp = null;
    target.hut = null;
    target.uvtime = null;
    target.uvdes = null;
    target.uvdot = null;
    target.uvinfo = null;
    target.pres = null;
    target.chinesedate = null;
    target.wind = null;
    target.windspeed = null;
    target.windlevel = null;
    target.gustspeed = null;
    target.windtime = null;
    target.winddes = null;
    target.waveinfo = null;
    target.tides_status = null;
    target.aptmp = null;
    target.sst = null;
    target.week = null;
    target.today_detailed = null;
    target.today_detailed_cover = null;
    target.latview = null;
    target.lonview = null;
    target.ltmp = null;
    target.tmptype = null;
    target.pm25 = null;
    target.pm10 = null;
    target.co = null;
    target.so2 = null;
    target.o3 = null;
    target.no2 = null;
    target.aqi = null;
    target.aqides = null;
    target.info = null;
    target.wave = null;
    target.wavetime = null;
    target.tides = null;
    target.moon = null;
    target.aqitimes = null;
    target.scrollview = null;
    target.coverlay = null;
    target.aqidot = null;
    target.bottom = null;
    target.wavedes = null;
    target.tideview = null;
    target.tidetime = null;
    target.tideheight = null;
    target.tidedate = null;
    target.calendar = null;
    target.weather_bg = null;
    target.weather_bg2 = null;

    // Removes the listener from the stored view, which breaks the view's link to the fragment
    // through the captured target, then drops the view reference itself.
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
