package app;

/**
 * Holds the custom candidates of the input view between shows. A change that alters their layout
 * (the split keyboard turned on or off) marks them for a refresh, which their next show performs.
 */
public class CustomCandHolder {

    private boolean needRefresh;

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
