/*
 * Binds the NoticeGuideFragment's two buttons, two content texts and an image, and sends clicks on
 * both buttons to the same Onclick method with the clicked view as its argument. unbind nulls all
 * five fields, removes both listeners and refuses a second call.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class NoticeGuideFragment_ViewBinding implements Unbinder {
  private NoticeGuideFragment target;

  private View view7f0902dc;

  private View view7f090218;

  public NoticeGuideFragment_ViewBinding(final NoticeGuideFragment target, View source) {
    this.target = target;

    View view;
    // The buttons are bound before the content views, so a missing content view throws only after
    // both listeners are attached.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'Onclick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    view7f0902dc = view;
    // The debouncing listener drops repeat taps that arrive before its reset, then passes the
    // clicked view to Onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'Onclick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
    target.next = null;
    target.content = null;
    target.content2 = null;
    target.image = null;

    // The stored views let unbind detach listeners that still capture target.
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
