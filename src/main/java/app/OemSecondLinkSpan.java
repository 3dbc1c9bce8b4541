package app;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

/**
 * The clickable span for hyperlink.
 */
public class OemSecondLinkSpan extends ClickableSpan {

    /**
     * Holds a reference to target.
     */
    final ImeOemChecker target;

    /**
     * Holds a reference to listener.
     */
    final OnOemDialogActionListener listener;

    /**
     * Constructor.
     */
    public OemSecondLinkSpan(ImeOemChecker target, OnOemDialogActionListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(@NonNull View widget) {
        this.listener.onWebtextClick(2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Clear out underline style.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
