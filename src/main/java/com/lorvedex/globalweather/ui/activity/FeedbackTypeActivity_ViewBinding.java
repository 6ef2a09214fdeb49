/*
 * Finds the back container, title text and list views of FeedbackTypeActivity under a root view,
 * stores them in the activity's fields and routes back clicks to the activity's onClick. The
 * constructor must run before the activity reads those fields. unbind nulls the fields and removes
 * the back listener, and it can succeed only once.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class FeedbackTypeActivity_ViewBinding implements Unbinder {
    private FeedbackTypeActivity target;
    /**
     * Holds the back view so unbind can remove its click listener after the activity's field has
     * been cleared.
     */
    private View view7f090083;

    public FeedbackTypeActivity_ViewBinding(FeedbackTypeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public FeedbackTypeActivity_ViewBinding(final FeedbackTypeActivity target, View view) {
        this.target = target;
        // Throws if no view with this id exists under the root; the text names the field and
        // method in that error.
        View backView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(backView, R.id.back, "field 'back'", RelativeLayout.class);
        this.view7f090083 = backView;
        // A debouncing listener drops a second tap that arrives before it is re-enabled, so
        // onClick is not called twice in a burst.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.lvSetting = Utils.findRequiredViewAsType(view, R.id.lvSetting, "field 'lvSetting'", ListView.class);
    }

    @Override
    public void unbind() {
        FeedbackTypeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so any later unbind call fails the null check above and throws.
            this.target = null;
            target.back = null;
            target.title = null;
            target.lvSetting = null;
            this.view7f090083.setOnClickListener(null);
            this.view7f090083 = null;
        }
    }
}
