/*
 * Holds the expression panel's entry state and a pending doutu search: the entrance last set,
 * whether it repeats the one before, and the search text, tag and source. Every method locks on
 * the instance, so the three search fields are read and written as one set.
 */
package app;

import com.iflytek.inputmethod.depend.expression.ExpressionConstants;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;

/**
 * The main bundle's expression panel state. A forced opening (straight to emoji or gif) shows one
 * tab for that moment only, so the tab picked then is not remembered.
 */
public class ExpressModelImpl implements IExpressModel {

    private ExpressionConstants.ExpressionEntrance mEntrance;
    private boolean mReEnter;
    private String mSearchText;
    private String mSearchTagId;
    private String mSearchFrom;

    @Override
    public synchronized void setExpressionEntrance(ExpressionConstants.ExpressionEntrance entrance) {
        // Re-entry holds only when the same non-null entrance is set twice in a row, e.g. toolbar
        // then toolbar gives true, while null then null gives false.
        mReEnter = entrance != null && entrance == mEntrance;
        mEntrance = entrance;
    }

    @Override
    public synchronized ExpressionConstants.ExpressionEntrance getEntrance() {
        return mEntrance;
    }

    @Override
    public synchronized boolean isReEnter() {
        return mReEnter;
    }

    @Override
    public synchronized boolean isNeedRecode() {
        // A null entrance also counts as needing a record.
        return mEntrance != ExpressionConstants.ExpressionEntrance.emoji_force
                && mEntrance != ExpressionConstants.ExpressionEntrance.gif_expression_force;
    }

    @Override
    public synchronized void setDoutuSearch(String searchText, String searchTagId, String searchFrom) {
        // Passing three nulls clears a pending search.
        mSearchText = searchText;
        mSearchTagId = searchTagId;
        mSearchFrom = searchFrom;
    }

    @Override
    public synchronized String getSearchText() {
        return mSearchText;
    }

    @Override
    public synchronized String getSearchTagId() {
        return mSearchTagId;
    }

    @Override
    public synchronized String getSearchFrom() {
        return mSearchFrom;
    }
}
