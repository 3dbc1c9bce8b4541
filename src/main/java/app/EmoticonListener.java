package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

/**
 * Told by the emoticon pages when an emoticon is tapped (to commit it) or long pressed (to show
 * its detail).
 */
public interface EmoticonListener {

    void onSymbolClick(EmoticonItem item, ParsedSymbol symbol);

    void onSymbolLongClick(EmoticonItem item, ParsedSymbol symbol);

    boolean isLandscape();
}
