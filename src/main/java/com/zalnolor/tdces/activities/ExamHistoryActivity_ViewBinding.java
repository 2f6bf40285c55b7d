/*
 * Generated binder for ExamHistoryActivity: the one-argument constructor searches the activity's
 * decor view and assigns prlContent, and unbind clears that field and its own target reference, so
 * a second unbind throws IllegalStateException.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ExamHistoryActivity_ViewBinding implements Unbinder {
  private ExamHistoryActivity target;

  @UiThread
  public ExamHistoryActivity_ViewBinding(ExamHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamHistoryActivity_ViewBinding(ExamHistoryActivity target, View source) {
    this.target = target;

    // Fails with an exception naming prlContent if the view is missing or has another type.
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_prl_content, "field 'prlContent'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prlContent = null;
  }
}
