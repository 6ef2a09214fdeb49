/*
 * Binds four views of PersonalizationActivity by id from a root view into the activity's fields,
 * checking each view's class, and sets no listeners. unbind clears the fields and can run only
 * once.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class PersonalizationActivity_ViewBinding implements Unbinder {
    private PersonalizationActivity target;

    public PersonalizationActivity_ViewBinding(PersonalizationActivity activity) {
        // Uses the window's decor view, so the content view must be set before this constructor is
        // called.
        this(activity, activity.getWindow().getDecorView());
    }

    public PersonalizationActivity_ViewBinding(PersonalizationActivity target, View view) {
        this.target = target;
        // Throws if the id is missing or is not a RecyclerView, naming the field in the error
        // text.
        target.settings_action = Utils.findRequiredViewAsType(view, R.id.settings_action, "field 'settings_action'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
        target.settings_root = Utils.findRequiredViewAsType(view, R.id.settings_root, "field 'settings_root'", LinearLayout.class);
        // Also a RecyclerView rather than a text view; the class passed here and the field's type
        // must match the layout.
        target.settings_title = Utils.findRequiredViewAsType(view, R.id.settings_title, "field 'settings_title'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalizationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, so a later unbind finds null and throws.
            this.target = null;
            target.settings_action = null;
            target.back = null;
            target.settings_root = null;
            target.settings_title = null;
        }
    }
}
