/*
 * Binds three text views of the MoreAppFragment and routes a click on any of them to its single
 * onClick method, which receives the clicked view to tell them apart. Each view is also kept in a
 * binder field, so unbind can null the target's fields and detach all three listeners.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class MoreAppFragment_ViewBinding implements Unbinder {
  private MoreAppFragment target;

  /**
   * These three fields hold the clickable views so unbind can reach them after the target is
   * cleared.
   */
  private View view7f09009b;

  private View view7f09031e;

  private View view7f09012c;

  public MoreAppFragment_ViewBinding(final MoreAppFragment target, View source) {
    this.target = target;

    View view;
    // Each of the three views is looked up once and cast, so field and listener share one
    // instance; a missing or non-TextView view throws before the later ones are bound.
    view = Utils.findRequiredView(source, R.id.catchestext, "field 'catchestext' and method 'onClick'");
    target.catchestext = Utils.castView(view, R.id.catchestext, "field 'catchestext'", TextView.class);
    view7f09009b = view;
    // Debounced: a repeat tap arriving before the listener's reset runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tidestext, "field 'tidestext' and method 'onClick'");
    target.tidestext = Utils.castView(view, R.id.tidestext, "field 'tidestext'", TextView.class);
    view7f09031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fishestext, "field 'fishestext' and method 'onClick'");
    target.fishestext = Utils.castView(view, R.id.fishestext, "field 'fishestext'", TextView.class);
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catchestext = null;
    target.tidestext = null;
    target.fishestext = null;

    // Each listener captures target, so detaching all three releases the fragment from these
    // views.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
  }
}
