/*
 * Themes list rows and their text for custom skins; the default skin keeps the adapter's own
 * styling.
 */
package app;

import android.view.View;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;

class PhraseThemeApplier implements UserPhraseListAdapter.IApplyTheme {
    final UserPhraseListPage page;

    PhraseThemeApplier(UserPhraseListPage userPhraseListPage) {
        this.page = userPhraseListPage;
    }

    @Override
    public void applyThemeForContentViewIfNeeded(View view, int i) {
        if (this.page.themeHelper != null && !this.page.themeHelper.getIsDefaultSkin()) {
            // The row background is built from the skin's content text color. The first state uses
            // alpha 31 of 255 and the other two use alpha 15, so rows show only a faint tint of
            // that color.
            int changeColorAlpha = ColorUtils.changeColorAlpha(this.page.themeHelper.getContentTextColor(new int[]{0}), 31);
            int changeColorAlpha2 = ColorUtils.changeColorAlpha(this.page.themeHelper.getContentTextColor(new int[]{0}), 15);
            ViewUtils.setBackground(view, DrawableUtil.getThreeStateListDrawable(this.page.context, i, changeColorAlpha, changeColorAlpha2, changeColorAlpha2));
        }
    }

    @Override
    public void applyThemeForTextViewIfNeeded(TextView textView) {
        if (this.page.themeHelper != null && !this.page.themeHelper.getIsDefaultSkin()) {
            // Alpha 255 makes the text fully opaque in the skin's content color.
            textView.setTextColor(ColorUtils.changeColorAlpha(this.page.themeHelper.getContentTextColor(new int[]{0}), 255));
        }
    }
}
