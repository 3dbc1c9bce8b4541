package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;

/**
 * The skin's colours, drawables and sizes as the expression panel and its pages draw with them.
 * A special skin answers with fixed resource values (isSpecialSkin), other skins with the colours
 * of the current keyboard layout.
 */
public interface ThemeCallback {

    IBezelLessManager getBezelLessManager();

    int getHeaderItemColor(int[] state);

    int getPanelWidth();

    boolean isFullScreen();

    boolean isLandscape();

    int getPanelHeight();

    boolean isSpecialSkin();

    boolean isDarkTheme();

    boolean isTransparent();

    int getTextColor();

    Drawable getPanelBackground();

    Drawable getContentBackground();

    Drawable getBoardBackground();

    Drawable getCandidateBackground();

    Drawable getEmoticonBackground();

    Drawable getPressStateDrawable();

    int getCandidateColorWithAlpha(int alpha);

    int getTabTextColor(int[] state);

    int getDividerColor();

    int getSeparatorColor();

    int getHintColor();

    int getSelectedColor();

    int getBackgroundTint();

    Drawable getSelectorDrawable();

    Drawable getThreeStateDrawable(int resId);

    ColorStateList getTextColorStateList();

    Drawable getTintedDrawable(Context context, int resId, int color);

    int getIconColor(int[] state);

    int getPopupTextColor(int[] state);

    int getTabIconColor(int[] state);

    int getDisabledColor(int[] state);

    int getSeparatorAlphaColor();

    int getPressColor(int[] state);

    int getPressAlphaColor(int[] state);

    int getSelectedTextColor(int[] state);

    Drawable getPreviewBackground();

    int getPreviewTextColor(int[] state);

    void performKeyFeedback();

    /** The colour of the bottom tab bar of a page (transparent where the board background shows). */
    int getTabBackgroundColor();

    /** Changes when the pages must be built again for the skin (false for a special skin). */
    boolean getStateFlag();

    /** Whether the header shows its item 2 (see ExpressionPanel.setPanelState). */
    boolean isSearchEnabled();

    /** The panel is closed by its own control. */
    void onPanelClose();
}
