package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Checks, once the input view hides, that the dictionaries fetched after install are in: the
 * decoder's type-4 check asks for the hot dictionary to be fetched again when it isn't loaded.
 */
public class ExtraDictChecker {

    private static final int CHECK_HOT_DICT = 4;

    private final SmartDecode decoder;

    public ExtraDictChecker(SmartDecode decoder, Context context) {
        this.decoder = decoder;
    }

    public void check() {
        decoder.setEngineDictEnableByType(CHECK_HOT_DICT, true);
    }
}
