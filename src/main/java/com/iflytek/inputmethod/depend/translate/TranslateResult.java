package com.iflytek.inputmethod.depend.translate;

/**
 * The answer to a translation request: the request's operation type and the response message.
 */
public class TranslateResult {

    private final int mRequestType;

    private final Object mResult;

    public TranslateResult(int requestType, Object result) {
        mRequestType = requestType;
        mResult = result;
    }

    public int getmRequestType() {
        return mRequestType;
    }

    public Object getmResult() {
        return mResult;
    }
}
