package app;

import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * The effects (key press animations, sounds) of the current skin, taken from the skin when the
 * input components are built.
 */
public final class SkinEffects {

    private static volatile SkinEffectsConfig current;

    private SkinEffects() {
    }

    public static void apply(ISkin skin) {
        current = skin != null ? skin.getSkinEffectsConfig() : null;
    }
}
