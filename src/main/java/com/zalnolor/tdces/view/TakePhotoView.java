/*
 * A full-screen popup that offers taking a photo or picking one from the gallery. The constructor
 * inflates view_take_photo, finds the three controls and then runs setPopConfig and
 * widgetListener, both overriding BasePopupWindow; each choice dismisses the popup and starts an
 * activity for a result on the context, which therefore has to be an Activity.
 */
package com.zalnolor.tdces.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.base.BasePopupWindow;

import java.io.File;

public class TakePhotoView extends BasePopupWindow {

	Context context;
	private View contentView;

	private TextView btn_take_photo;
	private TextView btn_album;
	private LinearLayout ll_cancel;

	public TakePhotoView(Context activity) {
		this.context = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_take_photo, null);
		btn_take_photo = contentView.findViewById(R.id.txt_take_photo);
		btn_album = contentView.findViewById(R.id.txt_album);
		ll_cancel = contentView.findViewById(R.id.ll_cancel);
		setPopConfig();
		widgetListener();
	}

	@Override
	protected void setPopConfig() {
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// Partly transparent black, which dims the screen behind the choices.
		ColorDrawable dw = new ColorDrawable(0xcc000000);
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);
	}

	@Override
	protected void widgetListener() {
		// 拍照
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定开启系统相机的Action
				File file = new File(FileConfigs.PATH_IMAGE_TEMP);
				Uri fileUri;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					fileUri = Uri.fromFile(file);
				} else {
					cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The authority is the package name plus ".fileprovider" and must match the
					// FileProvider declared for the app.
					fileUri = FileProvider.getUriForFile(context, SystemUtil.getPackName(context)
							+ ".fileprovider", file);
				}
				// The camera writes its image to this Uri, and the result reaches the activity's
				// onActivityResult with request code 10.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				((Activity) context).startActivityForResult(cameraIntent, 10);
			}
		});

		btn_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The gallery result comes back to the activity with request code 11.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				((Activity) context).startActivityForResult(intent, 11);
			}
		});

		ll_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
