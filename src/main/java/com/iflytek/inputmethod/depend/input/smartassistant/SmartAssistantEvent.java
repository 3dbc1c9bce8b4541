package com.iflytek.inputmethod.depend.input.smartassistant;

/**
 * Events that the assistant hands its display through ISmartAssistantDisplay.dispatchEvent. The
 * display also takes 3 to 6 by number (panel opened, shown, dismissed, keyboard layout changed).
 */
public final class SmartAssistantEvent {

    /** A module of the shown panel was selected; the extras carry AI_BUTTON_INT_SELECT_MODULE_ID. */
    public static final int EVENT_MODULE_SELECT = 1;

    /** The enter key's action changes; the extras carry ENTER_ACTION_CHANGE_INT_VALUE. */
    public static final int ENTER_ACTION_CHANGE = 2;

    private SmartAssistantEvent() {
    }
}
