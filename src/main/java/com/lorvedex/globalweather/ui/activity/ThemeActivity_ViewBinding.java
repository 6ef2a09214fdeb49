/*
 * Binds the activity's theme list, title and right-hand text views from its layout, and sends
 * clicks on the right-hand text and on back to the activity's Onclick. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
 * Unbind clears the fields and listeners, and it may run only once.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  private View viewTvRight;

  /**
   * The back view has no field on the activity, so unbind can reach it only through this
   * reference.
   */
  private View viewBack;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
    this.target = target;

    View view;
    target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'Onclick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // Both listeners call the same Onclick, so that method must tell tvRight from back by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'Onclick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    // The nulled target marks the bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theme = null;
    target.title = null;
    target.tvRight = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
