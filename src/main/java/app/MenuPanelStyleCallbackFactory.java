package app;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.util.DrawableFactory;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;
import com.iflytek.inputmethod.common.view.widget.drawable.compact.DrawableConverter;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

/**
 * Builds the menu panel's look: from the keyboard's current skin state (the scale state the
 * keyboard's ScaleGridGroup keeps) before the panel's own layout is loaded, and from the loaded
 * "menu_panel.ini" grid (its background and key text colours) once it is.
 */
public final class MenuPanelStyleCallbackFactory {

    private MenuPanelStyleCallbackFactory() {
    }

    public static MenuPanelStyleCallback fromContext(Context context) {
        ScaleGridGroup.ScaleState state = ScaleGridGroup.getScaleState();
        return new SkinStyle(context, state.getDrawable(), state.getTextDrawable());
    }

    public static MenuPanelStyleCallback fromGrid(GridGroup grid) {
        ScaleGridGroup.ScaleState state = ScaleGridGroup.getScaleState();
        AbsDrawable background = grid.getBackground() != null ? grid.getBackground() : state.getDrawable();
        MultiColorTextDrawable text = grid.getKeyForeground() != null ? grid.getKeyForeground() : state.getTextDrawable();
        return new SkinStyle(grid.getContext(), background, text);
    }

    /**
     * Colours come from the skin's key text drawable (normal and selected state), the panel
     * background from the skin's drawable; where the skin gives none, the menu's own colours
     * apply. An item whose icon key names a picture of the menu data shows it; the others show
     * their own logo or icon text.
     */
    private static final class SkinStyle implements MenuPanelStyleCallback {

        private final Context context;
        private final AbsDrawable background;
        private final MultiColorTextDrawable text;
        private Typeface typeface;

        SkinStyle(Context context, AbsDrawable background, MultiColorTextDrawable text) {
            this.context = context;
            this.background = background;
            this.text = text;
        }

        @Override
        public Drawable getPanelBackground() {
            if (background != null) {
                return DrawableConverter.convertToNativeDrawable(background);
            }
            return new ColorDrawable(context.getResources().getColor(R.color.menu_panel_bg));
        }

        @Override
        public Drawable getNormalBackground() {
            return DrawableFactory.createPressedDrawable(DisplayUtils.convertDipOrPx(context, 8f), 0,
                    context.getResources().getColor(R.color.menu_panel_item_pressed));
        }

        @Override
        public Drawable getElderDrawable() {
            return DrawableFactory.createRoundRectDrawable(DisplayUtils.convertDipOrPx(context, 12f),
                    context.getResources().getColor(R.color.menu_panel_elder_bg));
        }

        @Override
        public int getNormalColor() {
            return text != null ? text.getColor(KeyState.NORMAL_SET)
                    : context.getResources().getColor(R.color.menu_panel_text);
        }

        @Override
        public int getSelectedColor() {
            return text != null ? text.getColor(KeyState.SELECTED_SET)
                    : context.getResources().getColor(R.color.menu_panel_text_selected);
        }

        @Override
        public int getTextColor() {
            return getNormalColor();
        }

        @Override
        public float getTextSize() {
            return DisplayUtils.convertDipOrPx(context, 12f);
        }

        /** Level 0 is the standard icon text size; each level up adds 2 dp. */
        @Override
        public float getTextSizeLevel(int level) {
            return DisplayUtils.convertDipOrPx(context, 22f + 2f * level);
        }

        @Override
        public int getItemWidth() {
            return MenuPanelUtils.getScaledSize(context, 1f);
        }

        /** The menu's icon font; the default face where the app ships none. */
        @Override
        public Typeface getTypeface() {
            if (typeface == null) {
                try {
                    typeface = MenuPanelUtils.getIconTypeface(context);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
            }
            return typeface;
        }

        @Override
        public Typeface getFallbackTypeface() {
            return Typeface.DEFAULT;
        }

        @Override
        public boolean isUseTextProxy() {
            return getDrawingProxy() != null;
        }

        @Override
        public TextDrawingProxy getDrawingProxy() {
            return text != null ? text.getTextDrawingProxy() : null;
        }

        @Override
        public Drawable getIconDrawable(String iconKey) {
            Object menu = ((ImeDataService) ServiceLocator.getService(context, "data_service")).getMenu();
            return menu instanceof MenuDataImpl ? ((MenuDataImpl) menu).getIconDrawable(iconKey) : null;
        }

        @Override
        public Drawable getIconBackgroundDrawable(String iconKey) {
            return null;
        }

        @Override
        public Drawable getItemBackgroundDrawable(String iconKey) {
            return null;
        }
    }
}
