package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

/**
 * Reads the skin's layout files into layout data: the panels of a language, the fixed layouts,
 * the balloon, composing, pinyin-cloud, new-line and search-candidate data and the keyboard
 * widgets. matchedDir names the resolution folder the images are taken from. The skin gets it
 * through setBusinessEntity; every method answers null when the files hold no such data.
 */
public interface LayoutDataLoader {

    LayoutAreaFactory createLayoutArea(LanguageInfo languageInfo, int languageType, int keyboardType,
            int layoutSetId, int layoutType, int extra, boolean landscape, String matchedDir);

    /** The default panel of the theme's own layout, read before the theme's snapshot is applied. */
    LayoutAreaFactory loadLayout(ThemeInfo themeInfo, int languageType, int keyboardType, int layoutSetId,
            int layoutType, int extra, boolean landscape, String matchedDir);

    LayoutAreaFactory createFixedLayout(String layoutFileName, boolean landscape, String matchedDir);

    BalloonData createBalloon(int languageType, boolean separate, String matchedDir);

    ComposingData createComposing(boolean separate, String matchedDir);

    ComposingData createPinyinCloud(boolean separate, String matchedDir);

    DataFactory createNewLineData(boolean separate, String matchedDir);

    ComposingData createNewLineComposing(boolean separate, String matchedDir);

    ConfigFactory createSearchCandidate(boolean separate, String matchedDir);

    SparseArray<DrawableFactory2> createWidgets(boolean separate, String matchedDir);

    DrawableFactory2 getWidget(boolean separate, String matchedDir);

    /** Drops what the loader has read, so the next requests read the files again. */
    void clear();
}
