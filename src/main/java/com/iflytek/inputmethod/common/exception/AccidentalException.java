package com.iflytek.inputmethod.common.exception;

/**
 * A state that should not occur, reported to the crash collector without stopping the app.
 */
public class AccidentalException extends RuntimeException {

    public AccidentalException(String message) {
        super(message);
    }
}
