/*
 * Looks up V2WeatherFragment's list, location text, compass, direction and altitude views in the
 * given source view and stores them in its fields. This binding registers no click handlers.
 * unbind nulls every field it set and throws if it is called again after the target has already
 * been cleared.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.CompassView;
import com.lorvedex.globalweather.ui.view.PinnedHeaderListView;

public class V2WeatherFragment_ViewBinding implements Unbinder {
  private V2WeatherFragment target;

  @UiThread
  public V2WeatherFragment_ViewBinding(V2WeatherFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, or if the view found is not of the class named.
    target.weatherList = Utils.findRequiredViewAsType(source, R.id.weatherList, "field 'weatherList'", PinnedHeaderListView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lat = Utils.findRequiredViewAsType(source, R.id.lat, "field 'lat'", TextView.class);
    target.lon = Utils.findRequiredViewAsType(source, R.id.lon, "field 'lon'", TextView.class);
    target.compassview = Utils.findRequiredViewAsType(source, R.id.compassview, "field 'compassview'", CompassView.class);
    target.dirview = Utils.findRequiredViewAsType(source, R.id.dirview, "field 'dirview'", TextView.class);
    target.dirname = Utils.findRequiredViewAsType(source, R.id.dirname, "field 'dirname'", TextView.class);
    // root and bottom are stored as plain View with no type check, so any widget type is accepted
    // for these ids.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.altitudeView = Utils.findRequiredViewAsType(source, R.id.altitudeView, "field 'altitudeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2WeatherFragment target = this.target;
    // A null target means unbind already ran. Repeating it is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment drops its view references once the view is torn down.
    target.weatherList = null;
    target.name = null;
    target.lat = null;
    target.lon = null;
    target.compassview = null;
    target.dirview = null;
    target.dirname = null;
    target.root = null;
    target.bottom = null;
    target.altitudeView = null;
  }
}
