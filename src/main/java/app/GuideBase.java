package app;

import com.iflytek.inputmethod.depend.guide.GuideEvent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Base of the guides that events show: started, the guide hears the events it names; for each,
 * when its trigger's rule holds and the guide agrees ({@link #canShowGuide}), the guide is shown.
 */
public abstract class GuideBase extends BaseGuide {

    public GuideBase(IGuideManager guideManager) {
        super(guideManager);
    }

    /** The rule the trigger follows; a guide may narrow it. */
    protected DefaultGuideStrategy getTriggerConfig() {
        return new DefaultGuideStrategy();
    }

    protected int[] getEventTypes() {
        return getSupportEvents();
    }

    protected int[] getSupportEvents() {
        return new int[0];
    }

    /** Whether this event shows the guide. */
    protected boolean canShowGuide(GuideEvent event) {
        return handleGuideEvent(event);
    }

    protected boolean handleGuideEvent(GuideEvent event) {
        return shouldShow(event);
    }

    protected boolean shouldShow(GuideEvent event) {
        return false;
    }

    /** The popup type the guide belongs to. */
    protected int getPopupType() {
        return -1;
    }

    @Override
    public int[] getSupportGuideEvents() {
        return getEventTypes();
    }

    @Override
    public void onEvent(GuideEvent event) {
        if (getTriggerConfig().isSatisfied(guideManager) && canShowGuide(event)) {
            showGuide();
        }
    }
}
