/*
 * Fills the ExpertFragment's view fields from an inflated layout and sends clicks on the setting
 * icon to the fragment's Onclick method. Lookups run in constructor order, and each one fails with
 * IllegalStateException naming the field if the id is missing or the view has a different type.
 * unbind nulls the same fields, detaches the one listener, and throws if called a second time.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.CompassView;
import com.lorvedex.globalweather.ui.view.HorizontalRecyclerView;
import com.lorvedex.globalweather.ui.view.MyHorizontalScrollView;
import com.lorvedex.globalweather.ui.view.SunMoonAndTidesView;
import com.lorvedex.globalweather.ui.view.TitleLayoutNew;

public class ExpertFragment_ViewBinding implements Unbinder {
  private ExpertFragment target;

  /**
   * Setting view, retained so unbind can clear its listener.
   */
  private View view7f0902b2;

  public ExpertFragment_ViewBinding(final ExpertFragment target, View source) {
    this.target = target;

    View view;
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", RecyclerView.class);
    target.weather_title = Utils.findRequiredViewAsType(source, R.id.weather_title, "field 'weather_title'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lat = Utils.findRequiredViewAsType(source, R.id.lat, "field 'lat'", TextView.class);
    target.lon = Utils.findRequiredViewAsType(source, R.id.lon, "field 'lon'", TextView.class);
    target.altitudeView = Utils.findRequiredViewAsType(source, R.id.altitudeView, "field 'altitudeView'", TextView.class);
    target.compassview = Utils.findRequiredViewAsType(source, R.id.compassview, "field 'compassview'", CompassView.class);
    // The view with id dir is stored in dirview.
    target.dirview = Utils.findRequiredViewAsType(source, R.id.dir, "field 'dirview'", TextView.class);
    target.dirname = Utils.findRequiredViewAsType(source, R.id.dirname, "field 'dirname'", TextView.class);
    target.alldate = Utils.findRequiredViewAsType(source, R.id.alldate, "field 'alldate'", HorizontalRecyclerView.class);
    target.title_date = Utils.findRequiredViewAsType(source, R.id.title_date, "field 'title_date'", TitleLayoutNew.class);
    // title_date and title_date_cover are bound as two separate TitleLayoutNew instances from two
    // ids.
    target.title_date_cover = Utils.findRequiredViewAsType(source, R.id.title_date_cover, "field 'title_date_cover'", TitleLayoutNew.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", FrameLayout.class);
    target.moon = Utils.findRequiredViewAsType(source, R.id.moon, "field 'moon'", ImageView.class);
    target.sun = Utils.findRequiredViewAsType(source, R.id.sun, "field 'sun'", ImageView.class);
    target.smt = Utils.findRequiredViewAsType(source, R.id.smt, "field 'smt'", SunMoonAndTidesView.class);
    target.smtscro = Utils.findRequiredViewAsType(source, R.id.smtscro, "field 'smtscro'", MyHorizontalScrollView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // A single lookup serves both the field and the listener; the cast fails if setting is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'Onclick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    view7f0902b2 = view;
    // The anonymous listener holds target; the debouncing base drops rapid repeat taps before
    // forwarding the clicked view to Onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first makes any repeated unbind hit the check above.
    this.target = null;

    target.weather = null;
    target.weather_title = null;
    target.name = null;
    target.lat = null;
    target.lon = null;
    target.altitudeView = null;
    target.compassview = null;
    target.dirview = null;
    target.dirname = null;
    target.alldate = null;
    target.title_date = null;
    target.title_date_cover = null;
    target.nestedScrollView = null;
    target.tag = null;
    target.moon = null;
    target.sun = null;
    target.smt = null;
    target.smtscro = null;
    target.time = null;
    target.setting = null;

    // Detaching here ends the view's reference to the fragment through the listener.
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
  }
}
