package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

/**
 * One page of the phrase menu's pager: the phrases of a user group (type 1) or of a built-in
 * fast-reply group (type 2).
 */
public abstract class PhrasePage {

    /** The page for the pager's type, at the given index. */
    public static PhrasePage create(int pageType, Context context, UserPhraseController controller, int index,
                                    ShowService showService, IThemeHelper themeHelper) {
        if (pageType == 2) {
            return new InnerPhrasePage(context, controller, themeHelper);
        }
        return new UserPhraseListPage(context, controller, index, showService, themeHelper);
    }

    public abstract View createView();

    /** 1 for a user group's page, 2 for a built-in group's. */
    public abstract int getPageType();

    /** Logs where the page's keys stand within view (while the location log is open). */
    public abstract void collectUserPhraseKeys(View view);
}
