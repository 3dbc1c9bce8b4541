package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * Marks a part that takes part in speech input while recognition runs (the speech key handler,
 * the recognition post-processor). Nothing is called through this type.
 */
public interface AsrInputStatus {
}
