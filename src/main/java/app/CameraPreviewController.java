package app;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.iflytek.common.util.log.Logging;

/**
 * Opens the front camera for the multi-modal recognition preview, shows it on the given surface
 * and hands every frame to the preview callback through a reused buffer; stopPreview lets the
 * camera go. The reason strings are only logged.
 */
class CameraPreviewController {

    private static final String TAG = "CameraPreview";

    private Camera camera;

    void startPreview(SurfaceHolder holder, Camera.PreviewCallback callback, String reason) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "startPreview " + reason);
        }
        stopPreview(reason);
        try {
            camera = Camera.open(findFrontCamera());
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            camera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
            camera.setPreviewCallbackWithBuffer(callback);
            camera.startPreview();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "startPreview failed", e);
            }
            stopPreview(reason);
        }
    }

    void stopPreview(String reason) {
        if (camera == null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "stopPreview " + reason);
        }
        try {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
        } catch (Exception e) {
            // The camera may already be gone with its surface.
        }
        camera.release();
        camera = null;
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
