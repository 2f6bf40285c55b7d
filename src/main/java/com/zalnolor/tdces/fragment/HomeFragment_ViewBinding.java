/*
 * Connects HomeFragment's @BindView fields and its @OnClick method to the views inside the
 * fragment's root view, and undoes both on unbind. The constructor looks up each view by id,
 * checks its type and assigns it to the fragment's field. For the five clickable entries, it also
 * keeps the view in a field of its own and sets a listener that calls onViewClicked. unbind must
 * run after the constructor and only once: it clears the fragment fields, then removes the five
 * listeners and drops its own references.
 */
package com.zalnolor.tdces.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * These five fields keep the clickable views so that unbind can still remove their listeners
   * after it has cleared the fragment fields.
   */
  private View view2131296548;

  private View view2131296545;

  private View view2131296547;

  private View view2131296546;

  private View view2131296551;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the layout
    // lacks the id, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.fragment_home_llayout_study, "field 'llayout_study' and method 'onViewClicked'");
    // castView checks the view against LinearLayout and throws with the field description if the
    // type does not match.
    target.llayout_study = Utils.castView(view, R.id.fragment_home_llayout_study, "field 'llayout_study'", LinearLayout.class);
    view2131296548 = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until its reset is
    // posted to the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_llayout_appointment, "field 'llayout_appointment' and method 'onViewClicked'");
    target.llayout_appointment = Utils.castView(view, R.id.fragment_home_llayout_appointment, "field 'llayout_appointment'", LinearLayout.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_llayout_startStudy, "field 'llayout_startStudy' and method 'onViewClicked'");
    target.llayout_startStudy = Utils.castView(view, R.id.fragment_home_llayout_startStudy, "field 'llayout_startStudy'", LinearLayout.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in one call and are not kept here, since
    // unbind has no listener to remove from them.
    target.train_show_img = Utils.findRequiredViewAsType(source, R.id.item_train_show, "field 'train_show_img'", ImageView.class);
    target.show_txt_title = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_title, "field 'show_txt_title'", TextView.class);
    target.show_txt_studied = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_studied, "field 'show_txt_studied'", TextView.class);
    target.show_txt_unstudy = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_unstudy, "field 'show_txt_unstudy'", TextView.class);
    target.show_txt_batch = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_batch, "field 'show_txt_batch'", TextView.class);
    target.how_txt_driverType = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_driverType, "field 'how_txt_driverType'", TextView.class);
    target.show_txt_studyType = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_studyType, "field 'show_txt_studyType'", TextView.class);
    target.show_txt_driverSchoolName = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_driverSchoolName, "field 'show_txt_driverSchoolName'", TextView.class);
    target.show_txt_beginTime = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_beginTime, "field 'show_txt_beginTime'", TextView.class);
    target.show_txt_endTime = Utils.findRequiredViewAsType(source, R.id.item_train_show_txt_endTime, "field 'show_txt_endTime'", TextView.class);
    target.txt_Title = Utils.findRequiredViewAsType(source, R.id.item_notification_txt_title, "field 'txt_Title'", TextView.class);
    target.txt_Studied = Utils.findRequiredViewAsType(source, R.id.item_notification_txt_studied, "field 'txt_Studied'", TextView.class);
    target.notification_txt_beginTime = Utils.findRequiredViewAsType(source, R.id.item_notification_txt_beginTime, "field 'notification_txt_beginTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_home_llayout_myExam, "field 'llayout_myExam' and method 'onViewClicked'");
    target.llayout_myExam = Utils.castView(view, R.id.fragment_home_llayout_myExam, "field 'llayout_myExam'", LinearLayout.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_txt_moreTrain, "field 'txt_moreTrain' and method 'onViewClicked'");
    target.txt_moreTrain = Utils.castView(view, R.id.fragment_home_txt_moreTrain, "field 'txt_moreTrain'", TextView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Checking and then clearing target first makes a second call throw before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is cleared here, so the fragment no longer holds those views;
    // the fields that findViews fills are not touched.
    target.llayout_study = null;
    target.llayout_appointment = null;
    target.llayout_startStudy = null;
    target.train_show_img = null;
    target.show_txt_title = null;
    target.show_txt_studied = null;
    target.show_txt_unstudy = null;
    target.show_txt_batch = null;
    target.how_txt_driverType = null;
    target.show_txt_studyType = null;
    target.show_txt_driverSchoolName = null;
    target.show_txt_beginTime = null;
    target.show_txt_endTime = null;
    target.txt_Title = null;
    target.txt_Studied = null;
    target.notification_txt_beginTime = null;
    target.llayout_myExam = null;
    target.txt_moreTrain = null;

    // The listeners are removed through the saved views because the fragment fields no longer
    // reach those views at this point.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
  }
}
