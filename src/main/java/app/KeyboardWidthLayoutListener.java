/*
 * Once the popup's content has been laid out, records the width limits and the unscaled input
 * height on the popup. It then sizes and offsets the content from the saved keyboard width
 * settings for the current orientation, or makes it full width in the alternate style.
 */
package app;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class KeyboardWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final KeyboardAdjustPopup popup;

	KeyboardWidthLayoutListener(KeyboardAdjustPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onGlobalLayout() {
		// While width handles are shown, the listener stays registered and does nothing, so it
		// runs again on the next layout pass.
		if (popup.showWidthHandles) {
			return;
		}
		// The listener unregisters itself before measuring, so the sizing below runs once per
		// registration.
		popup.mHeightAdjustContentRe.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		popup.maxWidth = ((View) popup.mHeightAdjustContentRe.getParent())
				.getWidth();
		popup.minWidth = (int) (popup.maxWidth * KeyboardAdjustPopup.ratio);

		float hs = (popup.displayCallback.isScreenLandscape()) ? Settings
				.getLandKeyboardHeightScale() : Settings
				.getPortKeyboardHeightScale();
		int add = popup.viewParams.getInputHeight();
		// Divides out the saved height scale. For example, an input height of 600 with scale 1.2
		// gives a parentHeight of 500.
		add = (int) (add / hs);

		popup.parentHeight = add;

		int width;
		int x = 0;
		if (popup.displayCallback.isScreenLandscape()) {
			// The saved width is a factor of the parent width; for example, 0.9 of 1080 gives 972.
			width = (int) (popup.maxWidth * Settings.getLandKeyboardWidth());
			x = Settings.getLandKeyboardWidthXOffset();
		} else {
			width = (int) (popup.maxWidth * Settings.getPortKeyboardWidth());
			x = Settings.getPortKeyboardWidthXOffset();
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popup.mHeightAdjustContentRe
				.getLayoutParams();
		// The alternate style ignores the saved width and offset.
		if (popup.isAlternateStyle()) {
			lp.leftMargin = 0;
			lp.width = popup.maxWidth;
		} else {
			lp.leftMargin = x;
			lp.width = width;
		}
		popup.mHeightAdjustContentRe.setLayoutParams(lp);
	}

}
