/*
 * Opens one camera, sets an NV21 preview sized to the view's aspect ratio and passes every preview
 * frame, plus open, close and error events, to a CameraListener. A Builder supplies the view,
 * camera id, screen rotation, view size and mirror flag. init listens for the TextureView's
 * surface; start attaches that surface if it already exists, otherwise the surface callback
 * attaches it later. start, stop, release and showPreviewOn share this object's monitor around
 * mCamera, and a destroyed surface or release closes the camera.
 */
package com.zalnolor.tdces.utils;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zalnolor.tdces.widget.CameraListener;

import java.io.IOException;
import java.util.List;

/**
 * 相机（android.hardware.Camera）的打开、预览与释放；预览帧（NV21）交给 CameraListener。
 * 预览显示在 TextureView 上，用 Builder 创建。
 */
public class CameraHelper implements Camera.PreviewCallback {

    private Camera mCamera;
    private int mCameraId;
    private Point previewViewSize;
    private View previewDisplayView;
    private int displayOrientation = 0;
    private int rotation;
    private boolean isMirror;
    private Integer specificCameraId;
    private CameraListener cameraListener;

    /**
     * isMirror is only handed on to onCameraOpened; it does not enter the orientation math.
     */
    private CameraHelper(Builder builder) {
        previewDisplayView = builder.previewDisplayView;
        specificCameraId = builder.specificCameraId;
        cameraListener = builder.cameraListener;
        rotation = builder.rotation;
        previewViewSize = builder.previewViewSize;
        isMirror = builder.isMirror;
    }

    /**
     * 监听预览控件的Surface，Surface就绪后把预览显示上去
     */
    public void init() {
        ((TextureView) previewDisplayView).setSurfaceTextureListener(textureListener);
    }

    /**
     * 打开相机并开始预览；已打开时不做任何事
     */
    public synchronized void start() {
        // Makes repeated start calls do nothing while a camera is open; stop nulls mCamera so a
        // later start reopens.
        if (mCamera != null) {
            return;
        }
        int number = Camera.getNumberOfCameras();
        if (number == 0) {
            if (cameraListener != null) {
                cameraListener.onCameraError(new Exception("camera not found"));
            }
            return;
        }
        // An id is used only if it is below the camera count, otherwise the last index: two
        // cameras and no id give camera 1.
        mCameraId = specificCameraId != null && specificCameraId < number ? specificCameraId : number - 1;
        try {
            mCamera = Camera.open(mCameraId);
            displayOrientation = getCameraOri(rotation);
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            // A null result (no sizes or no usable view size) keeps the camera's current preview
            // size.
            Camera.Size previewSize = getBestSupportedSize(parameters.getSupportedPreviewSizes(), previewViewSize);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            mCamera.setParameters(parameters);
            // Null while the TextureView has no surface yet; onSurfaceTextureAvailable then
            // attaches it through showPreviewOn.
            SurfaceTexture texture = ((TextureView) previewDisplayView).getSurfaceTexture();
            if (texture != null) {
                mCamera.setPreviewTexture(texture);
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            if (cameraListener != null) {
                cameraListener.onCameraOpened(mCamera, mCameraId, displayOrientation, isMirror);
            }
        } catch (Exception e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    private synchronized void stop() {
        if (mCamera == null) {
            return;
        }
        // Dropping the frame callback first stops frames reaching the listener during teardown;
        // nulling mCamera afterwards lets start reopen.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    /**
     * 关闭相机，不再回调
     */
    public synchronized void release() {
        // Afterwards frames and errors find a null listener and go nowhere.
        stop();
        previewDisplayView = null;
        cameraListener = null;
    }

    /**
     * 预览方向：屏幕旋转 rotation（Surface.ROTATION_*）与相机安装方向合成，前置相机按镜像计算
     */
    private int getCameraOri(int rotation) {
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, mirrored: mounted at 270 with ROTATION_0 gives (360 - 270) % 360 = 90;
            // with ROTATION_90, (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera mounted at 90 with ROTATION_0 gives (90 - 0 + 360) % 360 = 90; the added 360
        // keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 宽高比最接近预览控件（按横向比较）的预览尺寸；控件尚无尺寸时取相机当前的
     */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes, Point viewSize) {
        if (sizes == null || sizes.isEmpty() || viewSize == null || viewSize.x == 0 || viewSize.y == 0) {
            return null;
        }
        // Long side over short side, so 1080x1920 and 1920x1080 views both give 1.78.
        float ratio = (float) Math.max(viewSize.x, viewSize.y) / Math.min(viewSize.x, viewSize.y);
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            float bestDiff = Math.abs((float) best.width / best.height - ratio);
            // For 1.78, 640x480 (1.33) loses to 1280x720, and 1920x1080, equally close, then wins
            // by width.
            if (diff < bestDiff || diff == bestDiff && size.width > best.width) {
                best = size;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] nv21, Camera camera) {
        if (cameraListener != null) {
            cameraListener.onPreview(nv21, camera);
        }
    }

    private void showPreviewOn(SurfaceTexture texture) {
        // Same monitor as start and stop, so attaching cannot interleave with opening or closing;
        // with no camera open it returns, and start later reads the texture itself.
        synchronized (this) {
            if (mCamera == null) {
                return;
            }
            try {
                mCamera.setPreviewTexture(texture);
                mCamera.startPreview();
            } catch (IOException e) {
                if (cameraListener != null) {
                    cameraListener.onCameraError(e);
                }
            }
        }
    }

    /**
     * Only availability and destruction matter: the first attaches the preview, the second closes
     * the camera.
     */
    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            showPreviewOn(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            stop();
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * previewOn must get a TextureView, as init and start cast it; an unset rotation stays 0,
     * equal to Surface.ROTATION_0.
     */
    public static final class Builder {
        private View previewDisplayView;
        private boolean isMirror;
        private Integer specificCameraId;
        private CameraListener cameraListener;
        private Point previewViewSize;
        private int rotation;

        public Builder() {
        }

        public Builder previewOn(View val) {
            previewDisplayView = val;
            return this;
        }

        public Builder isMirror(boolean val) {
            isMirror = val;
            return this;
        }

        public Builder specificCameraId(Integer val) {
            specificCameraId = val;
            return this;
        }

        public Builder cameraListener(CameraListener val) {
            cameraListener = val;
            return this;
        }

        public Builder previewViewSize(Point val) {
            previewViewSize = val;
            return this;
        }

        public Builder rotation(int val) {
            rotation = val;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
