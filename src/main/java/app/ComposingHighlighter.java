/*
 * Recolors the tail of the composing text for one decode type before the text passes on through
 * setComposingText. One SpannableStringBuilder and one ForegroundColorSpan are created lazily and
 * reused across calls. Each call therefore returns the same builder object, and the next call
 * overwrites its content.
 */
package app;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

public class ComposingHighlighter extends AbsInputConnectionInterceptor
{
    private SpannableStringBuilder builder;
    private ForegroundColorSpan span;
    
    // colors the last three characters of the composing text
    private CharSequence highlight(CharSequence text) {
        // Reuse needs both clear() and clearSpans(), so no text or span from the previous call
        // remains.
        if (this.builder == null) {
            this.builder = new SpannableStringBuilder(text);
        }
        else {
            this.builder.clear();
            this.builder.clearSpans();
            this.builder.append(text);
        }
        if (this.span == null) {
            this.span = new ForegroundColorSpan(-4604993);
        }
        int start = 0;
        // Shorter text is colored whole: "ab" spans 0 to 2, while "abcde" gives start 2 and colors
        // "cde".
        if (this.builder.length() >= 3) {
            start = this.builder.length() - 3;
        }
        this.builder.setSpan(this.span, start, this.builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return this.builder;
    }
    
    @Override
    public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence sequence, int newCursorPosition) {
        // Other decode types pass the text on unchanged.
        if (chain.getContext().getCurrentDecodeType() == 100663296) {
            sequence = this.highlight(sequence);
        }
        return super.setComposingText(chain, sequence, newCursorPosition);
    }
}
