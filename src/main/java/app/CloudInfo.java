package app;

/**
 * The composing information of one engine result, as the result parser reads it: the pinyin codes
 * shown, their flags, the valid, word and chosen lengths, and the session the result belongs to.
 */
public class CloudInfo extends ComposeInfo {

    private char[] secondaryChars;
    private String sessionKey;

    /** The pinyin codes to show. */
    public void setPrimaryChars(char[] chars) {
        setText(chars == null ? null : new String(chars));
    }

    /** The flags of the codes, one a character. */
    public void setSecondaryChars(char[] chars) {
        secondaryChars = chars;
    }

    public char[] getSecondaryChars() {
        return secondaryChars;
    }

    /** The valid length of the input. */
    public void setExtraValue(int value) {
        setValidLength(value);
    }

    /** The length that the words match. */
    public void setPrimaryValue(int value) {
        setFilteredLength(value);
    }

    /** The length already chosen. */
    public void setSecondaryValue(int value) {
        setChosenLength(value);
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public void doRecycle() {
        super.doRecycle();
        secondaryChars = null;
        sessionKey = null;
    }
}
