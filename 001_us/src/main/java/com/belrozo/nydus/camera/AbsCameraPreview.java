package com.belrozo.nydus.camera;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * startPreview may throw IOException while opening the camera. stopPreview closes the preview.
 */
public abstract class AbsCameraPreview {

    /**
     * 打开摄像头准备预览
     * @param cameraIndex 摄像头编号
     * @param surfaceHolder 视频输出的surface
     * @param displayOrientation 本地预览的旋转角度
     */
    public abstract void startPreview(int cameraIndex, SurfaceHolder surfaceHolder, int displayOrientation) throws IOException;

    /**
     * 关闭摄像头预览
     */
    public abstract void stopPreview();
}
