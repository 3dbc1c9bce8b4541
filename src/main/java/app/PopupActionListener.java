/*
 * Passes actions from the separate-words view on to the popup's SeparateWordsListener, and
 * dismisses the popup window on copy or close. It reads the popup's listener and popup fields each
 * time it is called.
 */
package app;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

class PopupActionListener implements SeparateActionListener {
    final SeparateWordsPopup popup ;
    PopupActionListener(SeparateWordsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSelectionChanged(String text, boolean selectAll) {
        if (popup.listener != null) {
            popup.listener.onSelectionChanged(text, selectAll);
        }
    }

    @Override
    public void onCopy(String text) {
        // Without a listener the copy is ignored and the window stays open.
        if(popup.listener != null){
            popup.listener.onCopy(text);
            if(popup.popup != null){
                popup.popup.dismiss();
            }
        }
    }

    @Override
    public void onClose() {
        // Logs an operation event before dismissing; the event is logged even when no popup window
        // exists.
        LogAgent.collectBxOpLog(MapUtils.create()
                .append("opcode", "FT89143")
                .map());
        if(popup.popup != null){
            popup.popup.dismiss();
        }
    }
}
