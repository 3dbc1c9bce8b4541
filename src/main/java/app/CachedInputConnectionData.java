/*
 * Caches the text just before and after the cursor, the cursor positions, the composing text and a
 * short last-committed text, so reads can answer from memory instead of querying the editor each
 * time. onStartInputView decides per field whether caching is on; while it is off, reads fall
 * through to the delegate service or return empty values. While it is on, a read that finds the
 * cache invalid refetches it through retrieveCursorData. CacheInterceptor sits in the input
 * connection chain and patches the cache after each successful edit, or clears it when the change
 * can't be followed locally. SelectionListener re-splits the cached text on selection updates that
 * those edits did not cause. Both segment buffers are guarded by the static cacheLock, which outer
 * methods also hold when they reset segments and cursor fields together.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.asserts.AssertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;
import com.iflytek.inputmethod.depend.main.services.AbsImeEventListener;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import java.util.Locale;

@AnyThread
public class CachedInputConnectionData implements InputConnectionDataService {
    /**
     * Wraps a main-looper Handler; onFinishInputView cancels whatever is posted to it, and
     * onStartInputView and the intercepted getExtractedText call into it.
     */
    private final DelayedReset resetHandler;
    /**
     * Every read goes through this service while caching is off, and every refetch uses its
     * getExtractedText.
     */
    private final InputConnectionDataService delegate;
    private final IImeCore imeCore;

    private final TextSegment afterCache;
    /**
     * Holds up to 500 characters ending at the selection start after a refetch; commits and
     * deletes then edit it in place, so it can grow past that.
     */
    private final TextSegment beforeCache;
    /**
     * A value of -1 means the position is unknown, and readers refetch lazily when they see it.
     */
    private volatile int cursorStart = -1;
    private volatile int cursorEnd = -1;
    /**
     * Holds the text from the last successful setComposingText while caching is on; it is emptied
     * on input start, composing finish, commit and composing deletes.
     */
    private volatile String composingText;
    /**
     * Written only by onFinishInput, and onStartInputView does not clear it, so it survives into
     * the next field.
     */
    private volatile String lastCommitText;

    /**
     * When false, CacheInterceptor and the reads leave the cache untouched.
     */
    private boolean cacheEnabled;

    /**
     * The lock is static so the static TextSegment class can use it, which means every instance
     * shares one lock; because Java monitors are reentrant, outer methods that hold it can still
     * call segment methods.
     */
    private static final Object cacheLock = new Object();


    /**
     * Registration happens here so the cache follows edits and selection changes from the start;
     * SelectionListener's constructor registers a second interceptor in turn.
     */
    public CachedInputConnectionData(IImeCore imeCore, InputConnectionDataService dataService) {
        this.imeCore = imeCore;
        delegate = dataService;
        beforeCache = new TextSegment("[Cache BeforeCursor]");
        afterCache = new TextSegment("[Cache AfterCursor]");
        this.composingText = "";
        lastCommitText = "";
        resetHandler = new DelayedReset();
        imeCore.getInputConnectionService().registerInterceptor(new CacheInterceptor());
        imeCore.addImeEventListener(new SelectionListener());
    }

    /**
     * Returns the last length characters of the before segment, e.g. "hello" with length 3 gives
     * "llo", and length 10 gives the whole "hello".
     */
    @NonNull
    @Override
    @AnyThread
    public String getTextBeforeCursor(int length) {
        // A non-positive length is reported through CrashHelper and answered with an empty string,
        // without touching the cache.
        if(length <= 0){
            CrashHelper.throwCatchException(new RuntimeException("getTextBeforeCursor length <= 0"));
            return "";
        }
        if (!cacheEnabled) {
            return delegate.getTextBeforeCursor(length);
        }
        boolean invalid;
        synchronized (cacheLock) {
            // The cache counts as invalid only when both segments are empty, so a field with no
            // text near the cursor refetches on every call.
            invalid = afterCache.isEmpty() && beforeCache.isEmpty();
        }
        if (invalid) {
            retrieveCursorData();
        }
        String result = beforeCache.tailText(length);
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache getTextBeforeCursor] length=%d, result=%s", length, result));
        }
        return result;
    }

    @NonNull
    @Override
    @AnyThread
    public String getTextBeforeCursor(int length, int flags) {
        // Styled text is refused when the cloud config disables it; in every other case the flags
        // are ignored and plain cached text is returned.
        if (flags == InputConnection.GET_TEXT_WITH_STYLES && !CloudConfigReader.getInstance().isStyledTextEnabled()) {
            return "";
        }
        return getTextBeforeCursor(length);
    }

    @NonNull
    @Override
    @AnyThread
    public String getTextAfterCursor(int length) {
        if(length <= 0){
            CrashHelper.throwCatchException(new RuntimeException("getTextAfterCursor length <= 0"));
            return "";
        }
        if (!cacheEnabled) {
            return delegate.getTextAfterCursor(length);
        }
        boolean invalid;
        synchronized (cacheLock) {
            invalid = afterCache.isEmpty() && beforeCache.isEmpty();
        }
        if (invalid) {
            retrieveCursorData();
        }
        // range clamps to the segment length, so asking for 50 characters when 20 are cached
        // returns those 20.
        String result = afterCache.range(0, length);
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache getTextAfterCursor] length=%d, result=%s", length, result));
        }
        return result;
    }

    @NonNull
    @Override
    @AnyThread
    public String getText() {
        if (!cacheEnabled) {
            return delegate.getText();
        }
        boolean invalid;
        synchronized (cacheLock) {
            // Whole-text reads need a collapsed, known cursor, so a selection or an unknown
            // position forces a refetch.
            invalid = cursorStart != cursorEnd || cursorStart == -1;
        }
        if (invalid) {
            retrieveCursorData();
        }
        String result = "";
        synchronized (cacheLock) {
            // If a selection is still present after the refetch, the result is empty. The joined
            // text is only the cached window around the cursor, not necessarily the whole field.
            if(cursorStart == cursorEnd) {
                result = beforeCache.toString() + afterCache.toString();
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache getText] result=%s", result));
        }
        return result;
    }

    @NonNull
    @Override
    @AnyThread
    public String getLastCommitText() {
        if (!cacheEnabled) {
            return "";
        }
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache getLastCommitText] result=%s", lastCommitText));
        }
        return lastCommitText;
    }

    @NonNull
    @Override
    public String getComposing() {
        if (!cacheEnabled) {
            return "";
        }
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache getComposing] result=%s", composingText));
        }
        return composingText;
    }

    @Override
    public boolean isComposing() {
        if (!cacheEnabled) {
            return false;
        }
        boolean result = !TextUtils.isEmpty(composingText);
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache isComposing] result=%b", result));
        }
        return result;
    }

    @NonNull
    @Override
    public int[] getSelection() {
        if (!cacheEnabled) {
            return delegate.getSelection();
        }
        boolean invalid;
        synchronized (cacheLock) {
            // Both ends are checked, since a refetch that rejects the range still leaves 0/0
            // instead of -1.
            invalid = cursorStart == -1 || cursorEnd == -1;
        }
        if (invalid) {
            retrieveCursorData();
        }
        // Both ends are copied under the lock, so callers never get a start from one update and an
        // end from another.
        synchronized (cacheLock) {
            int[] result = new int[]{cursorStart, cursorEnd};
            if (Logging.isDebugLogging()) {
                Logging.d("InputConnectionDataService", String.format(Locale.US, "[Cache getSelection] start=%d, end=%d", cursorStart, cursorEnd));
            }
            return result;
        }
    }


    @Nullable
    @Override
    public ExtractedText getExtractedText() {
        return delegate.getExtractedText();
    }

    @Override
    public boolean isSelecting() {
        return delegate.isSelecting();
    }

    @Override
    public boolean isSelectingAll() {
        return delegate.isSelectingAll();
    }


    @AnyThread
    final void retrieveCursorData() {
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", "retrieveCursorData");
        }
        // The fetched text replaces the cache, and a null result clears it back to the unknown
        // state.
        updateCursorData(delegate.getExtractedText());
    }

    @AnyThread
    private void updateCursorData(@Nullable ExtractedText et) {
        if (et == null || et.text == null) {
            resetCursorData();
            return;
        }
        int length = et.text.length();
        // The selection range comes from SelectionHelper rather than straight from the
        // ExtractedText fields.
        int[] se = SelectionHelper.INSTANCE.getSelectionRange(et);

        // The cache is cleared to a known empty state at 0/0 first, so a range rejected just below
        // leaves the cache empty but not marked unknown.
        synchronized (cacheLock) {
            cursorStart = 0;
            cursorEnd = 0;
            beforeCache.resetTo("");
            afterCache.resetTo("");
        }

        int start = se[0], end = se[1];
        if (end > length || end < start) {
            return;
        }
        // The window is capped at 500 characters on each side; e.g. with 1200 characters and the
        // cursor at 800/800, before is 300..800 (500 chars) and after is 800..1200 (400 chars).
        CharSequence beforeText = start > 0 ? et.text.subSequence(Math.max(0, start - 500), start) : "";
        // A negative end yields an empty after segment, and a start of 0 or less yields an empty
        // before segment.
        CharSequence afterText = end >= 0 ? et.text.subSequence(end, Math.min(length, end + 500)) : "";
        synchronized (cacheLock) {
            beforeCache.resetTo(beforeText);
            afterCache.resetTo(afterText);
            cursorStart = start;
            cursorEnd = end;
        }
    }

    @AnyThread
    final void resetCursorData() {
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", "resetCursorData");
        }
        synchronized (cacheLock) {
            cursorStart = -1;
            cursorEnd = -1;
            beforeCache.resetTo("");
            afterCache.resetTo("");
        }
    }

    @AnyThread
    private void resetComposing(){
        if (Logging.isDebugLogging()) {
            Logging.d("InputConnectionDataService", "resetComposing");
        }
        composingText = "";
    }

    @Override
    public void onStartInputView(@Nullable EditorInfo attribute) {
        resetCursorData();
        resetComposing();
        // Only the text class of inputType enables the cache; e.g. a number or phone field keeps
        // it off, so all reads go to the delegate.
        cacheEnabled = attribute != null && (attribute.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT;
        if(cacheEnabled) {
            resetHandler.onClear();
        }
    }

    @Override
    public void onFinishInputView() {
        resetHandler.cancel();
    }

    @Override
    public void onFinishInput() {
        if(cacheEnabled){
            // The last text is recorded only when the cached window holds 1 to 40 characters;
            // getText may refetch here and returns "" if a selection is active.
            int textLength = beforeCache.length() + afterCache.length();
            if(textLength > 0 && textLength <= 40){
                lastCommitText = getText();
            }
        }
    }

    final class CacheInterceptor extends AbsInputConnectionInterceptor {

        private CacheInterceptor() {
        }

        @Override
        public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int lengthBefore, int lengthAfter) {
            // Whether text is composing is read before the call, because the edit may change it.
            boolean composing = isComposing();
            boolean result = super.deleteSurroundingText(chain, lengthBefore, lengthAfter);
            if (result && cacheEnabled) {
                // A delete while composing may include composing text, which the segments don't
                // track, so the cache is cleared instead.
                if(composing){
                    resetCursorData();
                    resetComposing();
                }
                else {
                    synchronized (cacheLock) {
                        beforeCache.removeFromEnd(lengthBefore);
                        afterCache.removeFromStart(lengthAfter);
                        if (cursorStart >= 0) {
                            // The shift is capped at the cursor value so the cursor never goes
                            // negative; e.g. cursor 10/10 with 3 deleted before gives 7/7, and
                            // cursor 2 with 5 deleted gives 0/0.
                            int shift = Math.min(cursorStart, lengthBefore);
                            cursorStart -= shift;
                            cursorEnd -= shift;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
            boolean result = super.setComposingText(chain, text, newCursorPosition);
            if (result && cacheEnabled) {
                composingText = text.toString();
                if(Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", "set composing to:" + composingText);
                }
                // Composing text changes the field around the cursor in ways the segments don't
                // record, so the positions are dropped and refetched on the next read.
                resetCursorData();
            }
            return result;
        }

        @Override
        public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String selectedBestText) {
            boolean result = super.finishComposingText(chain, selectedBestText);
            if (result && cacheEnabled) {
                resetCursorData();
                resetComposing();
            }
            return result;
        }

        @Override
        public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
            // Whether text is composing is captured before the commit, which replaces any
            // composing text.
            boolean composing = isComposing();
            boolean result = super.commitText(chain, text, newCursorPosition);
            if (result && cacheEnabled) {
                resetComposing();
                // Committed text lands before the cursor, and both ends move to just after it,
                // e.g. cursor 5 plus "abc" gives 8/8; replaced composing text or an unknown
                // cursor (-1) leaves the cache to be refetched.
                if (composing || cursorStart < 0) {
                    resetCursorData();
                } else {
                    beforeCache.append(text);
                    int newCursor = cursorStart + text.length();
                    cursorStart = newCursor;
                    cursorEnd = newCursor;
                }
            }
            return result;
        }


        @Override
        public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int code) {
            boolean result = super.onSendDownUpKeyEvents(chain, code);
            if (result && cacheEnabled && code == KeyEvent.KEYCODE_DEL) {
                // Nothing is adjusted when the before segment is empty, even though the key may
                // still have deleted text in the field.
                if (!beforeCache.isEmpty()) {
                    synchronized (cacheLock) {
                        int oldLength = beforeCache.length();
                        // Removes one code point, so the cursor moves back by 1 or 2 chars; e.g. a
                        // before segment of "a" plus a surrogate-pair emoji (3 chars) drops 2, and
                        // a cursor at 5 becomes 3.
                        beforeCache.removeLastCodePoint();
                        int removed = oldLength - beforeCache.length();
                        if (cursorStart >= 0) {
                            cursorStart -= removed;
                            cursorEnd -= removed;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public ExtractedText getExtractedText(@NonNull InputConnectionInterceptorChain chain, ExtractedTextRequest request, int flags) {
            ExtractedText result = super.getExtractedText(chain, request, flags);
            if (cacheEnabled) {
                // Any extracted text that passes through the chain refreshes the cache, including
                // the delegate fetches made by retrieveCursorData if they go through this chain.
                resetHandler.reset();
                updateCursorData(result);
            }
            return result;
        }

    }

    /**
     * A growable text buffer whose every operation locks the shared cacheLock; the tag labels it
     * only in debug logs.
     */
    static final class TextSegment {
        private final StringBuilder buffer;
        private final String tag;

        /* package */ TextSegment(String tag) {
            this.tag = tag;
            this.buffer = new StringBuilder();
        }

        public void append(CharSequence text) {
            synchronized (cacheLock) {
                if (text == null) {
                    return;
                }
                buffer.append(text);
                if (Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", String.format(Locale.US, "%s append %s, final is %s", this.tag, text, this.buffer));
                }
            }
        }

        public String tailText(int length) {
            synchronized (cacheLock) {
                if (length <= 0) {
                    return "";
                }
                // Takes the suffix, clamped at the buffer start; a length longer than the buffer
                // returns the whole buffer.
                int start = Math.max(0, this.buffer.length() - length);
                return this.buffer.substring(start);
            }
        }

        /**
         * Clamps the end to the buffer length and treats a reversed range as empty; the callers
         * here always pass startPos 0.
         */
        public String range(int startPos, int endPos) {
            synchronized (cacheLock) {
                if (endPos < startPos) {
                    return "";
                }
                int start = Math.max(0, startPos);
                int end = Math.min(this.buffer.length(), endPos);
                return this.buffer.substring(start, end);
            }
        }

        public void resetTo(CharSequence text) {
            synchronized (cacheLock) {
                this.buffer.setLength(0);
                this.buffer.append(text);
                if (Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", String.format(Locale.US, "%s resetTo %s, final is %s", this.tag, text, this.buffer));
                }
            }
        }

        public void removeLastCodePoint() {
            synchronized (cacheLock) {
                int endPos = this.buffer.length();
                if (endPos == 0) {
                    return;
                }
                // Counts code points in a window of the last 12 chars and deletes chars from the
                // end until that count drops. For "ab" followed by an emoji stored as 2
                // surrogates, the count is 3; deleting the low surrogate still leaves 3, because a
                // lone surrogate counts as one code point, and deleting the high one gives 2,
                // which stops the loop. Only one code point goes, so a multi-code-point emoji
                // loses just its last part.
                int beginPos = Math.max(0, endPos - 12);
                int pointCount = this.buffer.codePointCount(beginPos, endPos);
                do {
                    int len = this.buffer.length();
                    if (len == 0) {
                        break;
                    }
                    this.buffer.deleteCharAt(len - 1);
                } while (pointCount == this.buffer.codePointCount(beginPos, this.buffer.length()));
            }
        }


        public void removeFromStart(int length) {
            synchronized (cacheLock) {
                // Clamps so that removing more than the buffer holds empties it instead of
                // throwing.
                int realLength = Math.min(this.length(), length);
                this.buffer.delete(0, realLength);
                if (Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", String.format(Locale.US, "%s removeFromStart length=%d, final is %s", this.tag, length, this.buffer));
                }
            }
        }

        public void removeFromEnd(int length) {
            synchronized (cacheLock) {
                int end = this.length();
                // Clamps at 0; e.g. a length-4 buffer with removeFromEnd(10) deletes 0..4.
                int start = Math.max(0, end - length);
                this.buffer.delete(start, end);
                if (Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", String.format(Locale.US, "%s removeFromEnd length=%d, final is %s", this.tag, length, this.buffer));
                }
            }
        }

        public boolean isEmpty() {
            synchronized (cacheLock) {
                return this.buffer.length() == 0;
            }
        }

        public int length() {
            synchronized (cacheLock) {
                return this.buffer.length();
            }
        }

        @Override
        public String toString() {
            synchronized (cacheLock) {
                return buffer.toString();
            }
        }
    }

    final class DelayedReset {
        /**
         * Exposed so DelayedResetTask can reach the outer cache.
         */
        final CachedInputConnectionData outer = CachedInputConnectionData.this;
        private final Handler handler;
        private final Runnable resetTask = new DelayedResetTask(this);

        DelayedReset() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        void cancel() {
            // A null token removes every callback and message pending on this handler, including
            // resetTask.
            handler.removeCallbacksAndMessages(null);
        }

        void reset() {
            onClear();
        }

        void onClear() {

        }
    }

    final class SelectionListener extends AbsImeEventListener {
        // set by SelectionFlagInterceptor so that the next selection update is skipped
        boolean ignoreNextUpdate;

        SelectionListener() {
            imeCore.getInputConnectionService().registerInterceptor(new SelectionFlagInterceptor(this, CachedInputConnectionData.this));
        }

        @Override
        public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidateEnd) {
            super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidateEnd);
            AssertUtils.isUIThread();
            // Only updates whose new end does not exceed the new start get past this point; any
            // negative position or larger end marks the cache unknown.
            if (newSelEnd < 0 || newSelStart < 0 || newSelEnd > newSelStart) {
                resetCursorData();
                return;
            }
            if (ignoreNextUpdate) {
                ignoreNextUpdate = false;
                if (Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", "[onSelectionUpdated] ignored");
                }
                return;
            }
            // When the cached cursor already matches the new position, nothing changes.
            if(cursorStart != newSelEnd || cursorEnd != newSelStart) {
                String fullString = beforeCache.toString() + afterCache.toString();

                // A position outside the cached text, or a cache with an unknown cursor or a gap,
                // can't be split locally, so the cache is refetched instead.
                int offset = cursorStart - beforeCache.length();
                if(cursorStart < 0 || cursorStart != cursorEnd || newSelEnd < offset
                        || newSelEnd - offset > fullString.length() || newSelStart - offset > fullString.length()){
                    resetCursorData();
                    return;
                }
                // The joined text is split again at the new position; e.g. full "helloworld",
                // cursor 8 and a before segment of length 5 give offset 3, and a new position 6/6
                // splits it into "hel" and "loworld".
                beforeCache.resetTo(fullString.substring(0, newSelEnd - offset));
                afterCache.resetTo(fullString.substring(newSelStart - offset));

                cursorStart = newSelEnd;
                cursorEnd = newSelStart;
                if (Logging.isDebugLogging()) {
                    Logging.d("InputConnectionDataService", "[onSelectionUpdated]" + String.format(Locale.US, "cursorStart=%d, cursorEnd=%d, before=%s, after=%s", cursorStart, cursorEnd, beforeCache.toString(), afterCache.toString()));
                }
            }
        }
    }
}
