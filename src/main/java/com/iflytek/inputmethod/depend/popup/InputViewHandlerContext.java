/*
 * Lets a popup push its custom candidate content and its expression-search state into the input
 * view without holding the view's handlers itself.
 */
package com.iflytek.inputmethod.depend.popup;

import com.iflytek.inputmethod.depend.expression.ExpressionConstants;

/**
 * Calls a popup makes into the input view's handlers.
 */
public interface InputViewHandlerContext {

    boolean notifyCustomCandContentChanged(Object customContent);

    void setExpressionEntrance(ExpressionConstants.ExpressionEntrance entrance);

    void setExpressionSearchText(String searchText, String doutuSearchText, String appName);

    void hideDoutuSearchResult();
}
