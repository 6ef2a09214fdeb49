/*
 * Looks up the back and save icons, the text label and the title FrameLayout into the activity,
 * with no click handling. Unbind nulls those four fields once and throws on a repeat call.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class WeatherInfoActivity_ViewBinding implements Unbinder {
  private WeatherInfoActivity target;

  public WeatherInfoActivity_ViewBinding(WeatherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherInfoActivity_ViewBinding(WeatherInfoActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a layout missing any of these ids, or using another
    // widget class for them, fails when the binding is constructed.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.title_main = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'title_main'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WeatherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.save = null;
    target.text = null;
    target.title_main = null;
  }
}
