/*
 * Only stores the preview and canvas sizes, display orientation, camera id and mirror flag given
 * to its constructor; the shown code never reads them back.
 */
package com.zalnolor.tdces.utils;

/**
 * 预览帧与显示画布之间的换算参数：预览尺寸、画布尺寸、显示方向、相机ID、是否镜像
 */
public class DrawHelper {
    private int previewWidth, previewHeight, canvasWidth, canvasHeight, cameraDisplayOrientation, cameraId;
    private boolean isMirror;

    public DrawHelper(int previewWidth, int previewHeight, int canvasWidth, int canvasHeight,
                      int cameraDisplayOrientation, int cameraId, boolean isMirror) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.cameraDisplayOrientation = cameraDisplayOrientation;
        this.cameraId = cameraId;
        this.isMirror = isMirror;
    }

    /**
     * The only value that can change after construction; the other six stay as built.
     */
    public void setCameraDisplayOrientation(int cameraDisplayOrientation) {
        this.cameraDisplayOrientation = cameraDisplayOrientation;
    }
}
