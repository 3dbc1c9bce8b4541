/*
 * One-shot layout hook: on the first global layout it unregisters itself from the input view, then
 * starts the controller's listening.
 */
package app;

import android.view.ViewTreeObserver;

class LoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LoverModeController owner;

	LoverLayoutListener(LoverModeController owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		if (owner.inputView != null) {
			owner.inputView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		owner.startListening();
	}
}
