package com.iflytek.inputmethod.depend.input.customphrase;

/**
 * The custom phrase service the input bundle publishes under this interface's name.
 */
public interface ICustomPhrase {
}
