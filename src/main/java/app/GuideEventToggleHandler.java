package app;

import com.iflytek.inputmethod.depend.guide.GuideEvent;
import com.iflytek.inputmethod.depend.guide.GuideEventListener;
import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Follows the input view through the guide events: enabled while it is open (event 2 opens it,
 * event 3 closes it), and then only while its rule holds.
 */
public class GuideEventToggleHandler implements GuideEventListener {

    private final IGuideManager guideManager;
    private final DefaultGuideStrategy condition;
    private boolean enabled = true;

    public GuideEventToggleHandler(IGuideManager guideManager, DefaultGuideStrategy condition) {
        this.guideManager = guideManager;
        this.condition = condition;
        guideManager.registerGuideEventListener(this);
    }

    public boolean isEnabled() {
        return enabled && condition.isSatisfied(guideManager);
    }

    @Override
    public int[] getSupportGuideEvents() {
        return new int[]{2, 3};
    }

    @Override
    public void onEvent(GuideEvent event) {
        if (event != null) {
            enabled = event.getType() == 2;
        }
    }
}
