/*
 * Routes one input-connection operation through an ordered list of interceptors, one at a time. A
 * Factory method builds a root chain at index 0 tagged with one operation type. Calling that
 * operation's method runs the interceptor at the current index and gives it a fresh chain
 * positioned one step further, so each interceptor continues the operation by calling the same
 * method on the chain it receives. Chains never change after construction, and every chain made
 * from one root shares the same context and list reference.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import android.support.annotation.NonNull;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import java.util.List;

public final class InputConnectionInterceptorChain {

    /**
     * Operation tags; each chain accepts only the public method matching its tag, and
     * assertChainType throws IllegalStateException for any other.
     */
    private static final int TYPE_SET_COMPOSING_TEXT = 1;
    private static final int TYPE_FINISH_COMPOSING_TEXT = 2;
    private static final int TYPE_COMMIT_TEXT = 3;
    private static final int TYPE_SEND_CHAR = 4;
    private static final int TYPE_SEND_DOWN_UP_EVENTS = 5;
    private static final int TYPE_DELETE_SURROUNDING_TEXT = 6;
    private static final int TYPE_GET_EXTRACTED_TEXT = 7;

    private final int mChainType;
    /**
     * Position of the interceptor this chain runs next; factory-made chains start at 0, and
     * proceed builds each next chain with this value plus one.
     */
    private final int mIndex;
    /**
     * Every chain built from one root holds this same list object, so changing the list while a
     * call is in flight alters which interceptor later steps reach.
     */
    private final List<InputConnectionInterceptor> mInterceptors;
    private final InputConnectionContext mContext;

    private InputConnectionInterceptorChain(
            @NonNull
            InputConnectionContext context,
            @NonNull
            List<InputConnectionInterceptor> interceptors,
            int type) {

        this.mContext = context;
        this.mInterceptors = interceptors;
        this.mChainType = type;
        this.mIndex = 0;
    }

    /**
     * Used only by proceed, to make the continuation chain for the following interceptor.
     */
    private InputConnectionInterceptorChain(
            @NonNull
            InputConnectionContext context,
            @NonNull
            List<InputConnectionInterceptor> interceptors,
            int type,
            int index) {

        this.mContext = context;
        this.mInterceptors = interceptors;
        this.mChainType = type;
        this.mIndex = index;
    }

    public InputConnectionContext getContext() {
        return this.mContext;
    }

    /**
     * Rejects null text before any interceptor runs, so interceptors further down receive a
     * non-null value.
     */
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        assertChainType(TYPE_SET_COMPOSING_TEXT);
        if (null == text) {
            throw new NullPointerException("cannot composing null.");
        }

        return proceed(new InterceptorCallable<Boolean>() {
            @Override
            public Boolean call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.setComposingText(chain, text, newCursorPosition);
            }
        });
    }

    /**
     * Unlike setComposingText and commitText, this passes text through without a null check.
     */
    public boolean finishComposingText(String text) {
        assertChainType(TYPE_FINISH_COMPOSING_TEXT);

        return proceed(new InterceptorCallable<Boolean>() {
            @Override
            public Boolean call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.finishComposingText(chain, text);
            }
        });
    }

    public boolean commitText(CharSequence text, int newCursorPosition) {
        assertChainType(TYPE_COMMIT_TEXT);
        if (null == text) {
            throw new NullPointerException("cannot commit null.");
        }

        return proceed(new InterceptorCallable<Boolean>() {
            @Override
            public Boolean call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.commitText(chain, text, newCursorPosition);
            }
        });
    }

    public boolean onSendChar(char charCode) {
        assertChainType(TYPE_SEND_CHAR);

        return proceed(new InterceptorCallable<Boolean>() {
            @Override
            public Boolean call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.onSendChar(chain, charCode);
            }
        });
    }

    public boolean onSendDownUpKeyEvents(int keyCode) {
        assertChainType(TYPE_SEND_DOWN_UP_EVENTS);

        return proceed(new InterceptorCallable<Boolean>() {
            @Override
            public Boolean call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.onSendDownUpKeyEvents(chain, keyCode);
            }
        });
    }

    public boolean onDeleteSurroundingText(int beforeLength, int afterLength) {
        assertChainType(TYPE_DELETE_SURROUNDING_TEXT);

        return proceed(new InterceptorCallable<Boolean>() {
            @Override
            public Boolean call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.deleteSurroundingText(chain, beforeLength, afterLength);
            }
        });
    }

    /**
     * The only operation whose result is not a boolean; whatever the reached interceptor returns
     * is handed back unchanged.
     */
    public ExtractedText getExtractedText(
            @NonNull
            final ExtractedTextRequest request,
            final int flags) {

        assertChainType(TYPE_GET_EXTRACTED_TEXT);

        return proceed(new InterceptorCallable<ExtractedText>() {
            @Override
            public ExtractedText call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor) {

                return interceptor.getExtractedText(chain, request, flags);
            }
        });
    }

    /**
     * Every public operation calls this first, so a chain built by createCommitTextChain, for
     * example, throws if used for setComposingText.
     */
    private void assertChainType(int type) {
        if (this.mChainType != type) {
            throw new IllegalStateException(
                    "Cannot access this method because of the chain type is " + this.mChainType);
        }
    }

    // Hands the interceptor at the current index a chain that continues at the next index.
    private <R> R proceed(InterceptorCallable<R> callable) {
        // An empty list fails on the first call. With interceptors [A, B], the root runs A with a
        // chain at index 1. If A continues, B runs with a chain at index 2. If B also continues,
        // this check throws with index=2, size=2, so the last interceptor must complete the
        // operation itself.
        if (this.mIndex < 0 || this.mIndex >= this.mInterceptors.size()) {
            throw new IllegalArgumentException("index=" + this.mIndex + ", size=" + this.mInterceptors.size());
        }

        // Building a new chain instead of changing mIndex leaves this chain unchanged, so an
        // interceptor that calls its received chain twice reaches the same next interceptor both
        // times.
        return callable.call(new InputConnectionInterceptorChain(mContext, mInterceptors, mChainType, mIndex + 1),
                mInterceptors.get(mIndex));
    }

    /**
     * Each method tags a root chain with one operation type and starts it at the first
     * interceptor; the caller must then invoke the matching operation method on it.
     */
    public static final class Factory {

        public static InputConnectionInterceptorChain createSetComposingTextChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_SET_COMPOSING_TEXT);
        }

        public static InputConnectionInterceptorChain createCommitTextChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_COMMIT_TEXT);
        }

        public static InputConnectionInterceptorChain createFinishComposingTextChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_FINISH_COMPOSING_TEXT);
        }

        public static InputConnectionInterceptorChain createSendKeyCharChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_SEND_CHAR);
        }

        public static InputConnectionInterceptorChain createSendDownUpKeyEventsChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_SEND_DOWN_UP_EVENTS);
        }

        public static InputConnectionInterceptorChain createDeleteSurroundingTextChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_DELETE_SURROUNDING_TEXT);
        }

        public static InputConnectionInterceptorChain createGetExtractedTextChain(
                @NonNull
                InputConnectionContext context,
                @NonNull
                List<InputConnectionInterceptor> interceptors) {

            return new InputConnectionInterceptorChain(context, interceptors, TYPE_GET_EXTRACTED_TEXT);
        }
    }

    /**
     * Keeps proceed generic over the result type: each public operation method wraps its own
     * interceptor call and captured arguments in one of these.
     */
    static interface InterceptorCallable<R> {

        R call(InputConnectionInterceptorChain chain, InputConnectionInterceptor interceptor);
    }
}
