/*
 * Passes hover text from the dialog's expandable content list on to the hover listener set in the
 * group-list parameters.
 */
package app;

import com.iflytek.inputmethod.common.view.dialog.ExpandListHoverListener;
import com.iflytek.inputmethod.liboem.CustomDialog;

public class ContentHoverListener implements ExpandListHoverListener {
    final CustomDialog.Builder builder;
    final CustomDialog.GroupListParams params;

    public ContentHoverListener(CustomDialog.Builder builder, CustomDialog.GroupListParams params) {
        this.builder = builder;
        this.params = params;
    }

    @Override
    public void onExpandListHover(String text) {
        // With no hover listener configured, the hover is dropped silently.
        if(this.params.hoverListener != null) {
            this.params.hoverListener.onContentListHover(text);
        }

    }
}
