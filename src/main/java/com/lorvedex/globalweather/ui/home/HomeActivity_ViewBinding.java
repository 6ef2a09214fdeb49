/*
 * Binds HomeActivity's drawer, user header, settings list, pager, triangle arrows and tag list
 * into its fields, and wires three views to its Onclick method through debouncing listeners. Only
 * user is both a field and a click target. set1 and set2 are found only to attach a listener and
 * are kept privately here. unbind clears every field and then detaches all three listeners, in
 * that order, and throws on a second call.
 */
package com.lorvedex.globalweather.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.TriangleView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners, since set1 and set2 have
   * no field on the activity.
   */
  private View user;

  private View set1;

  private View set2;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // For an activity, the window's decor view is the lookup root, so every id in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", FrameLayout.class);
    // nav_view is kept as a plain View with no cast check.
    target.nav_view = Utils.findRequiredView(source, R.id.nav_view, "field 'nav_view'");
    target.userimage = Utils.findRequiredViewAsType(source, R.id.userimage, "field 'userimage'", SimpleDraweeView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userdes = Utils.findRequiredViewAsType(source, R.id.userdes, "field 'userdes'", TextView.class);
    View view;
    // The same view is cast and stored, then given a listener, so a wrong type for id user fails
    // here before any listener is attached.
    view = Utils.findRequiredView(source, R.id.user, "field 'user' and method 'Onclick'");
    target.user = Utils.castView(view, R.id.user, "field 'user'", FrameLayout.class);
    user = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.settings_item = Utils.findRequiredViewAsType(source, R.id.settings_item, "field 'settings_item'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TriangleView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TriangleView.class);
    target.title_tag = Utils.findRequiredViewAsType(source, R.id.title_tag, "field 'title_tag'", RecyclerView.class);
    // The message names only the method, because set1 has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.set1, "method 'Onclick'");
    set1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // set2 follows the same pattern as set1: it is used only for the click, and its reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.set2, "method 'Onclick'");
    set2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.mainView = null;
    target.nav_view = null;
    target.userimage = null;
    target.username = null;
    target.userdes = null;
    target.user = null;
    target.settings_item = null;
    target.viewpager = null;
    target.left = null;
    target.right = null;
    target.title_tag = null;

    // The listeners are detached after the fields are cleared. Because user, set1 and set2 are all
    // non-null after construction, these calls cannot hit null.
    user.setOnClickListener(null);
    user = null;
    set1.setOnClickListener(null);
    set1 = null;
    set2.setOnClickListener(null);
    set2 = null;
  }
}
