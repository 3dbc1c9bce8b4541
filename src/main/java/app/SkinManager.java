package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * The skin in use, as the run config records it.
 */
public class SkinManager {

    /** The id of the theme applied last, or null before any. */
    public String getCurrentThemeId() {
        return RunConfig.getCurrentSkinId();
    }

    /** The keyboard skin's key look as the keyboard's ScaleGridGroup last took it from the skin. */
    public static SkinConfig getSkinConfig() {
        return new SkinConfig(ScaleGridGroup.getScaleState());
    }

    /** The skin's key drawables, colours and scale, read from the keyboard's scale state. */
    public static final class SkinConfig {

        private final ScaleGridGroup.ScaleState state;

        SkinConfig(ScaleGridGroup.ScaleState state) {
            this.state = state;
        }

        public MultiColorTextDrawable getTextDrawable() {
            return state.getTextDrawable();
        }

        public MultiColorDrawable getMultiColorDrawable() {
            return state.getMultiColorDrawable();
        }

        public AbsDrawable getDrawable() {
            return state.getDrawable();
        }

        public SingleColorDrawable getSingleColorDrawable() {
            return state.getSingleColorDrawable();
        }

        /** The keyboard's width scale. */
        public float getScale() {
            return state.getWidthScale();
        }
    }
}
