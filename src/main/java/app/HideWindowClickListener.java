/*
 * Dialog button listener that hides the input method's soft window through the owner's imeService,
 * whichever button was pressed.
 */
package app;

import android.content.DialogInterface;

class HideWindowClickListener implements DialogInterface.OnClickListener {

    final SpeechPanelController owner;

    HideWindowClickListener(SpeechPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.imeService.hideSoftWindow();
    }
}
