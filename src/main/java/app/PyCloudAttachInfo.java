package app;

/**
 * A word the pinyin cloud attached to the current input: the word, its pinyin, extra data and the
 * source it came from.
 */
public class PyCloudAttachInfo {

    private String word;
    private String pinyin;
    private String extra;
    private String source;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
