package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * The effect area data of the skin, built into a DataLayout by the layout loader. The concrete data is read from the skin's layout files.
 */
public abstract class DataFactory {

    /**
     * Builds the DataLayout for the matched resolution ratios and orientation, with the skin's drawables.
     */
    public abstract DataLayout create(Context context, float ratioX, float ratioY, float ratioDrawable,
            float scaleX, float scaleY, boolean landscape, ISkin skin);
}
