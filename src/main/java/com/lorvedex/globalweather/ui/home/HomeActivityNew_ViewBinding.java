/*
 * Binds the home screen's views to fields of a HomeActivityNew and routes clicks on four of them
 * to its Onclick method. The constructor looks each view up by resource id under a root view,
 * stores it in the activity and attaches click listeners. unbind later clears those fields and
 * detaches the listeners, and it may run only once per binding.
 */
package com.lorvedex.globalweather.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.TriangleView;

public class HomeActivityNew_ViewBinding implements Unbinder {
  private HomeActivityNew target;

  /**
   * The four clickable views are kept here as well as on the target, so unbind can still reach
   * them to remove their listeners after the target's fields are nulled.
   */
  private View userimageView;

  private View addView;

  private View placenameView;

  private View userView;

  public HomeActivityNew_ViewBinding(HomeActivityNew target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set;
    // otherwise each required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivityNew_ViewBinding(final HomeActivityNew target, View source) {
    this.target = target;

    View view;
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", FrameLayout.class);
    target.nav_view = Utils.findRequiredView(source, R.id.nav_view, "field 'nav_view'");
    // The view is found once and then cast, because the same instance both fills a field and
    // receives a listener. The description string names both, so a missing or mistyped view
    // reports both uses in the error.
    view = Utils.findRequiredView(source, R.id.userimage, "field 'userimage' and method 'Onclick'");
    target.userimage = Utils.castView(view, R.id.userimage, "field 'userimage'", SimpleDraweeView.class);
    userimageView = view;
    // With ButterKnife's debouncing listener, a click that comes right after another accepted
    // click is dropped. All four listeners call the same Onclick, which must tell the sources
    // apart from clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.settings_item = Utils.findRequiredViewAsType(source, R.id.settings_item, "field 'settings_item'", RecyclerView.class);
    target.title_main = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'title_main'", FrameLayout.class);
    target.placelayout = Utils.findRequiredViewAsType(source, R.id.placelayout, "field 'placelayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'Onclick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.placename, "field 'placename' and method 'Onclick'");
    target.placename = Utils.castView(view, R.id.placename, "field 'placename'", TextView.class);
    placenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user, "field 'user' and method 'Onclick'");
    target.user = Utils.castView(view, R.id.user, "field 'user'", ImageView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TriangleView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TriangleView.class);
    target.title_tag = Utils.findRequiredViewAsType(source, R.id.title_tag, "field 'title_tag'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivityNew target = this.target;
    // A null target marks a cleared binding, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity release its references to the views.
    target.drawer_layout = null;
    target.mainView = null;
    target.nav_view = null;
    target.userimage = null;
    target.username = null;
    target.settings_item = null;
    target.title_main = null;
    target.placelayout = null;
    target.add = null;
    target.placename = null;
    target.user = null;
    target.viewpager = null;
    target.left = null;
    target.right = null;
    target.title_tag = null;

    // Each listener is removed because its anonymous class captures the target, and a view
    // outliving the binding would otherwise keep the activity reachable.
    userimageView.setOnClickListener(null);
    userimageView = null;
    addView.setOnClickListener(null);
    addView = null;
    placenameView.setOnClickListener(null);
    placenameView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
