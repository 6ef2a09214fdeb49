/*
 * Wires LoginActivity's views by id. It assigns the privacy and other_login fields and routes
 * clicks on the other-login, close, WeChat and QQ views to LoginActivity.Onclick through
 * debouncing listeners. The clickable views are kept so that unbind can detach their listeners and
 * clear the fields.
 */
package com.lorvedex.globalweather.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvedex.globalweather.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View otherLoginView;

  private View loginCloseView;

  private View loginWechatView;

  private View loginQqView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for the id lookups, so it must run after
    // setContentView, as LoginActivity does.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // other_login is both a click source and an assigned field, so the same looked-up view is cast
    // and stored here. The description string appears in the error raised if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.other_login, "field 'other_login' and method 'Onclick'");
    target.other_login = Utils.castView(view, R.id.other_login, "field 'other_login'", TextView.class);
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // privacy only gets a field assignment and no click listener; its taps are handled by the
    // spans LoginActivity sets.
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_close, "method 'Onclick'");
    loginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "method 'Onclick'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'Onclick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because the first call cleared target, so unbind can succeed only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.other_login = null;
    target.privacy = null;

    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    loginCloseView.setOnClickListener(null);
    loginCloseView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
  }
}
