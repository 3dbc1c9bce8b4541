/*
 * Holds the A/B test settings for pinyin cloud requests: a count, a length and a method string.
 * The method string enables cloud requests only when it is exactly "9" or "26".
 */
package app;

public class PinyinCloudRequestAbTestConfig {
    private int mCount;
    private int mLen;
    private String mMethod;

    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getLength() {
        return this.mLen;
    }

    public void setLength(int len) {
        this.mLen = len;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public boolean isMethodNine() {
        // The comparison is by string and puts the constant first, so a method that was never set
        // (null) yields false instead of throwing.
        return "9".equals(this.mMethod);
    }

    public boolean isMethodTwentySix() {
        return "26".equals(this.mMethod);
    }

    public boolean isCloudMethodEnabled() {
        return isMethodNine() || isMethodTwentySix();
    }

    @Override
    public String toString() {
        return "PinyinCloudRequestAbTestConfig{mCount=" + this.mCount + ", mLen=" + this.mLen + ", mMethod='" + this.mMethod + '\'' + '}';
    }
}
