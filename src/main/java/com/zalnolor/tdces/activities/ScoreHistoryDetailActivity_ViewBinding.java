/*
 * Binds the nine text views of a ScoreHistoryDetailActivity into its fields by resource id and
 * sets all nine back to null on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set. Each lookup throws, naming the field, when its id
 * is missing or the view is not a TextView.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

public class ScoreHistoryDetailActivity_ViewBinding implements Unbinder {
  private ScoreHistoryDetailActivity target;

  /**
   * Convenience form for an activity, using its decor view as the lookup root.
   */
  @UiThread
  public ScoreHistoryDetailActivity_ViewBinding(ScoreHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every field in one pass; a single missing view throws before the remaining fields are
   * set.
   */
  @UiThread
  public ScoreHistoryDetailActivity_ViewBinding(ScoreHistoryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it is a TextView.
    target.txt_paperName = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_paperName, "field 'txt_paperName'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_name, "field 'txt_name'", TextView.class);
    target.txt_idCard = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_idCard, "field 'txt_idCard'", TextView.class);
    target.txt_beginTime = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_beginTime, "field 'txt_beginTime'", TextView.class);
    target.txt_endTime = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_endTime, "field 'txt_endTime'", TextView.class);
    target.txt_totalTime = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_totalTime, "field 'txt_totalTime'", TextView.class);
    target.txt_examCount = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_examCount, "field 'txt_examCount'", TextView.class);
    target.txt_examScore = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_examScore, "field 'txt_examScore'", TextView.class);
    target.txt_examResult = Utils.findRequiredViewAsType(source, R.id.activity_score_history_detail_txt_examResult, "field 'txt_examResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreHistoryDetailActivity target = this.target;
    // A second unbind throws because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.txt_paperName = null;
    target.txt_name = null;
    target.txt_idCard = null;
    target.txt_beginTime = null;
    target.txt_endTime = null;
    target.txt_totalTime = null;
    target.txt_examCount = null;
    target.txt_examScore = null;
    target.txt_examResult = null;
  }
}
