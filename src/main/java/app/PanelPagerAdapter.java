package app;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the expression panels' pager adapters: it knows which page the pager shows (through
 * the PositionProvider the panel sets) and hands the panel's "pages changed" and "page shown"
 * events to the adapter, which does nothing with them here.
 */
public abstract class PanelPagerAdapter extends PagerAdapter {

    /** Tells the adapter which page the pager shows, or null before the pager has views. */
    public interface PositionProvider {
        Integer getPosition();
    }

    protected PositionProvider listener;

    public void setListener(PositionProvider listener) {
        this.listener = listener;
    }

    protected PositionProvider getListener() {
        return listener;
    }

    /** The pages must be built again, e.g. after a theme or size change. */
    public void markChanged(boolean changed) {
    }

    /** The pager shows the page at {@code position} now. */
    public void onPositionChanged(int position) {
    }
}
