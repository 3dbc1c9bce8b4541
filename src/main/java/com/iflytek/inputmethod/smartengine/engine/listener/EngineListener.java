package com.iflytek.inputmethod.smartengine.engine.listener;

/**
 * The listener the decoding engine is given for its phone-side events; the decoder hands it to
 * the engine when it starts.
 */
public interface EngineListener {
}
