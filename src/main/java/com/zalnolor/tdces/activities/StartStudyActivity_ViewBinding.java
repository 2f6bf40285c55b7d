/*
 * Looks up the chapter ListView by its id and assigns it to the activity's field. unbind clears
 * the field again.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

/**
 * Binds content_zhangjie from the activity's decor view (written by hand in the form ButterKnife
 * generates).
 */
public class StartStudyActivity_ViewBinding implements Unbinder {
  private StartStudyActivity target;

  @UiThread
  public StartStudyActivity_ViewBinding(StartStudyActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartStudyActivity_ViewBinding(StartStudyActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if it is not a ListView. The quoted field name appears in
    // the message.
    target.content_zhangjie = Utils.findRequiredViewAsType(source, R.id.activity_train_detail_prl_content_zhangjie, "field 'content_zhangjie'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartStudyActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_zhangjie = null;
  }
}
