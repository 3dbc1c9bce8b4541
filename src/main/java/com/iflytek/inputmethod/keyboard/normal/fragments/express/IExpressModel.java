package com.iflytek.inputmethod.keyboard.normal.fragments.express;

import com.iflytek.inputmethod.depend.expression.ExpressionConstants;

/**
 * How the expression panel was last opened (its entrance) and the search that it should run when
 * it opens; the main bundle publishes one shared instance.
 */
public interface IExpressModel {

    void setExpressionEntrance(ExpressionConstants.ExpressionEntrance entrance);

    ExpressionConstants.ExpressionEntrance getEntrance();

    /** True when the panel is opened again through the entrance it was opened by last time. */
    boolean isReEnter();

    /** True when the tab that the user picks should be remembered for the next opening. */
    boolean isNeedRecode();

    void setDoutuSearch(String searchText, String searchTagId, String searchFrom);

    String getSearchText();

    String getSearchTagId();

    String getSearchFrom();
}
