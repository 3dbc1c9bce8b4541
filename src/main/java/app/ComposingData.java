package app;

import android.content.Context;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The composing (pinyin display) area data of the skin, built into a ComposingGrid by the layout loader. The concrete data is read from the skin's layout files.
 */
public abstract class ComposingData {

    private ComposingSession session;
    private DecodeResult decodeResult;

    /**
     * Binds the composing session the composing line reads its decode result from, and takes its
     * current result: the composing manager reads it before its first refresh.
     */
    void bindSession(ComposingSession session) {
        this.session = session;
        refresh();
    }

    /** The decode result the composing line shows, as of the binding or the last refresh. */
    public DecodeResult getDecodeResult() {
        return decodeResult;
    }

    /** Reads the current decode result again from the bound session. */
    public void refresh() {
        decodeResult = session == null ? null : session.getDecodeResult();
    }

    /**
     * Builds the ComposingGrid for the matched resolution ratios and orientation, with the skin's drawables.
     */
    public abstract ComposingGrid create(Context context, float ratioX, float ratioY, float ratioDrawable,
            float scaleX, float scaleY, boolean landscape, ISkin skin);

    /**
     * Resolves the data's styles and drawables against the current theme and the skin's drawable
     * loader, for the orientation; lowerCase shows letters in lower case and textRatio scales the
     * text. Called again when the theme changes.
     */
    public abstract void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme, boolean lowerCase, float textRatio);
}
