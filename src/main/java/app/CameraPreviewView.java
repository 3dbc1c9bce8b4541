package app;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The square camera preview of multi-modal recognition.
 */
class CameraPreviewView extends SurfaceView {

    CameraPreviewView(Context context) {
        super(context);
    }

    /** Gives the view its preview size before it is shown. */
    void prepare() {
        int size = getResources().getDimensionPixelSize(R.dimen.mmrec_cam_preview_size);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    void drawFrame(byte[] data, int width, int height) {
        // The camera draws the preview on this surface itself; the frame is only read by the
        // recognizer.
    }
}
