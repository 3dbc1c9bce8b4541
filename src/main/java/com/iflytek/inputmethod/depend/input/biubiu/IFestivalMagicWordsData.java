package com.iflytek.inputmethod.depend.input.biubiu;

/**
 * The festival magic words data that the main bundle publishes: whether a festival entry is to be
 * shown now, and its configuration.
 */
public interface IFestivalMagicWordsData {

    boolean isNeedShowFestivalMagicWords();

    FestivalMagicWordsConfig getConfig();
}
