package app;

/**
 * One adaptation of a hardware key: the input modes it applies in (a condition and an alternative
 * one) and the actions taken on a click and on a long press (null when the key has none).
 */
public class AdapterItem {

    private String mModeCondition;
    private String mAltModeCondition;
    private ActionResult mClickAction;
    private ActionResult mLongPressAction;

    public AdapterItem(String modeCondition, String altModeCondition, ActionResult clickAction,
                       ActionResult longPressAction) {
        mModeCondition = modeCondition;
        mAltModeCondition = altModeCondition;
        mClickAction = clickAction;
        mLongPressAction = longPressAction;
    }

    public String getModeCondition() {
        return mModeCondition;
    }

    public String getAltModeCondition() {
        return mAltModeCondition;
    }

    public ActionResult getClickAction() {
        return mClickAction;
    }

    public ActionResult getLongPressAction() {
        return mLongPressAction;
    }
}
