/*
 * Connects LocationGuideFragment to its inflated layout. The constructor looks up the start and
 * next views by id, stores them in the fragment's fields and sends clicks on either view to
 * Onclick. unbind undoes all of this and may run only once.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class LocationGuideFragment_ViewBinding implements Unbinder {
  private LocationGuideFragment target;

  private View startView;
  private View nextView;

  public LocationGuideFragment_ViewBinding(final LocationGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'Onclick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
    // The debouncing listener drops a rapid repeat tap, so Onclick is not run twice for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'Onclick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationGuideFragment target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
    target.next = null;

    // Removing the listeners drops their reference to the fragment, so views that outlive it do
    // not keep it alive.
    startView.setOnClickListener(null);
    startView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
