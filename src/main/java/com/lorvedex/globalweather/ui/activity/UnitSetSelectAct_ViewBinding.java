/*
 * Binds the unit-selection screen's title and settings ListView into the activity and forwards
 * back clicks to its onClick. Unbind nulls both fields, detaches the back listener, and throws if
 * it is called twice.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class UnitSetSelectAct_ViewBinding implements Unbinder {
  private UnitSetSelectAct target;

  /**
   * Back has no activity field, so this reference is the only way unbind can reach it to remove
   * the listener.
   */
  private View viewBack;

  public UnitSetSelectAct_ViewBinding(UnitSetSelectAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnitSetSelectAct_ViewBinding(final UnitSetSelectAct target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view with this id must be a ListView, because a different widget type makes the typed
    // lookup throw.
    target.lvSetting = Utils.findRequiredViewAsType(source, R.id.lvSetting, "field 'lvSetting'", ListView.class);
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
    UnitSetSelectAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lvSetting = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
