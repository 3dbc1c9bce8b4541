package app;

import com.iflytek.inputmethod.speech.api.entity.SemanticResult;

/**
 * Takes the semantic (command) part of a speech result; true when it was applied.
 */
public interface SemanticResultListener {

    boolean applyResult(SemanticResult result, boolean showStatusOnSmartLine);
}
