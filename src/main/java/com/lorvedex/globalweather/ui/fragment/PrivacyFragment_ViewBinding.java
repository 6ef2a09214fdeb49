/*
 * Binds the PrivacyFragment's text view and hooks the agree and cancel views to onViewClicked
 * without storing those two views in the fragment. unbind clears the text field, detaches both
 * listeners and throws if run twice.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class PrivacyFragment_ViewBinding implements Unbinder {
  private PrivacyFragment target;

  /**
   * The agree and cancel views are held here only so unbind can remove their listeners.
   */
  private View view7f09004d;

  private View view7f090097;

  public PrivacyFragment_ViewBinding(final PrivacyFragment target, View source) {
    this.target = target;

    View view;
    target.privacytext = Utils.findRequiredViewAsType(source, R.id.privacytext, "field 'privacytext'", TextView.class);
    // The message names only the method, since no field is assigned from this view.
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    view7f09004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method; the view passed in is what tells agree apart from
        // cancel.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacytext = null;

    view7f09004d.setOnClickListener(null);
    view7f09004d = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
