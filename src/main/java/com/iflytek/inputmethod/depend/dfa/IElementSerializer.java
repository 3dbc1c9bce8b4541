package com.iflytek.inputmethod.depend.dfa;

/**
 * Turns a DFA element into the string stored by DFA.dump and back for DFA.load.
 */
public interface IElementSerializer<T> {

    String serialize(T element);

    T deSerialize(String value);
}
