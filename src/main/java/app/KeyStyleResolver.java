/*
 * Supplies colors, text size, fonts, padding and drawables for a menu panel from the current skin
 * configuration. The constructor reads the skin's text, background and key drawables and its scale
 * once. It then adjusts the pressed background color and builds the default background, so later
 * getters read fixed state. Only the menu color style is fetched lazily and cached. The text
 * getters fall back to black, 45, the default typeface, false or null when the skin has no text
 * drawable. The three state-drawable getters at the end always return null.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;

/**
 * ThemeResources 默认接口实现，按皮肤原始方案创建。
 */
public class KeyStyleResolver implements ThemeResources {

    @NonNull
    private final Context appContext;
    @NonNull
    private final ImeDataService dataService;

    @Nullable
    private final MultiColorTextDrawable textDrawable;
    @Nullable
    private final MultiColorDrawable bgDrawable;
    @Nullable
    private final AbsDrawable keyDrawable;
    /**
     * Set on the first getDefaultColor call that finds a menu. While it stays null, every call
     * asks the data service again.
     */
    @Nullable
    private SparseIntArray colorStyleCache;

    /**
     * Skin scale factor, multiplied into getTextSize and scaleSize and also passed on to compute
     * keyPadding.
     */
    protected final float scale;
    private final int cornerRadius;
    private final int keyPadding;

    @NonNull
    private final Drawable defaultBackground;

    public KeyStyleResolver(@NonNull Context context) {
        appContext = context.getApplicationContext();
        // Looks the service up by key and casts it, so a service of another type fails here with
        // ClassCastException.
        dataService = ((ImeDataService) ServiceLocator.get(context, "data_service"));

        SkinManager.SkinConfig skinConfig = SkinManager.getSkinConfig();

        textDrawable = skinConfig.getTextDrawable();
        bgDrawable = skinConfig.getMultiColorDrawable();
        keyDrawable = skinConfig.getDrawable();
        scale = skinConfig.getScale();
        cornerRadius = DisplayUtils.convertDipOrPx(context, 8.0F);

        keyPadding = MenuPanelUtils.getScaledSize(context, scale);

        // Must run after textDrawable and bgDrawable are assigned, because it reads and can
        // replace bgDrawable's pressed color. createPressedDrawable later reads the adjusted
        // value.
        syncPressedColor();

        defaultBackground = createBackground(skinConfig);
    }

    /**
     * 非默认皮肤的 pressed 颜色若为 15% 黑色，则改为前景色叠加 15%。
     */
    private void syncPressedColor() {
        if (textDrawable == null || bgDrawable == null) {
            return;
        }
        String currentSkinId = RunConfig.getCurrentSkinId();
        // The listed default skins keep their pressed color untouched.
        if (SkinConstants.isDefaultBlackSkin(currentSkinId)
                || SkinConstants.isNewerDefaultWhiteBlackSkin(currentSkinId)
                || SkinConstants.isXiaoMiDefaultWhiteSkin(currentSkinId)) {
            return;
        }
        int colorBlack = ColorUtils.changeColorAlpha(Color.BLACK, 38);//15%透明度
        // Only an exact match of that translucent black is replaced. The new pressed color is the
        // normal-state text color carrying the same alpha.
        if (bgDrawable.getColor(KeyState.PRESSED_SET) == colorBlack) {
            int colorNormal = ColorUtils.changeColorAlpha(textDrawable.getColor(KeyState.NORMAL_SET), 38);//15%透明度
            bgDrawable.addColor(KeyState.PRESSED_SET, colorNormal);
        }
    }

    /**
     * Uses the skin's single color when there is one, after resetting that drawable's alpha to its
     * default; otherwise the background is transparent.
     */
    private Drawable createBackground(SkinManager.SkinConfig skinConfig) {
        SingleColorDrawable singleColorDrawable = skinConfig.getSingleColorDrawable();
        if (singleColorDrawable != null) {
            //设置原始透明色
            singleColorDrawable.setAlpha(singleColorDrawable.getDefaultAlpha());
            return new ColorDrawable(singleColorDrawable.getColor());
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }

    //---------------------------------------------------------------------------------------------
    // ThemeResources implements
    //---------------------------------------------------------------------------------------------

    @Override
    @NonNull
    public Drawable getDefaultBackground() {
        return defaultBackground;
    }

    @Override
    public int getTextColor() {
        if (textDrawable == null) {
            return Color.BLACK;
        }
        return textDrawable.getTextColor();
    }

    @Override
    public int getSelectedColor() {
        if (textDrawable == null) {
            return Color.BLACK;
        }
        return textDrawable.getColor(KeyState.SELECTED_SET);
    }

    @Override
    public float getTextSize() {
        if (textDrawable == null) {
            return 45.0f;
        }
        // Example: an original size of 30 with scale 1.5 gives 45.
        return textDrawable.getOriTextSize() * scale;
    }

    @Override
    public Typeface getTypeface() {
        if (textDrawable == null) {
            return Typeface.DEFAULT;
        }
        Paint paint = textDrawable.getPaint();
        if (paint == null) {
            return Typeface.DEFAULT;
        }
        return paint.getTypeface();
    }

    @Override
    public boolean isEtText() {
        if (textDrawable == null) {
            return false;
        }
        TextDrawingProxy proxy = textDrawable.getTextDrawingProxy();
        if (proxy == null) {
            return false;
        }
        // Decided only by the prefix of the proxy's simple class name, so any class named that way
        // counts, whatever its package.
        final String typeName = proxy.getClass().getSimpleName();
        return typeName.startsWith("ETText");
    }

    @Nullable
    @Override
    public TextDrawingProxy getTextDrawingProxy() {
        if (textDrawable == null) {
            return null;
        }
        return textDrawable.getTextDrawingProxy();
    }

    @Override
    public Drawable createPressedDrawable() {
        // With no background drawable the pressed color stays 0, which is fully transparent.
        int pressedColor = 0;
        if (bgDrawable != null) {
            pressedColor = bgDrawable.getColor(KeyState.PRESSED_SET);
        }

        StateListDrawable s = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The not-pressed entry maps to no
        // drawable, so nothing is drawn until a press. The press then shows a rounded shape with
        // the cornerRadius computed at construction.
        s.addState(new int[]{-android.R.attr.state_pressed}, null);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setCornerRadius(cornerRadius);
        s.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return s;
    }

    @Override
    @NonNull
    public Typeface getFont() {
        return MenuPanelUtils.getIconTypeface(appContext);
    }

    @Override
    public float scaleSize(float size) {
        return size * scale;
    }

    @Override
    public int getDefaultColor() {
        if (colorStyleCache == null) {
            IMenu menu = dataService.getMenu();
            if (menu != null) {
                colorStyleCache = menu.getColorStyle();
            }
        }

        final int fallbackColor = getTextColor(); // color not specified by config, use text color instead
        // Reads key 0 of the cached color style. Example: with no menu, or no entry for key 0, the
        // current text color is returned.
        return colorStyleCache == null ? fallbackColor : colorStyleCache.get(0, fallbackColor);
    }

    @Override
    @Nullable
    public Drawable getKeyIcon() {
        // Only a multi-state key drawable gives an icon, taken from its entry 0; any other
        // drawable type, or none, gives null.
        if (keyDrawable instanceof MultiStateDrawable) {
            return ((MultiStateDrawable) keyDrawable).getDrawable(0);
        }
        return null;
    }

    @Override
    public int getPadding() {
        return keyPadding;
    }

    //---------------------------------------------------------------------------------------------
    // Drawables not provided by this implementation
    //---------------------------------------------------------------------------------------------

    @Override
    @Nullable
    public Drawable getStateDrawable(int state) {
        return null;
    }

    @Override
    @Nullable
    public Drawable getSecondaryDrawable(int secondaryState) {
        return null;
    }

    @Override
    @Nullable
    public Drawable getTertiaryDrawable(int tertiaryState) {
        return null;
    }
}
