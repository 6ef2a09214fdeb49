/*
 * Looks up nine views of FishesActivity by id under a root view and assigns them to the activity's
 * fields, checking each against its expected class. No click listeners are attached here. unbind
 * reverses the assignment by nulling every field, and a second unbind throws.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.FishInformationView;

public class FishesActivity_ViewBinding implements Unbinder {
    private FishesActivity target;

    public FishesActivity_ViewBinding(FishesActivity activity) {
        // The window's decor view is used as the search root, so ids are found anywhere in the
        // window and the content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public FishesActivity_ViewBinding(FishesActivity target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another class, so a layout that
        // drops or retypes one of these views fails here instead of later in the activity.
        target.finshes_action = Utils.findRequiredViewAsType(view, R.id.finshes_action, "field 'finshes_action'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
        target.fishes_root = Utils.findRequiredViewAsType(view, R.id.fishes_root, "field 'fishes_root'", LinearLayout.class);
        // Cast to the app's FishInformationView, so the layout must declare that custom class for
        // this id.
        target.fishes_num = Utils.findRequiredViewAsType(view, R.id.fishes_num, "field 'fishes_num'", FishInformationView.class);
        target.left = Utils.findRequiredViewAsType(view, R.id.left, "field 'left'", ImageView.class);
        target.right = Utils.findRequiredViewAsType(view, R.id.right, "field 'right'", ImageView.class);
        target.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
        target.week = Utils.findRequiredViewAsType(view, R.id.week, "field 'week'", TextView.class);
        target.fishmonth = Utils.findRequiredViewAsType(view, R.id.fishmonth, "field 'fishmonth'", TextView.class);
    }

    @Override
    public void unbind() {
        FishesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling this reference before the fields makes the guard above reject any later
            // unbind.
            this.target = null;
            // After this block the activity holds no references to the bound views.
            target.finshes_action = null;
            target.back = null;
            target.fishes_root = null;
            target.fishes_num = null;
            target.left = null;
            target.right = null;
            target.date = null;
            target.week = null;
            target.fishmonth = null;
        }
    }
}
