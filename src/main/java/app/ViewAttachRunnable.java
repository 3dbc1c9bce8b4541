/*
 * Deferred guide display: when run, it shows the quick-reply guide anchored at the view, but only
 * if the view is still attached to a window.
 */
package app;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

final class ViewAttachRunnable implements Runnable {

	final View view;
	final Context context;

	ViewAttachRunnable(View view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void run() {
		if (ViewCompat.isAttachedToWindow(view)) {
			LoversQuickReply.QuickReplyPopup.showGuide(context, view);
		}
	}
}
