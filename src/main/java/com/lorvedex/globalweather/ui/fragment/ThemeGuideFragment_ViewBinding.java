/*
 * Binds the theme guide layout's views into ThemeGuideFragment's package-visible fields and routes
 * clicks on the start view to its Onclick method. unbind reverses this by nulling every bound
 * field and removing the click listener. Calling it a second time throws instead of failing
 * silently.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class ThemeGuideFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private ThemeGuideFragment target;

  /**
   * Kept only so unbind can detach the listener later.
   */
  private View startView;

  @UiThread
  public ThemeGuideFragment_ViewBinding(final ThemeGuideFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The text only fills the error message.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'Onclick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a double
    // tap cannot call Onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.select_1 = Utils.findRequiredViewAsType(source, R.id.select_1, "field 'select_1'", ImageView.class);
    target.select_2 = Utils.findRequiredViewAsType(source, R.id.select_2, "field 'select_2'", ImageView.class);
    target.select_3 = Utils.findRequiredViewAsType(source, R.id.select_3, "field 'select_3'", ImageView.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeGuideFragment target = this.target;
    // A second unbind fails loudly here rather than hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
    target.recy = null;
    target.select_1 = null;
    target.select_2 = null;
    target.select_3 = null;
    target.content2 = null;
    target.content = null;

    // Removing the listener stops the view from holding on to the fragment through the anonymous
    // listener.
    startView.setOnClickListener(null);
    startView = null;
  }
}
