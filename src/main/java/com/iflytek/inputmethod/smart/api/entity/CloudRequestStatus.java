package com.iflytek.inputmethod.smart.api.entity;

/**
 * Where the cloud request of the current input stands.
 */
public final class CloudRequestStatus {

    /** No request, or the last one was dropped. */
    public static final int CLOUD_CANCEL = 0;

    /** A request is on its way. */
    public static final int CLOUD_START_REQUEST = 1;

    /** The cloud answered with a word the local candidates lack. */
    public static final int CLOUD_HAS_DIFF_RESULT = 2;

    /** The request failed. */
    public static final int CLOUD_ERROR = 3;

    private CloudRequestStatus() {
    }
}
