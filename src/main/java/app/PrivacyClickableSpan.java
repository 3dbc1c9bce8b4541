/*
 * Clickable text span for privacy-policy wording. A click asks the action listener to open the
 * privacy-policy web text; drawing keeps the default span styling but recolors the text and
 * removes the underline.
 */
package app;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class PrivacyClickableSpan extends ClickableSpan {
    final ImeOemChecker checker;
    final OnOemDialogActionListener listener;

    public PrivacyClickableSpan(ImeOemChecker checker, OnOemDialogActionListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onWebtextClick(OnOemDialogActionListener.WEB_URL_TYPE_PRIVACY_POLICY);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super runs first so the link defaults apply before the color and underline are
        // overridden.
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#596DFF"));
        paint.setUnderlineText(false);
    }
}
