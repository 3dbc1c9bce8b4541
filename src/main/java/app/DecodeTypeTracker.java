/*
 * Copies the chain context's current decode type into a field on each setComposingText call, then
 * passes the call on unchanged through super. The field holds 0 until the first such call.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

public final class DecodeTypeTracker extends AbsInputConnectionInterceptor
{
    private int decodeType;
    
    public DecodeTypeTracker() {
        this.decodeType = 0;
    }
    
    @Override
    public boolean setComposingText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final CharSequence charSequence, final int n) {
        this.decodeType = inputConnectionInterceptorChain.getContext().getCurrentDecodeType();
        return super.setComposingText(inputConnectionInterceptorChain, charSequence, n);
    }
}
