package com.zalnolor.tdces.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 覆盖在相机预览上的人脸框层
 */
public class FaceRectView extends View {

    private final List<Rect> faceRects = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint();

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Rect rect : faceRects) {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * 清除已画的人脸框（可在非主线程调用）
     */
    public void clearFaceInfo() {
        faceRects.clear();
        postInvalidate();
    }
}
