package com.iflytek.inputmethod.basemvvm.datasource.exception;

/**
 * A failed data load: the error code (a server return code, or a local one such as "701" for no
 * network) and its message.
 */
public class ErrorInfo extends Exception {

    private final String code;

    public ErrorInfo(String code) {
        this(code, null, null);
    }

    public ErrorInfo(String code, String msg) {
        this(code, msg, null);
    }

    public ErrorInfo(String code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
