package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * The generic part of a guide's condition: the strategy's rule, asked with the guide manager. The
 * guide-specific part is checked after it.
 */
public class CompositeCondition {

    private final IGuideManager guideManager;
    private final DefaultGuideStrategy strategy;

    public CompositeCondition(IGuideManager guideManager, DefaultGuideStrategy strategy) {
        this.guideManager = guideManager;
        this.strategy = strategy;
    }

    public boolean check() {
        return strategy == null || strategy.isSatisfied(guideManager);
    }

    public boolean isSatisfied() {
        return check();
    }
}
