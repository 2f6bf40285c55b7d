/*
 * Generated binder for ExamHistoryDetailActivity: the one-argument constructor searches the
 * activity's decor view and assigns the five header text views and the content list, each by its
 * id and expected class. unbind sets those six fields to null and drops its target, so a second
 * call throws IllegalStateException. Each lookup fails with an exception naming the field if its
 * view is missing or has another class.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ExamHistoryDetailActivity_ViewBinding implements Unbinder {
  private ExamHistoryDetailActivity target;

  @UiThread
  public ExamHistoryDetailActivity_ViewBinding(ExamHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamHistoryDetailActivity_ViewBinding(ExamHistoryDetailActivity target, View source) {
    this.target = target;

    target.txt_name = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_detail_txt_name, "field 'txt_name'", TextView.class);
    target.txt_idCard = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_detail_txt_idCard, "field 'txt_idCard'", TextView.class);
    target.txt_beginTime = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_detail_txt_beginTime, "field 'txt_beginTime'", TextView.class);
    target.txt_examScore = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_detail_txt_examScore, "field 'txt_examScore'", TextView.class);
    target.txt_examResult = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_detail_txt_examResult, "field 'txt_examResult'", TextView.class);
    target.prl_content = Utils.findRequiredViewAsType(source, R.id.activity_exam_history_detail_prl_content, "field 'prl_content'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the method clear this.target first and still null the
    // activity's fields afterwards.
    ExamHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_idCard = null;
    target.txt_beginTime = null;
    target.txt_examScore = null;
    target.txt_examResult = null;
    target.prl_content = null;
  }
}
