package com.iflytek.inputmethod.service.data.interfaces;

/**
 * What a load of the custom candidate data asks for: whether the whole data set is wanted (the
 * settings side) or only what the candidate bar shows (the keyboard side).
 */
public class CustomCandLoadExtra {

    private final boolean loadAll;

    public CustomCandLoadExtra(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public boolean isLoadAll() {
        return loadAll;
    }
}
