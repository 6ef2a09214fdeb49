/*
 * Wires the unit-settings screen by looking up its title, right icon and five clickable rows
 * (layPublicMile through layDistance), each paired with a value label. Clicks on those rows and on
 * back all go to the activity's single onClick, which must tell them apart by the clicked view.
 * Each clickable view is also kept in a private field, so unbind can remove its listener after
 * nulling the activity's fields. Every lookup is required, so binding must follow the layout being
 * set, and a missing id fails at construction.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class UnitSetAct_ViewBinding implements Unbinder {
  private UnitSetAct target;

  /**
   * There is one saved view per clickable row plus back. Unbind needs these because it nulls the
   * activity's matching fields before it removes the listeners.
   */
  private View viewPublicMile;

  private View viewWindSpeed;

  private View viewAirPressure;

  private View viewTemperature;

  private View viewDistance;

  private View viewBack;

  public UnitSetAct_ViewBinding(UnitSetAct target) {
    // The decor view is the search root, so the lookups cover the whole window and only succeed
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UnitSetAct_ViewBinding(final UnitSetAct target, View source) {
    this.target = target;

    // This one local is reused for each clickable row: the row is looked up once, cast into the
    // activity's field, saved for unbind, and then given its listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvPublicMileSelected = Utils.findRequiredViewAsType(source, R.id.tvPublicMileSelected, "field 'tvPublicMileSelected'", TextView.class);
    // The description names both the field and the method, so the exception for a missing id says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.layPublicMile, "field 'layPublicMile' and method 'onClick'");
    target.layPublicMile = Utils.castView(view, R.id.layPublicMile, "field 'layPublicMile'", LinearLayout.class);
    viewPublicMile = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled.
    // This keeps rapid taps on two rows from both reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvWindSpeedSelected = Utils.findRequiredViewAsType(source, R.id.tvWindSpeedSelected, "field 'tvWindSpeedSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layWindSpeed, "field 'layWindSpeed' and method 'onClick'");
    target.layWindSpeed = Utils.castView(view, R.id.layWindSpeed, "field 'layWindSpeed'", LinearLayout.class);
    viewWindSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvivAirPressureSelected = Utils.findRequiredViewAsType(source, R.id.tvivAirPressureSelected, "field 'tvivAirPressureSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layAirPressure, "field 'layAirPressure' and method 'onClick'");
    target.layAirPressure = Utils.castView(view, R.id.layAirPressure, "field 'layAirPressure'", LinearLayout.class);
    viewAirPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTemperatureSelected = Utils.findRequiredViewAsType(source, R.id.tvTemperatureSelected, "field 'tvTemperatureSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layTemperature, "field 'layTemperature' and method 'onClick'");
    target.layTemperature = Utils.castView(view, R.id.layTemperature, "field 'layTemperature'", LinearLayout.class);
    viewTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layDistance, "field 'layDistance' and method 'onClick'");
    target.layDistance = Utils.castView(view, R.id.layDistance, "field 'layDistance'", LinearLayout.class);
    viewDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back control has no activity field, so only viewBack keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UnitSetAct target = this.target;
    // The nulled target serves as the "already unbound" flag, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivRight = null;
    target.tvPublicMileSelected = null;
    target.layPublicMile = null;
    target.tvWindSpeedSelected = null;
    target.layWindSpeed = null;
    target.tvivAirPressureSelected = null;
    target.layAirPressure = null;
    target.tvTemperatureSelected = null;
    target.layTemperature = null;
    target.tvDistance = null;
    target.layDistance = null;

    // The listeners are removed through the saved views because the activity's references were
    // just cleared.
    viewPublicMile.setOnClickListener(null);
    viewPublicMile = null;
    viewWindSpeed.setOnClickListener(null);
    viewWindSpeed = null;
    viewAirPressure.setOnClickListener(null);
    viewAirPressure = null;
    viewTemperature.setOnClickListener(null);
    viewTemperature = null;
    viewDistance.setOnClickListener(null);
    viewDistance = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
