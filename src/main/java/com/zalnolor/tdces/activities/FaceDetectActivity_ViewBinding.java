/*
 * Butter Knife binding for FaceDetectActivity: the constructors look up six views by id and store
 * them in the activity's package-private fields, and unbind clears them again.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.FaceRectView;

public class FaceDetectActivity_ViewBinding implements Unbinder {
  private FaceDetectActivity target;

  @UiThread
  public FaceDetectActivity_ViewBinding(FaceDetectActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceDetectActivity_ViewBinding(FaceDetectActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout; the
    // AsType form also casts to the given class.
    target.previewView = Utils.findRequiredView(source, R.id.texture_preview, "field 'previewView'");
    target.faceRectView = Utils.findRequiredViewAsType(source, R.id.face_rect_view, "field 'faceRectView'", FaceRectView.class);
    target.txt_takePhoto = Utils.findRequiredViewAsType(source, R.id.activity_preview_txt_takePhoto, "field 'txt_takePhoto'", TextView.class);
    target.txt_notice = Utils.findRequiredViewAsType(source, R.id.activity_preview_txt_notice, "field 'txt_notice'", TextView.class);
    target.txt_userName = Utils.findRequiredViewAsType(source, R.id.activity_preview_txt_userName, "field 'txt_userName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_preview_toolbar, "field 'toolbar'", CustomToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceDetectActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.faceRectView = null;
    target.txt_takePhoto = null;
    target.txt_notice = null;
    target.txt_userName = null;
    target.toolbar = null;
  }
}
