/*
 * Binds the two views of FaceNoticeWebViewActivity into its fields when constructed and clears
 * them on unbind. The one-argument constructor searches under the activity window's decor view,
 * and the two-argument one searches under any root view. findRequiredViewAsType throws if an id is
 * missing or has the wrong type. unbind works only once: a second call finds target null and
 * throws IllegalStateException.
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

public class FaceNoticeWebViewActivity_ViewBinding implements Unbinder {
  private FaceNoticeWebViewActivity target;

  @UiThread
  public FaceNoticeWebViewActivity_ViewBinding(FaceNoticeWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceNoticeWebViewActivity_ViewBinding(FaceNoticeWebViewActivity target, View source) {
    this.target = target;

    target.mWVmhtml = Utils.findRequiredViewAsType(source, R.id.activity_notice_web_view_webView, "field 'mWVmhtml'", WebView.class);
    target.txt_summit = Utils.findRequiredViewAsType(source, R.id.activity_notice_web_view_txt_summit, "field 'txt_summit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceNoticeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWVmhtml = null;
    target.txt_summit = null;
  }
}
