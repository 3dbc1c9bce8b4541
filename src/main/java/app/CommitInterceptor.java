package app;

import android.os.Bundle;

import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.search.EventType;

/**
 * Lets the smart assistant take the text the keyboard commits while its own edit box has the
 * focus: commits, pre-commits and deletes are offered to it as the edit events the assistant
 * panels handle, and the key dispatcher leaves alone what the assistant took.
 */
public class CommitInterceptor {

    private ISmartAssistant smartAssistant;

    public void setSmartAssistant(ISmartAssistant smartAssistant) {
        this.smartAssistant = smartAssistant;
    }

    /**
     * A pre-commit fills the composing part of the assistant's edit box; an immediate one is
     * committed there at once.
     */
    public boolean interceptPreCommit(String text, boolean immediate) {
        Bundle bundle = BundleObjectPool.obtain();
        bundle.putString("EDIT_COMMIT_STRING_PRE_TEXT", immediate ? "" : text);
        bundle.putString("EDIT_COMMIT_STRING_TEXT", immediate ? text : "");
        return offer(EventType.SYN_EDIT_COMMIT_TEXT, bundle);
    }

    public boolean interceptCommit(String text) {
        Bundle bundle = BundleObjectPool.obtain();
        bundle.putString("EDIT_COMMIT_STRING_PRE_TEXT", "");
        bundle.putString("EDIT_COMMIT_STRING_TEXT", text);
        return offer(EventType.SYN_EDIT_COMMIT_TEXT, bundle);
    }

    /** Asked before a commit happens: true when the assistant holds the commit itself. */
    public boolean interceptCommitAction() {
        return offer(EventType.SYN_ENGLISH_PRE_COMMIT_INTERCEPT, null);
    }

    public boolean interceptDelete() {
        return offer(EventType.SYN_EDIT_DELETE_TEXT, null);
    }

    private boolean offer(int eventType, Bundle extra) {
        ISmartAssistant assistant = smartAssistant;
        return assistant != null && assistant.isSmartAssistantShown() && assistant.handle(eventType, 0, extra);
    }
}
