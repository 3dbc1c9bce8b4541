/*
 * Numbers the event types 1 through 11 as int constants. Every value is distinct, so a switch over
 * them has no overlapping cases.
 */
package com.iflytek.inputmethod.depend.search;

public interface BxEventType {
    int AI_BUTTON_SELECT = 1;
    int ENTER_ACTION_CHANGE = 2;
    int RETURN_LAST_PANNEL = 3;
    int AI_BUTTON_VIEW_SHOW = 4;
    int AI_BUTTON_VIEW_DISMISS = 5;
    int SWITCH_LAST_PANNEL = 6;
    int EVENT_REFRESH_KEYBOARD = 7;
    int EVENT_SHOW_GUIDE_VIEW = 8;
    int EVENT_SHOW_SMART_ASSISTANT = 9;
    int EVENT_COMMIT_PRAISE = 10;
    int EVENT_SHOW_DAILY_HOT_WORD = 11;
}
