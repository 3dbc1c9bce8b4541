package com.iflytek.inputmethod.depend.dfa;

/**
 * A run of elements that the DFA walks one by one, e.g. the characters of a word.
 */
public interface Sequence<T> {

    int size();

    T get(int index);
}
