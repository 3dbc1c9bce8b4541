package app;

import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsEncrypt;

/**
 * The biubiu bundle's festival magic words encryption service.
 */
public class FestivalMagicWordsEncryptImpl implements IFestivalMagicWordsEncrypt {
}
