/*
 * Binds three LinearLayout rows of SettingActivity from a root view into its fields and attaches a
 * debounced click listener to each, plus one to the rlBack view, all calling onViewClicked with
 * the tapped view. The binding keeps all four clickable views so unbind can detach their
 * listeners. The constructor must finish before the activity uses the fields. unbind clears the
 * fields and listeners and succeeds only once.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * One stored view per listener, four in all, each used by unbind to remove that listener.
     */
    private View view7f09019b;
    private View view7f0901a0;
    private View view7f09019f;
    private View view7f090280;

    public SettingActivity_ViewBinding(SettingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View view) {
        this.target = target;
        // The same local is reused for each view; each view gets its own listener object, and all
        // four pass the clicked view to onViewClicked.
        View bound = Utils.findRequiredView(view, R.id.llAccountSetting, "field 'llAccountSetting' and method 'onViewClicked'");
        target.llAccountSetting = Utils.castView(bound, R.id.llAccountSetting, "field 'llAccountSetting'", LinearLayout.class);
        this.view7f09019b = bound;
        bound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Found once, cast to LinearLayout for the field, then given its listener.
        bound = Utils.findRequiredView(view, R.id.llUnitSetting, "field 'llUnitSetting' and method 'onViewClicked'");
        target.llUnitSetting = Utils.castView(bound, R.id.llUnitSetting, "field 'llUnitSetting'", LinearLayout.class);
        this.view7f0901a0 = bound;
        bound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        bound = Utils.findRequiredView(view, R.id.llMapSetting, "field 'llMapSetting' and method 'onViewClicked'");
        target.llMapSetting = Utils.castView(bound, R.id.llMapSetting, "field 'llMapSetting'", LinearLayout.class);
        this.view7f09019f = bound;
        bound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // rlBack only gets a listener and is not assigned to any activity field, so the binding
        // holds the only reference to it.
        bound = Utils.findRequiredView(view, R.id.rlBack, "method 'onViewClicked'");
        this.view7f090280 = bound;
        // This listener calls the same onViewClicked as the three rows.
        bound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields and listeners, so a second call fails the guard.
            this.target = null;
            target.llAccountSetting = null;
            target.llUnitSetting = null;
            target.llMapSetting = null;
            this.view7f09019b.setOnClickListener(null);
            this.view7f09019b = null;
            this.view7f0901a0.setOnClickListener(null);
            this.view7f0901a0 = null;
            this.view7f09019f.setOnClickListener(null);
            this.view7f09019f = null;
            // rlBack has no activity field to clear, only this stored view and its listener.
            this.view7f090280.setOnClickListener(null);
            this.view7f090280 = null;
        }
    }
}
