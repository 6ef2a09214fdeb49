/*
 * Binds the back container, title, right-hand text and list views of SelectLanguageAct from a root
 * view into its fields, and routes clicks on both back and tvRight to the same onClick method. The
 * binding also keeps those two clickable views so unbind can detach their listeners. unbind nulls
 * the fields, removes both listeners and throws if called again.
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

public class SelectLanguageAct_ViewBinding implements Unbinder {
    private SelectLanguageAct target;
    /**
     * Kept so unbind can detach the back listener after the activity's field is cleared.
     */
    private View view7f090083;
    /**
     * Kept for the same reason for tvRight.
     */
    private View view7f090351;

    public SelectLanguageAct_ViewBinding(SelectLanguageAct act) {
        this(act, act.getWindow().getDecorView());
    }

    public SelectLanguageAct_ViewBinding(final SelectLanguageAct target, View view) {
        this.target = target;
        // One view serves as both field and click source: it is found once, cast for the field and
        // given a listener.
        View backView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(backView, R.id.back, "field 'back'", RelativeLayout.class);
        this.view7f090083 = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // Must be a TextView; clicks go to the same onClick as back, which receives the clicked
        // view.
        View rightView = Utils.findRequiredView(view, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(rightView, R.id.tvRight, "field 'tvRight'", TextView.class);
        this.view7f090351 = rightView;
        // A separate debouncing listener for this view, also calling onClick with the view that
        // was tapped.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.lvSetting = Utils.findRequiredViewAsType(view, R.id.lvSetting, "field 'lvSetting'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectLanguageAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.back = null;
            target.title = null;
            target.tvRight = null;
            target.lvSetting = null;
            // Each listener is removed before its stored view is dropped.
            this.view7f090083.setOnClickListener(null);
            this.view7f090083 = null;
            this.view7f090351.setOnClickListener(null);
            this.view7f090351 = null;
        }
    }
}
