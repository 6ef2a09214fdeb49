/*
 * Binds twenty-two views of MapActivity by id under a root view into the activity's fields, with
 * the types checked at bind time: layouts, text and image views, an edit text, a recycler list, a
 * Fresco image view and a custom long-click view. A missing id or a mismatched class makes the
 * constructor throw before the activity can use the fields. No click handling is wired here.
 * unbind clears all the fields, and it works only once.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.LongClickView;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    public MapActivity_ViewBinding(MapActivity activity) {
        // The decor view covers the whole window, so the activity's content view must already be
        // set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * The fields are assigned in declaration order; an IllegalStateException from any lookup
     * leaves the remaining fields null.
     */
    public MapActivity_ViewBinding(MapActivity target, View view) {
        this.target = target;
        target.map = Utils.findRequiredViewAsType(view, R.id.map, "field 'map'", FrameLayout.class);
        target.locname = Utils.findRequiredViewAsType(view, R.id.locname, "field 'locname'", TextView.class);
        target.temperature = Utils.findRequiredViewAsType(view, R.id.temperature, "field 'temperature'", TextView.class);
        target.weather_name = Utils.findRequiredViewAsType(view, R.id.weather_name, "field 'weather_name'", TextView.class);
        // The class given to the lookup must match the layout, here a Fresco SimpleDraweeView, or
        // the cast check throws.
        target.weather_img = Utils.findRequiredViewAsType(view, R.id.weather_img, "field 'weather_img'", SimpleDraweeView.class);
        target.wind_level = Utils.findRequiredViewAsType(view, R.id.wind_level, "field 'wind_level'", TextView.class);
        target.humidity = Utils.findRequiredViewAsType(view, R.id.humidity, "field 'humidity'", TextView.class);
        target.dialog = Utils.findRequiredViewAsType(view, R.id.dialog, "field 'dialog'", LinearLayout.class);
        target.tocur = Utils.findRequiredViewAsType(view, R.id.tocur, "field 'tocur'", ImageView.class);
        target.close = Utils.findRequiredViewAsType(view, R.id.close, "field 'close'", ImageView.class);
        target.place_savetext = Utils.findRequiredViewAsType(view, R.id.place_savetext, "field 'place_savetext'", TextView.class);
        target.place_saveimg = Utils.findRequiredViewAsType(view, R.id.place_saveimg, "field 'place_saveimg'", ImageView.class);
        target.place_save = Utils.findRequiredViewAsType(view, R.id.place_save, "field 'place_save'", FrameLayout.class);
        target.place_navigation = Utils.findRequiredViewAsType(view, R.id.place_navigation, "field 'place_navigation'", FrameLayout.class);
        target.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", ImageView.class);
        target.search_background = Utils.findRequiredViewAsType(view, R.id.search_background, "field 'search_background'", FrameLayout.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
        target.clear_text = Utils.findRequiredViewAsType(view, R.id.clear_text, "field 'clear_text'", ImageView.class);
        // Requires an EditText at this id, not just any TextView.
        target.search_text = Utils.findRequiredViewAsType(view, R.id.search_text, "field 'search_text'", EditText.class);
        target.search_result = Utils.findRequiredViewAsType(view, R.id.search_result, "field 'search_result'", RecyclerView.class);
        target.maptype = Utils.findRequiredViewAsType(view, R.id.maptype, "field 'maptype'", ImageView.class);
        // The layout must use the app's LongClickView for this id.
        target.longclickview = Utils.findRequiredViewAsType(view, R.id.longclickview, "field 'longclickview'", LongClickView.class);
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropped before the fields so that a repeated call is caught by the guard.
            this.target = null;
            target.map = null;
            target.locname = null;
            target.temperature = null;
            target.weather_name = null;
            target.weather_img = null;
            target.wind_level = null;
            target.humidity = null;
            target.dialog = null;
            target.tocur = null;
            target.close = null;
            target.place_savetext = null;
            target.place_saveimg = null;
            target.place_save = null;
            target.place_navigation = null;
            target.search = null;
            target.search_background = null;
            target.back = null;
            target.clear_text = null;
            target.search_text = null;
            target.search_result = null;
            target.maptype = null;
            // The constructor and unbind must list the same fields; a field that is set but never
            // cleared keeps its view reachable from the activity.
            target.longclickview = null;
        }
    }
}
