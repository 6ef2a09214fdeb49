/*
 * Binds SavePlaceListActivity's views: the constructor looks up each view by id under the given
 * root and assigns it to the matching activity field, and unbind later sets those fields to null.
 * findRequiredViewAsType throws when a view is missing or has another type, naming the field in
 * the message. target is cleared on the first unbind, so a second call throws.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class SavePlaceListActivity_ViewBinding implements Unbinder {
  private SavePlaceListActivity target;

  /**
   * Uses the window's decor view as root, so the content view must be set before binding, as
   * onCreate does.
   */
  public SavePlaceListActivity_ViewBinding(SavePlaceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SavePlaceListActivity_ViewBinding(SavePlaceListActivity target, View source) {
    this.target = target;

    target.save_root = Utils.findRequiredViewAsType(source, R.id.save_root, "field 'save_root'", LinearLayout.class);
    target.savelist = Utils.findRequiredViewAsType(source, R.id.savelist, "field 'savelist'", RecyclerView.class);
    target.hotcity = Utils.findRequiredViewAsType(source, R.id.hotcity, "field 'hotcity'", RecyclerView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'resultList'", RecyclerView.class);
    target.search_hint = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'search_hint'", FrameLayout.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", ImageView.class);
  }

  @Override
  public void unbind() {
    SavePlaceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_root = null;
    target.savelist = null;
    target.hotcity = null;
    target.resultList = null;
    target.search_hint = null;
    target.search_text = null;
    target.back = null;
    target.map = null;
  }
}
