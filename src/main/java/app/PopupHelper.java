/*
 * Owns the full-screen popup window that hosts the effect container. show builds a new window
 * whenever none is showing and anchors it at the bottom-left of the input view; failures to show
 * are swallowed. dismiss closes the current window. The window is transparent, not focusable and
 * not touchable, so touches go to the windows below it.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

class PopupHelper {

	@NonNull
	private final Context context;
	@Nullable
	private PopupWindow popupWindow;

	PopupHelper(@NonNull Context context) {
		this.context = context;
	}

	public void show() {
		// Reuses a window that is already showing, so repeated show calls do not stack windows.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}

		InputViewParams inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
		View inputView = inputViewParams.getInputView();

		// Both the window and its content, from createContainer, are built anew on each call that
		// gets past the check above.
		popupWindow = createPopupWindow(context);
		try {
			popupWindow.showAtLocation(inputView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		} catch (Exception e) {
			// failures to show the popup are ignored
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public int getScreenWidth() {
		return DisplayUtils.getScreenWidth(context);
	}

	public int getScreenHeight() {
		return DeviceUtil.getScreenHeight(context);
	}

	@NonNull
	private PopupWindow createPopupWindow(@NonNull Context context) {
		FixedPopupWindow popupWindow = new FixedPopupWindow(context);
		popupWindow.setWidth(getScreenWidth());
		popupWindow.setHeight(getScreenHeight());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setFocusable(false);
		popupWindow.setTouchable(false);
		popupWindow.setOutsideTouchable(false);
		// With clipping off, the window can keep its full screen size without being pushed inside
		// the screen bounds.
		popupWindow.setClippingEnabled(false);
		popupWindow.setAnimationStyle(0);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(createContentView(context));
		// Sub-panel type, layered above the window of the anchor view.
		PopupWindowCompat.setWindowLayoutType(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
		return popupWindow;
	}

	private View createContentView(@NonNull Context context) {
		return LoversEffectContainer.INSTANCE.createContainer(context);
	}
}
