package com.iflytek.inputmethod.depend.input.font.interfaces;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.util.List;

/**
 * Told of changes to the installed fonts and to the font in use.
 */
public interface FontDataObserver {

    void onFontInstalled(LocalFontItem item);

    void onFontUninstalled(List<LocalFontItem> items);

    void onFontEnabled(LocalFontItem item, boolean enabled);

    void onFontDisabled(LocalFontItem oldItem);

    void onFontEnableFailed(String path);

    void onSystemFontEnabled();
}
