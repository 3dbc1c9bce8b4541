package com.iflytek.inputmethod.depend.input.biubiu;

/**
 * The festival magic words encryption service that the biubiu bundle publishes under this name.
 */
public interface IFestivalMagicWordsEncrypt {
}
