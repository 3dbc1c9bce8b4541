package app;

/**
 * What an adapted key does: a fixed result code handed straight back to the key handler, or a key
 * code, a text or a list of texts to send.
 */
public class ActionResult {

    private final Integer mResultCode;
    private final int mKeyCode;
    private final String mText;
    private final String[] mTexts;

    public ActionResult(Integer resultCode, int keyCode, String text, String[] texts) {
        mResultCode = resultCode;
        mKeyCode = keyCode;
        mText = text;
        mTexts = texts;
    }

    /** Null unless the key handler is to return this code without sending anything. */
    public Integer getResultCode() {
        return mResultCode;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public String getText() {
        return mText;
    }

    public String[] getTexts() {
        return mTexts;
    }
}
