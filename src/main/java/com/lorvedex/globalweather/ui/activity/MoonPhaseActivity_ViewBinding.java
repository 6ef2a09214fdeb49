/*
 * Binds thirteen views of MoonPhaseActivity by id from a root view into the activity's fields,
 * checking each view's class, among them a recycler list, a Fresco image view and several text and
 * image views. The activity's fields are valid from the end of the constructor until unbind.
 * unbind nulls them all and throws if called a second time.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;

public class MoonPhaseActivity_ViewBinding implements Unbinder {
    private MoonPhaseActivity target;

    public MoonPhaseActivity_ViewBinding(MoonPhaseActivity activity) {
        // Searches from the window's decor view, so the activity's layout must be inflated first.
        this(activity, activity.getWindow().getDecorView());
    }

    public MoonPhaseActivity_ViewBinding(MoonPhaseActivity target, View view) {
        this.target = target;
        // A lookup throws if the id is missing or the class differs, so the activity never
        // receives a null or mistyped view from this constructor.
        target.moon_action = Utils.findRequiredViewAsType(view, R.id.moon_action, "field 'moon_action'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
        target.moon_root = Utils.findRequiredViewAsType(view, R.id.moon_root, "field 'moon_root'", LinearLayout.class);
        // The layout must place a Fresco SimpleDraweeView at this id, not a plain ImageView.
        target.moon_img = Utils.findRequiredViewAsType(view, R.id.moon_img, "field 'moon_img'", SimpleDraweeView.class);
        target.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
        target.left = Utils.findRequiredViewAsType(view, R.id.left, "field 'left'", ImageView.class);
        target.right = Utils.findRequiredViewAsType(view, R.id.right, "field 'right'", ImageView.class);
        target.moonname = Utils.findRequiredViewAsType(view, R.id.moonname, "field 'moonname'", TextView.class);
        target.datehaveday = Utils.findRequiredViewAsType(view, R.id.datehaveday, "field 'datehaveday'", TextView.class);
        target.week = Utils.findRequiredViewAsType(view, R.id.week, "field 'week'", TextView.class);
        target.tide = Utils.findRequiredViewAsType(view, R.id.tide, "field 'tide'", TextView.class);
        target.moon_raise = Utils.findRequiredViewAsType(view, R.id.moon_raise, "field 'moon_raise'", TextView.class);
        // The last lookup; if it throws, every earlier field is already assigned.
        target.moon_down = Utils.findRequiredViewAsType(view, R.id.moon_down, "field 'moon_down'", TextView.class);
    }

    @Override
    public void unbind() {
        MoonPhaseActivity target = this.target;
        // Rejects a second unbind, because target is cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so the guard catches a repeat call.
            this.target = null;
            target.moon_action = null;
            target.back = null;
            target.moon_root = null;
            target.moon_img = null;
            target.date = null;
            target.left = null;
            target.right = null;
            target.moonname = null;
            target.datehaveday = null;
            target.week = null;
            target.tide = null;
            target.moon_raise = null;
            target.moon_down = null;
        }
    }
}
