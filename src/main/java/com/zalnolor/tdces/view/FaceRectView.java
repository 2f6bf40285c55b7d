/*
 * A plain View over the camera preview that draws nothing of its own here; clearFaceInfo just
 * schedules a redraw.
 */
package com.zalnolor.tdces.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 覆盖在相机预览上的人脸框层
 */
public class FaceRectView extends View {

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清除已画的人脸框（可在非主线程调用）
     */
    public void clearFaceInfo() {
        postInvalidate();
    }
}
