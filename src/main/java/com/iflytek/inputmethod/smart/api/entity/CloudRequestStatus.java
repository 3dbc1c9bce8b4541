package com.iflytek.inputmethod.smart.api.entity;

/**
 * Where the cloud request of the current input stands.
 */
public enum CloudRequestStatus {

    /** No request, or the last one was dropped. */
    CLOUD_CANCEL,

    /** A request is on its way. */
    CLOUD_START_REQUEST,

    /** The cloud answered with a word the local candidates lack. */
    CLOUD_HAS_DIFF_RESULT,

    /** The request failed. */
    CLOUD_ERROR
}
