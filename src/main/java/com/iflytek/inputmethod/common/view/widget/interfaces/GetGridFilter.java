package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * Picks a grid out of a grid tree (see Grid.getGridWithFilter).
 */
public interface GetGridFilter {

    boolean filter(Grid grid);
}
