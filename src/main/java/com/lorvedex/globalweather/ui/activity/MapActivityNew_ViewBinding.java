/*
 * Binds twenty-four views of MapActivityNew by id under a root view into the activity's fields,
 * covering frame and linear layouts, text and image views, an edit text, a recycler list, a Fresco
 * image view and a custom long-click view. Each lookup checks both presence and class while the
 * binding is built, so a layout that lacks any of them makes the constructor throw. No listeners
 * are set here. unbind nulls every field once, and calling it again throws.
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

public class MapActivityNew_ViewBinding implements Unbinder {
    private MapActivityNew target;

    public MapActivityNew_ViewBinding(MapActivityNew activity) {
        // Delegates with the window's decor view as root, so each id is searched across the whole
        // window hierarchy.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Lookups run in order; the first id that is missing or of the wrong class throws an
     * IllegalStateException, and the fields after it stay unassigned.
     */
    public MapActivityNew_ViewBinding(MapActivityNew target, View view) {
        this.target = target;
        target.map = Utils.findRequiredViewAsType(view, R.id.map, "field 'map'", FrameLayout.class);
        target.locname = Utils.findRequiredViewAsType(view, R.id.locname, "field 'locname'", TextView.class);
        target.temperature = Utils.findRequiredViewAsType(view, R.id.temperature, "field 'temperature'", TextView.class);
        target.weather_name = Utils.findRequiredViewAsType(view, R.id.weather_name, "field 'weather_name'", TextView.class);
        // Must be a Fresco SimpleDraweeView in the layout; a plain ImageView at this id would fail
        // the type check.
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
        // Bound as an EditText, the only editable view in this set; a plain TextView at this id
        // would fail the cast.
        target.search_text = Utils.findRequiredViewAsType(view, R.id.search_text, "field 'search_text'", EditText.class);
        target.search_result = Utils.findRequiredViewAsType(view, R.id.search_result, "field 'search_result'", RecyclerView.class);
        target.maptype = Utils.findRequiredViewAsType(view, R.id.maptype, "field 'maptype'", ImageView.class);
        // Cast to the app's LongClickView, so the layout must declare that custom class for this
        // id.
        target.longclickview = Utils.findRequiredViewAsType(view, R.id.longclickview, "field 'longclickview'", LongClickView.class);
        // These two are the last lookups, so if either is missing, every earlier field is already
        // set when the exception is thrown.
        target.imglay = Utils.findRequiredViewAsType(view, R.id.imglay, "field 'imglay'", FrameLayout.class);
        target.showlay = Utils.findRequiredViewAsType(view, R.id.showlay, "field 'showlay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MapActivityNew target = this.target;
        // target is null only after a previous unbind, which makes a double unbind an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so that any later call fails the guard.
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
            target.longclickview = null;
            // Every field set in the constructor is cleared here; a field added to the constructor
            // needs a matching line here, or the activity keeps a reference to that view.
            target.imglay = null;
            target.showlay = null;
        }
    }
}
