/*
 * Shows a live camera preview in a popup over the input view and copies each preview frame into a
 * shared buffer. open() rebuilds the popup and its CameraPreviewView and then shows them. Once the
 * view's surface exists, the surface callbacks start and stop the preview through
 * CameraPreviewController, with this object passed as the frame callback. Each frame is copied,
 * drawn and then handed back to the camera.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.IBinder;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.speech.api.util.MMrecCamDataEntity;

public class CameraPreviewPopup implements Camera.PreviewCallback,SurfaceHolder.Callback, IPopupWindow {
	
	private PopupWindow popupWindow;
	private Context context;
	private InputViewParams viewParams;
	/**
	 * Static, so every instance shares it; showPopup refills it before each use.
	 */
	private static int[] location = new int[2];
	private boolean blocked = false;
	private int popupHeight;
	private CameraPreviewController log;
	private CameraPreviewView cameraView;

    /**
     * Preview size, read from the camera on the first frame and reused after that; -1 means it has
     * not been read yet.
     */
    int previewWidth = -1,previewHeight = -1;

	public CameraPreviewPopup(Context context,InputViewParams viewParams) {
		super();
		this.context = context;
		this.viewParams = viewParams;
		log = new CameraPreviewController();
	}
	
	public void dismissPopup() {
		if(popupWindow != null && popupWindow.isShowing()) {
			log.stopPreview("dismiss");
			popupWindow.dismiss();
		}
	}
	
	private void showPopup() {
		// Needs initPopup to have run since the last release, and does nothing while the popup is
		// already showing.
		if(popupWindow == null || popupWindow.isShowing() || blocked || cameraView == null) {
			return;
		}
		
		View popupBase = viewParams.getInputView();
		WindowUtils.getWindowLocation(popupBase, location, Gravity.LEFT | Gravity.TOP,
				viewParams.getMenuOffsetX(), 0);
		if (!isViewReady(popupBase)) {
			return;
		}
		// Centers the preview vertically: a 600 px input view with a 400 px preview adds 100 px to
		// the top offset.
		int blankHeight = (popupBase.getHeight() - context.getResources().getDimensionPixelSize(R.dimen.mmrec_cam_preview_size)) / 2;
		location[1] += blankHeight;
		popupWindow.showAtLocation(popupBase,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP, location[0],
				location[1]);
		cameraView.prepare();
		// Registered after the popup is shown, so surfaceCreated starts the preview only once the
		// view's surface is created.
		cameraView.getSurfaceHolder().addCallback(this);
    }
	
	private void initPopup() {
		popupWindow = new FixedPopupWindow(context);
		cameraView = new CameraPreviewView(context);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setClippingEnabled(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupHeight = (int) (viewParams.getInputHeight() / 825f * 240f);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setContentView(cameraView);
	}
	
	/**
	 * 重新打开弹出窗口显示
	 */
	public void open() {
		blocked = false;
		this.dismissPopup();
		// Each call builds a new popup and preview view; the old ones were dismissed just above.
		this.initPopup();
		this.showPopup();
	}
	
	private boolean isViewReady(View view) {
		if (view == null) {
			return false;
		}
		if (!view.isShown()) {
			return false;
		}
		// A popup shown against a missing or dead window token would fail with a bad-token error.
		IBinder token = view.getWindowToken();
		if (token == null) {
			return false;
		}
		if (!token.isBinderAlive()) {
			return false;
		}
		return true;
	}
	
	@Override
	public void show(int location, boolean show) {
		// Both arguments are ignored; any show request reopens the popup.
		this.open();
	}

	public void release() {
		if(popupWindow != null && popupWindow.isShowing()) {
			log.stopPreview("destroy");
			popupWindow.dismiss();
		}
		popupWindow = null;
		cameraView = null;
	}

	@Override
	public void notifyInputDataChanged(long type,Object data) {

	}

	@Override
	public void notifyInputViewChanged(ViewGroup inputView) {

	}

	@Override
	public void setNightMode(boolean isDarkMode) {
	}

	public boolean isPopupShowing() {
		if(popupWindow != null) {
			return popupWindow.isShowing();
		} else {
			return false;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The shared buffer must be at least data.length long, or arraycopy throws.
		System.arraycopy(data, 0, MMrecCamDataEntity.mCameraData, 0, data.length);
        if (previewWidth == -1) {
            previewWidth = camera.getParameters().getPreviewSize().width;
            previewHeight = camera.getParameters().getPreviewSize().height;
        }
        cameraView.drawFrame(data, previewWidth, previewHeight);
        // Returns the buffer to the camera's callback-buffer queue so the next frame can reuse it.
        camera.addCallbackBuffer(data);

    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		log.startPreview(holder, this, "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		log.stopPreview("surfaceDestroyed");
	}
}
