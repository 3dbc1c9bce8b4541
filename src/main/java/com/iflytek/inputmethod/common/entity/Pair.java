/*
 * Holds two values fixed at construction and returns them unchanged from getFirst and getSecond;
 * either may be null.
 */
package com.iflytek.inputmethod.common.entity;

/**
 * Two values held together.
 */
public class Pair<F, S> {

    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
