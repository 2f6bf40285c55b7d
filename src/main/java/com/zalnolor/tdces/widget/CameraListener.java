package com.zalnolor.tdces.widget;

import android.hardware.Camera;

/**
 * 客户端实现此接口来获取相机相应点
 */
public interface CameraListener {

    /**
     * 打开摄像头
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /**
     * 预览数据回调
     */
    void onPreview(byte[] data, Camera camera);

    /**
     * 摄像头配置发生变化
     */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    /**
     * 相机关闭
     */
    void onCameraClosed();

    /**
     * 程序出错
     */
    void onCameraError(Exception e);
}
