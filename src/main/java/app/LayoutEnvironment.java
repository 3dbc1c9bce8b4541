/*
 * Gives layout code what it needs from the current skin: the keyboard type, effects config,
 * resolution, display style and drawables, plus loaders that each hand what they load to the
 * listener passed in rather than return it. Panel layouts come back as LayoutAreaFactory objects,
 * which still need init and create before they become a LayoutArea. getAnimType is the one default
 * method and simply returns the display style.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

public interface LayoutEnvironment {
    int getKeyboardType();

    SkinEffectsConfig getSkinEffectsConfig();

    SkinResolution getResolution();

    AbsDrawable getDrawable(int type, int resId, boolean isDefault, String name);

    void loadTypedItems(int type, boolean isBackground, OnTypeFinishListener<? super BalloonData> listener);

    /**
     * The factory for the panel the descriptor names reaches the listener; the caller still runs
     * init and create on it.
     */
    void loadLayout(LayoutDescriptor descriptor, OnLayoutLoadFinishListener<? super LayoutAreaFactory> listener);

    void loadSizeArrays(boolean flag, OnTypeFinishListener<int[]> listener);

    /**
     * Like loadLayout, but the panel is chosen by its layout file's name instead of a descriptor.
     */
    void loadFixedLayout(boolean flag, String layoutFileName, OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener);

    /**
     * Marked deprecated; new code should avoid adding uses.
     * @deprecated change design in future
     */
    @Deprecated
    ISkin getSkin();

    void loadKeyboardItems(int keyboardType, boolean flag, OnTypeFinishListener<? super DrawableFactory2> listener);

    void loadDisplayItems(boolean isLandscape, OnTypeFinishListener<? super ComposingData> listener);

    void loadEffectItems(boolean isModularized, OnTypeFinishListener<? super DataFactory> listener);

    /**
     * A loader of this type is what LayoutAreaFactory.init resolves a panel's styles and drawables
     * against.
     */
    IDrawableLoader getDrawableLoader();

    void loadSkinItems(boolean isLandscape, OnTypeFinishListener<? super ComposingData> listener);

    IDrawableLoader getBackgroundDrawableLoader();

    void loadThemeItems(boolean isDynamicBg, OnTypeFinishListener<? super ConfigFactory> listener);

    int getDisplayStyle();

    /**
     * The keyboard animation type of the skin, the same value as its display style (the theme's
     * dynamic type): 1 tilt, 2 carousel, 3 gif, 4 video, anything else none.
     */
    default int getAnimType() {
        return getDisplayStyle();
    }

    boolean isGameVoiceKeyboardOn();

    ThemeInfo getThemeInfo();
}
