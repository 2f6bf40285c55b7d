/*
 * Binds the pull-to-refresh list of a ScoreHistoryActivity into its prlContent field by resource
 * id and clears it on unbind. The one-argument constructor searches the window's decor view;
 * unbind may run only once.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ScoreHistoryActivity_ViewBinding implements Unbinder {
  private ScoreHistoryActivity target;

  @UiThread
  public ScoreHistoryActivity_ViewBinding(ScoreHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreHistoryActivity_ViewBinding(ScoreHistoryActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a PullToRefreshListView.
    target.prlContent = Utils.findRequiredViewAsType(source, R.id.activity_score_history_prl_content, "field 'prlContent'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.prlContent = null;
  }
}
