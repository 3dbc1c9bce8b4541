package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem;

import java.util.List;

/**
 * Figure text ("flower text"): the styles offered for an input, and the input converted into a
 * style.
 */
public interface IFigureTextAbility {

    /** Loads the styles, so later getItemList calls can answer. */
    void loadItemList();

    /** The styles offered for this input, or null when none are loaded. */
    List<FigureTextItem> getItemList(String input);

    /** The input in the item's style, or null when it can't be converted. */
    String convert(String input, FigureTextItem item, boolean preview);
}
