/*
 * Receives the result of the skin type-data load that GridPanelPage starts in its constructor. It
 * copies the result's background and key-foreground drawables into that page's preview fields,
 * which getPreviewBackground and getPreviewTextColor read.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

class EmoticonFinishListener implements OnTypeFinishListener {
    final GridPanelPage owner;

    EmoticonFinishListener(GridPanelPage panel) {
        owner = panel;
    }

    @Override
    public void onFinish(int type, int code, boolean success, Object object) {
        // Expects a BalloonGrid; an empty result is skipped.
        if (object == null) {
            return;
        }
        updatePreview(type, code, success, (BalloonGrid) object);
    }

    public void updatePreview(int type, int code, boolean success, BalloonGrid balloonGrid) {
        owner.previewDrawable = balloonGrid.getBackground();
        owner.previewTextDrawable = balloonGrid.getKeyForeground();
    }
}
