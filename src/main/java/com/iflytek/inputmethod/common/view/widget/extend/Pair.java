package com.iflytek.inputmethod.common.view.widget.extend;

/**
 * Two values held together; both may be replaced in place.
 */
public class Pair<F, S> {

    public F first;

    public S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
