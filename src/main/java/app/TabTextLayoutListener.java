package app;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps the balloon tab's text at the size the no-friend tab's text was shrunk to, so both tabs
 * read alike.
 */
class TabTextLayoutListener implements View.OnLayoutChangeListener {

    private final BiubiuPanel panel;
    private final TextView textView;

    TabTextLayoutListener(BiubiuPanel panel, TextView textView) {
        this.panel = panel;
        this.textView = textView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (panel.ballonTab == null) {
            return;
        }
        TextView balloonText = panel.ballonTab.getTextView();
        if (balloonText != null && balloonText.getTextSize() != textView.getTextSize()) {
            balloonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
        }
    }
}
