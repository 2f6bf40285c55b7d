/*
 * Binds and releases the WebView field of LoginNoticeWebViewActivity for ButterKnife: construction
 * looks the view up by id and stores it on the activity, and unbind clears both that field and the
 * kept activity reference.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

public class LoginNoticeWebViewActivity_ViewBinding implements Unbinder {
  private LoginNoticeWebViewActivity target;

  @UiThread
  public LoginNoticeWebViewActivity_ViewBinding(LoginNoticeWebViewActivity target) {
    // Uses the window's decor view as the root in which the view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNoticeWebViewActivity_ViewBinding(LoginNoticeWebViewActivity target, View source) {
    this.target = target;

    target.mWVmhtml = Utils.findRequiredViewAsType(source, R.id.activity_notice_web_view_webView, "field 'mWVmhtml'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNoticeWebViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWVmhtml = null;
  }
}
