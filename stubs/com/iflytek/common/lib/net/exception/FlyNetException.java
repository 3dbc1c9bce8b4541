/*
 * Stand-in for the maker's network library: the error a request reports, with its code.
 */
package com.iflytek.common.lib.net.exception;

public class FlyNetException extends Exception {

    public final int code;

    public FlyNetException(int code, String message) {
        super(message);
        this.code = code;
    }
}
