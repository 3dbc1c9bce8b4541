package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * Whether association at the cursor is on for the current input. The input method turns it on
 * when it associates at a moved cursor and off when the user edits the text
 * (RunConfig "is_ime_enable_cursor_associate").
 */
public final class CursorAssociateAssist {

    private static final String KEY_IME_ENABLE_CURSOR_ASSOCIATE = "is_ime_enable_cursor_associate";

    private static final CursorAssociateAssist INSTANCE = new CursorAssociateAssist();

    private CursorAssociateAssist() {
    }

    public static CursorAssociateAssist getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return RunConfig.getBoolean(KEY_IME_ENABLE_CURSOR_ASSOCIATE, false);
    }
}
