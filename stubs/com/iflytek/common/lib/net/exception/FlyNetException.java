// Stand-in for the maker's network library exception: a failed request, with an error code
// (an HTTP status, or NetRequest.ERROR_NO_NETWORK 802 / ERROR_TIMEOUT 803 / ERROR_IO 800) and a message.
package com.iflytek.common.lib.net.exception;

public class FlyNetException extends Exception {

    public int code;
    public String msg;

    public FlyNetException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
