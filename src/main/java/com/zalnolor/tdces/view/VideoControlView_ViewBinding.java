/*
 * Binds VideoControlView's annotated fields and click method to views found in a source view, and
 * undoes the binding in unbind. Each required view is looked up by id and cast to its field type.
 * The play and fullscreen views also get a debouncing click listener that forwards to
 * onViewClicked, and they are kept in fields so unbind can detach it.
 */
package com.zalnolor.tdces.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;

public class VideoControlView_ViewBinding implements Unbinder {
  private VideoControlView target;

  private View view2131296858;

  private View view2131296857;

  @UiThread
  public VideoControlView_ViewBinding(VideoControlView target) {
    // Uses the target itself as the source in which the views are searched.
    this(target, target);
  }

  @UiThread
  public VideoControlView_ViewBinding(final VideoControlView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.view_video_control_img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.view_video_control_img_play, "field 'imgPlay'", ImageView.class);
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPlayTime = Utils.findRequiredViewAsType(source, R.id.view_video_control_txt_playTime, "field 'txtPlayTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.view_video_control_seekBar, "field 'seekBar'", SeekBar.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.view_video_control_txt_totalTime, "field 'txtTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_video_control_img_fullscreen, "field 'fullscreen' and method 'onViewClicked'");
    target.fullscreen = Utils.castView(view, R.id.view_video_control_img_fullscreen, "field 'fullscreen'", ImageView.class);
    view2131296857 = view;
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
    VideoControlView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.txtPlayTime = null;
    target.seekBar = null;
    target.txtTotalTime = null;
    target.fullscreen = null;

    // Removing the click listeners stops these views from calling back into the released target.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
