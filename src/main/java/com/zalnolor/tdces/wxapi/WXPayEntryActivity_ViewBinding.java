/*
 * Binds the views of a payment screen into fields of the activity, connects two clickable text
 * views to its onViewClicked handler, and undoes this binding in unbind. The one-argument
 * constructor passes the window's decor view as the lookup root to the two-argument constructor.
 * That constructor finds each required view by ID, casts it, and assigns it to the target. The two
 * clickable views are also kept in fields so unbind can detach their listeners. unbind works only
 * once, because it clears the target reference.
 */
package com.zalnolor.tdces.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * Kept only so that unbind can remove the sign-up view's click listener.
   */
  private View view2131296431;

  /**
   * Kept only so that unbind can remove the pay view's click listener.
   */
  private View view2131296359;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // The lookup searches the decor view, so the activity's layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.tv_CourseName = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_courseName, "field 'tv_CourseName'", TextView.class);
    target.tv_TrainType = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_trainType, "field 'tv_TrainType'", TextView.class);
    target.tv_Reason = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_reason, "field 'tv_Reason'", TextView.class);
    target.tv_Reg = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_reg, "field 'tv_Reg'", TextView.class);
    target.tv_Address = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_address, "field 'tv_Address'", TextView.class);
    target.tv_decCourse = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_decCourse, "field 'tv_decCourse'", TextView.class);
    target.tv_Period = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_period, "field 'tv_Period'", TextView.class);
    target.tv_Price = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_tv_price, "field 'tv_Price'", TextView.class);
    // The lookup and the cast are split because the untyped view is also needed to attach the
    // listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.activity_sign_up_pay_txt_signUp, "field 'txt_signUp' and method 'onViewClicked'");
    target.txt_signUp = Utils.castView(view, R.id.activity_sign_up_pay_txt_signUp, "field 'txt_signUp'", TextView.class);
    view2131296431 = view;
    // The debouncing listener ignores further clicks that arrive in quick succession. Both
    // clickable views call the same target method and pass the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llayout_courseContent = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_llayout_courseContent, "field 'llayout_courseContent'", LinearLayout.class);
    target.llayout_unPay = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_pay_llayout_unPay, "field 'llayout_unPay'", LinearLayout.class);
    target.paying_txt_courseName = Utils.findRequiredViewAsType(source, R.id.activity_paying_txt_courseName, "field 'paying_txt_courseName'", TextView.class);
    target.paying_txt_trainType = Utils.findRequiredViewAsType(source, R.id.activity_paying_txt_trainType, "field 'paying_txt_trainType'", TextView.class);
    target.paying_txt_reg = Utils.findRequiredViewAsType(source, R.id.activity_paying_txt_reg, "field 'paying_txt_reg'", TextView.class);
    target.paying_txt_price = Utils.findRequiredViewAsType(source, R.id.activity_paying_txt_price, "field 'paying_txt_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_paying_txt_pay, "field 'paying_txt_pay' and method 'onViewClicked'");
    target.paying_txt_pay = Utils.castView(view, R.id.activity_paying_txt_pay, "field 'paying_txt_pay'", TextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_CourseName = null;
    target.tv_TrainType = null;
    target.tv_Reason = null;
    target.tv_Reg = null;
    target.tv_Address = null;
    target.tv_decCourse = null;
    target.tv_Period = null;
    target.tv_Price = null;
    target.txt_signUp = null;
    target.llayout_courseContent = null;
    target.llayout_unPay = null;
    target.paying_txt_courseName = null;
    target.paying_txt_trainType = null;
    target.paying_txt_reg = null;
    target.paying_txt_price = null;
    target.paying_txt_pay = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
