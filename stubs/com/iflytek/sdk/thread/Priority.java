/*
 * Stand-in for the maker's thread library (com.iflytek.sdk.thread): how urgent a task handed to
 * AsyncExecutor is. IMMEDIATE tasks never wait behind queued NORMAL ones.
 */
package com.iflytek.sdk.thread;

public enum Priority {
    IMMEDIATE,
    NORMAL
}
