/*
 * Binds the MajorFragment's compass, coordinate, hourly forecast, title and scroll views from an
 * inflated layout and attaches no click handlers. The constructor assigns each field by id and
 * aborts with IllegalStateException at the first missing or mistyped view. unbind nulls the same
 * twelve fields and throws if the binding was already cleared.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.CompassView;
import com.lorvedex.globalweather.ui.view.TitleLayoutNew;
import com.lorvedex.globalweather.ui.view.WeatherHourlyLayoutGefs;

public class MajorFragment_ViewBinding implements Unbinder {
  private MajorFragment target;

  /**
   * Target need not be final here because no listener captures it.
   */
  public MajorFragment_ViewBinding(MajorFragment target, View source) {
    this.target = target;

    target.compassview = Utils.findRequiredViewAsType(source, R.id.compassview, "field 'compassview'", CompassView.class);
    // The view with id dir fills dirview.
    target.dirview = Utils.findRequiredViewAsType(source, R.id.dir, "field 'dirview'", TextView.class);
    target.dirname = Utils.findRequiredViewAsType(source, R.id.dirname, "field 'dirname'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lat = Utils.findRequiredViewAsType(source, R.id.lat, "field 'lat'", TextView.class);
    target.lon = Utils.findRequiredViewAsType(source, R.id.lon, "field 'lon'", TextView.class);
    target.hourlyweather = Utils.findRequiredViewAsType(source, R.id.hourlyweather, "field 'hourlyweather'", WeatherHourlyLayoutGefs.class);
    target.title_lay = Utils.findRequiredViewAsType(source, R.id.title_lay, "field 'title_lay'", TitleLayoutNew.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // root and bottom are fetched without a cast, so any View type is accepted.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.altitudeView = Utils.findRequiredViewAsType(source, R.id.altitudeView, "field 'altitudeView'", TextView.class);
  }

  @Override
  public void unbind() {
    MajorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call throws instead of running again.
    this.target = null;

    target.compassview = null;
    target.dirview = null;
    target.dirname = null;
    target.name = null;
    target.lat = null;
    target.lon = null;
    target.hourlyweather = null;
    target.title_lay = null;
    target.nestedScrollView = null;
    target.root = null;
    target.bottom = null;
    target.altitudeView = null;
  }
}
