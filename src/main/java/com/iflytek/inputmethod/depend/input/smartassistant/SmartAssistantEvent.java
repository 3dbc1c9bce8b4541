package com.iflytek.inputmethod.depend.input.smartassistant;

/**
 * Named events the assistant sends to its display (ISmartAssistantDisplay.dispatchEvent). The
 * display's other events (2 to 6) are sent by number.
 */
public final class SmartAssistantEvent {

    /** A module of the panel was selected; the bundle carries AI_BUTTON_INT_SELECT_MODULE_ID. */
    public static final int EVENT_MODULE_SELECT = 1;

    /** The enter key's action changes; the bundle carries ENTER_ACTION_CHANGE_INT_VALUE. */
    public static final int ENTER_ACTION_CHANGE = 7;

    private SmartAssistantEvent() {
    }
}
