/*
 * Binds FeedBackAct's views by id into its package-private fields and routes clicks on tvRight,
 * layFeedbackType and back to its onClick through debouncing listeners. unbind reverses this,
 * nulling each field and detaching each listener; the view references are kept only so that unbind
 * can reach them.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.view.ScrollGridView;

public class FeedBackAct_ViewBinding implements Unbinder {
  private FeedBackAct target;

  private View viewBack;

  private View viewTvRight;

  private View viewLayFeedbackType;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, as
   * FeedBackAct.onCreate does before ButterKnife.bind.
   */
  public FeedBackAct_ViewBinding(FeedBackAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackAct_ViewBinding(final FeedBackAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // Views that also get a click listener are found untyped first and then cast, so the same
    // reference can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTypeSelected = Utils.findRequiredViewAsType(source, R.id.tvTypeSelected, "field 'tvTypeSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layFeedbackType, "field 'layFeedbackType' and method 'onClick'");
    target.layFeedbackType = Utils.castView(view, R.id.layFeedbackType, "field 'layFeedbackType'", LinearLayout.class);
    viewLayFeedbackType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.imageGv = Utils.findRequiredViewAsType(source, R.id.imageGv, "field 'imageGv'", ScrollGridView.class);
    target.imageGvLay = Utils.findRequiredViewAsType(source, R.id.imageGvLay, "field 'imageGvLay'", LinearLayout.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    // back has no field; only its listener is set, and viewBack is kept so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackAct target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvTypeSelected = null;
    target.layFeedbackType = null;
    target.etContent = null;
    target.imageGv = null;
    target.imageGvLay = null;
    target.limit = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLayFeedbackType.setOnClickListener(null);
    viewLayFeedbackType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
