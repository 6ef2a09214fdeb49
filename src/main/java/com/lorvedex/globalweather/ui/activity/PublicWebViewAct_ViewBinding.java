/*
 * Binds the title, web view and progress bar of PublicWebViewAct from a root view into the
 * activity's fields, and routes clicks on the back view to the activity's back method. The back
 * view is not stored on the activity; the binding keeps it to detach the listener in unbind.
 * unbind clears the three fields and the listener, and it succeeds only once.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class PublicWebViewAct_ViewBinding implements Unbinder {
    private PublicWebViewAct target;
    /**
     * The only place the back view is held, used by unbind to remove its listener.
     */
    private View view7f090083;

    public PublicWebViewAct_ViewBinding(PublicWebViewAct act) {
        this(act, act.getWindow().getDecorView());
    }

    public PublicWebViewAct_ViewBinding(final PublicWebViewAct target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.web = Utils.findRequiredViewAsType(view, R.id.web, "field 'web'", WebView.class);
        target.pb = Utils.findRequiredViewAsType(view, R.id.pb, "field 'pb'", ProgressBar.class);
        // Fetched without a cast: only the method is bound, so no class is checked for this id.
        View backView = Utils.findRequiredView(view, R.id.back, "method 'back'");
        this.view7f090083 = backView;
        // Debounced, so rapid repeat taps call back once until the listener is re-enabled.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        PublicWebViewAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.web = null;
            target.pb = null;
            // Removes the listener, which holds the activity through target, before dropping the
            // view reference.
            this.view7f090083.setOnClickListener(null);
            this.view7f090083 = null;
        }
    }
}
