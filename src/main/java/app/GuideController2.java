package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry of one guide, kept under the guide's name: a show it is asked for goes ahead only
 * while the entry is not finished and every condition passes, in the order they were added; then
 * its guide shows. Once finished (or released, destroyed, reset) it shows nothing more and its guide
 * stops.
 */
public class GuideController2 implements GuideEntry {

    private final String name;
    private final List<GuideShowCondition> conditions = new ArrayList<GuideShowCondition>();
    private BaseGuide host;
    private boolean finished;

    public GuideController2(String name) {
        this.name = name;
    }

    public void addCondition(GuideShowCondition condition) {
        if (condition != null) {
            conditions.add(condition);
        }
    }

    /** Replaces the conditions with this one. */
    public void setCondition(GuideShowCondition condition) {
        conditions.clear();
        addCondition(condition);
    }

    @Override
    public void attach(BaseGuide host) {
        this.host = host;
    }

    @Override
    public boolean tryShow(boolean force) {
        if (finished || host == null) {
            return false;
        }
        for (GuideShowCondition condition : new ArrayList<GuideShowCondition>(conditions)) {
            // A condition may finish the entry while it is checked.
            if (!condition.check(force) || finished) {
                return false;
            }
        }
        return host.showGuide();
    }

    public boolean trigger(boolean force) {
        return tryShow(force);
    }

    /** Reports that the moment for the guide has come: the guide shows if its conditions pass. */
    public boolean onShown(boolean force) {
        return tryShow(force);
    }

    public boolean onShownChanged(boolean force) {
        return tryShow(force);
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        BaseGuide guide = host;
        if (guide != null) {
            guide.onEntryFinished();
        }
    }

    public void release() {
        finish();
    }

    public void destroy() {
        finish();
        host = null;
    }

    public void reset() {
        finish();
    }
}
