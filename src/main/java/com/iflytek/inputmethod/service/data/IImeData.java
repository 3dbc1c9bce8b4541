package com.iflytek.inputmethod.service.data;

import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.IDoutuCollection;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

/**
 * The input method's data service: the skin and theme in use, among the other data it holds.
 */
public interface IImeData {

    ISkin getSkin();

    ITheme getTheme();

    ILanguage getLanguage();

    IPluginWrapper getPlugin();

    IFont getFont();

    IMenu getMenu();

    ICustomCand getCustomCand();

    /** The user's meme (doutu) collections. */
    IDoutuCollection getDoutuCollection();
}
