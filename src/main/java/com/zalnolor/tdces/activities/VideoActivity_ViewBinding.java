/*
 * Fills VideoActivity's five view fields from a root view by their layout IDs, with each lookup
 * required and cast to the field's type, and clears them again in unbind. The one-argument
 * constructor uses the activity window's decor view as the root. Each description string names its
 * field for the error raised when a view is missing or has the wrong type.
 */
package com.zalnolor.tdces.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolor.tdces.R;
import com.zalnolor.tdces.view.CustomToolbar;
import com.zalnolor.tdces.view.VideoControlView;

public class VideoActivity_ViewBinding implements Unbinder {
	private VideoActivity target;

	@UiThread
	public VideoActivity_ViewBinding(VideoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VideoActivity_ViewBinding(VideoActivity target, View source) {
		this.target = target;

		target.view_video = Utils.findRequiredViewAsType(source, R.id.activity_video_video, "field 'view_video'", VideoView.class);
		target.view_videoControl = Utils.findRequiredViewAsType(source, R.id.activity_video_view_videoControl, "field 'view_videoControl'", VideoControlView.class);
		target.img_big_play = Utils.findRequiredViewAsType(source, R.id.activity_video_img_big_play, "field 'img_big_play'", ImageView.class);
		target.flayout_video = Utils.findRequiredViewAsType(source, R.id.activity_video_flayout_video, "field 'flayout_video'", FrameLayout.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_video_toolbar, "field 'toolbar'", CustomToolbar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoActivity target = this.target;
		// A second unbind throws here. Clearing target first is what makes that check work, and
		// nulling the fields drops the activity's view references.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.view_video = null;
		target.view_videoControl = null;
		target.img_big_play = null;
		target.flayout_video = null;
		target.toolbar = null;
	}
}
