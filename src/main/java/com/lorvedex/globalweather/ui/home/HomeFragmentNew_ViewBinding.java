/*
 * Binds the fragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each ID in source and casts the view to its field's type, and unbind sets
 * the same fields back to null and drops the fragment reference. Both lists must stay matched to
 * the fragment's annotated fields, or a field is left unset or kept after unbinding.
 */
package com.lorvedex.globalweather.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.FishInformationView;
import com.lorvedex.globalweather.ui.view.HomeFirstShowView;
import com.lorvedex.globalweather.ui.view.TitleLayout;
import com.lorvedex.globalweather.ui.view.WeatherHourlyLayout;
import com.lorvedex.globalweather.ui.view.WeatherWeekView;

public class HomeFragmentNew_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null afterwards marks the binding as
     * released.
     */
    private HomeFragmentNew target;

    /**
     * Each lookup throws if the ID is absent from the layout or the view has another type, so the
     * layout must contain all of these views.
     */
    public HomeFragmentNew_ViewBinding(HomeFragmentNew target, View source) {
        this.target = target;


        target.hourlyweather = Utils.findRequiredViewAsType(source, R.id.hourlyweather, "field 'hourlyweather'", WeatherHourlyLayout.class);
        target.air_pressure = Utils.findRequiredViewAsType(source, R.id.air_pressure, "field 'air_pressure'", TextView.class);
        target.windname = Utils.findRequiredViewAsType(source, R.id.windname, "field 'windname'", TextView.class);
        target.windspeed = Utils.findRequiredViewAsType(source, R.id.windspeed, "field 'windspeed'", TextView.class);
        target.sdnum = Utils.findRequiredViewAsType(source, R.id.sdnum, "field 'sdnum'", TextView.class);
        target.suntime = Utils.findRequiredViewAsType(source, R.id.suntime, "field 'suntime'", TextView.class);
        target.weekview = Utils.findRequiredViewAsType(source, R.id.weekview, "field 'weekview'", WeatherWeekView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FishInformationView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.title_lay = Utils.findRequiredViewAsType(source, R.id.title_lay, "field 'title_lay'", TitleLayout.class);
        target.firstshow = Utils.findRequiredViewAsType(source, R.id.firstshow, "field 'firstshow'", HomeFirstShowView.class);
        target.display = Utils.findRequiredViewAsType(source, R.id.display, "field 'display'", TextView.class);
        target.fishinf = Utils.findRequiredViewAsType(source, R.id.fishinf, "field 'fishinf'", ImageView.class);
        target.fishes_root = Utils.findRequiredViewAsType(source, R.id.fishes_root, "field 'fishes_root'", ConstraintLayout.class);
        target.titleimg = Utils.findRequiredViewAsType(source, R.id.titleimg, "field 'titleimg'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragmentNew target = this.target;
        // A second unbind fails here, since the reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled fields are what the fragment's handler checks before drawing, so late data after
        // unbinding draws nothing.
        target.hourlyweather = null;
        target.air_pressure = null;
        target.windname = null;
        target.windspeed = null;
        target.sdnum = null;
        target.suntime = null;
        target.weekview = null;
        target.image = null;
        target.nestedScrollView=null;
        target.title_lay=null;
        target.firstshow=null;
        target.display=null;
        target.fishinf=null;
        target.fishes_root=null;
        target.titleimg=null;
    }
}
