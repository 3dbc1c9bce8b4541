package com.iflytek.inputmethod.depend.input.barrage;

/**
 * The service (published by the search bundle) that gives the barrage phrases of a tab.
 */
public interface IBarrageService {

    /** The phrases of the tab with this name id; empty when there are none. */
    BarrageContent getBarrageContent(String nameId);
}
