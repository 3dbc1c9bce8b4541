package app;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

public class ComposingHighlighter extends AbsInputConnectionInterceptor
{
    private SpannableStringBuilder builder;
    private ForegroundColorSpan span;
    
    // colors the last three characters of the composing text
    private CharSequence highlight(final CharSequence charSequence) {
        // One builder and one span are reused, and the builder itself is returned, so each call
        // overwrites the text handed out by the previous one.
        if (this.builder == null) {
            this.builder = new SpannableStringBuilder(charSequence);
        }
        else {
            // Both text and spans are cleared so no span from the previous string carries over.
            this.builder.clear();
            this.builder.clearSpans();
            this.builder.append(charSequence);
        }
        if (this.span == null) {
            this.span = new ForegroundColorSpan(-4604993);
        }
        int n = 0;
        // Text shorter than three characters is colored in full: "ab" gets the span from 0 to 2.
        if (this.builder.length() >= 3) {
            n = this.builder.length() - 3;
        }
        this.builder.setSpan(this.span, n, this.builder.length(), 18);
        return this.builder;
    }
    
    @Override
    public boolean setComposingText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, CharSequence sequence, final int n) {
        // Only this decode type is colored; other composing text passes through unchanged.
        if (inputConnectionInterceptorChain.getContext().getCurrentDecodeType() == 100663296) {
            sequence = this.highlight(sequence);
        }
        return super.setComposingText(inputConnectionInterceptorChain, sequence, n);
    }
}
