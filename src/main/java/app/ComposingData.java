package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * The composing (pinyin display) area data of the skin, built into a ComposingGrid by the layout loader. The concrete data is read from the skin's layout files.
 */
public abstract class ComposingData {

    /**
     * Builds the ComposingGrid for the matched resolution ratios and orientation, with the skin's drawables.
     */
    public abstract ComposingGrid create(Context context, float ratioX, float ratioY, float ratioDrawable,
            float scaleX, float scaleY, boolean landscape, ISkin skin);
}
