/*
 * Binds the web view and the text view of a NoticeWebViewActivity into its fields by resource id,
 * and clears both fields again on unbind. The one-argument constructor searches the window's decor
 * view, so it only works once the activity's content view is set.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

public class NoticeWebViewActivity_ViewBinding implements Unbinder {
  private NoticeWebViewActivity target;

  @UiThread
  public NoticeWebViewActivity_ViewBinding(NoticeWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeWebViewActivity_ViewBinding(NoticeWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.mWVmhtml = Utils.findRequiredViewAsType(source, R.id.activity_notice_web_view_webView, "field 'mWVmhtml'", WebView.class);
    target.txt_summit = Utils.findRequiredViewAsType(source, R.id.activity_notice_web_view_txt_summit, "field 'txt_summit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mWVmhtml = null;
    target.txt_summit = null;
  }
}
