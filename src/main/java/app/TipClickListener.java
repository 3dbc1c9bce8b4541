/*
 * Handles a tap on a quick-reply effect tip: closes the popup, reports the tag to QuickReplyPopup,
 * then forwards it to the optional callback.
 */
package app;

import android.view.View;

final class TipClickListener implements View.OnClickListener {

	final String tag;
	final LoversQuickReply.EffectClickCallback listener;

	TipClickListener(String tag, LoversQuickReply.EffectClickCallback listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		LoversQuickReply.QuickReplyPopup.dismiss();
		LoversQuickReply.QuickReplyPopup.onEffectClick(tag);

		if (listener != null) {
			listener.onClick(tag);
		}
	}
}
